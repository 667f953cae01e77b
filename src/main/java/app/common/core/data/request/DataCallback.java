/*
 * DataRequester calls onFailure with a DataEvent on errors and handleResponse with a DataResponse
 * on replies.
 */
package app.common.core.data.request;

import app.common.core.data.event.DataEvent;
import app.common.core.data.event.DataResponse;

/**
 * Receives the outcome of a request, on the main thread.
 */
public interface DataCallback {

    void onFailure(DataEvent event);

    void handleResponse(DataResponse response);
}
