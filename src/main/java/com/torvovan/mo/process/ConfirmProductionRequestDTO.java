/*
 * Request body of an output confirmation: the product uid, the completed quantity and an
 * attachment object, each set through a setter.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产出确认
 */
public class ConfirmProductionRequestDTO implements Serializable {

    private Long productUid;
    /**
     * completeQuantity is a BigDecimal, so decimal amounts keep their exact scale.
     */
    private BigDecimal completeQuantity;
    /**
     * The attachment is held by reference, so changing that object after setting it also changes
     * this request.
     */
    private ErpProcessAttachmentDTO attachment;

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getCompleteQuantity() {
        return completeQuantity;
    }

    public void setCompleteQuantity(BigDecimal completeQuantity) {
        this.completeQuantity = completeQuantity;
    }

    public ErpProcessAttachmentDTO getAttachment() {
        return attachment;
    }

    public void setAttachment(ErpProcessAttachmentDTO attachment) {
        this.attachment = attachment;
    }
}
