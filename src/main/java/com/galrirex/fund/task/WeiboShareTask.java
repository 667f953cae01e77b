/*
 * Posts a prepared form to a microblog sharing endpoint in the background and reports the outcome
 * with a toast. type selects the endpoint (0, 1 or 2), map supplies the form fields, and the
 * optional flag closes the host Activity after a non-empty reply. context is used as an Activity.
 * On success, EventQiangPiao is broadcast when the "qiangpiao" preference is set.
 */
package com.galrirex.fund.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.EventQiangPiao;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Map;

/**
 * 分享到微博的任务...
 */
public class WeiboShareTask extends AsyncTask<Void, Object, String> {

	private Context context;
	private int type;
	private Map map;
	protected ProgressDialog dialog;
	private boolean flag = false;
	private String shareto;

	public WeiboShareTask(Context context, int type, Map map) {
		this.context = context;
		this.type = type;
		this.map = map;
	}

	/**
	 * When flag is true, the host Activity is finished once a non-empty response arrives, whether
	 * that response reports success or error.
	 */
	public WeiboShareTask(Context context, int type, Map map, boolean flag) {
		this.context = context;
		this.type = type;
		this.map = map;
		this.flag = flag;
	}

	@Override
	protected void onPreExecute() {
		// context is cast to Activity here, so it must be one. Without a network only an alert is
		// shown, and doInBackground still runs.
		if (!NetworkHelper.isNetworkAvailable((Activity) context)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_network_title));
			builder.setMessage(context.getString(R.string.dialog_nonetwork_msg));
			builder.setPositiveButton(context.getString(R.string.button_ok),
					null);
			builder.show();
		} else {
			dialog = ProgressDialog.show(context, null, "发送中...", true);
		}

	}

	@Override
	protected String doInBackground(Void... params) {

		HttpUtil httpUtil = new HttpUtil();
		String result = null;

		try {
			String shareUrl = null;
			if (type == 0) {
				shareUrl = "https://api.weibo.com/2/statuses/update.json"; // 新浪
				shareto = "新浪微博";
			} else if (type == 1) {
				shareUrl = "http://open.t.qq.com/api/t/add"; // 腾讯
				shareto ="腾讯微博";
			} else if (type == 2) {
				shareUrl = "https://api.renren.com/restserver.do"; // 人人网
				shareto ="人人网";
			}
			// An IOException leaves result null, and onPostExecute reports that as a failure.
			result = httpUtil.postForm(shareUrl, map);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// no progress dialog is shown when the network was unavailable
		if (dialog != null) {
			dialog.dismiss();
		}
		System.out.println("result:"+result);
		if (result == null || result.length() == 0) {
			Toast.makeText(context, "发送失败 ", Toast.LENGTH_SHORT).show();
		} else {
			// The reply counts as failed if it contains "error" anywhere, whichever service
			// answered.
			if (result.contains("error")) {
				Toast.makeText(context, "发送失败 ", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "发送成功 ", Toast.LENGTH_SHORT).show();
				// Posted on the default EventBus only after a success and only while the qiangpiao
				// preference is true.
				if(PreferencesUtil.getBoolean(context, "qiangpiao")){
					EventBus.getDefault().post(new EventQiangPiao()); 
				}
			}
			if (flag && context instanceof Activity) {
				((Activity) context).finish();
			}
		}
		
	}
}
