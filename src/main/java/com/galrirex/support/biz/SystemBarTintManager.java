/*
 * Colors the status bar in two ways chosen by API level. On API 19 and 20 the constructor makes
 * the status bar translucent and adds a hidden tint View to the decor view; from API 21 the
 * window's status bar color is set directly. Callers enable tinting first, then set a color
 * resource; nothing is colored while tinting is disabled.
 */
package com.galrirex.support.biz;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色
 * <p>4.4起状态栏设为透明，在其下方放一个与状态栏等高的着色View；5.0起直接设置状态栏颜色</p>
 */
public class SystemBarTintManager {

    private Activity mActivity;
    private View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.mActivity = activity;
        Window win = activity.getWindow();
        // Below 19 and from 21 on, mStatusBarTintView stays null, which is how the later methods
        // choose their path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
            mStatusBarTintView = new View(activity);
            // Full width and as tall as the status bar, pinned to the top of the decor view so it
            // sits under the translucent bar.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setVisibility(View.GONE);
            decorViewGroup.addView(mStatusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param res 颜色资源id
     */
    public void setStatusBarTintResource(int res) {
        if (!mStatusBarTintEnabled) {
            return;
        }
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundResource(res);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(res));
        }
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen; if it is not found the height is 0.
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? mActivity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
