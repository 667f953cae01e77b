// Stand-in for ShareSDK (cn.sharesdk, not served) framework.PlatformDb, written from this app's calls.
package cn.sharesdk.framework;

/**
 * The signed-in user of a platform; empty here, as no sign-in ever succeeds.
 */
public class PlatformDb {

    public String getUserIcon() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getToken() {
        return "";
    }
}
