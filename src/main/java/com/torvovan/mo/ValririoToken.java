/*
 * Groups the token strings of a sign-in reply with the account, password and userId. The token
 * fields and userId are fixed by the constructor, while account and password also have setters so
 * they can be filled in after the object is built.
 */
package com.torvovan.mo;

/**
 * The token object of the sign-in replies ("token"), plus the account and password it was
 * obtained with, which are filled in locally.
 */
public class ValririoToken {

    private String accessToken;
    /**
     * The expiry time is kept as the received text; nothing here parses it or compares it with the
     * clock.
     */
    private String accessTokenExpiresAt;
    private String deviceNumber;
    private String refreshToken;
    private String account;
    private String password;
    /**
     * userId is a boxed Long, so it is null whenever the constructor is given null.
     */
    private Long userId;

    public ValririoToken(String accessToken, String accessTokenExpiresAt, String deviceNumber,
                         String refreshToken, String account, String password, Long userId) {
        this.accessToken = accessToken;
        this.accessTokenExpiresAt = accessTokenExpiresAt;
        this.deviceNumber = deviceNumber;
        this.refreshToken = refreshToken;
        this.account = account;
        this.password = password;
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenExpiresAt() {
        return accessTokenExpiresAt;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getUserId() {
        return userId;
    }
}
