package com.galrirex.chart.httptask;

import com.galrirex.chart.httptask.data.Response;

/**
 * 统一的回应接口
 */
public interface NetworkTaskResponder {
    /** 回调onPostExecute，此时仍处在UI线程中 */
    public void onPostExecute(Response rsp);
}
