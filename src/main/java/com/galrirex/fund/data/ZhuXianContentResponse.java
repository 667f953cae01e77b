/*
 * Parses the "zhuxiancontent" reply. When the base Response reports success, it reads the item's
 * header fields from the top level of the JSON. It then turns each entry of "data" into a
 * StockInfo. The header values and the stock list are kept in fields for callers to read through
 * the getters.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.StockInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取主线包含的股池
 * 
 * 
 */
public class ZhuXianContentResponse extends Response {

	private int id;
	private String content;
	private String operatedtime;
	private String zhuxianname;
	private int addstockcount;
	private int addlogiccount;

	private List<StockInfo> list;

	@Override
	public boolean paser(JSONObject obj) throws JSONException {

		super.paser(obj);
		if (super.isSucc()) {
			id = obj.getInt("id");
			content = obj.getString("content");
			operatedtime = obj.getString("operatedtime");
			zhuxianname = obj.getString("zhuxianname");
			addstockcount = obj.getInt("addstockcount");
			addlogiccount = obj.getInt("addlogiccount");

			setList(new ArrayList<StockInfo>());
			JSONArray list = obj.getJSONArray("data");
			if (list != null && list.length() > 0) {
				// 序列化个股数据
				for (int m = 0; m < list.length(); m++) {

					StockInfo stockinfo = new StockInfo();
					JSONObject o = list.getJSONObject(m);
					stockinfo.setStockno(o.getString("stockno"));
					stockinfo.setStockname(o.getString("stockname"));
					stockinfo.setIntime(o.getString("intime"));
					stockinfo.setRise(o.getDouble("rise"));
					// The JSON key "price" feeds currentprice, and rise is read as a double.
					stockinfo.setCurrentprice(o.getDouble("price"));
					
					getList().add(stockinfo);
				}

			}
		}
		return true;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public List<StockInfo> getList() {
		return list;
	}

	public void setList(List<StockInfo> list) {
		this.list = list;
	}

	public String getZhuxianname() {
		return zhuxianname;
	}

	public void setZhuxianname(String zhuxianname) {
		this.zhuxianname = zhuxianname;
	}

	public int getAddstockcount() {
		return addstockcount;
	}

	public void setAddstockcount(int addstockcount) {
		this.addstockcount = addstockcount;
	}

	public int getAddlogiccount() {
		return addlogiccount;
	}

	public void setAddlogiccount(int addlogiccount) {
		this.addlogiccount = addlogiccount;
	}

}
