package com.galrirex.fund.domain;

/**
 * 证券公司
 */
public class ZhengQuan extends AccountManagerInfo {

}
