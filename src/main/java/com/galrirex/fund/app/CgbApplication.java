/*
 * Sets up the app once per process: onCreate initializes the shared managers, third-party SDKs,
 * logging, networking and the event bus in a fixed order. It also registers a notification channel
 * and sets a hidden-API flag on the current ActivityThread. Last, it fills two static tables,
 * bubbleDrawables and colors, that other code reads through the class. Both tables are filled only
 * by initBubbleData, so they are empty until onCreate reaches its final step.
 */
package com.galrirex.fund.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import core.app.common.base.BaseInitializer;
import core.app.common.data.interceptor.DefaultInterceptor;
import core.app.common.imageloader.ImageLoaderImpl;
import core.app.common.manager.ConfigManager;
import core.app.common.manager.ModuleInitializer;
import core.app.common.manager.UserSession;
import core.app.common.push.PushManager;
import core.app.common.service.image.ImageLoadHelper;
import core.app.common.service.network.NetworkManager;
import core.network.NetworkConfig;

import support.SdkInitializer;
import support.log.core.base.LogConfig;
import support.log.core.base.LogLevel;
import support.log.core.base.Logger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lzy.ninegrid.NineGridView;
import com.mob.MobSDK;
import com.qw.soul.permission.SoulPermission;
import com.galrirex.fund.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CgbApplication extends Application {
    /**
     * Keys run 1 to 30, each mapped to one bubble background drawable resource; any other key,
     * including 0, gives null from get.
     */
    public static Map<Integer, Integer> bubbleDrawables = new HashMap<>();
    /**
     * Holds 30 entries indexed 0 to 29, while bubbleDrawables keys run 1 to 30; position in the
     * list is the only key.
     */
    public static List<String> colors = new ArrayList<>();
    public final String tag = CgbApplication.class.getSimpleName();

    /**
     * 颜色数组
     *
     * @return List<String>
     */
    public static List<String> getColors() {
        // Returns the shared static list itself, so a caller that changes it changes what every
        // other reader sees.
        return colors;
    }

    /**
     * 气泡背景和文字颜色
     */
    public static void initBubbleData() {
        // Map puts overwrite on a repeat call, but colors.add below appends, so a second call
        // would leave 60 color entries.
        bubbleDrawables.put(1, R.drawable.bubble_background1);
        bubbleDrawables.put(2, R.drawable.bubble_background2);
        bubbleDrawables.put(3, R.drawable.bubble_background3);
        bubbleDrawables.put(4, R.drawable.bubble_background4);
        bubbleDrawables.put(5, R.drawable.bubble_background5);
        bubbleDrawables.put(6, R.drawable.bubble_background6);
        bubbleDrawables.put(7, R.drawable.bubble_background7);
        bubbleDrawables.put(8, R.drawable.bubble_background8);
        bubbleDrawables.put(9, R.drawable.bubble_background9);
        bubbleDrawables.put(10, R.drawable.bubble_background10);
        bubbleDrawables.put(11, R.drawable.bubble_background11);
        bubbleDrawables.put(12, R.drawable.bubble_background12);
        bubbleDrawables.put(13, R.drawable.bubble_background13);
        bubbleDrawables.put(14, R.drawable.bubble_background14);
        bubbleDrawables.put(15, R.drawable.bubble_background15);
        bubbleDrawables.put(16, R.drawable.bubble_background16);
        bubbleDrawables.put(17, R.drawable.bubble_background17);
        bubbleDrawables.put(18, R.drawable.bubble_background18);
        bubbleDrawables.put(19, R.drawable.bubble_background19);
        bubbleDrawables.put(20, R.drawable.bubble_background20);
        bubbleDrawables.put(21, R.drawable.bubble_background21);
        bubbleDrawables.put(22, R.drawable.bubble_background22);
        bubbleDrawables.put(23, R.drawable.bubble_background23);
        bubbleDrawables.put(24, R.drawable.bubble_background24);
        bubbleDrawables.put(25, R.drawable.bubble_background25);
        bubbleDrawables.put(26, R.drawable.bubble_background26);
        bubbleDrawables.put(27, R.drawable.bubble_background27);
        bubbleDrawables.put(28, R.drawable.bubble_background28);
        bubbleDrawables.put(29, R.drawable.bubble_background29);
        bubbleDrawables.put(30, R.drawable.bubble_background30);

        // Entries are appended in order, so inserting or removing one shifts the index of every
        // entry after it.
        colors.add("#ffffff");
        colors.add("#000000");
        colors.add("#ffffff");
        colors.add("#1d3877");
        colors.add("#000000");
        colors.add("#000000");
        colors.add("#000000");
        colors.add("#000000");
        colors.add("#0d7100");
        colors.add("#ffffff");
        colors.add("#000000");
        colors.add("#000000");
        colors.add("#4787ad");
        colors.add("#682371");
        colors.add("#000000");
        colors.add("#0066a2");
        colors.add("#000000");
        colors.add("#006003");
        colors.add("#006f0a");
        colors.add("#006f0a");
        colors.add("#000000");
        colors.add("#ff0060");
        colors.add("#ff0060");
        colors.add("#ffffff");
        colors.add("#ff0060");
        colors.add("#d31505");
        colors.add("#d30e00");
        colors.add("#ff0060");
        colors.add("#d30e00");
        colors.add("#d30e00");
    }

    public final void disableHiddenApiWarning() {
        // Runs only on API 28 and above; on older versions neither block runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Each step sits in its own try so that a failure in the first is printed and the
            // second still runs.
            try {
                Class cls = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                // currentActivityThread is static, so it is invoked with a null receiver and
                // returns the process's ActivityThread instance.
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                // The flag is set on the instance fetched above, not on the class.
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications posted with channel id "cgb" land in this channel; once the system has
            // created it, later changes to its lights or vibration here do not alter the existing
            // channel.
            NotificationChannel notificationChannel = new NotificationChannel("cgb", "普通", NotificationManager.IMPORTANCE_HIGH);
            //设置闪光灯
            notificationChannel.enableLights(true);
            //设置闪光灯的颜色
            notificationChannel.setLightColor(Color.RED);
            //设置震动效果
            notificationChannel.enableVibration(true);
            //设置震动频率
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The app's own base, session, config and module initializers run before the notification
        // channel and every SDK set up below.
        BaseInitializer.init(getApplicationContext());
        UserSession.getInstance().init(getApplicationContext());
        ConfigManager.getInstance().init(getApplicationContext());
        ModuleInitializer.getInstance().init(getApplicationContext());
        //create notification channel
        createNotificationChannel();
        disableHiddenApiWarning();
        SoulPermission.init(this);
        ARouter.init(this);
        SdkInitializer.init(getApplicationContext());
        // The logger is configured at DEBUG level with this class's simple name as tag; it is
        // initialized only after the SDKs above, so they start before logging is set up.
        LogConfig config = new LogConfig();
        config.level = LogLevel.DEBUG;
        config.tag = tag;
        config.enabled = true;
        //init logger
        Logger.init(config);
        PushManager.getInstance().init();
        NetworkManager.getInstance().init(this);
        //init mob
        MobSDK.init(this);
        // RxHttp debug mode is switched on with no build-type check.
        RxHttp.setDebug(true);
        ImageLoadHelper.getInstance().setLoader(new ImageLoaderImpl(getApplicationContext()));
        // Sets the bus to work over broadcasts through this application, to treat lifecycle
        // observers as always active, and not to auto-clear.
        LiveEventBus
                .get()
                .config()
                .supportBroadcast(this)
                .lifecycleObserverAlwaysActive(true)
                .autoClear(false);

        // With an empty handler, errors that RxJava routes to its global handler are discarded
        // instead of going to the default handler, which rethrows them.
        RxJavaPlugins.setErrorHandler(throwable -> {
        });

        // NineGridView gets its own ImageLoaderImpl instance, separate from the one given to
        // ImageLoadHelper above.
        NineGridView.setImageLoader(new ImageLoaderImpl(this));

        // The interceptor is added after NetworkManager.init has already run.
        NetworkConfig.getInstance()
                .addInterceptor(new DefaultInterceptor());
        // Runs last, so the bubble tables are filled only after every other setup step has
        // returned.
        initBubbleData();
    }
}
