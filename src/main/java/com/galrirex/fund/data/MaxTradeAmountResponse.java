/*
 * Reads the single integer "data" when the base parse reports success. Otherwise data keeps its
 * earlier value, 0 on a new object, and true is still returned.
 */
package com.galrirex.fund.data;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxTradeAmountResponse extends Response {

	private int data;
	
	@Override
	public boolean paser(JSONObject jobj) throws JSONException 
	{
		super.paser(jobj);
		
		if(super.isSucc())
		{
			this.data = jobj.getInt("data");
		}
		return true;
	}

	public int getData() 
	{
		return data;
	}
}
