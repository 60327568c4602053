package com.torvovan.mo;

/**
 * The last account that logged in, kept for one automatic login at the next start.
 */
public class LoginAccount {

    private String account;
    private String password;

    public LoginAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
