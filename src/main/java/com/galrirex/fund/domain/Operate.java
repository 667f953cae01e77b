package com.galrirex.fund.domain;

/**
 * 操盘手对某只股票的一次操作
 */
public class Operate extends com.galrirex.fund.bean.FollowFund {

}
