/*
 * Receives successful responses from NetManager together with the request's tag.
 */
package com.galrirex.fund.net;

import com.squareup.okhttp.Response;

public interface NetResponseListener {
	public void dispatchResponseToUi(Response res, String tag);
}
