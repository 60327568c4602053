/*
 * Holds the cook timing of one finished dish: the constructor sets every field, and with no
 * getters or setters in this class the values are not changed after construction.
 */
package com.torvovan.mo;

import java.math.BigDecimal;

/**
 * Cooking times of one finished dish (pos/v1/cook/addCookPerformance).
 */
public class SdkCookPerformance {

    private long uniqueUid;
    private long productUid;
    private BigDecimal qty;
    private String orderSn;
    private String webOrderNo;
    private String datetime;
    private String cookStartDatetime;
    private String cookFinishTime;

    /**
     * datetime and both cook times are stored as the text given, and qty as the BigDecimal
     * reference passed in, without checks.
     */
    public SdkCookPerformance(long uniqueUid, long productUid, BigDecimal qty, String orderSn, String webOrderNo,
                              String datetime, String cookStartDatetime, String cookFinishTime) {
        this.uniqueUid = uniqueUid;
        this.productUid = productUid;
        this.qty = qty;
        this.orderSn = orderSn;
        this.webOrderNo = webOrderNo;
        this.datetime = datetime;
        this.cookStartDatetime = cookStartDatetime;
        this.cookFinishTime = cookFinishTime;
    }
}
