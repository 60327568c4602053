/*
 * Holds the identifiers and three time strings of one finished order, all fixed by the single
 * constructor; no getters or setters are declared, so nothing in the shown code reads or changes
 * the fields afterwards.
 */
package com.torvovan.mo;

/**
 * Cooking times of one finished order (pos/v1/cook/addOrderCookPerformance).
 */
public class SdkOrderCookPerformance {

    private long uniqueUid;
    private String orderSn;
    private String webOrderNo;
    private String datetime;
    private String startTime;
    private String finishTime;

    /**
     * The time arguments are stored as given; nothing parses them or checks that startTime comes
     * before finishTime.
     */
    public SdkOrderCookPerformance(long uniqueUid, String orderSn, String webOrderNo, String datetime,
                                   String startTime, String finishTime) {
        this.uniqueUid = uniqueUid;
        this.orderSn = orderSn;
        this.webOrderNo = webOrderNo;
        this.datetime = datetime;
        this.startTime = startTime;
        this.finishTime = finishTime;
    }
}
