/*
 * Callback pair that DataRequester calls with either a DataResponse or a DataEvent for each
 * request.
 */
package lib.fund.base.net.request;

import lib.fund.base.net.result.DataEvent;
import lib.fund.base.net.result.DataResponse;

/**
 * Receives the outcome of a request, on the main thread.
 */
public interface DataCallback {

    void onRequestError(DataEvent event);

    void onRequestSuccess(DataResponse response);
}
