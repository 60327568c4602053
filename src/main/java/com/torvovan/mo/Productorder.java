package com.torvovan.mo;

/**
 * Server state of a POS order (pos/v1/productOrder/queryProductOrders). A kdsState of 15 or more
 * means the order is voided or finished.
 */
public class Productorder {

    private Integer id;
    private Integer kdsState;

    public Integer getId() {
        return id;
    }

    public Integer getKdsState() {
        return kdsState;
    }
}
