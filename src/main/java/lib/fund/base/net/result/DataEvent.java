/*
 * Error event of the base package; getId is only another name for the request code, so callers can
 * tell which request failed.
 */
package lib.fund.base.net.result;

/**
 * A request that could not be completed: no connection, an HTTP error or a reply that is not
 * JSON.
 */
public class DataEvent extends app.common.core.data.event.DataEvent {

    public DataEvent(int requestCode, String message) {
        super(requestCode, message);
    }

    public int getId() {
        return getRequestCode();
    }
}
