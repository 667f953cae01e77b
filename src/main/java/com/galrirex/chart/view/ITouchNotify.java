/*
 * Contract for adding, removing or clearing INotifyBean receivers, and for sending arguments to
 * those of one given class.
 */
package com.galrirex.chart.view;

import android.view.View;

public interface ITouchNotify {
	void Add(INotifyBean entity);

	boolean remove(INotifyBean entity);

	void removeAll();

	void notifyEntity(Class<? extends View> cls, Object... objs);
}
