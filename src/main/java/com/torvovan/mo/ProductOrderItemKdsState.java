package com.torvovan.mo;

import java.util.Date;

/**
 * The kitchen state of one order item, sent in "itemsSate" to pos/v1/productOrder/changeKdsState.
 * kdsState is 5 when cooking starts and 10 when it is finished.
 */
public class ProductOrderItemKdsState {

    private long orderItemId;
    private int kdsState;
    private Date datetime;

    public ProductOrderItemKdsState(long orderItemId, int kdsState, Date datetime) {
        this.orderItemId = orderItemId;
        this.kdsState = kdsState;
        this.datetime = datetime;
    }
}
