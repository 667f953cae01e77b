/*
 * Adds no behavior of its own. code carries the API number from DataRequester, and message carries
 * the exception text or "HTTP " followed by the status code.
 */
package com.galrirex.fund.net.response;

/**
 * 请求失败事件
 * <p>Sent instead of a response when a request could not be completed: no connection, an HTTP
 * error or a reply that is not JSON.</p>
 */
public class DataEvent extends app.common.core.data.event.DataEvent {

	public DataEvent(int code, String message) {
		super(code, message);
	}
}
