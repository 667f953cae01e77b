/*
 * Builds the warmselfstock request, which sets the alerts for one self-selected stock by its id.
 * These are an upper price, a lower price and a change ratio, each with an on/off flag, plus two
 * further switches. build writes every value into the JSON body, and getAParameters lists the same
 * values for the Signable contract, with ver in place of sign. Every number and flag is turned
 * into text with String.valueOf, so a highprice of 12.5 is sent as "12.5", a double never set as
 * "0.0", and a flag as "true" or "false".
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.fw.auth.AuthException;
import com.galrirex.chart.fw.auth.Signable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改自选股预警
 */
public class CustomerWarningRequest extends Request implements Signable {

	private String sign;
	private String oauth_token;

	/**
	 * 自选股id
	 */
	private int id;

	/**
	 * 最高价格预警
	 */
	private double highprice;

	/**
	 * 最高价格预警是否有效
	 */
	private boolean highwran;

	/**
	 * 最低价格预警
	 */
	private double lowprice;

	/**
	 * 最低价格是否有效
	 */
	private boolean lowwran;

	/**
	 * 涨跌幅预警
	 */
	private double pricechangeratio;

	/**
	 * 涨跌幅是否有效
	 */
	private boolean pcrwarn;

	/**
	 * 是否有问股播报
	 */
	private boolean noticewarn;

	/**
	 * 个股投资分析报告
	 */
	private boolean reportwarn;

	public CustomerWarningRequest() {
		// Sets the inherited method field, so it is in place before build runs.
		method = "warmselfstock";
	}

	@Override
	public JSONObject build() throws JSONException {
		JSONObject json = super.build();
		// If oauth_token or sign is still null, that key is left out of the body, because
		// org.json's put removes a key that is given null.
		json.put("oauth_token", oauth_token);
		json.put("sign", sign);
		json.put("id", String.valueOf(id));
		json.put("highprice", String.valueOf(highprice));
		// The keys sent are highwarn and lowwarn, while the fields and accessors are spelled
		// highwran and lowwran; renaming the fields must not change these strings.
		json.put("highwarn", String.valueOf(highwran));
		json.put("lowprice", String.valueOf(lowprice));
		json.put("lowwarn", String.valueOf(lowwran));
		json.put("pricechangeratio", String.valueOf(pricechangeratio));
		json.put("pcrwarn", String.valueOf(pcrwarn));
		json.put("noticewarn", String.valueOf(noticewarn));
		json.put("reportwarn", String.valueOf(reportwarn));
		return json;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getHighprice() {
		return highprice;
	}

	public void setHighprice(double highprice) {
		this.highprice = highprice;
	}

	public boolean isHighwran() {
		return highwran;
	}

	public void setHighwran(boolean highwran) {
		this.highwran = highwran;
	}

	public double getLowprice() {
		return lowprice;
	}

	public void setLowprice(double lowprice) {
		this.lowprice = lowprice;
	}

	public boolean isLowwran() {
		return lowwran;
	}

	public void setLowwran(boolean lowwran) {
		this.lowwran = lowwran;
	}

	public double getPricechangeratio() {
		return pricechangeratio;
	}

	public void setPricechangeratio(double pricechangeratio) {
		this.pricechangeratio = pricechangeratio;
	}

	public boolean isPcrwarn() {
		return pcrwarn;
	}

	public void setPcrwarn(boolean pcrwarn) {
		this.pcrwarn = pcrwarn;
	}

	public boolean isNoticewarn() {
		return noticewarn;
	}

	public void setNoticewarn(boolean noticewarn) {
		this.noticewarn = noticewarn;
	}

	public boolean isReportwarn() {
		return reportwarn;
	}

	public void setReportwarn(boolean reportwarn) {
		this.reportwarn = reportwarn;
	}

	@Override
	public List<AParameter> getAParameters() throws AuthException {
		// Shares ten keys with build, adds ver and leaves out sign. A value added to build needs a
		// matching entry here to appear in this list.
		List<AParameter> aParameters = new ArrayList<AParameter>();
		aParameters.add(new AParameter("ver", ver));
		aParameters.add(new AParameter("oauth_token", oauth_token));
		aParameters.add(new AParameter("id", String.valueOf(id)));
		aParameters.add(new AParameter("highprice", String.valueOf(highprice)));
		aParameters.add(new AParameter("highwarn", String.valueOf(highwran)));
		aParameters.add(new AParameter("lowprice", String.valueOf(lowprice)));
		aParameters.add(new AParameter("lowwarn", String.valueOf(lowwran)));
		aParameters
				.add(new AParameter("pricechangeratio", String.valueOf(pricechangeratio)));
		aParameters.add(new AParameter("pcrwarn", String.valueOf(pcrwarn)));
		aParameters.add(new AParameter("noticewarn", String.valueOf(noticewarn)));
		aParameters.add(new AParameter("reportwarn", String.valueOf(reportwarn)));
		return aParameters;
	}

	/**
	 * This request does not use an access token: the setter ignores its argument and the getter
	 * returns null.
	 */
	@Override
	public void setAccess_token(String access_token) {
	}

	@Override
	public String getAccess_token() {
		return null;
	}

}
