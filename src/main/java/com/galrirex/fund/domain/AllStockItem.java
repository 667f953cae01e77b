/*
 * Serializable entry for one watch list: its id, name, display text, stock total, an attach-button
 * flag, a notice message, an operation time and its stocks as loose key-value maps. Values are
 * stored as given, and stockcount is neither derived from nor checked against stocks.
 */
package com.galrirex.fund.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 自选列表项实体类
 */
public class AllStockItem implements Serializable {

	private static final long serialVersionUID = 8880748444676348707L;

	private int id;
	private String name; // 自选名
	private String stockname; // 自选显示
	private int stockcount; // 股票总数
	/**
	 * The accessors are isAttach and setAttach, so bean-based tools name this property attach
	 * rather than isAttach.
	 */
	private boolean isAttach = false; // 是否显示附加按钮
	private String content; // 预警通知消息
	private String operatedtime;//操作时间
	/**
	 * Each map is one stock, with keys chosen by whoever fills it; the list stays null until
	 * setStocks is called.
	 */
	private List<Map<String, Object>> stocks;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public int getStockcount() {
		return stockcount;
	}

	public void setStockcount(int stockcount) {
		this.stockcount = stockcount;
	}

	public boolean isAttach() {
		return isAttach;
	}

	public void setAttach(boolean isAttach) {
		this.isAttach = isAttach;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOperatedtime() {
		return operatedtime;
	}

	public void setOperatedtime(String operatedtime) {
		this.operatedtime = operatedtime;
	}

	public List<Map<String, Object>> getStocks() {
		return stocks;
	}

	public void setStocks(List<Map<String, Object>> stocks) {
		this.stocks = stocks;
	}

}
