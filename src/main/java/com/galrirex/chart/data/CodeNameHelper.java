/*
 * Downloads the code table for the market given by flag and stores it in the database. Then it
 * notifies the callback, passing that flag. updateData sends the request, and CodeTableNetManager
 * receives the reply and does the database write on a new thread.
 */
package com.galrirex.chart.data;

import android.app.Activity;
import android.util.Log;

import com.galrirex.chart.db.MyDBDao;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.CodeTableRObject;
import com.galrirex.chart.network.request.CodeTableRequest;
import com.galrirex.chart.network.response.CodeTableResponse;
import com.galrirex.chart.view.ICallback;

import java.util.List;

public class CodeNameHelper{
	private Activity context;
	private ICallback callback;
	private String flag;
	
	public CodeNameHelper(Activity context,ICallback callback,String flag){
		this.context = context;
		this.callback = callback;
		this.flag = flag;
	}
	
	public void updateData(){
		// All version fields are sent as zero with the request.
		DataVersionInfo dataVersionInfo = new DataVersionInfo();
		dataVersionInfo.setDataVersion(0);
		dataVersionInfo.setDataSize(0);
		dataVersionInfo.setDataLastTime(0L);
		NetManager nm = new NetManager(context,new CodeTableNetManager());
		CodeTableRequest request = new CodeTableRequest();
		request.setMarket(flag);
		request.setDataVersionInfo(dataVersionInfo);
		nm.submitCodeTable(request, new CodeTableRObject());
	}
	
	private class CodeTableNetManager implements NetManagerListener{

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			// A null result or an empty code list ends silently, with no database write and no
			// callback.
			if(null == robject){
				return;
			}
			final CodeTableResponse codeTableResponse = ((CodeTableRObject)robject).getCodeTableResponse();
			final List<CodeName> codeNames = ((CodeTableRObject)robject).getCodeNames();
			if(null == codeNames || codeNames.size() == 0){
				return;
			}
			
			// The database write runs on a new thread, so the callback also runs on that
			// background thread. The rows are stored under the market named in the response, while
			// the callback receives the original flag.
			new Thread(new Runnable(){
				@Override
				public void run() {
					Log.i("Market","Market------------" + codeTableResponse.getMarket());
					MyDBDao.updateCodeName(codeTableResponse.getMarket(), codeNames);
					
					if(null != callback){
						callback.onCallback(flag);
					}
				}
			}).start();
		}

		@Override
		public void onError(ErrorInfo errorInfo) {
			
		}
	}
}
