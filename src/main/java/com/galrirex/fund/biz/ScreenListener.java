/*
 * Turns three system broadcasts into calls on one ScreenStateListener. begin stores the listener
 * and registers the inner receiver once; mRegistered guards both registering and unregistering.
 * The receiver reads the listener field at delivery time, so whichever listener was set last gets
 * the call. unregisterListener undoes the registration and drops the listener, and begin may be
 * called again afterwards.
 */
package com.galrirex.fund.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕状态监听
 * <p>Reports screen on, screen off and unlock (user present) broadcasts to one listener.</p>
 */
public class ScreenListener {
	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;
	/**
	 * Prevents a second registration of the same receiver and an unregister call for a receiver
	 * never registered, which the platform rejects with an exception.
	 */
	private boolean mRegistered;

	public ScreenListener(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
	}

	/**
	 * 开始监听
	 */
	public void begin(ScreenStateListener listener) {
		// Stored before the registered check, so calling begin again only swaps the listener and
		// does not register twice.
		mScreenStateListener = listener;
		if (mRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mScreenReceiver, filter);
		mRegistered = true;
	}

	/**
	 * 停止监听
	 */
	public void unregisterListener() {
		if (mRegistered) {
			mContext.unregisterReceiver(mScreenReceiver);
			mRegistered = false;
		}
		// Cleared even when nothing was registered; begin always sets a new listener before the
		// receiver can deliver again.
		mScreenStateListener = null;
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action is ignored; the filter built in begin admits only these three.
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUserPresent();
			}
		}
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
