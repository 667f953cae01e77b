/*
 * Describes one signed "sysansweradd" call at version 2.0 that submits an answer to a question.
 * Callers set qid, answervalue and answer, plus the oauth token and signature, and build() then
 * writes them into the JSON from super.build(). getAParameters() returns the same fields as
 * name/value pairs, except sign, with the ints rendered by String.valueOf so that both views carry
 * identical text.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SysAnswerAddRequest extends Request implements Signable,Logged{
	
	private String oauth_token;
	private String sign;
	private int qid;
	private int answervalue;
	private String answer;
	
	public SysAnswerAddRequest() {
		super();
		// The constructor fixes ver and method, so every instance targets the same call at the
		// same version.
		ver = "2.0";
		method = "sysansweradd";
	}
	@Override
	public JSONObject build() throws JSONException{
		
		JSONObject jsonRequest = super.build();
		
		jsonRequest.put("ver",ver);
		jsonRequest.put("oauth_token", oauth_token);
		jsonRequest.put("sign", sign);//参数签名
		jsonRequest.put("qid", String.valueOf(qid));
		jsonRequest.put("answervalue", String.valueOf(answervalue));
		jsonRequest.put("answer", answer);
		
		return jsonRequest;
	}

	/**
	 * The order is ver, oauth_token, qid, answervalue, answer, with sign left out. Ints become
	 * text, so qid 42 is sent as "42", exactly as build() writes it.
	 */
	public List<AParameter> getAParameters() throws AuthException {
		
		List<AParameter> paras = new ArrayList<AParameter>();
		paras.add(new AParameter("ver",ver));
		paras.add(new AParameter("oauth_token", oauth_token));
		paras.add(new AParameter("qid", String.valueOf(qid)));
		paras.add(new AParameter("answervalue", String.valueOf(answervalue)));
		paras.add(new AParameter("answer", answer));
		return paras;
	}

	/**
	 * This request does not use an access token: the setter discards its argument and
	 * getAccess_token returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getQid() {
		return qid;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public int getAnswervalue() {
		return answervalue;
	}

	public void setAnswervalue(int answervalue) {
		this.answervalue = answervalue;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
	

}
