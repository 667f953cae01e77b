/*
 * Decides whether a back press should exit. click returns true only when it comes within INTERVAL
 * ms (2000) of the press that showed the toast; otherwise it shows the toast, records the time and
 * returns false.
 */
package com.galrirex.support.biz;

import android.content.Context;

import com.galrirex.support.utils.ToastUtil;

/**
 * 双击返回键退出的辅助类
 * <p>两秒内第二次点击返回true，第一次点击只提示</p>
 */
public class DoubleClickHelper {

    private static final long INTERVAL = 2000;

    private Context mContext;
    private long lastClickTime = 0;

    public DoubleClickHelper(Context context) {
        this.mContext = context;
    }

    public boolean click() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > INTERVAL) {
            ToastUtil.show(mContext, "再按一次退出程序");
            lastClickTime = now;
            return false;
        }
        return true;
    }
}
