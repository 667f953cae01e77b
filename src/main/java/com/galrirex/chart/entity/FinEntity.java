/*
 * Stores one stock's financial report record: int dates for update, report period and
 * announcement, many float figures, and the stock code. The float figures cover per-share data,
 * the balance sheet, cash flow, income and share capital. The class has no logic; each getter
 * returns its field and each setter overwrites it, so consistency between related figures, such as
 * totals and their parts, rests on whoever fills the record. Fields start at zero and the code at
 * null, and zero is a legitimate financial value, so an unset figure cannot be told from a
 * reported zero.
 */
package com.galrirex.chart.entity;

public class FinEntity {

	/**
	 * The three dates are ints, so any date encoding used must fit in int range. This class
	 * neither parses nor validates them.
	 */
	private int nUpdateTime;/* 更新日期 */

	private int nReportPeriod;/* 报告期 */
	private int nPublicTime;/* 公告日期 */

	/**
	 * Accessor names keep the n and f type prefixes after get and set, as in getfMgsy and
	 * setnUpdateTime, so callers must use these exact names.
	 */
	private float fMgsy;/* 每股收益 */
	/**
	 * The seven fields from here through fQtfqrg have their accessors near the end of the class
	 * rather than beside fMgsy's, so look there when adding or renaming one.
	 */
	private float fMjfrg;//每股附融柜
	private float fGyfrg;//个融柜
	private float fJlfrg;//净融柜
	private float fJlzrrg;//机融柜
	private float fJwfrg;//境外融柜
	private float fJwzrrg;//境外转融柜
	
	private float fQtfqrg;//其他发行柜
	
	private float fMgjzc;/* 每股净资产 */

	private float fZcsyl;/* 资产收益率 */

	private float fMgjyxj;/* 每股经营现金 */

	private float fMggjj;/* 每股公积金 */

	private float fMgwfp;/* 每股未分配 */

	private float fGdqyb;

	private float fJlrtb;/* 净利润同比 */

	private float fZysltb;/* 主营利润同比 */

	private float fXsmll;/* 销售毛利率 */

	private float fTzmgjz;/* 调整每股净资产 */

	/**
	 * A float carries roughly seven significant decimal digits, so large totals such as the asset
	 * and profit figures can lose their low-order digits when stored.
	 */
	private float fZzc;/* 总资产 */

	private float fLdzc;/* 流动资产 */

	private float fGdzc;/* 固定资产 */

	private float fWxzc;/* 无形资产 */

	private float fLdfz;/* 流动负债 */

	private float fCqfz;/* 长期负债 */

	private float fZfz;/* 总负债 */

	private float fGdqy;/* 股东权益 */

	private float fZbgjj;/* 资本公积金 */

	private float fJyxjll;/* 经营现金流量 */

	private float fTzxjll;/* 投资现金流量 */

	private float fCzxjll;/* 筹资现金流量 */

	private float fXjzje;/* 现金增加额 */

	private float fZysl;/* 主营收入 */

	private float fZylr;/* 主营利润 */

	private float fYylr;/* 营业利润 */

	private float fTzsy;/* 投资收益 */

	private float fYywsz;/* 营业外收支 */

	private float fLrze;/* 利润总额 */

	private float fJlr;/* 净利润 */

	private float fWfplr;/* 未分配利润 */

	/**
	 * fZgb and the uncommented fields after it through fYxghqt are plain floats like the rest. No
	 * sum across them is computed or checked here.
	 */
	private float fZgb;/* 总股本 */

	private float fWxsghj;

	private float fAg;

	private float fBg;

	private float fJwssg;

	private float fQtltg;

	private float fXsghj;

	private float fGjcg;

	private float fYxghqt;

	/**
	 * Links the record to a stock. It is stored as given with no format check, and it stays null
	 * until set.
	 */
	private String stkcode;

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}

	/**
	 * The int is returned untouched, with no conversion to a Calendar or any other date type.
	 */
	public int getnUpdateTime() {
		return nUpdateTime;
	}

	public void setnUpdateTime(int nUpdateTime) {
		this.nUpdateTime = nUpdateTime;
	}

	public int getnReportPeriod() {
		return nReportPeriod;
	}

	public void setnReportPeriod(int nReportPeriod) {
		this.nReportPeriod = nReportPeriod;
	}

	public int getnPublicTime() {
		return nPublicTime;
	}

	public void setnPublicTime(int nPublicTime) {
		this.nPublicTime = nPublicTime;
	}

	public float getfMgsy() {
		return fMgsy;
	}

	/**
	 * Each setter accepts any float, including negatives, NaN and infinities; nothing here rejects
	 * or clamps them.
	 */
	public void setfMgsy(float fMgsy) {
		this.fMgsy = fMgsy;
	}

	public float getfMgjzc() {
		return fMgjzc;
	}

	public void setfMgjzc(float fMgjzc) {
		this.fMgjzc = fMgjzc;
	}

	public float getfZcsyl() {
		return fZcsyl;
	}

	public void setfZcsyl(float fZcsyl) {
		this.fZcsyl = fZcsyl;
	}

	public float getfMgjyxj() {
		return fMgjyxj;
	}

	public void setfMgjyxj(float fMgjyxj) {
		this.fMgjyxj = fMgjyxj;
	}

	public float getfMggjj() {
		return fMggjj;
	}

	public void setfMggjj(float fMggjj) {
		this.fMggjj = fMggjj;
	}

	public float getfMgwfp() {
		return fMgwfp;
	}

	public void setfMgwfp(float fMgwfp) {
		this.fMgwfp = fMgwfp;
	}

	public float getfGdqyb() {
		return fGdqyb;
	}

	public void setfGdqyb(float fGdqyb) {
		this.fGdqyb = fGdqyb;
	}

	public float getfJlrtb() {
		return fJlrtb;
	}

	public void setfJlrtb(float fJlrtb) {
		this.fJlrtb = fJlrtb;
	}

	public float getfZysltb() {
		return fZysltb;
	}

	public void setfZysltb(float fZysltb) {
		this.fZysltb = fZysltb;
	}

	public float getfXsmll() {
		return fXsmll;
	}

	public void setfXsmll(float fXsmll) {
		this.fXsmll = fXsmll;
	}

	public float getfTzmgjz() {
		return fTzmgjz;
	}

	public void setfTzmgjz(float fTzmgjz) {
		this.fTzmgjz = fTzmgjz;
	}

	public float getfZzc() {
		return fZzc;
	}

	public void setfZzc(float fZzc) {
		this.fZzc = fZzc;
	}

	public float getfLdzc() {
		return fLdzc;
	}

	public void setfLdzc(float fLdzc) {
		this.fLdzc = fLdzc;
	}

	public float getfGdzc() {
		return fGdzc;
	}

	public void setfGdzc(float fGdzc) {
		this.fGdzc = fGdzc;
	}

	public float getfWxzc() {
		return fWxzc;
	}

	public void setfWxzc(float fWxzc) {
		this.fWxzc = fWxzc;
	}

	public float getfLdfz() {
		return fLdfz;
	}

	public void setfLdfz(float fLdfz) {
		this.fLdfz = fLdfz;
	}

	public float getfCqfz() {
		return fCqfz;
	}

	public void setfCqfz(float fCqfz) {
		this.fCqfz = fCqfz;
	}

	public float getfZfz() {
		return fZfz;
	}

	public void setfZfz(float fZfz) {
		this.fZfz = fZfz;
	}

	public float getfGdqy() {
		return fGdqy;
	}

	public void setfGdqy(float fGdqy) {
		this.fGdqy = fGdqy;
	}

	public float getfZbgjj() {
		return fZbgjj;
	}

	public void setfZbgjj(float fZbgjj) {
		this.fZbgjj = fZbgjj;
	}

	public float getfJyxjll() {
		return fJyxjll;
	}

	public void setfJyxjll(float fJyxjll) {
		this.fJyxjll = fJyxjll;
	}

	public float getfTzxjll() {
		return fTzxjll;
	}

	public void setfTzxjll(float fTzxjll) {
		this.fTzxjll = fTzxjll;
	}

	public float getfCzxjll() {
		return fCzxjll;
	}

	public void setfCzxjll(float fCzxjll) {
		this.fCzxjll = fCzxjll;
	}

	public float getfXjzje() {
		return fXjzje;
	}

	public void setfXjzje(float fXjzje) {
		this.fXjzje = fXjzje;
	}

	public float getfZysl() {
		return fZysl;
	}

	public void setfZysl(float fZysl) {
		this.fZysl = fZysl;
	}

	public float getfZylr() {
		return fZylr;
	}

	public void setfZylr(float fZylr) {
		this.fZylr = fZylr;
	}

	public float getfYylr() {
		return fYylr;
	}

	public void setfYylr(float fYylr) {
		this.fYylr = fYylr;
	}

	public float getfTzsy() {
		return fTzsy;
	}

	public void setfTzsy(float fTzsy) {
		this.fTzsy = fTzsy;
	}

	public float getfYywsz() {
		return fYywsz;
	}

	public void setfYywsz(float fYywsz) {
		this.fYywsz = fYywsz;
	}

	public float getfLrze() {
		return fLrze;
	}

	public void setfLrze(float fLrze) {
		this.fLrze = fLrze;
	}

	/**
	 * Figures such as net profit can be negative, and the sign is kept exactly as set.
	 */
	public float getfJlr() {
		return fJlr;
	}

	public void setfJlr(float fJlr) {
		this.fJlr = fJlr;
	}

	public float getfWfplr() {
		return fWfplr;
	}

	public void setfWfplr(float fWfplr) {
		this.fWfplr = fWfplr;
	}

	/**
	 * Share totals are held as floats rather than integer counts, so they are subject to the same
	 * float rounding as the money figures.
	 */
	public float getfZgb() {
		return fZgb;
	}

	public void setfZgb(float fZgb) {
		this.fZgb = fZgb;
	}

	public float getfWxsghj() {
		return fWxsghj;
	}

	public void setfWxsghj(float fWxsghj) {
		this.fWxsghj = fWxsghj;
	}

	public float getfAg() {
		return fAg;
	}

	public void setfAg(float fAg) {
		this.fAg = fAg;
	}

	public float getfBg() {
		return fBg;
	}

	public void setfBg(float fBg) {
		this.fBg = fBg;
	}

	public float getfJwssg() {
		return fJwssg;
	}

	public void setfJwssg(float fJwssg) {
		this.fJwssg = fJwssg;
	}

	public float getfQtltg() {
		return fQtltg;
	}

	public void setfQtltg(float fQtltg) {
		this.fQtltg = fQtltg;
	}

	public float getfXsghj() {
		return fXsghj;
	}

	public void setfXsghj(float fXsghj) {
		this.fXsghj = fXsghj;
	}

	public float getfGjcg() {
		return fGjcg;
	}

	public void setfGjcg(float fGjcg) {
		this.fGjcg = fGjcg;
	}

	public float getfGyfrg() {
		return fGyfrg;
	}

	public void setfGyfrg(float fGyfrg) {
		this.fGyfrg = fGyfrg;
	}

	public float getfJlfrg() {
		return fJlfrg;
	}

	public void setfJlfrg(float fJlfrg) {
		this.fJlfrg = fJlfrg;
	}

	public float getfJlzrrg() {
		return fJlzrrg;
	}

	public void setfJlzrrg(float fJlzrrg) {
		this.fJlzrrg = fJlzrrg;
	}

	public float getfQtfqrg() {
		return fQtfqrg;
	}

	public void setfQtfqrg(float fQtfqrg) {
		this.fQtfqrg = fQtfqrg;
	}

	public float getfMjfrg() {
		return fMjfrg;
	}

	public void setfMjfrg(float fMjfrg) {
		this.fMjfrg = fMjfrg;
	}

	public float getfJwfrg() {
		return fJwfrg;
	}

	public void setfJwfrg(float fJwfrg) {
		this.fJwfrg = fJwfrg;
	}

	public float getfJwzrrg() {
		return fJwzrrg;
	}

	public void setfJwzrrg(float fJwzrrg) {
		this.fJwzrrg = fJwzrrg;
	}

	public float getfYxghqt() {
		return fYxghqt;
	}

	public void setfYxghqt(float fYxghqt) {
		this.fYxghqt = fYxghqt;
	}

}
