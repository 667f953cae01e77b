// Stand-in for Umeng social SDK (com.umeng.socialize, not served) bean.SHARE_MEDIA, written from this app's calls.
package com.umeng.socialize.bean;

/**
 * The sign-in platforms the app offers.
 */
public enum SHARE_MEDIA {
    /**
     * Only three platforms are defined in this stub; the Umeng SDK's SHARE_MEDIA has many more.
     */
    QQ, SINA, WEIXIN
}
