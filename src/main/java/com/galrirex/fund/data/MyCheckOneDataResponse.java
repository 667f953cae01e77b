/*
 * Turns a self-check reply into a list of MyCheckOneData entries, one per element of the
 * "questions" array. The type given to the constructor decides how each element is stored. Type 0
 * fills the id_One and title_one fields and adds a fixed prompt text and drawable chosen by id.
 * Any other value fills only the id_tow and title_tow fields. The base class parse runs first, and
 * no list is built when it reports failure.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名称：MyCheckOneDataResponse
 * @类描述：得到自检一数据
 */
public class MyCheckOneDataResponse extends Response {
	private List<MyCheckOneData> datas;
	/**
	 * Set once in the constructor and copied into every parsed entry; MyCheckValueResponse passes
	 * 0 for step one and 1 for step two.
	 */
	private int type;

	public MyCheckOneDataResponse(int type) {
		super();
		this.type = type;
	}

	public List<MyCheckOneData> getDatas() {
		return datas;
	}

	public void setDatas(List<MyCheckOneData> datas) {
		this.datas = datas;
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		}

		// A new list is made on each successful parse, so an empty "questions" array gives an
		// empty list rather than null, while before any successful parse getDatas returns null.
		datas = new ArrayList<MyCheckOneDataResponse.MyCheckOneData>();

		// getJSONArray throws JSONException when "questions" is absent or is not an array.
		JSONArray data = json.getJSONArray("questions");
		if (data!=null&&data.length()>0) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj=data.getJSONObject(i);
				MyCheckOneData oneData = new MyCheckOneData();
				// Status is read from the top-level object, not from the element, so every entry
				// from one reply carries the same status.
				oneData.status=json.getString("status");
				oneData.type=type;
				if (type==0) {
					oneData.id_One=obj.getInt("id");
					oneData.title_one=obj.getString("title");
					// Ids outside 1 to 5 match no case in getText and leave the prompt text null
					// and the drawable 0.
					getText(oneData, oneData.getId_One());
				}else {
					oneData.id_tow=obj.getInt("id");
					oneData.title_tow=obj.getString("title");
				}
				datas.add(oneData);

			}
		}

		return true;
	}

	/**
	 * 
	 * @描述：自检一数据
	 * @param oneData
	 * @param id
	 */
	private void getText(MyCheckOneData oneData, int id) {
		
		// Ids 4 and 5 share the same prompt text and differ only in the drawable, for example id 5
		// gets iconbeitao20.
		switch (id) {
		case 1:
			oneData.setBoby_one("应该卖出还是继续持仓");
			oneData.setBitmap(R.drawable.icongain);
			break;
		case 2:
			oneData.setBoby_one("是否应该选择加仓");
			oneData.setBitmap(R.drawable.iconjietao);
			break;
		case 3:
			oneData.setBoby_one("应该卖出还是选择补仓");
			oneData.setBitmap(R.drawable.iconbeitao);
			break;
		case 4:
			oneData.setBoby_one("是否应该选择补仓");
			oneData.setBitmap(R.drawable.iconbeitao10);
			break;
		case 5:
			oneData.setBoby_one("是否应该选择补仓");
			oneData.setBitmap(R.drawable.iconbeitao20);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds one parsed question; only the id and title pair matching type is filled, so the other
	 * pair keeps 0 and null, and status has no setter, so only the enclosing parse sets it.
	 */
	public static class MyCheckOneData {
		/**
		 * type 0表示 自检一 1 表示自检二
		 */
		private int type;
		private String status;
		private int id_One;
		private int id_tow;
		private String title_one;
		private String boby_one;
		private String title_tow;
		private int bitmap;
		public int getBitmap() {
			return bitmap;
		}

		public void setBitmap(int bitmap) {
			this.bitmap = bitmap;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getStatus() {
			return status;
		}


		public int getId_One() {
			return id_One;
		}

		public void setId_One(int id_One) {
			this.id_One = id_One;
		}

		public int getId_tow() {
			return id_tow;
		}

		public void setId_tow(int id_tow) {
			this.id_tow = id_tow;
		}

		public String getTitle_one() {
			return title_one;
		}

		public void setTitle_one(String title_one) {
			this.title_one = title_one;
		}

		public String getBoby_one() {
			return boby_one;
		}

		public void setBoby_one(String boby_one) {
			this.boby_one = boby_one;
		}

		public String getTitle_tow() {
			return title_tow;
		}

		public void setTitle_tow(String title_tow) {
			this.title_tow = title_tow;
		}
	}

}
