/*
 * Checks the server for a newer app version, asks the user, downloads the package with a progress
 * bar in an ongoing notification, and opens the installer when progress reaches 100. checkUpdate
 * sends an UpdateRequest via NetworkTask and passes a successful UpdateResponse to check, which
 * compares the server's versionCode with the installed one. Accepting the dialog shows the
 * notification and then starts DownloadService, whose callback posts each percent to mHandler
 * because the download thread cannot touch the notification views. mContext, mNotification and
 * mRemoteView are set by these earlier steps and read by the handler, so the order checkUpdate,
 * showNotification, startDownload must hold.
 */
package com.galrirex.fund.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.update.DownloadService.DownloadCallback;

import java.io.File;

/**
 * 在更新过程中，进度条显示在notification中
 */
public class UpdateManager {

	//存放apk的父目录
	private static String mApkSavePath = File.separator + "galrirex" + File.separator;
	
	/**
	 * Sentinel returned by getSdcardPath when external storage is not mounted, compared with
	 * equals in startDownload.
	 */
	private static final String NO_SDCARD = "404";
	
	//声明自定义UI的notification
	private NotificationManager mNotificartionManager;
	private Notification mNotification;
	private RemoteViews mRemoteView;
	private static final int MSG_TYPE_UPDATEPROGRESS = 2;
	private Activity mContext;
	// 更新进度条时，发送消息，子线程不能更新UI
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Runs on the thread that created this manager, since the no-argument Handler binds to
		// that thread's looper. msg.obj is the percent boxed by obtainMessage, read back through
		// toString.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_UPDATEPROGRESS:
				int p = Integer.parseInt(msg.obj.toString());
				updateProgressBar(p);
				// 更新notification的自定义view
				mNotification.contentView = mRemoteView;
				// 更新notification
				mNotificartionManager.notify(0, mNotification);
				// At 100 the progress notification is removed and installApk opens the saved file.
				if (p == 100) {
					// 取消notification
					mNotificartionManager.cancel(0);
					installApk();
				}
				break;
			}
		};
	};
	
	private void updateProgressBar(int p) {
		// The maximum of 100 matches the percent scale DownloadService reports.
		mRemoteView.setProgressBar(R.id.progress_horizontal, 100, p, false);
	}
	
	/**
	 * 启动检查更新
	 */
	public void checkUpdate(Activity context, final boolean showTips) {
		mContext = context;		//传入当前activity，用于更新提示中的跳转
		
		UpdateRequest req = new UpdateRequest();
		new NetworkTask(context, req, new UpdateResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					UpdateResponse response = (UpdateResponse) result;
					check(response, showTips);
				}
			}
		}).execute();
	}

	private int getCurrentVersion(Activity context) {
		// Stays -1 if the package lookup fails, so any server version of 0 or more then counts as
		// newer.
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void check(UpdateResponse response, boolean showTips) {
		// 注，此处的版本号即versioncode。不是通常看到的versionname
		int compareVersion = Integer.parseInt(response.getSoftVersion());
		int currentVersion = getCurrentVersion(mContext);
		// softVersion must be a decimal integer for the parseInt above. E.g. server 12 against
		// installed 11 shows the dialog; equal versions show the toast only when showTips is true.
		if (compareVersion > currentVersion) {
			showAskDialog(response);
		} else if (showTips) {
			Toast toast = Toast.makeText(mContext, "当前已是最新版本！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 提示用户更新
	 */
	private void showAskDialog(final UpdateResponse response) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.update_title);
		builder.setMessage(response.getSoftDesc());
		builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// showNotification must run first because the first progress message uses
				// mNotificartionManager, mNotification and mRemoteView.
				showNotification();
				startDownload(response.getSoftDownloadUrl());
			}
		});
		builder.setNegativeButton(R.string.update_cancle, null);
		builder.create().show();
	}
	
	/**
	 * 显示notification，设置notification样式
	 */
	private void showNotification() {
		mNotificartionManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.icon = R.drawable.appicon;
		mNotification.tickerText = mContext.getResources().getString(R.string.updating);
		// 设置通知的自定义view
		mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.update_notification_layout);
		mRemoteView.setImageViewResource(R.id.image, R.drawable.appicon);
		mRemoteView.setTextViewText(R.id.text, mContext.getResources().getString(R.string.updating));
		mNotification.contentView = mRemoteView;
		// 常驻通知，不可清除
		mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
		// Id 0 is the same id the handler uses for updates and cancel, so they replace and remove
		// this one notification.
		mNotificartionManager.notify(0, mNotification);
	}

	/**
	 * 开始下载
	 */
	private void startDownload(String url) {
		String sdcardpath = getSdcardPath();
		// Without mounted storage nothing is downloaded and no message is shown.
		if (!sdcardpath.equals(NO_SDCARD)) {
			DownloadService downloadService = new DownloadService();
			String apkDir = sdcardpath + File.separator + "galrirex" + File.separator;
			downloadService.download(url, apkDir, new DownloadCallback() {

				@Override
				public void updateProgress(int pos) {
					Message msg = mHandler.obtainMessage(MSG_TYPE_UPDATEPROGRESS, pos);
					mHandler.sendMessage(msg);
				}
			});
			// Same directory and last URL segment that DownloadRunble writes to, so installApk
			// finds the file. It is set during this click on the handler's thread, before that
			// thread can process any progress message.
			mApkSavePath = apkDir + url.substring(url.lastIndexOf("/") + 1, url.length());
		}
	}

	/**
	 * 下载完成，安装新版本
	 */
	private void installApk() {
		File apkfile = new File(mApkSavePath);
		// A missing file makes installation a silent no-op.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package MIME type hands the file to the system installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	/**
	 * 判断sdcard是否已挂载
	 */
	private boolean checkSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取sdcard路径
	 */
	private String getSdcardPath() {
		String path;
		if (checkSdcard()) {
			File file = Environment.getExternalStorageDirectory();
			path = file.toString();
		} else {
			path = NO_SDCARD;
		}
		return path;
	}
}
