package com.galrirex.chart.entity;

/**
 * 行情首页	股票表头买入/卖出显示5档/10档事件
 */
public class EventStockTableMore {

	/**
	 * Only 0 and 1 are given meaning. The constructor accepts any int without checking it.
	 */
	public int type;// 0:显示5档; 1:显示10档
	public EventStockTableMore(int type){
		this.type = type;	
	}
}
