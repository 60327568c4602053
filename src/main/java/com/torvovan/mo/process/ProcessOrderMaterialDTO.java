/*
 * Holds one material line of a process order. It has ids tying it to the order item, process order
 * and process, the product and unit, four quantities (planned, fed, in process, discarded), a
 * feeding percentage, two integer flags, and lists of portion plans, product batches and
 * replaceable materials. Identity rests on materialItemUid together with productUid, which equals
 * and hashCode both use, so quantities and lists can change without changing equality. The feeding
 * percentage is exposed raw through getProgress and getFeedingPercentage, and as display text
 * through getProgressStr.
 */
package com.torvovan.mo.process;

import app.kitchen.util.NumberUtils;

import com.torvovan.mo.process.v1.MaterialsProductionPortionDTO;
import com.torvovan.mo.process.v1.ProductBatch;
import com.torvovan.mo.process.v1.ReplaceableMaterialsDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 加工单物料
 */
public class ProcessOrderMaterialDTO implements Serializable {

    /**
     * 物料明细uid
     */
    private Long materialItemUid;
    /**
     * Ids linking the line to its order item, process order and process; none of them take part in
     * equals or hashCode.
     */
    private Long orderItemUid;
    private Long erpProductionProcessOrderUid;
    private Long processUid;
    private Long productUid;
    private String barcode;
    private String productName;
    private String productUnitName;
    /**
     * 计划用量
     */
    private BigDecimal planQuantity;
    /**
     * 已投料量
     */
    private BigDecimal useQuantity;
    /**
     * 加工中数量
     */
    private BigDecimal materialProcessingQuantity;
    /**
     * 报损数量
     */
    private BigDecimal discardQuantity;
    /**
     * getProgressStr appends only a percent sign to the formatted value and does no multiplication
     * here. So the field is read as percent units, e.g. 45.5 for forty-five and a half percent.
     */
    private BigDecimal feedingPercentage;
    /**
     * 0 时不允许手动输入投料量
     */
    private Integer allowedManualFeeding;
    /**
     * 是否批号管理，1 为是
     */
    private Integer enableBatch;
    /**
     * 分装投料计划
     */
    private List<MaterialsProductionPortionDTO> productionPortionList;
    /**
     * Batch and replaceable-material lists are stored by reference as given and either may be
     * null. Nothing here ties productBatchList to the enableBatch flag.
     */
    private List<ProductBatch> productBatchList;
    private List<ReplaceableMaterialsDTO> replaceableMaterialsList;

    /**
     * The same material line (materialItemUid) of the same product, so an updated copy from the
     * server replaces its entry in the list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals an instance of this class, which keeps equals symmetric.
        if (o == null || ProcessOrderMaterialDTO.class != o.getClass()) return false;

        ProcessOrderMaterialDTO that = (ProcessOrderMaterialDTO) o;
        // Objects.equals lets null ids match. Two lines with materialItemUid 5 and productUid 7
        // are equal whatever their quantities, and two lines with both ids null are equal too.
        return Objects.equals(materialItemUid, that.materialItemUid) && Objects.equals(productUid, that.productUid);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal lines share a hash. Changing
        // either id while the object sits in a HashSet or serves as a HashMap key would leave it
        // in the wrong bucket.
        return Objects.hash(materialItemUid, productUid);
    }

    public Long getMaterialItemUid() {
        return materialItemUid;
    }

    public void setMaterialItemUid(Long materialItemUid) {
        this.materialItemUid = materialItemUid;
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

    public BigDecimal getUseQuantity() {
        return useQuantity;
    }

    public void setUseQuantity(BigDecimal useQuantity) {
        this.useQuantity = useQuantity;
    }

    public BigDecimal getMaterialProcessingQuantity() {
        return materialProcessingQuantity;
    }

    public void setMaterialProcessingQuantity(BigDecimal materialProcessingQuantity) {
        this.materialProcessingQuantity = materialProcessingQuantity;
    }

    public BigDecimal getDiscardQuantity() {
        return discardQuantity;
    }

    public void setDiscardQuantity(BigDecimal discardQuantity) {
        this.discardQuantity = discardQuantity;
    }

    /**
     * 进度（百分数）: the feeding percentage.
     */
    public BigDecimal getProgress() {
        // Returns the same value as getFeedingPercentage. ProcessOrderProductDTO has a getProgress
        // of the same shape, backed by completePercentage.
        return feedingPercentage;
    }

    public String getProgressStr() {
        // Returns null rather than "null%" when no percentage is set. Otherwise
        // NumberUtils.decimal2Str formats the number and a literal percent sign is appended, so
        // formatted text 50 becomes "50%".
        return feedingPercentage == null ? null : NumberUtils.decimal2Str(feedingPercentage) + "%";
    }

    public BigDecimal getFeedingPercentage() {
        return feedingPercentage;
    }

    public void setFeedingPercentage(BigDecimal feedingPercentage) {
        this.feedingPercentage = feedingPercentage;
    }

    public Integer getAllowedManualFeeding() {
        return allowedManualFeeding;
    }

    public void setAllowedManualFeeding(Integer allowedManualFeeding) {
        this.allowedManualFeeding = allowedManualFeeding;
    }

    public Integer getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(Integer enableBatch) {
        this.enableBatch = enableBatch;
    }

    public List<MaterialsProductionPortionDTO> getProductionPortionList() {
        return productionPortionList;
    }

    public void setProductionPortionList(List<MaterialsProductionPortionDTO> productionPortionList) {
        this.productionPortionList = productionPortionList;
    }

    public List<ProductBatch> getProductBatchList() {
        return productBatchList;
    }

    public void setProductBatchList(List<ProductBatch> productBatchList) {
        this.productBatchList = productBatchList;
    }

    public List<ReplaceableMaterialsDTO> getReplaceableMaterialsList() {
        return replaceableMaterialsList;
    }

    public void setReplaceableMaterialsList(List<ReplaceableMaterialsDTO> replaceableMaterialsList) {
        this.replaceableMaterialsList = replaceableMaterialsList;
    }
}
