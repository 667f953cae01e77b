/*
 * Reuses the history request layout, fixing major and minor in its constructor.
 */
package com.galrirex.chart.network.request;

/**
 * 收盘请求，请求历史数据的格式是一样的
 */
public class PowerRequest extends HisRequest {

    public PowerRequest() {
        major = 0x04;
        minor = 0x50;
    }
}
