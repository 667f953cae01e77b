/*
 * Orders TiCaiStockListData by upratio. Type 1 sorts ascending, any other value descending, and
 * equal ratios give 0. A NaN ratio is neither greater nor less, so it also yields 0. With type 0,
 * 2.5 against 1.0 returns -1.
 */
package com.galrirex.fund.utils;

import com.galrirex.fund.data.Stocklist;

import java.util.Comparator;

/**
 * 上涨率体材库
 */
public class ComparatorTiCaiKuRise implements Comparator<Stocklist.TiCaiStockListData> {

	//0:代表降序排列；1:代表升序排列。
	private int type;
	
	public ComparatorTiCaiKuRise(int type){
		this.type = type;
	}
			
	@Override
	public int compare(Stocklist.TiCaiStockListData lhs, Stocklist.TiCaiStockListData rhs) {
		int order = 0;
		double numebr1 = lhs.getUpratio();
		double numebr2 = rhs.getUpratio();
		if(type==1){
			if (numebr1 > numebr2){
				order = 1;
			} else if (numebr1 < numebr2) {
				order = -1;
			}
		}else{
			if (numebr1 > numebr2){
				order = -1;
			} else if (numebr1 < numebr2) {
				order = 1;
			}
		}
		return order;
	}
	
}
