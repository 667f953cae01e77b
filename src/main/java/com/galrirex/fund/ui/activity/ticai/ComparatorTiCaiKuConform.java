/*
 * Orders TiCaiStockListData by relevancy: type 1 sorts ascending, any other type sorts descending,
 * and equal values tie. For example, relevancies 5 and 3 return 1 with type 1, so 5 sorts after 3.
 * With any other type they return -1, so 5 sorts first.
 */
package com.galrirex.fund.ui.activity.ticai;

import com.galrirex.fund.bean.TiCaiStockListData;

import java.util.Comparator;

/** 
 * 按相关度升序或降序排列
 */ 
public class ComparatorTiCaiKuConform implements Comparator<TiCaiStockListData> {  
    private int type;
    
    public ComparatorTiCaiKuConform(int type) {
    	this.type = type;
    }
    
    @Override
	public int compare(TiCaiStockListData lhs, TiCaiStockListData rhs) {
	        int flag = 0;  
	        int numebr1 = lhs.getRelevancy();  
	        int numebr2 = rhs.getRelevancy();  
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
