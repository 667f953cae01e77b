/*
 * Orders TiCaiStockListData by up ratio, compared as doubles: type 1 sorts ascending, any other
 * type descending, and exactly equal ratios tie. For example, 2.5 against 1.0 returns 1 with type
 * 1, so 2.5 sorts after 1.0. With any other type it returns -1, so 2.5 sorts first.
 */
package com.galrirex.fund.ui.activity.ticai;

import com.galrirex.fund.bean.TiCaiStockListData;

import java.util.Comparator;

/** 
 * 按涨幅升序或降序排列
 */ 
public class ComparatorTiCaiKuRise implements Comparator<TiCaiStockListData> {  
    private int type;
    
    public ComparatorTiCaiKuRise(int type) {
    	this.type = type;
    }
    
    @Override
	public int compare(TiCaiStockListData lhs, TiCaiStockListData rhs) {
	        int flag = 0;  
	        double numebr1 = lhs.getUpratio();  
	        double numebr2 = rhs.getUpratio();  
	        if(numebr1==numebr2) {
	        	return 0;
	        }
	        if(type==1) {
	        	 if(numebr1>numebr2){  
		            flag=1;  
		        }else{  
		            flag=-1;  
		        }	 
	        }else {
	        	 if(numebr1>numebr2){  
	     	            flag=-1;  
	   	         }else{  
	   	             flag=1;  
	   	        }
	        }
	       
	        return flag;  
	}  
}
