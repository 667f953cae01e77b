/*
 * Base callback that receives the filled Response on the UI thread after a network task.
 */
package com.galrirex.fund.task;

import com.galrirex.fund.data.Response;

public interface NetworkTaskResponder {
	/**
	 * 生成结果
	 * 
	 * @param rsp
	 */
	public void onPostExecute(Response rsp);
}
