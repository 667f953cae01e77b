// Stand-in for Umeng social SDK (com.umeng.socialize, not served) controller.UMServiceFactory, written from this app's calls.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * One UMSocialService per descriptor.
 */
public class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
