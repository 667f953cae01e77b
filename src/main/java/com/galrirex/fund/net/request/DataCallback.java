package com.galrirex.fund.net.request;

import com.galrirex.fund.net.response.DataEvent;
import com.galrirex.fund.net.response.DataResponse;

/**
 * 请求回调
 * <p>Both methods are called on the main thread.</p>
 */
public interface DataCallback {

	/**
	 * A request failed; see DataEvent.
	 */
	void onOtherEvent(DataEvent event);

	/**
	 * The server replied.
	 */
	void onApiResponse(DataResponse response);
}
