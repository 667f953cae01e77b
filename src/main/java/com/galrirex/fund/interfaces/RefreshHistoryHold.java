package com.galrirex.fund.interfaces;

/**
 * 刷新历史持仓列表
 */
public class RefreshHistoryHold {
}
