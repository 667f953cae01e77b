/*
 * Single-method callback that a caller invokes to ask its listener to retry.
 */
package com.galrirex.support.listeners;

public interface TryAgainListener {
    void tryAgain();
}
