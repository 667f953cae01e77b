// Stand-in for ShareSDK (cn.sharesdk, not served) framework.Platform, written from this app's calls: the platform apps are not installed here.
package cn.sharesdk.framework;

/**
 * A sign-in platform (QQ, WeChat, Weibo). Its app is not installed and no server is reachable:
 * the client is not valid, there is no authorization, and asking for the user ends as cancelled.
 */
public class Platform {

    /** Action code of showUser. */
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }
}
