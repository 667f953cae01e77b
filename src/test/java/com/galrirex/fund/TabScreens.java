/*
 * Each LocalActivityManager gets one instance of this shadow, which maps tab ids to the
 * controllers it built and remembers the screen shown last as current. startActivity creates a
 * screen on the first visit to an id and resumes it on later visits; the dispatch methods carry
 * the tab activity's pause and resume over to current. Every screen built by any manager is also
 * added to the static started list, so a test must call close afterwards to end those screens and
 * empty the list.
 */
package com.galrirex.fund;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-only shadows for the app's tabbed screens, used with
 * {@code @Config(shadows = {TabScreens.class, TabScreens.RealTabHost.class, TabScreens.RealTabSpec.class,
 * TabScreens.RealTabActivity.class})}. Robolectric's own TabActivity/TabHost shadows keep the tabs without showing
 * them; with these the real TabActivity and TabHost run, and the LocalActivityManager starts each tab's screen as
 * a child of the tab activity (whose window goes into the tab content), resumes the shown one and pauses the one
 * left, as in single-activity mode, and pauses and resumes the shown one with the tab activity. A tab screen that is
 * itself a TabActivity starts its own tabs the same way.
 */
@Implements(LocalActivityManager.class)
public class TabScreens {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/** All tab screens started, in order, to close them after a test. */
	static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/**
	 * The shadowed manager; its private mParent field holds the tab activity that owns these
	 * screens.
	 */
	@RealObject
	LocalActivityManager manager;
	/**
	 * Screens built by this manager, keyed by tab id; a later startActivity with the same id
	 * reuses the entry.
	 */
	private final Map<String, ActivityController<?>> screens = new LinkedHashMap<String, ActivityController<?>>();
	/**
	 * Null until the first startActivity; while it is null, dispatchResume and dispatchPause do
	 * nothing and getCurrentActivity returns null.
	 */
	private ActivityController<?> current;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		ActivityController<?> screen = screens.get(id);
		// The screen being left is paused only if it is a different one and is still resumed, so
		// showing the same tab again leaves it running.
		if (current != null && current != screen && current.get().isResumed()) {
			current.pause();
		}
		if (screen == null) {
			// The screen class is loaded by name from the intent's component, so the intent must
			// name an explicit component, or getComponent returns null and the call throws.
			screen = Robolectric.buildActivity(ReflectionHelpers.loadClass(getClass().getClassLoader(),
					intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			// The parent is set before create, so the screen already sees the tab activity as its
			// parent during onCreate.
			shadowOf(screen.get()).setParent((Activity) ReflectionHelpers.getField(manager, "mParent"));
			screens.put(id, screen);
			started.add(screen);
			screen.create().start().postCreate(null).resume();
		} else if (!screen.get().isResumed()) {
			screen.resume();
		}
		current = screen;
		// TabHost places this window's decor into the tab content area.
		return screen.get().getWindow();
	}

	/** The tab activity resumes: so does its shown tab screen. */
	@Implementation
	protected void dispatchResume() {
		if (current != null && !current.get().isResumed()) {
			current.resume();
		}
	}

	/** The tab activity pauses: so does its shown tab screen. */
	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (current != null && current.get().isResumed()) {
			current.pause();
		}
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : current.get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<?> screen = screens.get(id);
		// Ids that were never started give null.
		return screen == null ? null : screen.get();
	}

	/** Pauses, stops and destroys the tab screens started, the last first. */
	public static void close() {
		// The list is copied and cleared first, then closed in reverse, so a nested tab's screens,
		// started after their host, end before it. Only resumed screens are paused before they are
		// stopped and destroyed.
		List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>(started);
		Collections.reverse(opened);
		started.clear();
		for (ActivityController<?> c : opened) {
			(c.get().isResumed() ? c.pause() : c).stop().destroy();
		}
	}
}
