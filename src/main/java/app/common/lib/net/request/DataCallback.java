/*
 * The login screen's DataRequester calls onPlainEvent for errors and onResponseEvent with the
 * wrapped reply.
 */
package app.common.lib.net.request;

import app.common.lib.net.response.DataEvent;
import app.common.lib.net.response.DataResponse;

/**
 * Receives the outcome of a request, on the main thread.
 */
public interface DataCallback {

    void onPlainEvent(DataEvent event);

    void onResponseEvent(DataResponse response);
}
