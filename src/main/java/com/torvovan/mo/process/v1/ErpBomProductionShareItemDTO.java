/*
 * Serializable bean for one material line of a BOM share, holding a product name, a quantity and a
 * unit name as plain fields.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * BOM 分摊物料
 */
public class ErpBomProductionShareItemDTO implements Serializable {

    private String productName;
    /**
     * The quantity has meaning only together with productUnitName; no unit uid is carried.
     */
    private BigDecimal quantity;
    private String productUnitName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }
}
