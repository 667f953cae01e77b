/*
 * Finds and calls vendor methods on android.app.ActionBar and android.os.Build by reflection.
 * Every setter goes through invoke, which looks the method up by name and parameter type on each
 * call and ignores any failure, so nothing happens where the method is missing. hasSmartBar takes
 * the system's own answer when it can and otherwise falls back to a list of device names.
 */
package com.galrirex.fund.utils;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Meizu SmartBar helpers. The ActionBar methods exist only on Meizu's Flyme builds, so they are
 * looked up by reflection and silently skipped elsewhere.
 */
public class SmartBarUtils {

	/**
	 * True when ActionBar has setTabsShowAtBottom(boolean).
	 */
	public static boolean findActionBarTabsShowAtBottom() {
		try {
			// Boolean.TYPE is the primitive boolean, so only a method that takes boolean, not
			// Boolean, matches.
			Class.forName("android.app.ActionBar").getMethod("setTabsShowAtBottom", Boolean.TYPE);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Build.hasSmartBar() when the system has it; otherwise true only for the mx2, mx3 and mx4.
	 */
	public static boolean hasSmartBar() {
		try {
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			// The method is static, so invoke gets null as its target. A null or non-Boolean
			// result throws, the exception is caught, and the device-name check runs instead.
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {
			// not a Flyme build
		}
		return "mx2".equals(Build.DEVICE) || "mx3".equals(Build.DEVICE) || "mx4".equals(Build.DEVICE);
	}

	public static void setActionBarTabsShowAtBottom(ActionBar actionbar, boolean showAtBottom) {
		invoke(actionbar, "setTabsShowAtBottom", Boolean.TYPE, Boolean.valueOf(showAtBottom));
	}

	public static void setActionBarViewCollapsable(ActionBar actionbar, boolean collapsable) {
		invoke(actionbar, "setActionBarViewCollapsable", Boolean.TYPE, Boolean.valueOf(collapsable));
	}

	public static void setBackIcon(ActionBar actionbar, Drawable backIcon) {
		invoke(actionbar, "setBackButtonDrawable", Drawable.class, backIcon);
	}

	private static void invoke(ActionBar actionbar, String name, Class<?> type, Object arg) {
		// A null action bar returns before any reflection is done, because invoking an instance
		// method on null would throw.
		if (actionbar == null) {
			return;
		}
		try {
			Method method = Class.forName("android.app.ActionBar").getMethod(name, type);
			method.invoke(actionbar, arg);
		} catch (Exception e) {
			// not a Flyme build
		}
	}

}
