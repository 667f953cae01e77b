/*
 * Signed request for the stocklist method, a paged and filtered query. Its seven int filters are
 * sent as decimal strings, in the same order, in the JSON from build and in getAParameters, so the
 * two key sets match. sign appears only in the JSON.
 */
package com.galrirex.fund.data;

import com.galrirex.fw.auth.AParameter;
import com.galrirex.fw.auth.AuthException;
import com.galrirex.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockPoolStockListRequest extends Request implements Signable {

	private String oauth_token;
	private String sign;

	/**
	 * stocktype, operatetime and intime start at -1, which build sends as the string -1 unless a
	 * setter changes it.
	 */
	private int stocktype = -1;
	private int operatetime = -1;
	private int intime = -1;
	// 主线ID
	private int zhuxianid = -1;
	// 最小ID
	private int minid;
	// 每页个数
	private int pagesize;
	// 涨幅排序方向
	private int ratioordertype;

	/**
	 * ver is not set here, so the base Request value is used, unlike the requests that fix 2.0.0.
	 */
	public StockPoolStockListRequest() {
		method = "stocklist";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		// Numbers are wrapped with String.valueOf, so pagesize 20 is sent as "20", and the
		// defaults -1 and 0 as "-1" and "0".
		json.put("stocktype", String.valueOf(stocktype));
		json.put("operatetime", String.valueOf(operatetime));
		json.put("intime", String.valueOf(intime));
		json.put("zhuxianid", String.valueOf(zhuxianid));
		json.put("minid", String.valueOf(minid));
		json.put("pagesize", String.valueOf(pagesize));
		json.put("ratioordertype", String.valueOf(ratioordertype));
		return json;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		List<AParameter> parameters = new ArrayList<AParameter>();

		// Every key build adds, except sign, appears here too, in the same string form. A new
		// filter has to be added in both places to keep them matching.
		parameters.add(new AParameter("ver", ver));
		parameters.add(new AParameter("oauth_token", oauth_token));
		parameters.add(new AParameter("stocktype", String.valueOf(stocktype)));
		parameters.add(new AParameter("operatetime", String
				.valueOf(operatetime)));
		parameters.add(new AParameter("intime", String.valueOf(intime)));
		parameters.add(new AParameter("zhuxianid", String.valueOf(zhuxianid)));
		parameters.add(new AParameter("minid", String.valueOf(minid)));
		parameters.add(new AParameter("pagesize", String.valueOf(pagesize)));
		parameters.add(new AParameter("ratioordertype", String
				.valueOf(ratioordertype)));

		return parameters;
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
	public void setOauth_token(String token) {
		oauth_token = token;
	}

	@Override
	public String getOauth_token() {
		return oauth_token;
	}

	@Override
	public void setAccess_token(String token) {

	}

	@Override
	public String getAccess_token() {
		return null;
	}

	public int getStocktype() {
		return stocktype;
	}

	public void setStocktype(int stocktype) {
		this.stocktype = stocktype;
	}

	public int getOperatetime() {
		return operatetime;
	}

	public void setOperatetime(int operatetime) {
		this.operatetime = operatetime;
	}

	public int getIntime() {
		return intime;
	}

	public void setIntime(int intime) {
		this.intime = intime;
	}

	public int getZhuxianid() {
		return zhuxianid;
	}

	public void setZhuxianid(int zhuxianid) {
		this.zhuxianid = zhuxianid;
	}

	public int getMinid() {
		return minid;
	}

	/**
	 * minid, like pagesize and ratioordertype, has no initializer, so a value that was never set
	 * is sent as 0, not -1.
	 */
	public void setMinid(int minid) {
		this.minid = minid;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getRatioordertype() {
		return ratioordertype;
	}

	public void setRatioordertype(int ratioordertype) {
		this.ratioordertype = ratioordertype;
	}

}
