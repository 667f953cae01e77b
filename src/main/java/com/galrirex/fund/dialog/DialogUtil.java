/*
 * Builds the app's ready-made dialogs, each shown through the given FragmentManager. The
 * login-expired prompt and the simulated account summary reuse CommonDialog with a 30 dp side
 * margin. The image picker is its own bottom dialog, which closes on any button and then passes
 * the choice to an ImagePickCallback.
 */
package com.galrirex.fund.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.SimulatorTrade;
import com.galrirex.fund.callback.ImagePickCallback;
import com.galrirex.fund.modules.login.LoginActivity;

import java.util.Locale;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * 登录失效
	 * <p>Tells the user the login is no longer valid; the right button opens the login page.</p>
	 */
	public static void showDialog(final Activity activity, FragmentManager manager) {
		new CommonDialog().setTitle(activity.getString(R.string.app_tip))
				.setMessage("登录已失效，请重新登录")
				.setLeftText("取消").setRightText("登录")
				.setOnViewClickListener(new CommonDialog.OnViewClickListener() {
					@Override
					public void onViewClick(BaseDialog dialog, View v) {
						// Only the right button acts; the left one just closes, since CommonDialog
						// dismisses on either.
						if (v.getId() == R.id.dialog_tv_right) {
							activity.startActivity(new Intent(activity, LoginActivity.class));
						}
					}
				}).setMargin(30).show(manager);
	}

	/**
	 * 选择图片
	 * <p>Offers the camera, the gallery and cancel, shown at the bottom; the choice goes to
	 * callback.</p>
	 */
	public static void showDialog(Activity activity, FragmentManager manager,
			ImagePickCallback callback) {
		ImagePickDialog dialog = new ImagePickDialog();
		// callback is a plain field, not saved with the fragment's state; when it is null, a click
		// only closes the dialog.
		dialog.callback = callback;
		dialog.setShowBottom(true).show(manager);
	}

	/**
	 * 模拟账户
	 * <p>Shows the simulated account's assets and results; an empty title gives the default
	 * one.</p>
	 */
	public static void showTradeDialog(String title, SimulatorTrade trade, Activity activity,
			FragmentManager manager) {
		// Locale.CHINA fixes the decimal point, and %.2f rounds to two places, for example
		// 12345.678 prints as 12345.68.
		String content = String.format(Locale.CHINA,
				"总资产：%.2f\n总收益：%.2f\n累计盈亏：%.2f\n当日盈亏：%.2f",
				trade.getAssets(), trade.getRevenue(), trade.getProfit(), trade.getDayprofit());
		// No listener is set, so both buttons only close the dialog.
		new CommonDialog().setTitle(TextUtils.isEmpty(title) ? "我的模拟账户" : title)
				.setMessage(content).setLeftText("关闭").setRightText("确定")
				.setMargin(30).show(manager);
	}

	/**
	 * 选择图片来源的对话框
	 */
	public static class ImagePickDialog extends BaseDialog implements View.OnClickListener {
		ImagePickCallback callback;

		@Override
		public int getLayoutId() {
			return R.layout.layou_dialog_choose_img;
		}

		@Override
		public void bindContent(ViewHolder holder, BaseDialog baseDialog) {
			holder.setOnClickListener(R.id.choose_by_camera, this);
			holder.setOnClickListener(R.id.choose_by_local, this);
			holder.setOnClickListener(R.id.dialog_cancel, this);
		}

		@Override
		public void onClick(View v) {
			// Closes first and then reports, for every button; dialog_cancel and any other id
			// count as cancel.
			dismiss();
			if (callback == null) {
				return;
			}
			int id = v.getId();
			if (id == R.id.choose_by_camera) {
				callback.openCamera();
			} else if (id == R.id.choose_by_local) {
				callback.openGallery();
			} else {
				callback.onCancel();
			}
		}
	}
}
