/*
 * Downloads fund data for all stocks and writes it to the database on a background thread. It then
 * notifies the callback, passing flag.
 */
package com.galrirex.chart.data;

import android.app.Activity;

import com.galrirex.chart.db.MyDBDao;
import com.galrirex.chart.entity.FinEntity;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.FinRObject;
import com.galrirex.chart.view.ICallback;

import java.util.List;

public class FinHelper {
	private Activity activity;
	private ICallback callback;
	private String flag;
	
	public FinHelper(Activity activity,ICallback callback,String flag){
		this.activity = activity;
		this.callback = callback;
		this.flag = flag;
	}
	
	public void updateData(){
		NetManager nm = new NetManager(activity,new FinNetManager());
		nm.submitFin(new FinRObject());
	}
	
	class FinNetManager implements NetManagerListener{
		@Override
		public boolean onPre() {
			return false;
		}
		@Override
		public void onReturn(AbstractRObject robject) {
			// A null result casts to null and is skipped, and an empty list is skipped too, so
			// neither writes to the database nor calls the callback.
			FinRObject response = (FinRObject)robject;
			if(null != response){
				final List<FinEntity> list = response.getFinEntities();
				
				if(null == list || list.size() == 0){
					return;
				}
				
				// The callback runs on this new thread, after the database update finishes.
				new Thread(new Runnable(){
					@Override
					public void run() {
						MyDBDao.updateFin(list);
						
						if(null != callback){
							callback.onCallback(flag);
						}
					}
				}).start();
			}
		}
		@Override
		public void onError(ErrorInfo errorInfo) {
			
		}
	}
}
