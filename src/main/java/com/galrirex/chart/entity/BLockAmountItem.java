/*
 * Holds one block's main-fund flow figures keyed by an int id: five net amounts, the same five for
 * a 5 variant, and one weekly figure. It is a bean without logic, and each setter overwrites its
 * field. Nothing relates the plain and 5-suffixed values, or the weekly value, to the others.
 */
package com.galrirex.chart.entity;

/**
 * 板块主力资金流
 * 
 * 
 */
public class BLockAmountItem {

	/**
	 * The capitalised field lets setBlockID assign it without this., because the parameter is
	 * blockID. It starts at 0, which cannot be told apart from a real id of 0.
	 */
	private int BlockID;

	private float shNetAmount;/* 沪净额 */
	private float zhNetAmount;/* 主净额 */
	private float dhNetAmount;/* 对净额 */
	private float jgNetAmount;/* 机构资金 */
	private float cjjgNetAmount;/* 超机资金 */
	
	/**
	 * The suffixed fields mirror the five above one for one, in the same order. When adding a net
	 * figure, add its 5 counterpart and both accessor pairs so the two sets stay aligned.
	 */
	private float shNetAmount5;/* 沪净额5分 */
	private float zhNetAmount5;/* 主净额5分 */
	private float dhNetAmount5;/* 对净额5分 */
	private float jgNetAmount5;/* 机构资金5分 */
	private float cjjgNetAmount5;/* 超机资金5分 */
	
	private float netAmountWeek;//周主力资金

	public int getBlockID() {
		return BlockID;
	}

	public void setBlockID(int blockID) {
		BlockID = blockID;
	}

	public float getShNetAmount() {
		return shNetAmount;
	}

	public void setShNetAmount(float shNetAmount) {
		this.shNetAmount = shNetAmount;
	}

	public float getZhNetAmount() {
		return zhNetAmount;
	}

	public void setZhNetAmount(float zhNetAmount) {
		this.zhNetAmount = zhNetAmount;
	}

	public float getDhNetAmount() {
		return dhNetAmount;
	}

	public void setDhNetAmount(float dhNetAmount) {
		this.dhNetAmount = dhNetAmount;
	}

	public float getJgNetAmount() {
		return jgNetAmount;
	}

	public void setJgNetAmount(float jgNetAmount) {
		this.jgNetAmount = jgNetAmount;
	}

	public float getCjjgNetAmount() {
		return cjjgNetAmount;
	}

	public void setCjjgNetAmount(float cjjgNetAmount) {
		this.cjjgNetAmount = cjjgNetAmount;
	}

	public float getShNetAmount5() {
		return shNetAmount5;
	}

	public void setShNetAmount5(float shNetAmount5) {
		this.shNetAmount5 = shNetAmount5;
	}

	public float getZhNetAmount5() {
		return zhNetAmount5;
	}

	public void setZhNetAmount5(float zhNetAmount5) {
		this.zhNetAmount5 = zhNetAmount5;
	}

	public float getDhNetAmount5() {
		return dhNetAmount5;
	}

	public void setDhNetAmount5(float dhNetAmount5) {
		this.dhNetAmount5 = dhNetAmount5;
	}

	public float getJgNetAmount5() {
		return jgNetAmount5;
	}

	public void setJgNetAmount5(float jgNetAmount5) {
		this.jgNetAmount5 = jgNetAmount5;
	}

	public float getCjjgNetAmount5() {
		return cjjgNetAmount5;
	}

	public void setCjjgNetAmount5(float cjjgNetAmount5) {
		this.cjjgNetAmount5 = cjjgNetAmount5;
	}

	public float getNetAmountWeek() {
		return netAmountWeek;
	}

	public void setNetAmountWeek(float netAmountWeek) {
		this.netAmountWeek = netAmountWeek;
	}

	
}
