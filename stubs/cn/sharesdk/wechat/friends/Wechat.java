// Stand-in for ShareSDK (cn.sharesdk, not served) wechat.friends.Wechat, written from this app's calls.
package cn.sharesdk.wechat.friends;

/**
 * The WeChat platform's name.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
