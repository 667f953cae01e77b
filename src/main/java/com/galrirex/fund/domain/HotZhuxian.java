/*
 * Describes one hot main line with its stock-selection logic: id, name, a stock name, a stock
 * count, content text, an attach flag and the stocks as loose key-value maps.
 */
package com.galrirex.fund.domain;

import java.util.List;
import java.util.Map;

/**
 * 热门主线(选股逻辑)
 */
public class HotZhuxian {

	private int id;
	private String name;
	private String stockname;
	/**
	 * Has only a setter and is stored apart from stocks, so it need not match stocks.size().
	 */
	private int stockcount;
	private String content;
	private boolean attach; // isattach
	/**
	 * Each stock is a Map<String, Object>, so keys and value types are not checked here and
	 * readers must cast the values.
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

	public void setStockcount(int stockcount) {
		this.stockcount = stockcount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isAttach() {
		return attach;
	}

	public void setAttach(boolean attach) {
		this.attach = attach;
	}

	public List<Map<String, Object>> getStocks() {
		return stocks;
	}

	public void setStocks(List<Map<String, Object>> stocks) {
		this.stocks = stocks;
	}

}
