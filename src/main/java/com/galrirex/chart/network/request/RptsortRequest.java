package com.galrirex.chart.network.request;

/**
 * 79E 市场排行S_RptSort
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
public class RptsortRequest extends Request {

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
	 * minor starts at 0 here, unlike the 0x10 default in CodeTableRequest.
	 */
	@Override
	public byte getMinor() {
		return minor;
	}

	@Override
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

	/**
	 * Expected 1 to 8, from drop (1) through current bid ratio (8); not checked here.
	 */
	public void setTarget(byte target) {
		this.target = target;
	}

	public byte getDirect() {
		return direct;
	}

	/**
	 * Only 1 (ascending) or 2 (descending).
	 */
	public void setDirect(byte direct) {
		this.direct = direct;
	}

	public int getBegin() {
		return begin;
	}

	/**
	 * Range 0 < begin <= 100 is not enforced by this setter.
	 */
	public void setBegin(int begin) {
		this.begin = begin;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Range 0 < count <= 100 is not enforced; begin 1 with count 100 asks for the first hundred.
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
