/*
 * A single-method callback, so it can be supplied as a lambda.
 */
package base.module.app.listener;

/**
 * Told which entry of a BangSelectLayout was chosen: the layout's key and the entry's index.
 */
public interface OnItemSelectedListener {

    void onItemSelected(String key, int index);
}
