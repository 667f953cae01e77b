/*
 * Parses the account-management reply into one flat list of accounts, each tagged with the id and
 * name of its company, and records whether any account has status 2.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.httptask.domain.AccountManagerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagerResponse extends Response{

	private List<AccountManagerInfo> mData;
	
	private boolean isBangding = false;
	
	@Override
    public boolean paser(JSONObject json) throws JSONException {
    	super.paser(json);

    	// On failure mData is never assigned, so getData returns null.
    	if(!super.isSucc()){
    		return false;
    	}

    	// An empty array returns true while still leaving mData null, so callers must also handle
    	// null after a successful parse.
    	JSONArray jsonList = json.getJSONArray("data");

    	if(jsonList==null || jsonList.length()<=0){
    		return true;
    	}

    	mData = new ArrayList<AccountManagerInfo>();
    	for(int i=0;i<jsonList.length();i++){

    		JSONObject c = jsonList.getJSONObject(i);
    		JSONArray accounts = c.getJSONArray("accounts");
    		if(accounts!=null && accounts.length()>0){
    			
    			for(int j=0;j<accounts.length();j++){
    				AccountManagerInfo itemInfo = new AccountManagerInfo();
    				JSONObject account = accounts.getJSONObject(j);
    				int accountstatus = account.getInt("accountstatus");
    				itemInfo.setAccountstatus(accountstatus);
    				itemInfo.setName(account.getString("name"));
    				itemInfo.setCompanyid(c.getInt("companyid"));
    				itemInfo.setCompanyname(c.getString("companyname"));
    				if(accountstatus == 2){
    					// Once any account has status 2, the flag stays true for this object.
    					isBangding = true;
    				}
    				
    				// Marks the first account of each company as expanded. For example, companies
    				// with 2 and 1 accounts yield three items, and the first and third are
    				// expanded.
    				if(j==0){
    					itemInfo.setExpand(true);
    				}
    				
    				mData.add(itemInfo);
    			}
    		}
    	}

        return true;
    }

	public List<AccountManagerInfo> getData() {
		return mData;
	}

	public boolean isBangding() {
		return isBangding;
	}
	
	
}
