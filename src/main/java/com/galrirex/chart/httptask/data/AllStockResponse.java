/*
 * Parses the full stock list into CodeName entries that hold each stock's number, name and pinyin.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.entity.CodeName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllStockResponse extends Response {

	private List<CodeName> mList;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		}

		// The list is created before the data is read, so a successful reply with an empty array
		// yields an empty list rather than null; a failed reply leaves the list null.
		mList = new ArrayList<CodeName>();
		
		JSONArray jsonList = json.getJSONArray("data");
		if(jsonList != null && jsonList.length()>0){
			int size = jsonList.length();
			for(int i=0;i<size;i++){
				CodeName tmp = new CodeName();
				JSONObject jo = jsonList.getJSONObject(i);
				// Each element needs stockno, stockname and pinyin; one missing key throws
				// JSONException and stops the parse partway through the list.
				tmp.setCode(jo.getString("stockno"));
				tmp.setName(jo.getString("stockname"));
				tmp.setNameHEn(jo.getString("pinyin"));
				mList.add(tmp);
			}
		}
		
		return true;
	}

	public List<CodeName> getmList() {
		return mList;
	}

	public void setmList(List<CodeName> mList) {
		this.mList = mList;
	}
}
