/*
 * Serializable quote record for one stock, combining identity (id, code, name), price figures,
 * volume and turnover data, rise values and three display flags for the side marker, alerts and
 * stock-pool membership. Each field has a plain getter and setter with no validation or derived
 * values, so callers fill and read it field by field. Several fields overlap, such as currentprice
 * and nowprice, or pricechangeratio, rise and upratio, and nothing here keeps them in step, so
 * each reader must use the field its writer filled.
 */
package com.galrirex.chart.httptask.domain;

import java.io.Serializable;

public class StockInfo implements Serializable {
	/**
	 * Fixed version id; changing it, or changing fields incompatibly, makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = -882273380869644907L;
	/**
	 * Defaults to 0 until setId is called.
	 */
	private int id;
	private String stockno;
	private String stockname;
	/**
	 * Numeric fields default to 0.0, so an unset price cannot be told apart from a real zero.
	 */
	private double currentprice;
	private double highprice;
	private double lowprice;
	private double pricechangeratio;
	private double pricechange;
	private double pre;
	private double pricetoday;
	private double turnoverrate;
	/**
	 * Stored as a String; no date format is enforced.
	 */
	private String enterdate;
	private double rise;// 当日涨幅
	private double allrise;// 累计涨幅
	private double vol;// 成交量
	private double amount;// 成交额
	private double volrelativeratio;// 量比
	private double updownrario;// 委比
	/**
	 * Booleans default to false, so a fresh instance shows no side marker, no alert and no pool
	 * membership until set.
	 */
	private boolean issidecar;// 是否显示"侧"
	private double nowprice;// 当前价
	private double upratio;// 涨幅
	private boolean hasalert;// 是否有预警信息
	private boolean isinstockpool;// 是否在股票池中

	/**
	 * Getter names keep the field's own is-prefix, giving isIsinstockpool and isIssidecar.
	 */
	public boolean isIsinstockpool() {
		return isinstockpool;
	}

	public void setIsinstockpool(boolean isinstockpool) {
		this.isinstockpool = isinstockpool;
	}

	public boolean isHasalert() {
		return hasalert;
	}

	public void setHasalert(boolean hasalert) {
		this.hasalert = hasalert;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public double getCurrentprice() {
		return currentprice;
	}

	public void setCurrentprice(double currentprice) {
		this.currentprice = currentprice;
	}

	public double getHighprice() {
		return highprice;
	}

	public void setHighprice(double highprice) {
		this.highprice = highprice;
	}

	public double getLowprice() {
		return lowprice;
	}

	public void setLowprice(double lowprice) {
		this.lowprice = lowprice;
	}

	public double getPricechangeratio() {
		return pricechangeratio;
	}

	public void setPricechangeratio(double pricechangeratio) {
		this.pricechangeratio = pricechangeratio;
	}

	public double getPricechange() {
		return pricechange;
	}

	public void setPricechange(double pricechange) {
		this.pricechange = pricechange;
	}

	public double getPre() {
		return pre;
	}

	public void setPre(double pre) {
		this.pre = pre;
	}

	public double getPricetoday() {
		return pricetoday;
	}

	public void setPricetoday(double pricetoday) {
		this.pricetoday = pricetoday;
	}

	public double getTurnoverrate() {
		return turnoverrate;
	}

	public void setTurnoverrate(double turnoverrate) {
		this.turnoverrate = turnoverrate;
	}

	public String getEnterdate() {
		return enterdate;
	}

	public void setEnterdate(String enterdate) {
		this.enterdate = enterdate;
	}

	public double getRise() {
		return rise;
	}

	public void setRise(double rise) {
		this.rise = rise;
	}

	public double getAllrise() {
		return allrise;
	}

	public void setAllrise(double allrise) {
		this.allrise = allrise;
	}

	public double getVol() {
		return vol;
	}

	public void setVol(double vol) {
		this.vol = vol;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getVolrelativeratio() {
		return volrelativeratio;
	}

	public void setVolrelativeratio(double volrelativeratio) {
		this.volrelativeratio = volrelativeratio;
	}

	public double getUpdownrario() {
		return updownrario;
	}

	public void setUpdownrario(double updownrario) {
		this.updownrario = updownrario;
	}

	public boolean isIssidecar() {
		return issidecar;
	}

	public void setIssidecar(boolean issidecar) {
		this.issidecar = issidecar;
	}

	public double getNowprice() {
		return nowprice;
	}

	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
}
