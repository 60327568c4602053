/*
 * Merchant details: whether processing is enabled, and the industry. openProcess is a primitive
 * boolean, so an instance that never had it set reports false.
 */
package com.torvovan.mo.process.v1;

import java.io.Serializable;

/**
 * 商户信息
 */
public class VipUserInfo implements Serializable {

    /**
     * 是否开通加工
     */
    private boolean openProcess;
    /**
     * 行业
     */
    private String industry;

    public boolean isOpenProcess() {
        return openProcess;
    }

    public void setOpenProcess(boolean openProcess) {
        this.openProcess = openProcess;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
