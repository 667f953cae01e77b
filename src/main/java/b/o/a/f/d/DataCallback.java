/*
 * Every method has a default, so an implementer overrides only what it needs; overriding onEvent
 * or onResponse itself bypasses the matching onData method unless the override calls it.
 */
package b.o.a.f.d;

import b.o.a.f.e.DataEvent;
import b.o.a.f.e.DataResponse;

/**
 * Receives the outcome of a request, on the main thread. The requester calls onEvent and
 * onResponse; a screen may override those or the onData... names they pass on to.
 */
public interface DataCallback {

    default void onEvent(DataEvent event) {
        onDataEvent(event);
    }

    default void onResponse(DataResponse response) {
        onDataResponse(response);
    }

    default void onDataEvent(DataEvent event) {
    }

    default void onDataResponse(DataResponse response) {
    }
}
