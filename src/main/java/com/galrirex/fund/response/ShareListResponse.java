/*
 * Turns each element of a successful reply's "data" array into a ShareListData holding its
 * "createtime" and "serviceendtime" strings.
 */
package com.galrirex.fund.response;

import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.bean.ShareListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListResponse extends Response {
	
	private List<ShareListData> sharelist;
	
	@Override
	public boolean paser(JSONObject js) throws JSONException {
		super.paser(js);
		// Returns before any reads, leaving sharelist as it was.
		if (!super.isSucc()) {
			return false;
		}
		JSONArray jsonTask = js.getJSONArray("data");
		// The list is created only when the array has elements, so an empty "data" leaves
		// sharelist unchanged, which is null on a fresh object, rather than empty.
		if (jsonTask != null && jsonTask.length() > 0) {
			sharelist = new ArrayList<ShareListData>();
			for (int i = 0; i < jsonTask.length(); i++) {
				ShareListData data = new ShareListData();
				JSONObject jobj = jsonTask.getJSONObject(i);
				data.setCreatetime(jobj.getString("createtime"));
				data.setServiceendtime(jobj.getString("serviceendtime"));
				sharelist.add(data);
			}
		}
		return true;
	}

	public List<ShareListData> getSharelist() {
		return sharelist;
	}

	public void setSharelist(List<ShareListData> sharelist) {
		this.sharelist = sharelist;
	}

}
