/*
 * A static stack that open chart activities are added to and removed from. remove drops the first
 * matching entry, which is not necessarily the top.
 */
package com.galrirex.chart;

import android.app.Activity;

import java.util.Stack;

/**
 * The chart activities that are open, in the order they were created.
 */
public class AppStack {

	private static Stack<Activity> activityStack = new Stack<Activity>();

	public static void add(Activity activity) {
		activityStack.add(activity);
	}

	public static void remove(Activity activity) {
		activityStack.remove(activity);
	}
}
