package com.galrirex.fund.domain;

/**
 * 热门股票; the same bean as com.galrirex.fund.bean.HotStock.
 */
public class HotStock extends com.galrirex.fund.bean.HotStock {

}
