// Stand-in for Getui push SDK (com.igexin, not served) PushManager, written from this app's calls: no push server; deliverPayload hands a message in locally.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Remembers the context and the app's intent service. There is no push server: a test or a
 * start command calls deliverPayload to hand a pass-through message to the app.
 */
public class PushManager {

    /** Action of the broadcast the app's push receiver is registered for. */
    public static final String ACTION_PUSH = "com.igexin.sdk.action.PUSH";
    /** Value of the "action" extra for a pass-through payload. */
    private static final int ACTION_PAYLOAD = 10001;
    static final String EXTRA_PAYLOAD = "payload";

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initialize(Context context, Class<?> pushService) {
        // The pushService class is ignored here; the real Getui SDK starts that service so it can
        // connect to the push server.
        initialize(context);
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
    }

    /**
     * Delivers a pass-through payload as the push service would: a broadcast with action
     * ACTION_PUSH to this app (extras "action" = 10001, "payload" = the bytes) and, when an
     * intent service was registered, that service started with the payload.
     */
    public static void deliverPayload(Context context, byte[] payload) {
        Context ctx = INSTANCE.context != null ? INSTANCE.context : context.getApplicationContext();
        Intent broadcast = new Intent(ACTION_PUSH);
        broadcast.setPackage(ctx.getPackageName());
        broadcast.putExtra("action", ACTION_PAYLOAD);
        broadcast.putExtra(EXTRA_PAYLOAD, payload);
        ctx.sendBroadcast(broadcast);
        if (INSTANCE.intentService != null) {
            Intent service = new Intent(ctx, INSTANCE.intentService);
            service.putExtra(EXTRA_PAYLOAD, payload);
            ctx.startService(service);
        }
    }
}
