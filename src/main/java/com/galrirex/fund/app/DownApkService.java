/*
 * Downloads an update package from the URL passed in the start intent and shows its progress in a
 * single system notification. onCreate must run first, because it sets up the notification manager
 * and builder that every later step reuses. Each start command begins a download to a fixed file
 * on external storage, and the library's progress callback drives the notification updates. When
 * progress reaches 1, the text changes to done, and half a second later the notifications are
 * cleared and the package installer opens on the same file.
 */
package com.galrirex.fund.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.NotificationCompat;

import com.galrirex.fund.R;
import com.galrirex.support.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/***
 * 更新应用的服务，通过系统通知的方式通知用户在下载
 * */
public class DownApkService extends Service {
	/**获取当前类名*/
	public String className = this.getClass().getSimpleName();
	/**通知*/
	private Notification notification;
	/**通知管理*/
	private NotificationManager nm;
	/**通知builder*/
	private NotificationCompat.Builder cBuilder;
	/**通知ID*/
	private int NOTIFICATION_ID = 1;
	/**通知滚动提示*/
	private String ticker = "正在更新应用";
	/**通知标题*/
	private String title = "好股互动";
	/**通知内容*/
	private String content = "正在下载中";
	/**通知图标*/
	private int smallIcon = R.drawable.appicon;
	/**下载到本地的安装包路径*/
	private String installUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wlfund.apk";
	/**请求码*/
	public int requestCode = (int) SystemClock.uptimeMillis();
	
	@Override
	public IBinder onBind(Intent intent) {
	    return null;
	}
	@Override
	public void onCreate() {
	    super.onCreate();
	    // This must run before onStartCommand, because downloadNewAPK and sent both use the
	    // cBuilder and nm set up here.
	    initNoficationBuilder();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the process was killed brings a null intent: nothing to download.
		if (intent != null) {
			/**下载路径*/
			String url=intent.getStringExtra("download_url");
			downloadNewAPK(url);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public boolean onUnbind(Intent intent) {
	    return super.onUnbind(intent);
	} 
	/**
	 * 下载最新apk
	 * @param url 安装包下载地址
	 */
	public void downloadNewAPK(String url){
		KLog.i(className, "下载新的安装包开始---");
		/**根据构造者设置进度显示*/
		cBuilder.setProgress(100,0,false);
		sent();
		// The callback writes to the same directory and file name that installUrl points at, so
		// the install intent opens the file that was downloaded.
		OkHttpUtils.get().url(url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "wlfund.apk") {
			@Override
			public void onResponse(File file, int id) {
				
			}
			@Override
			public void inProgress(float progress,long total, int id) {
				KLog.i(className, "当前下载进度为---"+progress);
				KLog.i(className, "总大小为---"+total);
				// progress is a fraction from 0 to 1 and is scaled to a percent in
				// notifyProgressTip.
				notifyProgressTip(progress);
			}
			@Override
			public void onError(Call call, Exception e, int id) {
				call.cancel();
				KLog.i(className, "下载更新安装包时出错啦----"+e.toString());
			}
		});
	}
	
	private void initNoficationBuilder(){
		/**设置通知管理*/
		nm=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		KLog.i(className, "安装APK地址----"+Uri.parse("file://" + installUrl));
		// Tapping the notification opens the installer on the download, and FLAG_UPDATE_CURRENT
		// replaces the extras of an existing PendingIntent with this request code.
		intent.setDataAndType(Uri.parse("file://" + installUrl), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendIntent= PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	cBuilder = new NotificationCompat.Builder(this);
	cBuilder.setContentIntent(pendIntent);
	cBuilder.setSmallIcon(smallIcon);
	cBuilder.setTicker(ticker);
	cBuilder.setContentTitle(title);
	cBuilder.setContentText(content);
	cBuilder.setWhen(System.currentTimeMillis());
	cBuilder.setAutoCancel(true); 
	cBuilder.setPriority(Notification.PRIORITY_MAX); 
	/**不使用默认声音和震动 */
	cBuilder.setDefaults(0);
	}
	/**显示下载完成或者当前下载进度*/
	private void notifyProgressTip(float progress){
		int newProgress = (int) (progress*100); 
		// Only the exact percents 15, 30, 45, 60, 75 and 90 repost the bar, which keeps notify
		// calls few. For example, 0.452 gives 45 and updates, but 0.47 gives 47 and is skipped.
		if(newProgress!=15&&newProgress!=30&&newProgress!=45&&newProgress!=60&&newProgress!=75&&newProgress!=90){
		}else{
			cBuilder.setProgress(100, (int) (progress*100), false); 
			sent();
		}
		// Completion is detected only when progress equals exactly 1, and setProgress(0,0,false)
		// then removes the bar.
		if(progress==1){
			cBuilder.setContentText("下载完成").setProgress(0,0,false);
			sent();
			KLog.i(className, "下载新的安装包完成---");
			// The Handler is created on the thread running this callback, and after 500 ms it
			// clears the notifications and starts the installer.
			new Handler().postDelayed(new Runnable() {  
			    @Override  
			    public void run() {  
					clear();
					autoInstallAPK(Uri.parse("file://" + installUrl));
			    }  
			}, 500); 
		}
	}
	
	private void sent(){
		notification = cBuilder.build();
		// Reusing NOTIFICATION_ID replaces the earlier notification instead of stacking a new one.
		nm.notify(NOTIFICATION_ID, notification);
	}
	
	private void clear(){
		// cancelAll removes every notification posted by this app, not only NOTIFICATION_ID.
		nm.cancelAll();
	}
	/**安装APK*/
	private void autoInstallAPK(Uri uri){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//打开一个新栈
		// A Service has no activity task of its own, so the new-task flag set above is what lets
		// this start succeed.
		startActivity(intent);
	}
}
