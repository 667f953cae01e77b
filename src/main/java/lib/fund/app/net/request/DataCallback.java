/*
 * Callback of the start-screen requests: DataRequester hands each server reply to onResponse.
 */
package lib.fund.app.net.request;

import lib.fund.app.net.result.DataEvent;
import lib.fund.app.net.result.DataResponse;

/**
 * Receives replies; failures come as DataEvents on the event bus (EventRegistry), so a caller
 * that wants them registers there.
 */
public interface DataCallback {

    /**
     * DataRequester never calls this; it runs only as an EventBus subscriber method when the
     * implementer is registered.
     */
    void onEvent(DataEvent event);

    void onResponse(DataResponse response);
}
