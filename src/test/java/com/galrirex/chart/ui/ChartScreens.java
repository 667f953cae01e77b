/*
 * Base class for chart screen tests: the servers start once per class, and each test begins with
 * Servers.foreground and a new visitor login. open builds screens and records their controllers,
 * and close destroys those screens after the test.
 */
package com.galrirex.chart.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galrirex.chart.ChartUser;
import com.galrirex.fund.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chart screen tests' frame: the stand-in servers, a visitor on a new device before each test,
 * and the screens a test opened destroyed after it.
 */
abstract class ChartScreens {

	/**
	 * Controllers in opening order; JUnit makes a new instance per test, so the list starts empty
	 * each time.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Before
	public void visitor() throws Exception {
		Servers.foreground();
		ChartUser.visitor();
	}

	@After
	public void close() {
		// The screens poll every 8 s, and the charts keep quote pushes and event-bus subscriptions,
		// until they are destroyed.
		Collections.reverse(opened);
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	/** The screen built with the intent, once its requests have had settle ms. */
	<T extends Activity> T open(Class<T> screen, Intent intent, long settle) throws Exception {
		// setup runs the screen through create, start and resume before the settle wait.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		opened.add(c);
		Servers.settle(settle);
		return c.get();
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row view.
		return list.getAdapter().getView(position, null, list);
	}

	/** The intent of the last screen started from the given one, which must be of that class. */
	static Intent next(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails the test when the started screen's class name differs from the expected one.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
