package com.torvovan.mo;

import java.math.BigDecimal;

/**
 * A sales statistics row kept in the settings: one dish name and the quantity counted for it
 * (DialogSalesStatistics).
 */
public class SalesStatistics {

    private String name;
    private BigDecimal qty;

    public SalesStatistics(String name, BigDecimal qty) {
        this.name = name;
        this.qty = qty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }
}
