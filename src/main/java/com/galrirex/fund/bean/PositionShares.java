package com.galrirex.fund.bean;

/**
 * 持仓个股
 */
public class PositionShares extends AttendStockInfo {

}
