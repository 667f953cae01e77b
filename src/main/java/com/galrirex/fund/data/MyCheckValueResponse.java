/*
 * Starts the two self-check network requests and passes each parsed reply to a caller's Handler.
 * Each method builds a OneValueRequest from a method name, the caller's two arrays and the app
 * version code. It pairs that request with a MyCheckOneDataResponse of type 0 or 1 and runs both
 * in a NetworkTask. The responder then posts the result as the message object.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;

/**
 * 
 * @类名称：MyCheckValueResponse
 * @类描述：得到自检的数据
 */
public class MyCheckValueResponse {
	/**
	 * Created on the first getMyCheckValueResponse call and returned on every later call.
	 */
	private static MyCheckValueResponse checkValueResponse;
	public static MyCheckValueResponse getMyCheckValueResponse() {
		if (checkValueResponse==null) {
			checkValueResponse=new MyCheckValueResponse();
		}
		return checkValueResponse;
	}
 
	public void getMyCheckValueOne(Activity activity,final Handler handler,String[] Name,String[] boby) {
		new NetworkTask(activity, new OneValueRequest("selfquestioningstepone",Name,boby,Util.getVersionCode(activity)),
				new MyCheckOneDataResponse(0),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// A null result posts nothing, so the handler receives no message for that
						// request.
						if (result != null) {
							Message msg = handler.obtainMessage();
							msg.what = 131;
							msg.obj = result;
							msg.sendToTarget();
						}
					}
				}).execute();
	}

	public void getMyCheckValueTow(Activity activity, final Handler handler,
			String[] Name, String[] boby) {
		new NetworkTask(activity, new OneValueRequest("selfquestioningsteptow",
				Name, boby, Util.getVersionCode(activity)),
				new MyCheckOneDataResponse(1), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result != null) {
							Message msg = handler.obtainMessage();
							// The step-two reply is posted with what 136 and the step-one reply
							// with 131, so one handler can tell the two apart.
							msg.what = 136;
							msg.obj = result;
							msg.sendToTarget();
						}
					}
				}).execute();
	}

}
