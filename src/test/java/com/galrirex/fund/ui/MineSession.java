/*
 * Test helpers that create and log in users through RegisterActivity and LoginActivity, plus
 * readers for view texts, dialogs, toasts and list rows. The shared counter next supplies a new
 * suffix for every user name and device id made in the process. register needs running servers,
 * because it reads back the verification code ApiServer keeps for the phone.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.task.UserService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts for the mine tests, made through the app's own register and login screens, and the
 * screen readers those tests share.
 */
class MineSession {

	/**
	 * Seeded from the clock modulo 100000, so separate runs start at different values. User names
	 * and device ids both take values from it and advance it.
	 */
	private static int next = (int) (System.currentTimeMillis() % 100000);

	/** A fresh user name (3-12 word characters, not starting with a digit) and phone number. */
	static String newName() {
		// For example, next = 4217 returns "u4217" and moves next to 4218.
		return "u" + (next++);
	}

	static String phoneOf(String name) {
		// Drops the leading letter and zero-pads the number to eight digits, so "u4217" gives
		// "13800004217". This only works for names from newName; any other tail throws
		// NumberFormatException.
		return "138" + String.format("%08d", Integer.parseInt(name.substring(1)));
	}

	/** The device id StartActivity keeps, used by the visitor login after a logout. */
	static void device() {
		// Also advances next, so the name made after a device id skips that value.
		new UserService(RuntimeEnvironment.getApplication()).saveImei("dev-" + (next++));
	}

	/** Registers name/pass with its phone on RegisterActivity, which then logs the new user in. */
	static RegisterActivity register(String name, String pass) throws Exception {
		// Saves a new device id before each registration.
		device();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.nameEdit, name);
		type(register, R.id.passEdit, pass);
		type(register, R.id.passAgaEdit, pass);
		type(register, R.id.phoneEdit, phoneOf(name));
		// Asks the server to send a code to the phone. The wait must come before getLastCode,
		// otherwise the code may not have been recorded yet.
		register.findViewById(R.id.getCode).performClick();
		Servers.settle(1500);
		type(register, R.id.codeEdit, ApiServer.getLastCode(phoneOf(name)));
		register.findViewById(R.id.commit).performClick();
		// The longer wait covers the registration request and the login RegisterActivity performs
		// after it.
		Servers.settle(2500);
		return register;
	}

	/** A registered user (level 1) logged in, as after register(). */
	static String loggedIn() throws Exception {
		String name = newName();
		register(name, "secret1");
		return name;
	}

	/** Logs name/pass in on LoginActivity. */
	static void login(String name, String pass) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.nameEdit, name);
		type(login, R.id.passEdit, pass);
		login.findViewById(R.id.login).performClick();
		Servers.settle(1500);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The text of the app's last message dialog (BaseActivity.showDialog). */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when no dialog has been shown yet. It assumes the latest dialog's layout
		// contains R.id.tip.
		return d == null ? null : ((TextView) d.findViewById(R.id.tip)).getText().toString();
	}

	/** The text of the app's last custom toast (BaseActivity.showCustomToast). */
	static String toastText() {
		// Throws NullPointerException when no toast has been shown or the latest toast has no
		// custom view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
	}

	/** The intent of the last screen the activity started. */
	static Intent next(Activity a) {
		// Consumes the recorded intent, so a second call without a new start does not return it
		// again.
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of a view and of the views within it, each followed by a blank. */
	static String texts(View v) {
		// Recursion stops at any TextView, which includes buttons and edit fields. For example, a
		// row holding TextViews "A" and "B" gives "A B ".
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return s.toString();
	}

	/** The texts of a list's rows, a line each. */
	static String rows(AdapterView<?> list) {
		return rows(list.getAdapter(), list);
	}

	/** The texts of the adapter's rows (built for list), a line each. */
	static String rows(Adapter adapter, AdapterView<?> list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built from scratch with no view to reuse, so the texts come straight
			// from the adapter's data.
			s.append(texts(adapter.getView(i, null, list))).append('\n');
		}
		return s.toString();
	}
}
