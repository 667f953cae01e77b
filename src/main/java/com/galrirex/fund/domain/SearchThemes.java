package com.galrirex.fund.domain;

/**
 * 搜索结果:题材; the same bean as com.galrirex.fund.bean.SearchThemes.
 */
public class SearchThemes extends com.galrirex.fund.bean.SearchThemes {

}
