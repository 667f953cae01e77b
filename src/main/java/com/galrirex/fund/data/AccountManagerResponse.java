/*
 * Parses a successful response whose "data" array lists companies, each with its own "accounts"
 * array, into one flat list with one entry per account. Each entry also carries its company's id
 * and name. The parse sets isBangding when any account has status 2, and marks the first account
 * of every company as expanded. On a failed status it returns false and leaves the list null.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.AccountManagerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagerResponse extends Response {
	private List<AccountManagerInfo> mData;
	/**
	 * Starts false and is only ever set to true, so one account with status 2 anywhere in the
	 * response is enough.
	 */
	private boolean isBangding = false;// 是否有绑定的账户

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			return false;
		} else {
			JSONArray jsonArray = json.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				// The list is created only when "data" has entries, so getData() returns null on
				// failure or on an empty array.
				mData = new ArrayList<AccountManagerInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					JSONArray accoutArray = obj.getJSONArray("accounts");
					if (accoutArray != null && accoutArray.length() > 0) {
						for (int j = 0; j < accoutArray.length(); j++) {
							AccountManagerInfo info = new AccountManagerInfo();
							JSONObject accountObj = accoutArray.getJSONObject(j);
							int accountStatus = accountObj.getInt("accountstatus");
							info.setAccountstatus(accountStatus);
							info.setName(accountObj.getString("name"));
							info.setCompanyid(obj.getInt("companyid"));
							info.setCompanyname(obj.getString("companyname"));
							if (accountStatus == 2) {
								isBangding = true;
							}
							// j counts within one company's accounts, so this flags the first
							// account of each company, not just the first in the whole list.
							if (j == 0) {
								info.setExpand(true);
							}
							mData.add(info);
						}
					}
				}
			}
			return true;
		}
	}

	public List<AccountManagerInfo> getData() {
		return mData;
	}

	public boolean isBangding() {
		return isBangding;
	}
}
