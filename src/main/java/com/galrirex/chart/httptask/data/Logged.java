package com.galrirex.chart.httptask.data;

/**
 * 标记接口
 */
public interface Logged {

}
