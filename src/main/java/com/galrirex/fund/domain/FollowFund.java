package com.galrirex.fund.domain;

/**
 * 跟随操作; the same bean as com.galrirex.fund.bean.FollowFund.
 */
public class FollowFund extends com.galrirex.fund.bean.FollowFund {

}
