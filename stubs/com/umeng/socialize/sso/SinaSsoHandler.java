// Stand-in for Umeng social SDK (com.umeng.socialize, not served) sso.SinaSsoHandler, written from this app's calls.
package com.umeng.socialize.sso;

/**
 * Sign-on through the Weibo app (not available here).
 */
public class SinaSsoHandler extends UMSsoHandler {
}
