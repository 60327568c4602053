/*
 * Holds an ERP job-number login: the account, the job number, the access token and a numeric uid.
 * The two-argument constructor fills the account from the job number and leaves uid at zero. The
 * no-argument constructor leaves every string null.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

/**
 * ERP 工号登录信息
 */
public class Token implements Serializable {

    /**
     * A primitive long, so an unset uid reads as 0 rather than null.
     */
    private long uid;
    private String erpAccount;
    private String jobNumber;
    private String accessToken;

    public Token() {
    }

    /**
     * The job number is also the ERP account: LogoutPopup shows it as getErpAccount.
     */
    public Token(String jobNumber, String accessToken) {
        this.jobNumber = jobNumber;
        this.erpAccount = jobNumber;
        this.accessToken = accessToken;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getErpAccount() {
        return erpAccount;
    }

    public void setErpAccount(String erpAccount) {
        this.erpAccount = erpAccount;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
