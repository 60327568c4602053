/*
 * Serializable bean for one production plan line: barcode, product name, unit and category names,
 * the planned quantity and a base quantity.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 生产计划单明细行
 */
public class ErpProductionPlanDetailItem implements Serializable {

    private String barcode;
    private String productName;
    /**
     * Unit and category are carried by name only, with no uids.
     */
    private String productUnitName;
    private String productCategoryName;
    /**
     * planQuantity and productBaseQuantity are both BigDecimal and stored independently; nothing
     * here derives one from the other.
     */
    private BigDecimal planQuantity;
    private BigDecimal productBaseQuantity;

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

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public BigDecimal getPlanQuantity() {
        return planQuantity;
    }

    public void setPlanQuantity(BigDecimal planQuantity) {
        this.planQuantity = planQuantity;
    }

    public BigDecimal getProductBaseQuantity() {
        return productBaseQuantity;
    }

    public void setProductBaseQuantity(BigDecimal productBaseQuantity) {
        this.productBaseQuantity = productBaseQuantity;
    }
}
