/*
 * Serializable bean for one feeding step of a material's portioned production: the tool name,
 * portion size, advised, current and already-fed quantities, the step index, and an attachment of
 * type ErpProcessAttachmentDTO from the parent package. Each field is stored and returned
 * unchanged, and no quantity is derived from another here.
 */
package com.torvovan.mo.process.v1;

import com.torvovan.mo.process.ErpProcessAttachmentDTO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 物料分装投料计划（一个梯度）
 */
public class MaterialsProductionPortionDTO implements Serializable {

    /**
     * 工具名称
     */
    private String toolName;
    /**
     * 分装量
     */
    private BigDecimal productionPortion;
    /**
     * 建议投料量
     */
    private BigDecimal adviceQuantity;
    /**
     * 本次投料量
     */
    private BigDecimal feedQuantity;
    /**
     * 已投料量
     */
    private BigDecimal materialFeedingQuantity;
    /**
     * 投料梯度序号，从 0 开始
     */
    private Integer feedingNumber;
    /**
     * Held by reference and null when none was set.
     */
    private ErpProcessAttachmentDTO attachment;

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public BigDecimal getProductionPortion() {
        return productionPortion;
    }

    public void setProductionPortion(BigDecimal productionPortion) {
        this.productionPortion = productionPortion;
    }

    public BigDecimal getAdviceQuantity() {
        return adviceQuantity;
    }

    public void setAdviceQuantity(BigDecimal adviceQuantity) {
        this.adviceQuantity = adviceQuantity;
    }

    /**
     * The setter stores feedQuantity alone; nothing here adds it into materialFeedingQuantity or
     * compares it with adviceQuantity.
     */
    public BigDecimal getFeedQuantity() {
        return feedQuantity;
    }

    public void setFeedQuantity(BigDecimal feedQuantity) {
        this.feedQuantity = feedQuantity;
    }

    public BigDecimal getMaterialFeedingQuantity() {
        return materialFeedingQuantity;
    }

    public void setMaterialFeedingQuantity(BigDecimal materialFeedingQuantity) {
        this.materialFeedingQuantity = materialFeedingQuantity;
    }

    /**
     * Boxed Integer, so unboxing an unset value throws NullPointerException.
     */
    public Integer getFeedingNumber() {
        return feedingNumber;
    }

    public void setFeedingNumber(Integer feedingNumber) {
        this.feedingNumber = feedingNumber;
    }

    public ErpProcessAttachmentDTO getAttachment() {
        return attachment;
    }

    public void setAttachment(ErpProcessAttachmentDTO attachment) {
        this.attachment = attachment;
    }
}
