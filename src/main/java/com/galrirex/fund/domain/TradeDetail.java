package com.galrirex.fund.domain;

/**
 * 交易明细; the same bean as com.galrirex.fund.bean.TradeDetail.
 */
public class TradeDetail extends com.galrirex.fund.bean.TradeDetail {

}
