/*
 * Receives push-service callbacks and turns each transmitted JSON message into a local
 * notification whose tap opens a web page. onReceiveMessageData parses the payload into the shared
 * fields title, summary, pushType and url. It then picks a PendingIntent by app state: if the
 * process or all its activities are gone, tapping opens the launcher screen with the web page on
 * top of it; if activities are still on the stack, it opens only the web page. The create* methods
 * read those fields, so they must run after the parse.
 */
package com.galrirex.fund.getui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import lib.fund.app.manager.PushClientManager;
import lib.fund.app.util.NotificationHelper;
import lib.fund.app.util.ToastUtil;

import common.app.utils.ActivityStackManager;
import common.app.utils.ProcessUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galrirex.fund.R;
import com.galrirex.fund.launcher.CgbStartActivity;
import com.galrirex.fund.modules.web.H5IWebActivity;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 */
public class CgbIntentService extends GTIntentService {

    /**
     * 标题
     */
    public String title = "";
    /**
     * 内容
     */
    public String summary = "";
    /**
     * 消息类型
     */
    public int pushType;
    /**
     * 链接地址
     */
    public String url = "";

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        String data = null;
        if (payload == null) {
            ToastUtil.show("GTIntentService", "receiver payload = null");
        } else {
            // new String(payload) decodes the bytes with the platform default charset.
            data = new String(payload);
            ToastUtil.show("GTIntentService", "receiver payload = " + data);
            JSONObject obj = null;
            try {
                obj = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A payload that is not a JSON object, such as plain text, leaves obj null, and the
            // message is dropped without a notification.
            if (obj == null) {
                return;
            }
            // The keys are read in order, and the first missing or mistyped one ends the block.
            // The fields after it keep whatever the previous message set; for example, with no
            // "type" key, pushType and url stay as before.
            try {
                title = obj.getString("title");
                summary = obj.getString("summary");
                pushType = obj.getInt("type");
                url = obj.getString("sdp");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PendingIntent pi = null;

            // A null result from findProcess is treated as a dead process, so the launcher screen
            // has to be started beneath the web page.
            if (ProcessUtils.findProcess(getPackageName()) == null) {
                ToastUtil.show("当前应用程序已退出，并且应用程序进程已被杀死");

                //创建意图
                pi = createActivitiesPendingIntent(context);
            } else {

                //当前的 Activity 栈
                Stack<Activity> activityStack = ActivityStackManager.getInstance().getActivityStack();
                // While activities are open, the web page alone is pushed onto the running task.
                if (!activityStack.empty()) {
                    ToastUtil.show("当前应用程序没有退出");
                    pi = createActivityPendingIntent(context);
                } else {
                    ToastUtil.show("当前应用程序已退出，但应用程序进程还在");
                    pi = createActivitiesPendingIntent(context);
                }
            }
            //没有PendingIntent时立刻返回
            if (pi == null) {
                return;
            }

            //构建并显示通知
            NotificationHelper helper = new NotificationHelper(
                    context ,pi,(int) System.currentTimeMillis() ,"" , R.mipmap.app_logo, title, summary);
            helper.build();
            helper.show();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        ToastUtil.show("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        // Null or empty ids are ignored, so this call never overwrites a stored id with a blank
        // one.
        if (!TextUtils.isEmpty(clientid)) {
            PushClientManager.getInstance().setClientId(clientid);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }


    /**
     * The request code is taken from the current time, so each notification keeps its own intent
     * and its own extras. FLAG_UPDATE_CURRENT makes an existing one with the same code take the
     * newest extras.
     */
    public final PendingIntent createActivitiesPendingIntent(Context context) {
        return PendingIntent.getActivities(
                context, (int) System.currentTimeMillis(), createLaunchIntents(context), PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    public final Intent[] createLaunchIntents(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CgbStartActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The launcher intent is first in the array, so it sits at the bottom of the new task with
        // the web page on top, and back from the web page returns to the start screen.
        return new Intent[]{intent, createWebIntent(context)};
    }

    public final PendingIntent createActivityPendingIntent(Context context) {
        Intent intent = createWebIntent(context);
        // setFlags replaces the flag that createWebIntent added. With CLEAR_TOP, an H5IWebActivity
        // already in the task is reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(
                context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final Intent createWebIntent(Context context) {
        Intent intent = new Intent();
        // Only type 1000 gets a target class and the url and title extras; for any other type the
        // returned intent has no component and no extras.
        if (pushType == 1000) {
            intent.setClass(context, H5IWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
