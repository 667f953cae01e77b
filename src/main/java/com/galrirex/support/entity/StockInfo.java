package com.galrirex.support.entity;

/**
 * 股票代码表的一行：代码、名称、拼音简写
 * <p>也是本地代码库(code)的表，id为自增主键</p>
 */
public class StockInfo extends com.galrirex.fund.bean.StockEntity {

}
