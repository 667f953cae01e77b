/*
 * Sends a user's questionnaire answers (string fields plus a numeric type) to the
 * "completedatabaseinfo" method and reports the parsed result to a Handler. getNetPostInfo copies
 * the caller's map into a signable request and runs it with an empty PostInfoResponse through a
 * NetworkTask that uses a hidden responder. Every result is posted to the handler, whatever its
 * status. The response fills the tutor id, name and image only when the reply succeeds.
 */
package com.galrirex.fund.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorInfoRequest {

	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static TutorInfoRequest getRequest;

	public static TutorInfoRequest getInstance() {
		if (getRequest != null) {
			return getRequest;
		} else {
			getRequest = new TutorInfoRequest();
			return getRequest;
		}
	}

	/**
	 * data must contain a "type" value that parses as an integer. Otherwise the request
	 * constructor throws NumberFormatException before any task starts. Other keys may be absent;
	 * they simply leave the matching fields null.
	 */
	public void getNetPostInfo(final Activity activity, final Handler handler, final int what,
			Map<String, String> data) {

		PostInfoValueRequest valueReq = this.new PostInfoValueRequest(
				"completedatabaseinfo", Util.getVersionCode(activity),data);
		PostInfoResponse postResponse = this.new PostInfoResponse();

		NetworkTask task = new NetworkTask(activity, valueReq, postResponse,
				new NetworkTaskHiddenResponder() {

					@Override
					public void onPostExecute(Response result) {
						// No status filter is applied, so the handler gets failed replies too and
						// must check the status itself.
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = result;
						msg.sendToTarget();
					}
				});
		task.execute();
	}

	public class PostInfoResponse extends Response {
		
		/**
		 * Kept here and exposed through the overridden getStatus and setStatus, so callers read
		 * this copy.
		 */
		private String status;
		/**导师id*/
		private int tutorid;
		/**导师名字*/
		private String tutorname;
		/**导师头像*/
		private String tutorimageurl;
		/**
		 * On a failed response this returns false; only the status is filled, the other fields
		 * stay null or 0.
		 */
		@Override
		public boolean paser(JSONObject json) throws JSONException {
			super.paser(json);
			// Read before the success check, so a reply without "status" throws JSONException even
			// when it failed.
			status = json.getString("status");
			// On success all three tutor keys must be present, or getInt and getString throw
			// JSONException.
			if(super.isSucc()){
				tutorid = json.getInt("tutorid");
				tutorname = json.getString("tutorname");
				tutorimageurl = json.getString("tutorimageurl");
				return true;
			}else{
				return false;
			}
		}

		@Override
		public String getStatus() {
			return status;
		}

		@Override
		public void setStatus(String status) {
			this.status = status;
		}

		public int getTutorid() {
			return tutorid;
		}

		public void setTutorid(int tutorid) {
			this.tutorid = tutorid;
		}

		public String getTutorname() {
			return tutorname;
		}

		public void setTutorname(String tutorname) {
			this.tutorname = tutorname;
		}

		public String getTutorimageurl() {
			return tutorimageurl;
		}

		public void setTutorimageurl(String tutorimageurl) {
			this.tutorimageurl = tutorimageurl;
		}
	}

	/**
	 * Holds one field per questionnaire key taken from the caller's map. The map's "type" entry is
	 * stored as questiontype but is sent under the key "type".
	 */
	public class PostInfoValueRequest extends Request implements Signable {
		private String oauth_token;
		private String sign;
		private String fund;
		private String risk;
		private String style;
		private String carveblock;
		private String fundproperties;
		private String dptime;
		private String holdwish;
		private String zsabbr;
		private String personalproperties;
		private int questiontype;
		
		/**
		 * Fields for keys missing from the map are set to null. Later changes to the map do not
		 * affect this request.
		 */
		public PostInfoValueRequest(String methods, String vers,
				Map<String, String> data) {
			this.ver = vers;
			this.method = methods;
			this.fund = data.get("fund");
			this.risk = data.get("risk");
			this.style = data.get("style");
			this.carveblock = data.get("carveblock");
			this.fundproperties = data.get("fundproperties");
			this.dptime = data.get("dptime");
			this.holdwish = data.get("holdwish");
			this.zsabbr = data.get("zsabbr");
			this.personalproperties = data.get("personalproperties");
			// For example, "3" becomes 3. A missing "type" or a value such as "x" throws
			// NumberFormatException.
			this.questiontype = Integer.valueOf(data.get("type")).intValue();
		}

		@Override
		public JSONObject build() throws JSONException {
			// JSONObject.put with a null value removes that key, so a questionnaire field that was
			// absent from the map is left out of the body rather than sent as null.
			JSONObject reqJson = super.build();
			reqJson.put("oauth_token", this.oauth_token);
			reqJson.put("sign", this.sign);
			reqJson.put("ver", this.ver);
			reqJson.put("fund", this.fund);
			reqJson.put("risk", this.risk);
			reqJson.put("style", this.style);
			reqJson.put("carveblock", this.carveblock);
			reqJson.put("fundproperties", this.fundproperties);
			reqJson.put("dptime", this.dptime);
			reqJson.put("holdwish", this.holdwish);
			reqJson.put("zsabbr", this.zsabbr);
			reqJson.put("personalproperties", this.personalproperties);
			reqJson.put("type", this.questiontype);
			return reqJson;
		}

		@Override
		public List<AParameter> getAParameters() throws AuthException {
			// Lists every field that build sends except sign, in the same order. Null fields are
			// still added, and questiontype is turned into text, so 3 becomes "3".
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("ver", this.ver));
			parameters.add(new AParameter("oauth_token", this.oauth_token));
			parameters.add(new AParameter("fund", fund));
			parameters.add(new AParameter("risk", risk));
			parameters.add(new AParameter("style", style));
			parameters.add(new AParameter("carveblock", carveblock));
			parameters.add(new AParameter("fundproperties", fundproperties));
			parameters.add(new AParameter("dptime", dptime));
			parameters.add(new AParameter("holdwish", holdwish));
			parameters.add(new AParameter("zsabbr", zsabbr));
			parameters.add(new AParameter("personalproperties",personalproperties));
			parameters.add(new AParameter("type",String.valueOf(questiontype)));
			return parameters;
		}

		@Override
		public void setAccess_token(String access_token) {
		}

		@Override
		public String getAccess_token() {
			return null;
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

		public String getFund() {
			return fund;
		}

		public void setFund(String fund) {
			this.fund = fund;
		}

		public String getRisk() {
			return risk;
		}

		public void setRisk(String risk) {
			this.risk = risk;
		}

		public String getStyle() {
			return style;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public String getCarveblock() {
			return carveblock;
		}

		public void setCarveblock(String carveblock) {
			this.carveblock = carveblock;
		}

		public String getFundproperties() {
			return fundproperties;
		}

		public void setFundproperties(String fundproperties) {
			this.fundproperties = fundproperties;
		}

		public String getDptime() {
			return dptime;
		}

		public void setDptime(String dptime) {
			this.dptime = dptime;
		}

		public String getHoldwish() {
			return holdwish;
		}

		public void setHoldwish(String holdwish) {
			this.holdwish = holdwish;
		}

		public String getZsabbr() {
			return zsabbr;
		}

		public void setZsabbr(String zsabbr) {
			this.zsabbr = zsabbr;
		}

		public String getPersonalproperties() {
			return personalproperties;
		}

		public void setPersonalproperties(String personalproperties) {
			this.personalproperties = personalproperties;
		}

		public int getQuestiontype() {
			return questiontype;
		}

		public void setQuestiontype(int questiontype) {
			this.questiontype = questiontype;
		}
	}
}
