// Stand-in for Umeng analytics (com.umeng.analytics, not served) social.UMPlatformData, written from this app's calls.
package com.umeng.analytics.social;

/**
 * A share target and user id for share statistics; this stand-in reports it nowhere.
 */
public class UMPlatformData {

    public enum UMedia {
        WEIXIN_FRIENDS, WEIXIN_CIRCLE
    }

    public UMPlatformData(UMedia media, String usid) {
    }
}
