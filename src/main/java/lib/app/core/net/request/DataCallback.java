/*
 * Callback of the settings-screen requests: DataRequester calls onLoadStart before posting, then
 * handleResponse for a server reply or onEvent for a request that failed.
 */
package lib.app.core.net.request;

import lib.app.core.net.response.DataEvent;
import lib.app.core.net.response.DataResponse;

/**
 * Receives the outcome of a request, on the main thread; onLoadStart is called when the request
 * is sent.
 */
public interface DataCallback {

    void onLoadStart();

    void onEvent(DataEvent event);

    void handleResponse(DataResponse response);
}
