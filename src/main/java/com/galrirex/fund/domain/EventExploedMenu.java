package com.galrirex.fund.domain;

/**
 * 爆点事件
 */
public class EventExploedMenu {
}
