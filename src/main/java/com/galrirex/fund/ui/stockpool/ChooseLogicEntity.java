/*
 * Row model for ChooseLogicAdapter: tag picks the row layout and header, and getView reads
 * HotZhuxian for tag 1 and AllStockItem for other nonzero tags.
 */
package com.galrirex.fund.ui.stockpool;

import com.galrirex.fund.domain.AllStockItem;
import com.galrirex.fund.domain.HotZhuxian;

/**
 * 【备忘】定义三类逻辑Tag标识：
 * 		0 第一类 1 热点逻辑 2 全部逻辑
 */
public class ChooseLogicEntity {
	private int tag;
	private HotZhuxian hotZhuxian;
	private AllStockItem allZhuxian;
	/**
	 * Defaults to false, so rows start collapsed.
	 */
	private boolean isExpanded;
	
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public HotZhuxian getHotZhuxian() {
		return hotZhuxian;
	}
	public void setHotZhuxian(HotZhuxian hotZhuxian) {
		this.hotZhuxian = hotZhuxian;
	}
	public AllStockItem getAllZhuxian() {
		return allZhuxian;
	}
	public void setAllZhuxian(AllStockItem allZhuxian) {
		this.allZhuxian = allZhuxian;
	}
	public boolean isExpanded() {
		return isExpanded;
	}
	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}
	
	
}
