/*
 * Carries one output record of a process order, keyed by itemProductionUid, with product, batch,
 * quantity, unit, production time, photo and two status-like fields. Per the field notes, an empty
 * enterWarehouseUserName means the output is not yet in a warehouse, and a productionState of 1
 * marks a reversed record. ProductionEnterWarehouseDTO is built from an instance of this class by
 * copying its uid, quantity, batch number and enterWarehouseUserName. The fields have plain
 * get/set accessors with no validation.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产出明细
 */
public class ProcessOrderItemProductionResponseDTO implements Serializable {

    /**
     * Key of the output record. ProductionEnterWarehouseDTO copies it and bases its equality on it
     * alone, so two records with the same uid become equal entries there.
     */
    private Long itemProductionUid;
    private String barcode;
    private String productName;
    /**
     * 已入库的仓库，空时未入库
     */
    private String enterWarehouseUserName;
    private String batchNO;
    /**
     * The ProductionEnterWarehouseDTO constructor shares this same BigDecimal reference.
     * BigDecimal is immutable, so neither object can change the value under the other.
     */
    private BigDecimal productionQuantity;
    private String productUnitName;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String productionDateTime;
    /**
     * 照片
     */
    private String url;
    /**
     * 1 时已冲销
     */
    private Integer productionState;

    public Long getItemProductionUid() {
        return itemProductionUid;
    }

    public void setItemProductionUid(Long itemProductionUid) {
        this.itemProductionUid = itemProductionUid;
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

    public String getEnterWarehouseUserName() {
        return enterWarehouseUserName;
    }

    public void setEnterWarehouseUserName(String enterWarehouseUserName) {
        this.enterWarehouseUserName = enterWarehouseUserName;
    }

    public String getBatchNO() {
        return batchNO;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    public BigDecimal getProductionQuantity() {
        return productionQuantity;
    }

    public void setProductionQuantity(BigDecimal productionQuantity) {
        this.productionQuantity = productionQuantity;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public String getProductionDateTime() {
        return productionDateTime;
    }

    public void setProductionDateTime(String productionDateTime) {
        this.productionDateTime = productionDateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getProductionState() {
        return productionState;
    }

    public void setProductionState(Integer productionState) {
        this.productionState = productionState;
    }
}
