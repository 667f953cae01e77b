/*
 * Caches each stock's PowerEntity list, sorted newest date first, and loads missing lists lazily
 * through NetManager. On a miss, getEntityByStkCode requests the data and returns null, and the
 * listener later stores the sorted list. setContext must receive an Activity before the first
 * getInstance.
 */
package com.galrirex.chart.data;

import android.app.Activity;
import android.content.Context;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.PowerEntity;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.PowerRObject;
import com.galrirex.chart.network.request.PowerRequest;
import com.galrirex.chart.utils.StockUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerFactory {
	private static PowerFactory instance;
	
	private Map<String, List<PowerEntity>> data;
	
	private NetManager nm;
	
	private static Context mContext;
	
	private PowerFactory() {
		data = new HashMap<String, List<PowerEntity>>();
		
		nm = new NetManager((Activity) mContext, new NetManagerListener() {
			
			@Override
			public boolean onPre() {
				return false;
			}
			
			@Override
			public void onReturn(AbstractRObject robject) {
				if (null == robject) {
					return;
				}
				PowerRObject obj = (PowerRObject) robject;
				List<PowerEntity> list = obj.getPowerEntities();
				// Sorts the list in place by descending date: for dates 3 and 5, compare(3-entry,
				// 5-entry) gives 5 - 3 = 2, so the 5-entry sorts first.
				Collections.sort(list, new Comparator<PowerEntity>() {
					@Override
					public int compare(PowerEntity lhs, PowerEntity rhs) {
						return rhs.getDate()-lhs.getDate();
					}
				});
				// The list is stored under the code from the response, not the code that was
				// requested.
				data.put(obj.getHisResponse().getStkcode(), list);
			}
			
			@Override
			public void onError(ErrorInfo errorInfo) {
				// Failures print only a blank line and store nothing, so the next lookup sends
				// another request.
				System.out.println();
				
			}
		});
	}

	public static PowerFactory getInstance(){
		if (null == instance) {
			
			instance = new PowerFactory();
			
		}
		return instance;
	}

	public List<PowerEntity> getEntityByStkCode(String stkCode){
		List<PowerEntity> result;
		if (data.containsKey(stkCode)) {
			result = data.get(stkCode);
		}else {
			result = null;
			// Codes present in the situation map return null without a request, so they are never
			// cached.
			if (StockUtil.getSituationMap().containsKey(stkCode)) {
				return null;
			}
			DataVersionInfo dataVersionInfo = new DataVersionInfo();
			dataVersionInfo.setDataVersion(0);
			dataVersionInfo.setDataSize(0);
			dataVersionInfo.setDataLastTime(0L);
			PowerRequest rptRequest = new PowerRequest();
			// Count, datetime and all version fields are sent as zero.
			rptRequest.setCount(0);
			rptRequest.setDatetime(0);
			rptRequest.setStkcode(stkCode);
			rptRequest.setDataVersionInfo(dataVersionInfo);
			nm.submitPower(rptRequest, new PowerRObject());
			
		}
		return result;
	}
	
	
	public static void setContext(Context mContext) {
		PowerFactory.mContext = mContext;
	}
}
