/*
 * Adds nothing to DataEvent; the separate type gives RequestCallback.onError its own parameter
 * type.
 */
package app.base.core.http.result;

/**
 * A request that could not be completed: no connection, an HTTP error or a reply that is not
 * JSON.
 */
public class RequestError extends app.common.core.data.event.DataEvent {

    public RequestError(int requestCode, String message) {
        super(requestCode, message);
    }
}
