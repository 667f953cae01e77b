// Stand-in for ShareSDK (cn.sharesdk, not served) sina.weibo.SinaWeibo, written from this app's calls.
package cn.sharesdk.sina.weibo;

/**
 * The Weibo platform's name.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
