/*
 * The static entry points all go through start. start uses the foreground activity from
 * AppManager, or failing that the context from BaseInitializer with FLAG_ACTIVITY_NEW_TASK added.
 * openWebForResult alone starts from the activity it is given, because startActivityForResult
 * needs that activity.
 */
package com.galrirex.fund.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galrirex.fund.modules.login.LoginActivity;
import com.galrirex.fund.modules.login.RegisterSuccessActivity;
import com.galrirex.fund.modules.set.BindPhoneActivity;
import com.galrirex.fund.modules.web.H5IWebActivity;

import common.lib.util.AppManager;
import core.app.common.base.BaseInitializer;
import core.app.common.manager.ConfigManager;

/**
 * Opens the app's screens: web pages in H5IWebActivity (extras "url" and "title"), login, phone
 * binding and the completion of a new account. Screens start from the activity in front, or as a
 * new task from the application when there is none.
 */
public class Router {

    /**
     * An empty address opens nothing.
     */
    public static void openUrl(String url, String title) {
        // A null or "" url both return here without starting anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", url);
        // A null or empty title is passed on as it is, and H5IWebActivity then shows the page's
        // own title.
        intent.putExtra("title", title);
        start(intent, H5IWebActivity.class);
    }

    public static void openWebForResult(Activity activity, String url, String title, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The target is set in the constructor, so the result goes to the activity given here and
        // not to the one in front.
        Intent intent = new Intent(activity, H5IWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toLogin() {
        start(new Intent(), LoginActivity.class);
    }

    /**
     * The feedback page, when the server's configuration gives one (key feedbackurl).
     */
    public static void openFeedback() {
        // The empty title lets the page's own title show. When the configured value is empty,
        // openUrl opens nothing.
        openUrl(ConfigManager.getInstance().get("feedbackurl"), "");
    }

    public static void openBindPhone() {
        start(new Intent(), BindPhoneActivity.class);
    }

    /**
     * Completion of an account created with a phone number.
     */
    public static void openPhoneSetup() {
        start(new Intent(), RegisterSuccessActivity.class);
    }

    /**
     * Completion of an account created through QQ, WeChat or Weibo, starting from that
     * platform's picture and name.
     */
    public static void openPlatformSetup(String imageUrl, String nickname) {
        Intent intent = new Intent();
        // The imageUrl and nickname extras are what set this start apart from openPhoneSetup,
        // which sends the same screen no extras.
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("nickname", nickname);
        start(intent, RegisterSuccessActivity.class);
    }

    private static void start(Intent intent, Class<?> target) {
        Context context = AppManager.getInstance().currentActivity();
        // With no activity in front, starting from a context outside an activity needs NEW_TASK.
        if (context == null) {
            context = BaseInitializer.getContext();
            if (context == null) {
                // If neither context exists, the request is dropped without any notice.
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The class is set here, so each entry point only fills its extras and names the target.
        intent.setClass(context, target);
        context.startActivity(intent);
    }
}
