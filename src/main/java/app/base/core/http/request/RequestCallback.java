/*
 * HubangApi's callers implement this to receive failures as RequestError and replies as
 * ResponseResult.
 */
package app.base.core.http.request;

import app.base.core.http.result.RequestError;
import app.base.core.http.result.ResponseResult;

/**
 * Receives the outcome of a request, on the main thread.
 */
public interface RequestCallback {

    void onError(RequestError event);

    void onResponse(ResponseResult response);
}
