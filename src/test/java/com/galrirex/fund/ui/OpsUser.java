/*
 * Shared helpers for the ops tests. They log in visitors, give a visitor the viewing service
 * through the invite and exchange screens, open the operation tab and tap its shortcuts, and build
 * whatever screen an intent names. They also read the latest toast or dialog, wait for served
 * pictures, and register an account by sending the app's own requests through NetworkTask. The
 * helpers that reach the network wait with Servers.settle, so callers need the servers running.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.ChartUser;
import com.galrirex.fund.R;

import com.galrirex.fund.Servers;
import com.galrirex.fund.data.BingingmobilecodeRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.TutorAdvisorRegister;
import com.galrirex.fund.domain.Shortcut;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.UserService;

import org.robolectric.Robolectric;

import api.ApiServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the ops tests: a visitor login as StartActivity does it (so the stand-in knows the user), the
 * operation tab and its shortcuts, and building the screen an intent names.
 */
public class OpsUser {

	public static UserService visitor() throws Exception {
		return ChartUser.visitor();
	}

	/**
	 * A visitor who has earned 7 days of the free viewing service on the points screens: a friend's
	 * invite code (1000 points, 我的 → 邀请) exchanged for 7天 (任务 → 兑换).
	 */
	public static UserService visitorWithService() throws Exception {
		// The share code is taken from a first visitor, then a second visitor logs in. The invite
		// code is therefore another account's code, which the invite screen accepts.
		String friend = visitor().getShareCode();
		UserService me = visitor();
		Activity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.text_shares).performClick();
		Activity invite = open(shadowOf(mine).getNextStartedActivity());
		((EditText) invite.findViewById(R.id.invite_code)).setText(friend);
		invite.findViewById(R.id.send_invite_code).performClick();
		Servers.settle(1500);
		mine.findViewById(R.id.but_person_task).performClick();
		Activity tasks = open(shadowOf(mine).getNextStartedActivity());
		tasks.findViewById(R.id.exchange).performClick();
		ListView ways = (ListView) open(shadowOf(tasks).getNextStartedActivity()).findViewById(R.id.lv_exchange_way_one);
		// Its points are spent on the first way listed on the exchange screen, by tapping that
		// way's exchange button.
		ways.getAdapter().getView(0, null, ways).findViewById(R.id.tv_handle_duihuan).performClick();
		Servers.settle(1500);
		return me;
	}

	public static OpreationActivity openTab() throws Exception {
		OpreationActivity tab = Robolectric.buildActivity(OpreationActivity.class).setup().get();
		// Waits longer than other screens, to give the tab time for its ranking and shortcut
		// requests.
		Servers.settle(2000);
		return tab;
	}

	public static GridView shortcutPage(OpreationActivity tab, int page) {
		ViewPager pager = (ViewPager) tab.findViewById(R.id.view_pager);
		// Returns null when the pager has fewer children than the asked-for page index.
		return page < pager.getChildCount() ? (GridView) pager.getChildAt(page).findViewById(R.id.grid_view) : null;
	}

	/** Taps the tab's shortcut of that name, on whichever page it is, and gives the screen it starts. */
	public static Intent shortcut(OpreationActivity tab, String name) {
		// Searches only the first two pages, and taps every match. If nothing matches, the result
		// is whatever earlier started intent no one took, or null.
		for (int page = 0; page < 2; page++) {
			GridView grid = shortcutPage(tab, page);
			for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
				if (name.equals(((Shortcut) grid.getAdapter().getItem(i)).getName())) {
					grid.performItemClick(null, i, i);
				}
			}
		}
		return shadowOf(tab).getNextStartedActivity();
	}

	/** Builds the screen the intent names, as the system would start it, and lets it load. */
	public static Activity open(Intent intent) throws Exception {
		// The intent must name an explicit component; its class name is loaded and must be an
		// Activity subclass.
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
		Servers.settle(1500);
		return a;
	}

	/** Whether the view shows a picture the API stand-in served (its plain placeholders are 64 wide), once loaded. */
	public static boolean showsServedPicture(ImageView view) throws InterruptedException {
		// Polls at most 40 times, 500 ms apart, so it gives up after about 20 seconds. The result
		// is true only for a bitmap exactly 64 pixels wide.
		for (int i = 0; i < 40 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Servers.settle(500);
		}
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64;
	}

	/** The text of the app's latest toast (its custom toasts carry it in R.id.content). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View content = toast.getView() == null ? null : toast.getView().findViewById(R.id.content);
		// Falls back to the plain toast text when the toast has no custom view or its view has no
		// R.id.content.
		return content != null ? ((TextView) content).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The message of the app's latest dialog (config_dialog's R.id.tip). */
	public static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View tip = dialog == null ? null : dialog.findViewById(R.id.tip);
		// Returns null when no dialog has been shown or the dialog has no tip view.
		return tip == null ? null : ((TextView) tip).getText().toString();
	}

	/**
	 * Discards the results, because registered reads nothing back from its requests.
	 */
	private static final NetworkTaskResponder IGNORE = new NetworkTaskResponder() {
		@Override
		public void onPostExecute(Response result) {
		}
	};

	/** Registers an account with a phone as RegisterActivity does (register, then the code sent to the phone). */
	public static void registered(String name, String pass, String mobile) throws Exception {
		// A bare Activity is used only as the context the network tasks need.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		User user = new User();
		user.setName(name);
		user.setPass(pass);
		user.setMobile(mobile);
		new NetworkTask(activity, TutorAdvisorRegister.getInstance().new TutorAdvisorRegisterRequest("44", -1, user, "ops"),
				new Response(), IGNORE).execute();
		Servers.settle(1000);
		// The first request must have finished before this line, since it sends the code that
		// ApiServer records for the mobile. The second request then completes the phone binding
		// with that code.
		user.setVerification(ApiServer.getLastCode(mobile));
		BingingmobilecodeRequest complete = new BingingmobilecodeRequest();
		complete.setUser(user);
		new NetworkTask(activity, complete, new Response(), IGNORE).execute();
		Servers.settle(1000);
	}
}
