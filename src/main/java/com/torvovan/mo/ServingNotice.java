/*
 * Holds one served dish: the order uid, the dish name, its quantity, a time, its own uid and
 * numberName, all set once by the constructor with no accessors declared.
 */
package com.torvovan.mo;

import java.math.BigDecimal;

/**
 * A finished dish pushed to the ordering phone (GeTui payload).
 */
public class ServingNotice {

    private long orderUid;
    private String name;
    /**
     * qty is a BigDecimal, so fractional quantities pass through unchanged.
     */
    private BigDecimal qty;
    private String datetime;
    private long uid;
    private String numberName;

    public ServingNotice(long orderUid, String name, BigDecimal qty, String datetime, long uid, String numberName) {
        this.orderUid = orderUid;
        this.name = name;
        this.qty = qty;
        this.datetime = datetime;
        this.uid = uid;
        this.numberName = numberName;
    }
}
