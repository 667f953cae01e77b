/*
 * Parses one page of the message list into Notice objects plus the paging state (hasmore, and
 * minid for the next request). The common part is handled by the base Response first, and the page
 * data is read only when isSucc() is true.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.Notice;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListResponse extends Response {
	private boolean hasmore;
	private int minid;
	private List<Notice> noticeList;
	
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		// paser returns true even when the base reports failure, so callers must check isSucc()
		// themselves.
		super.paser(json);
		//判断返回是否正确
		if(super.isSucc()){
			//解析相应内容
			hasmore = json.getBoolean("hasmore");
			minid = json.getInt("minid");
			JSONArray jsonArray = json.getJSONArray("data");
			//如果数组的大小大于0的话
			if(jsonArray!=null && jsonArray.length()>0){
				noticeList = new ArrayList<Notice>();
				for (int i = 0; i < jsonArray.length(); i++) {
					Notice notice = new Notice();
					JSONObject obj = jsonArray.getJSONObject(i);
					notice.setCreatedby(obj.getString("createdby"));
					// The raw createdtime is passed through Util.dealTimeYMD before it is stored.
					String strTime = Util.dealTimeYMD(obj.getString("createdtime"));
					notice.setCreatedtime(strTime);
					notice.setFundid(obj.getInt("fundid"));
					notice.setId(obj.getInt("id"));
					notice.setSubtype(obj.getInt("subtype"));
					notice.setSummary(obj.getString("summary"));
					notice.setTitle(obj.getString("title"));
					notice.setObjectid(obj.getString("objectid"));
					// stockno is the only optional key; when it is missing optString gives an
					// empty string, while every other key read with a getX call throws.
					notice.setStockno(obj.optString("stockno"));
					noticeList.add(notice);
				}
			}
		}
		return true;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public int getMinid() {
		return minid;
	}

	public void setMinid(int minid) {
		this.minid = minid;
	}

	public List<Notice> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<Notice> noticeList) {
		this.noticeList = noticeList;
	}

}
