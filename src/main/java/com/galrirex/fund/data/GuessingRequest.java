/*
 * Extends Response and parses one page of the guessing list. On success it reads status, hasmore
 * and minid, then adds one HashMap per "data" entry, keyed by the JSON field names. Each guessdate
 * is passed through Util.dealTimeYMD before it is stored. A failed status returns false with
 * nothing read.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuessingRequest extends Response {

	private String status;
	private boolean hasmore;
	private int minid;

	/**
	 * Created once with the object and only ever appended to by paser. Calling paser twice on one
	 * instance therefore holds the entries of both pages.
	 */
	private List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();

	@Override
	public boolean paser(JSONObject response) throws JSONException {
		super.paser(response);
		if (!super.isSucc())
			return false;

		status = response.getString("status");
		hasmore = response.getBoolean("hasmore");
		minid = response.getInt("minid");
		JSONArray array = response.getJSONArray("data");
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
				// Ids, counts and states are stored as boxed Integer and stock names as String, so
				// readers cast, for example (Integer) item.get("guessid").
				item.put("guessid", data.getInt("guessid"));
				item.put("guessdate",
						Util.dealTimeYMD(data.getString("guessdate")));
				item.put("leftstockname", data.getString("leftstockname"));
				item.put("rightstockname", data.getString("rightstockname"));

				item.put("numofall", data.getInt("numofall"));
				item.put("numofwin", data.getInt("numofwin"));
				item.put("hasguess", data.getInt("hasguess"));
				item.put("guessresult", data.getInt("guessresult"));
				item.put("guessstate", data.getInt("guessstate"));

				maps.add(item);
			}
		}

		return true;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public List<HashMap<String, Object>> getMaps() {
		return maps;
	}

	public void setMaps(List<HashMap<String, Object>> maps) {
		this.maps = maps;
	}

}
