/*
 * Contract for supplying the current fund id and accepting a feature string.
 */
package com.galrirex.fund.interfaces;

/**
 * 获取当前基金id监听事件 
 */
public interface GetFundIdListener {
	int getFundId();
	
	void setFeature(String feature);
}
