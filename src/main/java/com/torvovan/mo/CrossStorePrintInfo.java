package com.torvovan.mo;

/**
 * A kitchen order printed to this device from another store. printContent holds the order as
 * KitchenOrder JSON.
 */
public class CrossStorePrintInfo {

    private long uid;
    private long fromUserId;
    private String createDateTime;
    private String printContent;

    public long getUid() {
        return uid;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getPrintContent() {
        return printContent;
    }
}
