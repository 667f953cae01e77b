/*
 * Test helper that creates signed-in users for chart tests. Each call uses a new device id, sends
 * a LoginRequest through NetworkTask and stores the reply in a UserService. It then requests both
 * markets' code tables and the full stock table and waits with Servers.settle. member first
 * registers a user and binds its phone through the same send path.
 */
package com.galrirex.chart;

import android.app.Activity;

import com.galrirex.chart.data.CodeNameHelper;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.network.Client;
import com.galrirex.fund.Servers;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.MobileBinderRequest;
import com.galrirex.fund.data.Request;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SendVerifyCodeRequest;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.ui.OpsUser;
import com.galrirex.fund.utils.Md5Util;

import org.robolectric.Robolectric;

import api.ApiServer;

/**
 * A new device logged in as a visitor the way StartActivity does (or as a registered user), with
 * the quote server's code tables loaded as StartActivity loads them and the chart's stock table
 * (store "code") loaded from getallstock the way the main frame loads it.
 */
public class ChartUser {

	/**
	 * Counts the devices made in this run; together with nanoTime it keeps each device id unique.
	 */
	private static int devices;

	public static UserService visitor() throws Exception {
		String device = device();
		// The visitor uses its device id as both name and guid, with the password hashed by md5
		// three times.
		return login(device, Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))), device, true);
	}

	/** A registered user with a bound phone (level 2), logged in on a new device. */
	public static UserService member() throws Exception {
		User user = new User();
		user.setName("chart" + System.nanoTime() % 1000000);
		// The phone is 137 plus eight zero-padded digits of nanoTime; a remainder of 4567 gives
		// 13700004567.
		user.setMobile("137" + String.format("%08d", System.nanoTime() % 100000000));
		OpsUser.registered(user.getName(), "secret1", user.getMobile());
		// the phone bound as BindPhoneActivity binds it: a new code to the phone, then mobilebinder
		SendVerifyCodeRequest code = new SendVerifyCodeRequest();
		code.setUser(user);
		send(code);
		// The code the server last recorded for this phone goes into the user before binding.
		user.setVerification(ApiServer.getLastCode(user.getMobile()));
		MobileBinderRequest bind = new MobileBinderRequest();
		bind.setUser(user);
		send(bind);
		return login(user.getName(), Md5Util.md5(Md5Util.md5(Md5Util.md5("secret1"))), device(), false);
	}

	private static void send(Request request) throws Exception {
		new NetworkTask(Robolectric.buildActivity(Activity.class).setup().get(), request, new Response(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
					}
				}).execute();
		// Each request is followed by Servers.settle(500) before the caller sends the next one;
		// the responder ignores the reply.
		Servers.settle(500);
	}

	private static String device() {
		return "chart-device-" + (++devices) + "-" + System.nanoTime();
	}

	private static UserService login(String name, String pass, String device, final boolean visitor) throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoginRequest req = new LoginRequest();
		User user = new User();
		user.setName(name);
		user.setPass(pass);
		user.setGuid(device);
		// The device id also serves as the push token.
		user.setPushtoken(device);
		req.setUser(user);
		req.setPushtag(1);
		final UserService service = new UserService(activity);
		new NetworkTask(activity, req, new LoginResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// Runs when the login reply arrives: the returned user and the visitor flag are
				// saved into the service that is handed back to the caller.
				service.saveUserBaseInfo(((LoginResponse) result).getUser());
				service.setVisitor(visitor);
			}
		}).execute();
		// The quote client's reader stops whenever it finds the app not running, as between two
		// tests; on a device the socket is then closed a minute later and the next request
		// reconnects. Closing it here stands for that minute.
		Client.getInstance(activity).clossSocket2();
		// the start screen's code tables, which also open the quote connection
		new CodeNameHelper(activity, null, "SZ").updateData();
		new CodeNameHelper(activity, null, "SH").updateData();
		ChartStockQuery.getInstance(activity).getAllStockInfo();
		// The service is returned only after this settle, which gives the login responder and the
		// table loads their time.
		Servers.settle(2000);
		return service;
	}
}
