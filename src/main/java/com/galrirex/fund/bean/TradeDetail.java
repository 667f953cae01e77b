package com.galrirex.fund.bean;

/**
 * 交易明细
 */
public class TradeDetail extends com.galrirex.fund.entity.MonthHistoryHoldChild {

}
