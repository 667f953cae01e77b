package com.galrirex.fund.domain;

/**
 * 意见反馈; the same bean as com.galrirex.fund.bean.FeedBack.
 */
public class FeedBack extends com.galrirex.fund.bean.FeedBack {

}
