package b.o.a.g;

/**
 * Told which entry of a BangSelectLayout was chosen: the layout's key and the entry's index.
 */
public interface OnItemSelectedListener extends base.module.app.listener.OnItemSelectedListener {
}
