/*
 * One material-feeding record: the record uid, the product's barcode, name and batch number, the
 * portion, suggested and actually fed quantities with a unit name, the time, a photo url and a
 * state flag. Every field is mutable and boxed or a reference, so any of them may be null.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 投料明细
 */
public class MaterialsFeedingResponseDTO implements Serializable {

    private Long materialsFeedingUid;
    private String barcode;
    private String productName;
    private String batchNO;
    /**
     * productionPortion, adviceQuantity and materialFeedingQuantity are three independent
     * BigDecimals; this class does not compute any of them from the others, so callers must set
     * each one.
     */
    private BigDecimal productionPortion;
    private BigDecimal adviceQuantity;
    private BigDecimal materialFeedingQuantity;
    /**
     * The unit name applies to the quantities above; it is a separate string and is not checked
     * against them.
     */
    private String productUnitName;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String materialFeedingDateTime;
    /**
     * 照片
     */
    private String url;
    /**
     * 1 时已冲销
     */
    private Integer feedingState;

    public Long getMaterialsFeedingUid() {
        return materialsFeedingUid;
    }

    public void setMaterialsFeedingUid(Long materialsFeedingUid) {
        this.materialsFeedingUid = materialsFeedingUid;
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

    public String getBatchNO() {
        return batchNO;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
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

    public BigDecimal getMaterialFeedingQuantity() {
        return materialFeedingQuantity;
    }

    public void setMaterialFeedingQuantity(BigDecimal materialFeedingQuantity) {
        this.materialFeedingQuantity = materialFeedingQuantity;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public String getMaterialFeedingDateTime() {
        return materialFeedingDateTime;
    }

    public void setMaterialFeedingDateTime(String materialFeedingDateTime) {
        this.materialFeedingDateTime = materialFeedingDateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The state is boxed; unboxing a null value, as in feedingState == 1, throws
     * NullPointerException, so check for null first.
     */
    public Integer getFeedingState() {
        return feedingState;
    }

    public void setFeedingState(Integer feedingState) {
        this.feedingState = feedingState;
    }
}
