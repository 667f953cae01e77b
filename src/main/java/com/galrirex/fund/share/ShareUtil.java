/*
 * Shows a bottom-anchored share panel whose three share targets and cancel button all use one
 * click listener. The two chat targets call WeixinShare.shareTextOrWebPage with scene code 1 or 2,
 * and the third hands text, link, title and description to a new WeiboShare. Each share checks the
 * network first: if it is down, a toast appears and the panel stays open; otherwise the panel is
 * dismissed after the share call returns.
 */
package com.galrirex.fund.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galrirex.fund.R;
import com.galrirex.support.BaseContext;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

public class ShareUtil {
	@SuppressLint("InflateParams")
	public static void showShareDialog(final Context context,
			final String className, final int shareType,
			final String text, final String webpage, final String title,
			final String description) {
		final Dialog dialog = new Dialog(context, R.style.customDialog);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.layout_share_dialog, null);
		// Asks for more width than any screen offers, so the panel is measured to the full width
		// the dialog window allows.
		layout.setMinimumWidth(10000);
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// With BOTTOM gravity, y is an offset measured up from the bottom edge, so a negative
		// value pushes the window down against that edge.
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		lp.windowAnimations = R.style.ShareDialogAnimation; // 添加动画
		dialog.onWindowAttributesChanged(lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the three share targets have cases, so a tap on the cancel button goes
				// straight to dismiss.
				switch (v.getId()) {
				case R.id.to_friend: {
					if (!NetWorkUtils.isConnectedByState(BaseContext
							.getContext())) {
						ToastUtil.show(context,
								R.string.net_connection_failed);
						return;
					}
					// Scene code 1 is a friend chat and 2 is moments; the text argument is not
					// used on this route.
					WeixinShare.shareTextOrWebPage(context, className,
							shareType, 1, webpage, title, description);
				}
				    break;
				case R.id.to_friend_circle: {
					if (!NetWorkUtils.isConnectedByState(BaseContext
							.getContext())) {
						ToastUtil.show(context,
								R.string.net_connection_failed);
						return;
					}
					WeixinShare.shareTextOrWebPage(context, className,
							shareType, 2, webpage, title, description);
				}
					break;
				case R.id.to_sina_weibo: {
					if (!NetWorkUtils.isConnectedByState(BaseContext
							.getContext())) {
						ToastUtil.show(context,
								R.string.net_connection_failed);
						return;
					}
					new WeiboShare(context).shareTextOrHtml(text,
							context, webpage, title, description);
				}
				    break;
				}
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.to_friend).setOnClickListener(onClickListener);
		dialog.findViewById(R.id.to_friend_circle).setOnClickListener(
				onClickListener);
		dialog.findViewById(R.id.to_sina_weibo).setOnClickListener(
				onClickListener);
		dialog.findViewById(R.id.cancel).setOnClickListener(onClickListener);
		dialog.show();
	}

}
