package com.galrirex.fund.bean;

/**
 * 分享记录
 */
public class ShareListData extends com.galrirex.fund.domain.ShareListData {

}
