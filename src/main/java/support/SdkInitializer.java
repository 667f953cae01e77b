/*
 * Registers the app with the WeChat SDK using the app id from the string resources; it has to run
 * before login or sharing use that SDK.
 */
package support;

import android.content.Context;

import com.galrirex.fund.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sets up the outside SDKs that need the application at start: registers the app with WeChat,
 * which login and sharing use.
 */
public class SdkInitializer {

    public static void init(Context context) {
        String wxAppId = context.getString(R.string.WX_APP_ID);
        // The true argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        api.registerApp(wxAppId);
    }
}
