/*
 * Wraps a single BigDecimal portion amount for a product, read and written through one getter and
 * setter with no checks.
 */
package com.torvovan.mo.process;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品分装量
 */
public class ErpProductionPortionResponseDTO implements Serializable {

    private BigDecimal productionPortion;

    public BigDecimal getProductionPortion() {
        return productionPortion;
    }

    public void setProductionPortion(BigDecimal productionPortion) {
        this.productionPortion = productionPortion;
    }
}
