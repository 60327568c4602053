/*
 * Serializable bean for one product in a BOM share: its name, quantity and unit name plus the
 * material lines shared to it, each an ErpBomProductionShareItemDTO with the same three fields.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * BOM 分摊
 */
public class ErpBomProductionShareDTO implements Serializable {

    private String productName;
    private BigDecimal quantity;
    private String productUnitName;
    /**
     * Stored by reference as passed to the setter and null when never set, so callers iterating it
     * should check first.
     */
    private List<ErpBomProductionShareItemDTO> materialItems;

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

    public List<ErpBomProductionShareItemDTO> getMaterialItems() {
        return materialItems;
    }

    public void setMaterialItems(List<ErpBomProductionShareItemDTO> materialItems) {
        this.materialItems = materialItems;
    }
}
