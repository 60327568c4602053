/*
 * Request bean naming one order item with its process order and process, the source product being
 * replaced, and the target product with its unit, use quantity and batch flag. Source and target
 * each carry both uid and name, and the class stores every field as given without relating them.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 替换加工单物料
 */
public class EditProcessMaterialItemRequest implements Serializable {

    /**
     * These three ids are boxed Longs, so any left unset stay null rather than 0.
     */
    private Long orderItemUid;
    private Long erpProductionProcessOrderUid;
    private Long processUid;
    /**
     * The source side carries only uid and name, with no unit, unlike the target side.
     */
    private Long sourceProductUid;
    private String sourceProductName;
    private Long targetProductUid;
    private String targetProductName;
    /**
     * Unit uid and name are set independently; set both together so they describe the same unit.
     */
    private Long targetProductUnitUid;
    private String targetProductUnitName;
    /**
     * BigDecimal and null until set; compare with compareTo, since equals also weighs scale.
     */
    private BigDecimal targetProductUseQuantity;
    /**
     * 是否批号管理，1 为是
     */
    private Integer enableBatch;

    public Long getOrderItemUid() {
        return orderItemUid;
    }

    public void setOrderItemUid(Long orderItemUid) {
        this.orderItemUid = orderItemUid;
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

    public Long getSourceProductUid() {
        return sourceProductUid;
    }

    public void setSourceProductUid(Long sourceProductUid) {
        this.sourceProductUid = sourceProductUid;
    }

    public String getSourceProductName() {
        return sourceProductName;
    }

    public void setSourceProductName(String sourceProductName) {
        this.sourceProductName = sourceProductName;
    }

    public Long getTargetProductUid() {
        return targetProductUid;
    }

    public void setTargetProductUid(Long targetProductUid) {
        this.targetProductUid = targetProductUid;
    }

    public String getTargetProductName() {
        return targetProductName;
    }

    public void setTargetProductName(String targetProductName) {
        this.targetProductName = targetProductName;
    }

    public Long getTargetProductUnitUid() {
        return targetProductUnitUid;
    }

    public void setTargetProductUnitUid(Long targetProductUnitUid) {
        this.targetProductUnitUid = targetProductUnitUid;
    }

    public String getTargetProductUnitName() {
        return targetProductUnitName;
    }

    public void setTargetProductUnitName(String targetProductUnitName) {
        this.targetProductUnitName = targetProductUnitName;
    }

    public BigDecimal getTargetProductUseQuantity() {
        return targetProductUseQuantity;
    }

    public void setTargetProductUseQuantity(BigDecimal targetProductUseQuantity) {
        this.targetProductUseQuantity = targetProductUseQuantity;
    }

    /**
     * Boxed Integer, so an unset flag reads as null; comparing it with == 1 unboxes and throws
     * NullPointerException on null, so check for null or use Integer.valueOf(1).equals.
     */
    public Integer getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(Integer enableBatch) {
        this.enableBatch = enableBatch;
    }
}
