/*
 * Fetches one task's details through the "scoretaskdetail" request and delivers the outcome to an
 * Android Handler. getNetTitleDate sends the task id and parses the reply into a fresh
 * TaskDetailData. It then posts one message: code what carrying that object when the status check
 * passes, or code ere with no object otherwise.
 */
package com.galrirex.fund.response;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailValueResponse {

	private static TaskDetailValueResponse response;

	/**
	 * Created on first call and returned on every later call; it also serves as the enclosing
	 * instance that TaskDetailData needs, since that class is not static.
	 */
	public static TaskDetailValueResponse getTaskDetailValueResponse() {
		if (response == null)
			response = new TaskDetailValueResponse();
		return response;
	}

	public class TaskDetailData extends com.galrirex.chart.httptask.data.Response {

		private String status;
		private String imgurl;
		private int completestate;
		private String content;

		public TaskDetailData() {
			super();
		}

		/**
		 * Unlike the other parsers here, this returns false when isSucc fails and leaves the four
		 * fields unread; on success each of the four keys is required, and a missing one rethrows
		 * the JSONException.
		 */
		public boolean paser(JSONObject rs) throws JSONException {
			super.paser(rs);
			try {
				if (super.isSucc()) {
					status = rs.getString("status");
					imgurl = rs.getString("imgurl");
					completestate = rs.getInt("completestate");
					content = rs.getString("content");
				} else {
					return false;
				}
			} catch (JSONException e) {
				throw e;
			}
			return true;
		}

		/**
		 * Overrides the base accessors, so every getStatus or setStatus call on this object,
		 * including ones made from Response code, uses this field.
		 */
		@Override
		public String getStatus() {
			return status;
		}

		@Override
		public void setStatus(String status) {
			this.status = status;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public int getCompletestate() {
			return completestate;
		}

		public void setCompletestate(int completestate) {
			this.completestate = completestate;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}

	public void getNetTitleDate(Activity activity, final int taskid,
			final Handler handler, final int what, final int ere) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("taskid", taskid + ""));
		parameters.add(new AParameter("imgsize", "1"));

		OneRequest request = new OneRequest("scoretaskdetail", parameters);
		NetworkTask task = new NetworkTask(activity, request,
				new TaskDetailData(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						TaskDetailData request = (TaskDetailData) result;
						// a status ending in "001" means success
						if (request.getStatus() != null && request.getStatus().endsWith("001")) {
							Message message = handler.obtainMessage();
							message.what = what;
							message.obj = request;
							message.sendToTarget();
						} else {
							Message message = handler.obtainMessage();
							message.what = ere;
							message.sendToTarget();
						}
					}
				});
		task.execute();
	}
}
