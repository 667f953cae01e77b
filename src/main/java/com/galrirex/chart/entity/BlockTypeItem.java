/*
 * Pairs a block type id and a block id with one float value. It is a plain bean whose setters
 * store their arguments as given and whose fields default to zero.
 */
package com.galrirex.chart.entity;

/**
 * 板块类别项
 */
public class BlockTypeItem {
	 
	private int blockTypeID; //板块类别ID     
	private int blockID;//板块ID      
	private float value; //对应的值     

	public int getBlockTypeID() {
		return blockTypeID;
	}

	public void setBlockTypeID(int blockTypeID) {
		this.blockTypeID = blockTypeID;
	}

	public int getBlockID() {
		return blockID;
	}

	public void setBlockID(int blockID) {
		this.blockID = blockID;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

}
