/*
 * Describes one photo attached to a processing step: the process order, process and product uids,
 * the photo url, a type code and a feeding number. Two constructors copy the three uids from a
 * material row or a product row, while the no-argument constructor with the setters covers any
 * other way of filling it.
 */
package com.torvovan.mo.process;

import java.io.Serializable;

/**
 * 加工附件（照片）；type 1 投料，2 产出，3 报损
 */
public class ErpProcessAttachmentDTO implements Serializable {

    private Long erpProductionProcessOrderUid;
    private Long processUid;
    private Long productUid;
    private String url;
    /**
     * type is a primitive int, so it defaults to 0, unlike feedingNumber, which is null until set.
     */
    private int type;
    /**
     * 投料梯度序号，从 0 开始
     */
    private Integer feedingNumber;

    /**
     * Leaves every uid and the url null and type at 0, which is none of the codes listed on the
     * class.
     */
    public ErpProcessAttachmentDTO() {
    }

    /**
     * A null material leaves the three uids null but still stores url and type, so the attachment
     * is built either way.
     */
    public ErpProcessAttachmentDTO(ProcessOrderMaterialDTO material, String url, int type) {
        if (material != null) {
            this.erpProductionProcessOrderUid = material.getErpProductionProcessOrderUid();
            this.processUid = material.getProcessUid();
            this.productUid = material.getProductUid();
        }
        this.url = url;
        this.type = type;
    }

    /**
     * Works like the material constructor but reads the uids from a product row; feedingNumber
     * stays null in both and must be set separately.
     */
    public ErpProcessAttachmentDTO(ProcessOrderProductDTO product, String url, int type) {
        if (product != null) {
            this.erpProductionProcessOrderUid = product.getErpProductionProcessOrderUid();
            this.processUid = product.getProcessUid();
            this.productUid = product.getProductUid();
        }
        this.url = url;
        this.type = type;
    }

    public Long getErpProductionProcessOrderUid() {
        return erpProductionProcessOrderUid;
    }

    public void setErpProductionProcessOrderUid(Long erpProductionProcessOrderUid) {
        this.erpProductionProcessOrderUid = erpProductionProcessOrderUid;
    }

    public Long getProcessUid() {
        return processUid;
    }

    public void setProcessUid(Long processUid) {
        this.processUid = processUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getFeedingNumber() {
        return feedingNumber;
    }

    public void setFeedingNumber(Integer feedingNumber) {
        this.feedingNumber = feedingNumber;
    }
}
