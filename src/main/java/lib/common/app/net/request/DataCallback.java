/*
 * Callback of the feed requests: handleResponse gets a server reply, and onFailure gets a request
 * that could not complete.
 */
package lib.common.app.net.request;

import lib.common.app.net.event.DataEvent;
import lib.common.app.net.event.DataResponse;

/**
 * Receives the outcome of a request, on the main thread.
 */
public interface DataCallback {

    void onFailure(DataEvent event);

    void handleResponse(DataResponse response);
}
