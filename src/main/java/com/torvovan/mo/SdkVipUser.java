package com.torvovan.mo;

/**
 * The account's service period (pos/v1/user/queryVipUserForType3900). haveConfig 0 means no
 * service is set up; expired 1 means it has run out.
 */
public class SdkVipUser {

    private int haveConfig;
    private int expired;
    private String startDatetime;
    private String endDatetime;

    public int getHaveConfig() {
        return haveConfig;
    }

    public int getExpired() {
        return expired;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public String getEndDatetime() {
        return endDatetime;
    }
}
