/*
 * Shows and hides one LoadingDialog held in a static field. dismissLoading stops the animation and
 * clears the field, so calling it again, or before any showLoading, does nothing.
 */
package com.galrirex.fund.utils;

import android.content.Context;

import com.galrirex.fund.widget.LoadingDialog;

/**
 * 带旋转圆环的LoadingDialog工具类
 */
public class LoadingDialogUtil {

	private static LoadingDialog mDialog = null;
	
	/**
	 * 显示load条
	 */
	public static void showLoading(Context context) {
		mDialog = new LoadingDialog(context);
		mDialog.show();
		//在show()方法之后加载旋转动画
		mDialog.addAnimation();
	}
	
	/**
	 * 关闭load条
	 */
	public static void dismissLoading() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog.clearAnimation();
			mDialog = null;
		}
	}
	
}
