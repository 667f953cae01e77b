/*
 * Carries a signed request for one task's detail, identified by taskid, together with an imgsize
 * value. Unlike the requests with a fixed version, the caller supplies both ver and method through
 * the constructor. build() adds oauth_token, sign, ver, taskid and imgsize to the JSON from
 * super.build(). getAParameters() lists the same entries except sign.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailValueRequest extends Request implements Signable{
	private String oauth_token;
	private String sign;


	private int taskid;
	private int imgsize;

	/**
	 * Both values are stored as given, with no defaults applied.
	 */
	public TaskDetailValueRequest(String ver ,String method) {
		this.ver = ver;
		this.method = method;
		
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject jsonRequest = super.build();
		jsonRequest.put("oauth_token", oauth_token);
		jsonRequest.put("sign", sign);
		jsonRequest.put("ver", ver);
		jsonRequest.put("taskid", String.valueOf(taskid));
		jsonRequest.put("imgsize", String.valueOf(imgsize));

		return jsonRequest;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	/**
	 * The access-token pair does nothing: the setter stores nothing and the getter returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	/**
	 * @return the taskid
	 */
	public int getTaskid() {
		return taskid;
	}

	/**
	 * @param taskid the taskid to set
	 */
	public void setTaskid(int taskid) {
		this.taskid = taskid;
	}

	/**
	 * @return the imgsize
	 */
	public int getImgsize() {
		return imgsize;
	}

	/**
	 * @param imgsize the imgsize to set
	 */
	public void setImgsize(int imgsize) {
		this.imgsize = imgsize;
	}

	/**
	 * The ints are converted with String.valueOf, matching build(): taskid 15 and imgsize 1 give
	 * "15" and "1".
	 */
	@Override
	public List<AParameter> getAParameters() throws AuthException {
	List<AParameter> paras = new ArrayList<AParameter>();
	paras.add(new AParameter("ver",ver));
	paras.add(new AParameter("oauth_token", oauth_token));
	paras.add(new AParameter("taskid", String.valueOf(taskid)));
	paras.add(new AParameter("imgsize", String.valueOf(imgsize)));
	return paras;
	}
}
