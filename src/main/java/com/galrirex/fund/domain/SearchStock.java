package com.galrirex.fund.domain;

/**
 * 搜索结果:股票; the same bean as com.galrirex.fund.bean.SearchStock.
 */
public class SearchStock extends com.galrirex.fund.bean.SearchStock {

}
