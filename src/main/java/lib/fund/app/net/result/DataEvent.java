package lib.fund.app.net.result;

/**
 * A request that could not be completed (no connection, an HTTP error, a reply that is not
 * JSON); sent on the event bus.
 */
public class DataEvent {
    private final int requestId;
    private final String message;

    public DataEvent(int requestId, String message) {
        this.requestId = requestId;
        this.message = message;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getMessage() {
        return message;
    }
}
