/*
 * Serializable status record for one document under an account, with billType choosing whether uid
 * or webOrderNo identifies it.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

/**
 * 预订单/网单状态；billType 1 为预订单（按 uid），2 为网单（按 webOrderNo）
 */
public class KitchenDocumentStatusDto implements Serializable {

    private String account;
    /**
     * billType is a plain int with no checks, so values other than 1 and 2 are stored as given; an
     * unused uid stays 0 and an unused webOrderNo stays null.
     */
    private int billType;
    private long uid;
    private String webOrderNo;
    private int status;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
