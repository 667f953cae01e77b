/*
 * Marks silent responders; the tasks skip hooks, dialogs and error checks for them.
 */
package com.galrirex.chart.httptask;

import com.galrirex.chart.httptask.data.Response;

/**
 * 隐藏的后台调用：返回后的处理
 */
public interface NetworkTaskHiddenResponder extends NetworkTaskResponder{
	@Override
	public void onPostExecute(Response rsp);
}
