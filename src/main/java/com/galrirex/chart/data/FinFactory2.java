/*
 * Caches FinEntity objects by stock code and loads missing ones lazily. A lookup that misses sends
 * a request and returns null at once; when the reply arrives, the listener stores the entity, so a
 * later lookup finds it. setContext must be called with an Activity before the first getInstance,
 * because the constructor casts the stored context for NetManager.
 */
package com.galrirex.chart.data;

import android.app.Activity;
import android.content.Context;

import com.galrirex.chart.entity.FinEntity;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.FinRObject;
import com.galrirex.chart.network.request.FinRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinFactory2 {
	
	private static FinFactory2 instance;
	
	/**
	 * The map and the network manager are static and are created again by each constructor run.
	 */
	private static Map<String, FinEntity> data;
	
	private static NetManager nm;
	
	private static Context mContext;
	
	private FinFactory2() {
		data = new HashMap<String, FinEntity>();
		// Throws ClassCastException if the context set through setContext is not an Activity.
		nm = new NetManager((Activity) mContext, new NetManagerListener() {

			@Override
			public void onReturn(AbstractRObject robject) {
				if(null == robject){
					return;
				}
				List<FinEntity> list = ((FinRObject) robject).getFinEntities();
				if(null == list || list.size() == 0){
					return;
				}
				// Only the first entity of the reply is kept, keyed by its stkcode exactly as
				// received.
				FinEntity entity = list.get(0);
				data.put(entity.getStkcode(), entity);
			}
			
			@Override
			public boolean onPre() {
				return false;
			}
			
			@Override
			public void onError(ErrorInfo errorInfo) {
				// Failures are only printed and nothing is cached, so the next lookup for that
				// code sends another request.
				System.out.println(errorInfo.getMsg());
			}
		});
	}

	public static FinFactory2 getInstance(){
		if (null == instance) {
			
			instance = new FinFactory2();
			
		}
		return instance;
	}

	public FinEntity getEntityByStkCode(String stkCode){
		FinEntity result;
		// On a miss, sends a request for that single code and returns null. Every lookup made
		// before the reply arrives sends its own request.
		if (data.containsKey(stkCode)) {
			result = data.get(stkCode);
		}else {
			FinRequest rqt = new FinRequest();
			rqt.setCount(1);
			rqt.setStkCodes(new ArrayList<StkCode>());
			StkCode code = new StkCode();
			code.setCode(stkCode);
			rqt.getStkCodes().add(code);
			nm.submitFin2(rqt, new FinRObject());
			result = null;
		}
		return result;
	}
	
	
	public static void setContext(Context mContext) {
		FinFactory2.mContext = mContext;
	}
}
