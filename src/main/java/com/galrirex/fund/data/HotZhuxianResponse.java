/*
 * Parses a reply's "hotdata" array into a list of HotZXInfo, one per entry with its id, image url,
 * name and title. A failed status returns false before anything is read.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.HotZXInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotZhuxianResponse extends Response {

	private List<HotZXInfo> mData;

	@Override
	public boolean paser(JSONObject response) throws JSONException {

		super.paser(response);
		if (!super.isSucc()) {
			return false;
		}

		// The list is replaced before reading, so a successful reply with an empty array gives an
		// empty list. A failure leaves the previous list, which is null on a new object.
		mData = new ArrayList<HotZXInfo>();

		JSONArray dataArray = response.getJSONArray("hotdata");
		if (dataArray != null && dataArray.length() > 0) {
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject object = dataArray.getJSONObject(i);
				HotZXInfo info = new HotZXInfo();
				info.setId(object.getInt("id"));
				info.setImgurl(object.getString("imgurl"));
				info.setName(object.getString("name"));
				info.setTitle(object.getString("title"));
				mData.add(info);
			}
		}

		return true;
	}

	public List<HotZXInfo> getData() {
		return mData;
	}

	public void setData(List<HotZXInfo> mData) {
		this.mData = mData;
	}

}
