package com.torvovan.mo;

/**
 * One order received on the POS socket, kept in the socket log. handleResult is 1 when the order
 * was accepted and 0 when it was not.
 */
public class SdkLog {

    private long uid;
    private String dateTime;
    private String msg;
    private int handleResult;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }
}
