/*
 * Sends a praise or oppose action on a viewpoint or a comment. Both overloads fill the same
 * private signed request with praise type, view type and object id, then run it through
 * NetworkTask with a plain Response. One overload reacts itself with toasts and a Handler message;
 * the other leaves the reply to a caller-supplied hidden responder. The single manager instance is
 * created on the first getInstance call and reused after that.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiadanPraiseOppeNetManager {

	private static XiadanPraiseOppeNetManager manager;

	public static XiadanPraiseOppeNetManager getInstance() {
		if (manager == null) {
			manager = new XiadanPraiseOppeNetManager();
		}
		return manager;
	}
	/**
	 * 点赞和反对按钮接口
	 * @param activity
	 * @param praiseType 0 表示点赞 1表示反对
	 * @param opeType 操作的评论或观点 0观点， 1评论
	 * @param objectId 观点或者评论的id编号
	 * @param handler
	 */
	public void praiseOrOppose(final Activity activity,final int praiseType,final int opeType,final int objectId,final Handler handler) {
		XiadanPraiseOppeNetRequest request = new XiadanPraiseOppeNetRequest();
		request.setPraisetype(praiseType);
		request.setViewtype(opeType);
		request.setObjectid(objectId);
		// The activity must be a BaseActivity, since both toast branches cast it. Only the praise
		// case (praiseType 0) ever shows a toast or sends a message.
		NetworkTask task = new NetworkTask(activity, request, new Response(), new NetworkTaskResponder() {
						
			@Override
			public void onPostExecute(Response result) {
				String status = result.getStatus();
				if(result.isSucc()) {
					// A success whose status ends in "001" shows "+1" and sends a message whose
					// what equals opeType, so the handler can tell a viewpoint (0) from a comment
					// (1).
					if(status.endsWith("001") && praiseType == 0) {
						((BaseActivity)activity).showCustomToast("+1");
						Message msg = Message.obtain();
						msg.what = opeType;
						handler.sendMessage(msg);
					}
				}
				else {
					// A failed praise whose status ends in "008" shows the already-praised toast.
					// Other failures and every oppose result give no feedback.
					if(status.endsWith("008") && praiseType == 0) {
						((BaseActivity)activity).showCustomToast("亲，你已经点过了哦");
					}
				}
			}
		});
		task.execute();
	}
	
	/**
	 * 点赞和反对按钮接口
	 * @param activity
	 * @param Praisetype 0 表示点赞 1表示反对
	 * @param opeType 操作的 评论或观点 0观点， 1评论
	 * @param objectId 操作的观点或者评论的编号
	 * @param hiddenResponder
	 */
	public void praiseOrOppose(Activity activity,int Praisetype,int opeType,int objectId,NetworkTaskHiddenResponder hiddenResponder) {
		XiadanPraiseOppeNetRequest request = new XiadanPraiseOppeNetRequest();
		request.setPraisetype(Praisetype);
		request.setViewtype(opeType);
		request.setObjectid(objectId);
		// Unlike the other overload, no toast or message is produced here; everything after the
		// call is up to hiddenResponder.
		NetworkTask task = new NetworkTask(activity, request, new Response(), hiddenResponder);
		task.execute();
	}
	
	/**
	 * Signed request for the "xdpraiseoppenetrequest" method, version 3.1.0, carrying the three
	 * ints as decimal strings.
	 */
	private class XiadanPraiseOppeNetRequest extends Request implements Signable{
		// oauth_token
		private String oauth_token;
		// 签名串
		private String sign;
		// 0 表示点赞 1表示反对
		private int praisetype;
		// 操作的观点或者评论的编号
		private int objectid;
		//操作的 评论或观点 0观点， 1评论
		private int viewtype;
		public XiadanPraiseOppeNetRequest()
		{
			super.method = "xdpraiseoppenetrequest";
			super.ver = "3.1.0";
		}

		@Override
		public JSONObject build() throws JSONException {
			JSONObject obj = super.build();
			obj.put("oauth_token", this.oauth_token);
			obj.put("sign", this.sign);
			obj.put("ver", super.ver);
			obj.put("praisetype", "" + this.praisetype);
			obj.put("viewtype", ""+this.viewtype);
			obj.put("objectid", ""+this.objectid);
			return obj;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("ver", super.ver));
			list.add(new AParameter("oauth_token", this.oauth_token));
			list.add(new AParameter("praisetype", "" + this.praisetype));
			list.add(new AParameter("viewtype", ""+this.viewtype));
			list.add(new AParameter("objectid", ""+this.objectid));
			return list;
		}

		@Override
		public void setSign(String sign) {
			this.sign = sign;
		}

		@Override
		public String getSign() {
			return this.sign;
		}
		
		@Override
		public void setOauth_token(String oauth_token) {
			this.oauth_token = oauth_token;
		}

		@Override
		public String getOauth_token() {
			return this.oauth_token;
		}
		
		@Override
		public void setAccess_token(String access_token) {
			
		}

		@Override
		public String getAccess_token() {
			return null;
		}

		public int getPraisetype() {
			return praisetype;
		}

		public void setPraisetype(int praisetype) {
			this.praisetype = praisetype;
		}

		public int getViewtype() {
			return viewtype;
		}

		public void setViewtype(int viewtype) {
			this.viewtype = viewtype;
		}

		public int getObjectid() {
			return objectid;
		}

		public void setObjectid(int objectid) {
			this.objectid = objectid;
		}
		
	}
}
