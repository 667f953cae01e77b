/*
 * Receiver for the help pages' requester: onResponse for every reply and onEvent for failures.
 */
package lib.fund.common.net.api;

import lib.fund.common.net.model.DataEvent;
import lib.fund.common.net.model.DataResponse;

/**
 * Receives the outcome of a request, on the main thread.
 */
public interface DataCallback {

    void onEvent(DataEvent event);

    void onResponse(DataResponse response);
}
