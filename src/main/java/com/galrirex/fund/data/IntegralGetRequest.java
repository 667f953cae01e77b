/*
 * Fetches the user's score account summary and passes the parsed result to a caller's Handler.
 * getInstance lazily creates one shared instance. getNetIntegralDate sends a NullValueRequest
 * built from only the method "scoreaccount" and the version code, fills an IntegralNumber, and
 * posts it under the caller's what code. IntegralNumber holds a status string and four integer
 * counters.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

// 获取积分request
public class IntegralGetRequest {
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static IntegralGetRequest getRequest;

	public static IntegralGetRequest getInstance() {
		if (getRequest != null) {
			return getRequest;
		} else {
			getRequest = new IntegralGetRequest();
			return getRequest;
		}
	}

	/**
	 * 
	 * @param activity
	 *            上下文
	 * @param handler
	 *            接受消息的handler
	 * @param what
	 *            handler的what
	 */
	public void getNetIntegralDate(final Activity activity,
			final Handler handler, final int what) {
		// The IntegralNumber passed here is the object paser fills and onPostExecute later
		// receives.
		NetworkTask task = new NetworkTask(activity, new NullValueRequest(
				"scoreaccount", Util.getVersionCode(activity)),
				new IntegralNumber(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response response) {
						IntegralNumber getResponse = (IntegralNumber) response;

						// As with the impression call, only a status ending in "001" sends a
						// message. Otherwise the handler receives nothing.
						if (getResponse.getStatus().endsWith("001")) {
							Message message = handler.obtainMessage();
							message.what = what;
							message.obj = getResponse;
							message.sendToTarget();
						}
					}
				});
		task.execute();
	}

	/**
	 * 
	 * 接受返回值
	 * 
	 */
	public class IntegralNumber extends Response {
		private String status;
		// 总积分
		private int totalscore;
		// 邀请积分
		private int scoreofinvite;
		// 任务数
		private int numofneedcomplettask;
		// 消息数
		private int messagecount;

		@Override
		public boolean paser(JSONObject json) throws JSONException {
			// On base failure it returns false without touching the fields. On success all four
			// counters are required, and getInt throws JSONException when one is missing or not
			// numeric. A numeric string such as "12" is accepted as 12.
			super.paser(json);
			if (!super.isSucc()) {
				return false;
			} else {
				status = json.getString("status");
				totalscore = json.getInt("totalscore");
				scoreofinvite = json.getInt("scoreofinvite");
				numofneedcomplettask = json.getInt("numofneedcomplettask");
				messagecount = json.getInt("messagecount");
				return true;
			}
		}

		/**
		 * @return the status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @param status
		 *            the status to set
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * @return the totalscore
		 */
		public int getTotalscore() {
			return totalscore;
		}

		/**
		 * @param totalscore
		 *            the totalscore to set
		 */
		public void setTotalscore(int totalscore) {
			this.totalscore = totalscore;
		}

		/**
		 * @return the scoreofinvite
		 */
		public int getScoreofinvite() {
			return scoreofinvite;
		}

		/**
		 * @param scoreofinvite
		 *            the scoreofinvite to set
		 */
		public void setScoreofinvite(int scoreofinvite) {
			this.scoreofinvite = scoreofinvite;
		}

		/**
		 * @return the numofneedcomplettask
		 */
		public int getNumofneedcomplettask() {
			return numofneedcomplettask;
		}

		/**
		 * @param numofneedcomplettask
		 *            the numofneedcomplettask to set
		 */
		public void setNumofneedcomplettask(int numofneedcomplettask) {
			this.numofneedcomplettask = numofneedcomplettask;
		}

		/**
		 * @return the messagecount
		 */
		public int getMessagecount() {
			return messagecount;
		}

		/**
		 * @param messagecount
		 *            the messagecount to set
		 */
		public void setMessagecount(int messagecount) {
			this.messagecount = messagecount;
		}
	}
}
