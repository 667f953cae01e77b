/*
 * Reads the overview reply into flat string and number fields, a list of PoolStockBlock and a list
 * of PoolStarStock. paser fills them only when isSucc holds after the base parse. Each scalar key
 * is required, so a missing one throws JSONException part way through. Both lists are trimmed
 * while being read, to two names per block and four stocks. Each list is left unassigned when its
 * array is empty.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.PoolStarStock;
import com.galrirex.fund.domain.PoolStockBlock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockPoolOverViewResponse extends Response {

	private String stockno;
	private String stockname;
	private String pinyin;
	private String time;
	private double upratio;
	private String reason;
	private String url;
	private String nextstockname;
	private String nextstocksummary;
	private String nextstockno;
	/**
	 * blockList and stockList are assigned only when their arrays have elements. They can
	 * therefore still be null, or hold an earlier page, after a successful parse.
	 */
	private List<PoolStockBlock> blockList;
	private List<PoolStarStock> stockList;
	private String nextstockdetailurl;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (super.isSucc()) {
			stockno = json.getString("stockno");
			stockname = json.getString("stockname");
			pinyin = json.getString("pinyin");
			time = json.getString("time");
			upratio = json.getDouble("upratio");
			reason = json.getString("reason");
			url = json.getString("url");
			nextstockname = json.getString("nextstockname");
			nextstocksummary = json.getString("nextstocksummary");
			nextstockno = json.getString("nextstockno");
			nextstockdetailurl = json.getString("nextstockdetailurl");
			JSONArray blockArray = json.getJSONArray("block");
			if (blockArray != null && blockArray.length() > 0) {
				// A fresh list replaces any earlier one each time a successful reply has blocks.
				blockList = new ArrayList<PoolStockBlock>();
				for (int i = 0; i < blockArray.length(); i++) {
					PoolStockBlock block = new PoolStockBlock();
					JSONObject obj = blockArray.getJSONObject(i);
					block.setBlockname(obj.getString("blockname"));
					// The JSON key reason is stored through setReasion, the setter as it is named.
					block.setReasion(obj.getString("reason"));
					block.setTagid(obj.getInt("tagid"));
					JSONArray nameArray;

					// stocknames is required in each block; when it is empty, setStocknames is not
					// called for that block.
					nameArray = obj.getJSONArray("stocknames");
					if (nameArray != null && nameArray.length() > 0) {
						List<String> names = new ArrayList<String>();
						for (int j = 0; j < nameArray.length(); j++) {
							String name = nameArray.getString(j);
							names.add(name);
							// The loop stops after index 1, so at most two names are kept: for [A,
							// B, C], names ends as [A, B].
							if (j == 1) {
								break;
							}
						}
						block.setStocknames(names);
					}
					blockList.add(block);

				}
			}

			JSONArray stockArray = json.getJSONArray("stock");
			if (stockArray != null && stockArray.length() > 0) {
				stockList = new ArrayList<PoolStarStock>();
				for (int m = 0; m < stockArray.length(); m++) {
					PoolStarStock stock = new PoolStarStock();
					JSONObject obj = stockArray.getJSONObject(m);
					stock.setDaycount(obj.getInt("daycount"));
					stock.setStockname(obj.getString("stockname"));
					stock.setStockno(obj.getString("stockno"));
					stock.setUpratio(obj.getDouble("upratio"));
					stockList.add(stock);
					// Breaking after m == 3 keeps at most four stocks. With six entries, indices 0
					// to 3 are added and 4 and 5 are skipped.
					if (m == 3) {
						break;
					}
				}
			}

			return true;
		}

		// Failure also returns true and leaves every field as it was, so only isSucc separates the
		// two outcomes.
		return true;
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

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNextstockname() {
		return nextstockname;
	}

	public void setNextstockname(String nextstockname) {
		this.nextstockname = nextstockname;
	}

	public String getNextstocksummary() {
		return nextstocksummary;
	}

	public void setNextstocksummary(String nextstocksummary) {
		this.nextstocksummary = nextstocksummary;
	}

	public String getNextstockno() {
		return nextstockno;
	}

	public void setNextstockno(String nextstockno) {
		this.nextstockno = nextstockno;
	}

	public List<PoolStockBlock> getBlockList() {
		return blockList;
	}

	public void setBlockList(List<PoolStockBlock> blockList) {
		this.blockList = blockList;
	}

	public List<PoolStarStock> getStockList() {
		return stockList;
	}

	public void setStockList(List<PoolStarStock> stockList) {
		this.stockList = stockList;
	}

	public String getNextstockdetailurl() {
		return nextstockdetailurl;
	}

	public void setNextstockdetailurl(String nextstockdetailurl) {
		this.nextstockdetailurl = nextstockdetailurl;
	}


}
