/*
 * Mutable bean for one account's area address plus per-request fields; its accessors only store
 * and return values, with no checks. HttpClient.post sends to completeUrl and turns account,
 * deviceNumber and accessToken into request headers.
 */
package com.torvovan.mo;

/**
 * The base URL of one area (such as "valririo-api" or "cloud-erp") for an account, built from an
 * {@link AreaDomainConfig}. completeUrl and the token fields are filled in per request.
 */
public class AreaDomainUrl {

    private String account;
    private String area;
    private String url;
    /**
     * HttpClient.post(AreaDomainUrl, ...) posts to this value, not to the base url.
     */
    private String completeUrl;
    private String deviceNumber;
    /**
     * In HttpClient's token headers, a null account, deviceNumber or accessToken is simply left
     * out.
     */
    private String accessToken;
    /**
     * HttpClient does not send this as a header.
     */
    private String refreshToken;

    public AreaDomainUrl() {
    }

    /**
     * Only account, area and base url are set; completeUrl and the token fields stay null until
     * their setters run.
     */
    public AreaDomainUrl(String account, String area, String url) {
        this.account = account;
        this.area = area;
        this.url = url;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
