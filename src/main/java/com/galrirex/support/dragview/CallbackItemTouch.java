package com.galrirex.support.dragview;

/**
 * Implement to react to drag reordering; receives the start and resolved positions.
 */
public interface CallbackItemTouch {
    /**
     * Called when an item has been dragged to a new position.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition The resolved position of the moved item.
     */
    void itemTouchOnMove(int fromPosition, int toPosition);
}
