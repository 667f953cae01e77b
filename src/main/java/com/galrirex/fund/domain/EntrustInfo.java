package com.galrirex.fund.domain;

/**
 * 委托记录; the same bean as com.galrirex.fund.bean.EntrustInfo.
 */
public class EntrustInfo extends com.galrirex.fund.bean.EntrustInfo {

}
