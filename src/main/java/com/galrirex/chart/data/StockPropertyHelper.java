/*
 * Fetches stock properties with a NetworkTask request named "stockproperty". When the reply
 * succeeds, it saves the returned list to the database on a background thread.
 */
package com.galrirex.chart.data;

import android.app.Activity;

import com.galrirex.chart.db.MyDBDao;
import com.galrirex.chart.entity.StockProperty;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.StockPropertyResponse;

import java.util.List;

public class StockPropertyHelper
{
	private Activity mContext;
	
	public StockPropertyHelper(Activity context){
		mContext = context;
	}
	
	public void update(){
		OneRequest req = new OneRequest("stockproperty");
		
		new NetworkTask(mContext, req, new StockPropertyResponse(), new NetworkTaskResponder(){
			@Override
			public void onPostExecute(Response result){
				// Unsuccessful results are ignored, with no retry and no notice to anyone.
				if(result.isSucc()){
					StockPropertyResponse resp = (StockPropertyResponse)result;
					saveData(resp.getData());
				}
			}
		}).execute();
	}
	
	/**
	 * The database write runs on a new thread, and nothing signals when it has finished.
	 */
	private void saveData(final List<StockProperty> data){
		new Thread(new Runnable(){
			@Override
			public void run(){
				MyDBDao.updateStockProperty(data);
			}
		}).start();
	}
}
