package com.galrirex.fund.interfaces;

/**
 * 刷新基金操作列表
 */
public class RefreshOptionDetail {
	
}
