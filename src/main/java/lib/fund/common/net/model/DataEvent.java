package lib.fund.common.net.model;

/**
 * A request that could not be completed: no connection, an HTTP error or a reply that is not
 * JSON.
 */
public class DataEvent {
    private final int requestCode;
    private final String message;

    public DataEvent(int requestCode, String message) {
        this.requestCode = requestCode;
        this.message = message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getMessage() {
        return message;
    }
}
