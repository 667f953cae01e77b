/*
 * Failure event of the start-screen requests. getRequestId returns the base request code, so
 * subscribers can tell which request failed.
 */
package lib.fund.app.net.result;

/**
 * A request that could not be completed (no connection, an HTTP error, a reply that is not
 * JSON); sent on the event bus.
 */
public class DataEvent extends app.common.core.data.event.DataEvent {

    public DataEvent(int requestId, String message) {
        super(requestId, message);
    }

    public int getRequestId() {
        return getRequestCode();
    }
}
