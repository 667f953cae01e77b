/*
 * Parses money-flow figures for one stock. When the base status check passes, paser reads the
 * stock code and ten in/out amounts, across five size classes, into a new AmountReportEntity that
 * getData returns. When the status fails, paser returns false and mReport is not replaced, so it
 * is null if nothing was parsed before.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.entity.AmountReportEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class FiveDayResponse extends Response {

	private AmountReportEntity mReport;
	public FiveDayResponse() {
		super();
	}
	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		
		if(false==super.isSucc()){
			return false;
		}
		
		mReport = new AmountReportEntity();
		
		mReport.setStkcode(json.getString("stkcode"));
		// Each getDouble throws JSONException when its key is missing or not numeric. The cast to
		// float keeps about seven digits, so 16777217 becomes 16777216.
		mReport.setTinyInAmount((float)json.getDouble("tinyinamount"));
		mReport.setTinyOutAmount((float) json.getDouble("tinyoutamount"));
		mReport.setSmallInAmount((float) json.getDouble("smallinamount"));
		mReport.setSmallOutAmount((float) json.getDouble("smalloutamount"));
		mReport.setBigInAmount((float) json.getDouble("biginamount"));
		mReport.setBigOutAmount((float) json.getDouble("bigoutamount"));
		mReport.setHugeInAmount((float) json.getDouble("hugeinamount"));
		mReport.setHugeOutAmount((float) json.getDouble("hugeoutamount"));
		mReport.setSuperHugeInAmount((float) json.getDouble("superhugeinamount")); 
		mReport.setSuperHugeOutAmount((float) json.getDouble("superhugeoutamount"));
		
		return true;
	}
	
	public AmountReportEntity getData(){
		
		return mReport;
	}

}
