/*
 * Responder that receives the result with no progress, error or status dialog.
 */
package com.galrirex.fund.task;

import com.galrirex.fund.data.Response;

public interface NetworkTaskHiddenResponder extends NetworkTaskResponder {
	public void onPostExecute(Response rsp);
}
