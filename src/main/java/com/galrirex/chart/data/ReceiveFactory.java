/*
 * Holds one shared, mutable list of IReceiveBean. Callers add and read entries through getData.
 */
package com.galrirex.chart.data;

import com.galrirex.chart.view.IReceiveBean;

import java.util.ArrayList;
import java.util.List;

public class ReceiveFactory
{
	private static ReceiveFactory mInstance = null;
	/**
	 * The list is static and is replaced each time the constructor runs.
	 */
	private static List<IReceiveBean> mData;
	
	private ReceiveFactory(){
		mData = new ArrayList<IReceiveBean>();
	}
	
	public static ReceiveFactory getInstance(){
		if(null == mInstance){
			mInstance = new ReceiveFactory();
		}
		
		return mInstance;
	}
	
	public List<IReceiveBean> getData(){
		// Returns the live list, not a copy.
		return mData;
	}
}
