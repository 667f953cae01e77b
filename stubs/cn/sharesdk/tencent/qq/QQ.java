// Stand-in for ShareSDK (cn.sharesdk, not served) tencent.qq.QQ, written from this app's calls.
package cn.sharesdk.tencent.qq;

/**
 * The QQ platform's name.
 */
public class QQ {

    public static final String NAME = "QQ";
}
