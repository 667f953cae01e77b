/*
 * Carries a list of stock codes together with a separate count for a financial calendar request.
 */
package com.galrirex.chart.network.request;

import com.galrirex.chart.entity.StkCode;

import java.util.List;

/**
 * 请求需要获取财经日历的股票集合
 */
public class FinRequest extends Request {

    /**
     * 股票代码个数
     */
    private int count;
    /**
     * 股票集合
     */
    private List<StkCode> stkCodes;

    public int getCount() {
        return count;
    }

    /**
     * Nothing here ties count to stkCodes.size(), so callers set both to match.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public List<StkCode> getStkCodes() {
        return stkCodes;
    }

    public void setStkCodes(List<StkCode> stkCodes) {
        this.stkCodes = stkCodes;
    }
}
