/*
 * Serializable bean for one material row of a production plan's usage summary: product uid,
 * barcode, name and category, unit uid and name, and the quantity to issue.
 * ErpProductionPlanMaterialDetailResult carries a list of these rows.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 生产计划用料
 */
public class ErpProductIngredientSummaryPage implements Serializable {

    private Long productUid;
    private String barcode;
    private String productName;
    private String productCategoryName;
    /**
     * The unit is carried both as uid and as name, set independently, so change both together.
     */
    private Long productUnitUid;
    private String productUnitName;
    /**
     * 应发数量
     */
    private BigDecimal shouldQuantity;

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

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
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

    /**
     * May be null if never set; callers summing rows should handle null first, since
     * BigDecimal.add throws NullPointerException on a null argument.
     */
    public BigDecimal getShouldQuantity() {
        return shouldQuantity;
    }

    public void setShouldQuantity(BigDecimal shouldQuantity) {
        this.shouldQuantity = shouldQuantity;
    }
}
