/*
 * The single callback a list screen implements to fetch its next page.
 */
package lib.common.app.callback;

/**
 * A list screen that loads its next page when the list reaches its end.
 */
public interface LoadMoreCallback {

    void onPreload();
}
