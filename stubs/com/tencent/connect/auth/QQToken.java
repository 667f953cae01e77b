// Stand-in for the QQ open SDK (com.tencent.connect, not served): the sign-in token Tencent.getQQToken() hands to UserInfo.
package com.tencent.connect.auth;

/**
 * App id, access token and open id of a QQ sign-in.
 */
public class QQToken {

    String appId;
    String accessToken;
    long expiresAt;
    String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }
}
