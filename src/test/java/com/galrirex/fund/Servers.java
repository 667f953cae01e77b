/*
 * Starts one API server and one quote server on free local ports the first time start runs, and
 * publishes their addresses as system properties before either server or any app class reads them.
 * Every test class calls start from @BeforeClass; later calls find api set and return, so the
 * whole run shares the same servers and properties. foreground and settle adjust the Robolectric
 * environment so that app code depending on the running task list and on background replies
 * behaves as tests expect.
 */
package com.galrirex.fund;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;

import api.ApiServer;
import quote.QuoteServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers of stubs/ on this machine once and points the app's settings at them. */
public class Servers {

	/**
	 * Set only after both ports are chosen and the properties are written; start uses it as its
	 * run-once flag, so it stays null if ApiServer.start throws and the next call starts over.
	 */
	public static ApiServer api;
	public static QuoteServer quote;

	public static synchronized void start() throws Exception {
		if (api == null) {
			// The app reads these settings into constants when its classes load, and the API
			// stand-in loads them too: they are set before either starts.
			int apiPort = freePort();
			int quotePort = freePort();
			// Both URLs name the same API server; fund.api.url ends in a slash and fund.zq.url
			// does not.
			System.setProperty("fund.api.url", "http://127.0.0.1:" + apiPort + "/api/");
			System.setProperty("fund.zq.url", "http://127.0.0.1:" + apiPort + "/api");
			System.setProperty("quote.host", "127.0.0.1");
			System.setProperty("quote.port", String.valueOf(quotePort));
			api = ApiServer.start(apiPort);
			quote = QuoteServer.start(quotePort);
		}
	}

	/**
	 * Binds port 0 so the operating system picks an unused port, reads that number, and closes the
	 * socket in finally so the port is released for the server to bind, even if reading it fails.
	 */
	static int freePort() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}

	/** The app's task is on top, as on a device, so the quote client keeps its connection. */
	public static void foreground() {
		Context app = RuntimeEnvironment.getApplication();
		// One task whose top activity lies in the app's package; setTasks replaces any earlier
		// list, so repeated calls leave exactly this one task.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app.getPackageName(), "top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** Lets the app's timers and background replies run for the given time, as on a device. */
	public static void settle(long millis) throws InterruptedException {
		// Each step sleeps 20 ms of real time so server replies on other threads can post their
		// results, then runs 100 ms of main-looper time. For example, settle(1500) runs 15 steps:
		// 1.5 s of looper time and about 0.3 s of wall time. settle(150) rounds up to 2 steps, and
		// zero or less runs none.
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
