package com.galrirex.fund.domain;

/**
 * 股票(本地库 stockdb); the same bean as com.galrirex.fund.bean.StockEntity.
 */
public class StockEntity extends com.galrirex.fund.bean.StockEntity {

}
