// Stand-in for Umeng social SDK (com.umeng.socialize, not served) configuration returned by UMSocialService.getConfig(), written from this app's calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The single sign-on handlers added by the app.
 */
public class SocializeConfig {

    /**
     * Added handlers are kept here but never read back, unlike the Umeng SDK, whose getSsoHandler
     * finds the handler for a request code.
     */
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    /** The handler waiting for this request code: none, as this stand-in starts no sign-on. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
