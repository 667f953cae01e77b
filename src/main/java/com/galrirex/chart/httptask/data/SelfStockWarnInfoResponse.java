/*
 * Parses the "data" object of a response into the price-alert settings for one stock: an upper and
 * a lower price threshold, a price-change-ratio threshold, an on/off flag for each, and two more
 * flags. paser first runs the base Response parse and then copies each value into a field. Callers
 * read the fields through the getters after paser returns. The setters let the same object be
 * filled without JSON.
 */
package com.galrirex.chart.httptask.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockWarnInfoResponse extends Response {
	
	private int id;
	private int customerid;
	private String stockno;
	private double highprice;
	private boolean highwarn;
	private double lowprice;
	private boolean lowwarn;
	/**
	 * Threshold for the change ratio. pcrwarn switches it on, just as highwarn and lowwarn switch
	 * on highprice and lowprice.
	 */
	private double pricechangeratio;
	private boolean pcrwarn;
	private boolean noticewarn;
	private boolean reportwarn;
	/**
	 * Returns true whatever the base parse found, so callers must check the status themselves. A
	 * missing key or a value of the wrong type in "data" throws JSONException out of paser. Fields
	 * copied before the failing key keep their new values, and the rest keep their old ones.
	 */
	@Override
	public boolean paser(JSONObject obj) throws JSONException {
		super.paser(obj);
		JSONObject tmp = obj.getJSONObject("data");
		if (tmp != null) {
			id = tmp.getInt("id");
			customerid=tmp.getInt("customerid");
			stockno=tmp.getString("stockno");
			highprice=tmp.getDouble("highprice");
			highwarn=tmp.getBoolean("highwarn");
			lowprice=tmp.getDouble("lowprice");
			lowwarn=tmp.getBoolean("lowwarn");
			pricechangeratio=tmp.getDouble("pricechangeratio");
			pcrwarn=tmp.getBoolean("pcrwarn");
			noticewarn=tmp.getBoolean("noticewarn");
			reportwarn=tmp.getBoolean("reportwarn");
		}
	
		return true;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCustomerid() {
		return customerid;
	}
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}
	public String getStockno() {
		return stockno;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	public double getHighprice() {
		return highprice;
	}
	public void setHighprice(double highprice) {
		this.highprice = highprice;
	}
	public boolean isHighwarn() {
		return highwarn;
	}
	public void setHighwarn(boolean highwarn) {
		this.highwarn = highwarn;
	}
	public double getLowprice() {
		return lowprice;
	}
	public void setLowprice(double lowprice) {
		this.lowprice = lowprice;
	}
	public boolean isLowwarn() {
		return lowwarn;
	}
	public void setLowwarn(boolean lowwarn) {
		this.lowwarn = lowwarn;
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
}
