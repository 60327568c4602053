/*
 * Holds one product line of a process order. It has ids for the order item, process order,
 * process, product and unit, and quantities for plan, completed output, in-process, discarded and
 * handed over, plus a completion percentage and two integer flags. Equality rests on orderItemUid
 * together with productUid, and hashCode hashes the same pair. Progress is read through
 * getProgress and getProgressStr, both from completePercentage, matching the method pair on
 * ProcessOrderMaterialDTO. Nothing here derives completePercentage from completeAmount and
 * planQuantity; it is stored as supplied.
 */
package com.torvovan.mo.process;

import app.kitchen.util.NumberUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * 加工单产品
 */
public class ProcessOrderProductDTO implements Serializable {

    private Long orderItemUid;
    private Long erpProductionProcessOrderUid;
    private Long processUid;
    private Long productUid;
    private String barcode;
    private String productName;
    /**
     * This class keeps the unit uid next to the unit name, while ProcessOrderMaterialDTO carries
     * only the name.
     */
    private Long productUnitUid;
    private String productUnitName;
    /**
     * 计划数量
     */
    private BigDecimal planQuantity;
    /**
     * 已产出数量
     */
    private BigDecimal completeAmount;
    /**
     * Stored as given, not computed here; getProgress and getProgressStr read it directly, and
     * getProgressStr treats it as percent units without scaling.
     */
    private BigDecimal completePercentage;
    /**
     * 加工中数量
     */
    private BigDecimal processingQuantity;
    /**
     * 报损数量
     */
    private BigDecimal discardQuantity;
    /**
     * 交接数量
     */
    private BigDecimal handoverQuantity;
    /**
     * 1 时已产出
     */
    private Integer isProduction;
    /**
     * 1 时为虚拟产品，不入库
     */
    private Integer isVirtual;

    /**
     * The same product line (orderItemUid) of the same product, so an updated copy from the
     * server replaces its entry in the list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact-class comparison: a subclass object never equals an instance of this class, in
        // either direction.
        if (o == null || ProcessOrderProductDTO.class != o.getClass()) return false;

        ProcessOrderProductDTO that = (ProcessOrderProductDTO) o;
        // Null ids compare equal through Objects.equals. A line with orderItemUid 12 and
        // productUid 3 matches any other line with 12 and 3 regardless of quantities, and two
        // lines missing both ids also match.
        return Objects.equals(orderItemUid, that.orderItemUid) && Objects.equals(productUid, that.productUid);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects share a hash. The ids should
        // not change while the object is held in a hash-based collection.
        return Objects.hash(orderItemUid, productUid);
    }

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

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public BigDecimal getPlanQuantity() {
        return planQuantity;
    }

    public void setPlanQuantity(BigDecimal planQuantity) {
        this.planQuantity = planQuantity;
    }

    public BigDecimal getCompleteAmount() {
        return completeAmount;
    }

    public void setCompleteAmount(BigDecimal completeAmount) {
        this.completeAmount = completeAmount;
    }

    public BigDecimal getCompletePercentage() {
        return completePercentage;
    }

    public void setCompletePercentage(BigDecimal completePercentage) {
        this.completePercentage = completePercentage;
    }

    public BigDecimal getProcessingQuantity() {
        return processingQuantity;
    }

    public void setProcessingQuantity(BigDecimal processingQuantity) {
        this.processingQuantity = processingQuantity;
    }

    public BigDecimal getDiscardQuantity() {
        return discardQuantity;
    }

    public void setDiscardQuantity(BigDecimal discardQuantity) {
        this.discardQuantity = discardQuantity;
    }

    public BigDecimal getHandoverQuantity() {
        return handoverQuantity;
    }

    public void setHandoverQuantity(BigDecimal handoverQuantity) {
        this.handoverQuantity = handoverQuantity;
    }

    /**
     * 进度（百分数）: the output percentage.
     */
    public BigDecimal getProgress() {
        return completePercentage;
    }

    public String getProgressStr() {
        // A null percentage gives null text instead of "null%". Otherwise the number formatted by
        // NumberUtils.decimal2Str gets a literal percent sign appended.
        return completePercentage == null ? null : NumberUtils.decimal2Str(completePercentage) + "%";
    }

    public Integer getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(Integer isProduction) {
        this.isProduction = isProduction;
    }

    public Integer getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(Integer isVirtual) {
        this.isVirtual = isVirtual;
    }
}
