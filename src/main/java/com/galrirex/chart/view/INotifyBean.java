/*
 * Receives actions sent by ITouchNotify.notifyEntity, as untyped arguments.
 */
package com.galrirex.chart.view;

public interface INotifyBean {
	void doMethod(Object... objs);
}
