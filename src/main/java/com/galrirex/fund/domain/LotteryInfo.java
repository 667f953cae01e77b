package com.galrirex.fund.domain;

/**
 * 抽奖信息
 */
public class LotteryInfo {

}
