/*
 * Callback that NetManager fires when an asynchronous request fails with an exception.
 */
package com.galrirex.fund.interfaces;

public interface NetConnectFailListener {
	void onNetConnectFailed();
}
