/*
 * Show and hide hooks that NetManager calls around its requests.
 */
package com.galrirex.fund.net;

public interface NetLoadingListener {
	void showLoading();
	void closeLoading();
}
