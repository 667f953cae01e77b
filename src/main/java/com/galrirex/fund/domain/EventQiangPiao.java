package com.galrirex.fund.domain;

/**
 * 抢票事件
 */
public class EventQiangPiao {
}
