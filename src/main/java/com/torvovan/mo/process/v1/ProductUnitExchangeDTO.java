/*
 * A serializable holder for a product unit's uid and display name. It has only getters and
 * setters, with no equality override, so two instances with the same values are still different
 * objects.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

/**
 * 商品单位
 */
public class ProductUnitExchangeDTO implements Serializable {

    private Long productUnitUid;
    private String productUnitName;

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
}
