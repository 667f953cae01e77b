package com.galrirex.fund.domain;

/**
 * 搜索结果:资讯; the same bean as com.galrirex.fund.bean.SearchNews.
 */
public class SearchNews extends com.galrirex.fund.bean.SearchNews {

}
