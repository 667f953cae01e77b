/*
 * Parses a successful share-list reply, whose "data" is an array, into ShareListData entries. Each
 * entry holds a creation time and a service end time, both kept as the strings received.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.ShareListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListResponse extends Response {
	
	private List<ShareListData> sharelist;

	public ShareListResponse() {
	}

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);

		if (super.isSucc() == false) {
			return false;
		}

		// response success, parse and get data element
		JSONArray jsonArray = json.getJSONArray("data");
		// An empty array leaves sharelist null, and so does a failed reply, which returns false
		// before this point.
		if(jsonArray != null && jsonArray.length() > 0){
			sharelist = new ArrayList<ShareListData>();
			for(int i = 0; i < jsonArray.length(); i ++){
				ShareListData share = new ShareListData();
				// The list is created before the loop, so a missing key in a later element leaves
				// the entries read so far in sharelist.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				share.setCreatetime(jsonObject.getString("createtime"));
				share.setServiceendtime(jsonObject.getString("serviceendtime"));
				sharelist.add(share);
			}
		}
		return true;
	}

	public List<ShareListData> getSharelist() {
		return sharelist;
	}

	public void setSharelist(List<ShareListData> list) {
		this.sharelist = list;
	}
	
}
