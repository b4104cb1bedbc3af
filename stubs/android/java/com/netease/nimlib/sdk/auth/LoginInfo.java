// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the account the device signs in as.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;

    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
