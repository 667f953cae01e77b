/*
 * Builds one ACTION_SEND text intent and sends it either straight to the Weibo package or through
 * a chooser. Which one depends on whether the package manager finds that package. The context
 * passed to shareTextOrHtml takes precedence over the one given to the constructor.
 */
package com.galrirex.fund.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Shares a text and link to Sina Weibo through the Weibo app (the system share sheet when it is
 * not installed).
 */
public class WeiboShare {

	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	private final Context mContext;

	public WeiboShare(Context context) {
		mContext = context;
	}

	public void shareTextOrHtml(String text, Context context, String webpage, String title,
			String description) {
		StringBuilder content = new StringBuilder();
		// Non-empty text wins, then title, then "". For example, an empty text, title "Hi" and
		// webpage "u" give "Hi u".
		content.append(TextUtils.isEmpty(text) ? (title == null ? "" : title) : text);
		if (!TextUtils.isEmpty(webpage)) {
			content.append(" ").append(webpage);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content.toString());
		Context ctx = context != null ? context : mContext;
		if (isInstalled(ctx)) {
			intent.setPackage(WEIBO_PACKAGE);
		} else {
			// The chooser wraps the original intent, so the flag added below goes on the chooser
			// itself.
			intent = Intent.createChooser(intent, "分享到");
		}
		// Starting an activity from an application or service context needs a new task.
		if (!(ctx instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	private static boolean isInstalled(Context context) {
		try {
			// A NameNotFoundException is the only thing taken to mean the package is absent.
			context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
