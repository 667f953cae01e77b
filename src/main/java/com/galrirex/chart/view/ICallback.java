/*
 * A callback with a single method that takes any number of untyped arguments.
 */
package com.galrirex.chart.view;

public interface ICallback {
	public void onCallback(Object... args);
}
