/*
 * Orders TiCaiStockListData by relevancy. Type 1 sorts ascending, any other value descending, and
 * equal relevancy gives 0. E.g. with type 0, relevancy 5 against 3 returns -1, so the more
 * relevant item comes first.
 */
package com.galrirex.fund.utils;

import com.galrirex.fund.data.Stocklist;

import java.util.Comparator;

/**
 * 体材库
 */
public class ComparatorTiCaiKuConform implements Comparator<Stocklist.TiCaiStockListData> {
	
	//0:代表降序排列；1:代表升序排列。
	private int type;
	
	public ComparatorTiCaiKuConform(int type){
		this.type = type;
	}
	
	@Override
	public int compare(Stocklist.TiCaiStockListData lhs, Stocklist.TiCaiStockListData rhs) {
		int order = 0;
		int numebr1 = lhs.getRelevancy();
		int numebr2 = rhs.getRelevancy();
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
