// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
// The account that the player signs in with on the SDK's login screen.
package com.EldaLio.common;

public class LoginMessageInfo {
    private final String userName;
    private final String userCode;
    private final String loginToken;

    public LoginMessageInfo(String userName, String userCode, String loginToken) {
        this.userName = userName;
        this.userCode = userCode;
        this.loginToken = loginToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
