/*
 * Bundles the two lists needed for a process handover: the process order product rows and the
 * handover detail rows. The lists are independent, so nothing here links an entry in one to an
 * entry in the other, and both setters keep the caller's list rather than copying it.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.util.List;

/**
 * 工序交接
 */
public class ProcessHandoverVo implements Serializable {

    private List<ProcessOrderProductDTO> processOrderProductDTOList;
    private List<ProcessOrderHandoverDetailResponseDTO> processOrderHandoverDetailResponseDTOList;

    public List<ProcessOrderProductDTO> getProcessOrderProductDTOList() {
        return processOrderProductDTOList;
    }

    public void setProcessOrderProductDTOList(List<ProcessOrderProductDTO> processOrderProductDTOList) {
        this.processOrderProductDTOList = processOrderProductDTOList;
    }

    public List<ProcessOrderHandoverDetailResponseDTO> getProcessOrderHandoverDetailResponseDTOList() {
        return processOrderHandoverDetailResponseDTOList;
    }

    public void setProcessOrderHandoverDetailResponseDTOList(List<ProcessOrderHandoverDetailResponseDTO> processOrderHandoverDetailResponseDTOList) {
        this.processOrderHandoverDetailResponseDTOList = processOrderHandoverDetailResponseDTOList;
    }
}
