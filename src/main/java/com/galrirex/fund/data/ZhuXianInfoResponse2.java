/*
 * Lets Response read the status and, on success, turns each data entry into a Zhuxian with its id
 * and name; on a failed status the list stays null.
 */
package com.galrirex.fund.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of "zhuxianinfo" read as the plain list of all lines (its "data" array).
 */
public class ZhuXianInfoResponse2 extends Response {

	private List<Zhuxian> mInfos;

	/**
	 * Always returns true; check isSucc() first. After a successful parse mInfos is never null.
	 */
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (super.isSucc()) {
			mInfos = new ArrayList<Zhuxian>();
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Zhuxian zx = new Zhuxian();
				// getInt and getString throw JSONException when an entry lacks id or name, ending
				// the whole parse rather than skipping that entry.
				zx.setId(obj.getInt("id"));
				zx.setName(obj.getString("name"));
				mInfos.add(zx);
			}
		}
		return true;
	}

	public List<Zhuxian> getmInfos() {
		return mInfos;
	}

}
