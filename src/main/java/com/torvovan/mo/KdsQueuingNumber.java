package com.torvovan.mo;

/**
 * A queuing number uploaded for an order (pos/v1/kdsQueuingNumber/add). The uid is the one later
 * sent in kdsQueuingNumberUids to delete it.
 */
public class KdsQueuingNumber {

    private long uid;
    private String numberName;
    private String webOrderNo;
    private String orderSn;

    public KdsQueuingNumber(long uid, String numberName, String webOrderNo, String orderSn) {
        this.uid = uid;
        this.numberName = numberName;
        this.webOrderNo = webOrderNo;
        this.orderSn = orderSn;
    }
}
