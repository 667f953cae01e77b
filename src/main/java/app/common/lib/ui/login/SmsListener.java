/*
 * Called by SmsCountdown.start. Posts request 107 with activity.phone as mobile, and the login
 * activity receives the reply as its DataCallback. activity.phone is read at that moment, so it
 * must already hold the number.
 */
package app.common.lib.ui.login;

import app.common.lib.net.request.DataRequester;

import com.galrirex.fund.modules.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Told when the SMS countdown starts: asks the server to send the code (107) to the number
 * entered.
 */
public class SmsListener {

    public final LoginActivity activity;

    public SmsListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", activity.phone);
        DataRequester.request(activity, 107, params, activity);
    }
}
