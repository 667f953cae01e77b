// Stand-in for Umeng social statistics (com.umeng.social_analytic_lite, not served) UMPlatformData, written from this app's calls.
package com.umeng.social_analytic_lite;

/**
 * A share target and user id for share statistics; this stand-in reports it nowhere.
 */
public class UMPlatformData {

    public enum UMeida {
        WEIXIN, SINA
    }

    public UMPlatformData(UMeida media, String usid) {
    }
}
