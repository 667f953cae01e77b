/*
 * Records a data version number, a data size and a last time as a long. The long leaves room for
 * epoch milliseconds, which an int could not hold. It is a plain bean with no checks.
 */
package com.galrirex.chart.entity;

public class DataVersionInfo {
	private int dataVersion;
	
	private int dataSize;
	
	private long dataLastTime;

	public int getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	public long getDataLastTime() {
		return dataLastTime;
	}

	public void setDataLastTime(long dataLastTime) {
		this.dataLastTime = dataLastTime;
	}
	
	
}
