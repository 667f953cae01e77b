package com.galrirex.chart.network.response;

/**
 *    79E 市场排行应答S_RptSort
 * DieandRise = 1;
 * Transscend = 2; // this section :所有股票

 * 1=跌幅
 * 2=涨幅
 * 3=成交金额
 * 4=成交量
 * 5=量比
 * 6=最高价
 * 7=最低价
 * 8=当前委比
 * 
 * positive = 1; //this section :增加
 * inverted = 2; //this section :减少
 * 1=增序(增加)
 * 2=逆序(减少)
 */
public class RptsortResponse {

	/**
	 * 目前固定request minno 画道理
	 */
	private byte minor;
	
	/**
	 * 如果进入排行排行榜，这里填写市场
	 * 如SS:上证，SZ:深圳，各加上'N'表示免费
	 * 此project是免费的
	 */
	private int blockId;
	
	/**
	 * 如果进入排行排行榜，这里填写排行类型 targetbk
	 * 1=跌幅, 2=涨幅, 3=成交金额, 4=成交量, 5=量比,
	 * 6=最高价, 7=最低价, 8=当前委比 , and maybe more.
	 */
	private byte target;
	/**
	 * 增序or逆序
	 * 1=增序(增加)
	 * 2=逆序(减少)
	 */
	private byte direct;
	
	/**
	 * 排行的起点
	 * 0 < b <= 100
	 */
	private int begin;
	/**
	 * 排行的个数
	 * 0 < count <= 100
	 */	
	private int count;

	
	/**
	 * 结构的个数
	 */
    private int dataSize;
	
	/**
	 * Not a Response subclass; repeats every RptsortRequest field and adds dataSize.
	 */
	public byte getMinor() {
		return minor;
	}

	public void setMinor(byte minor) {
		this.minor = minor;
	}

	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	public byte getTarget() {
		return target;
	}

	public void setTarget(byte target) {
		this.target = target;
	}

	public byte getDirect() {
		return direct;
	}

	public void setDirect(byte direct) {
		this.direct = direct;
	}

	/**
	 * Range 0 < begin <= 100 is not checked here.
	 */
	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Range 0 < count <= 100 is not checked here.
	 */
	public void setCount(int count) {
		this.count = count;
	}


	/**
	 * dataSize is kept apart from count; nothing here ties the two together.
	 */
	public int getDataSize() {
		return dataSize;
	}


	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}  
	
	
}
