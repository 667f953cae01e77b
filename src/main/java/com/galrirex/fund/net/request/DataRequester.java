/*
 * Every public entry point ends in post. post builds the OkHttp request, records the Call under
 * its owner and passes the answer from OkHttp's thread to the main thread through HANDLER. Two
 * static weak maps tie state to the owner: EVENT_CALLBACKS redirects where failures go, and CALLS
 * lists the owner's calls still running so cancel can stop them. Only register adds the destroy
 * hook; without it, calls are cleaned up one by one as they finish. Both maps are guarded by the
 * class lock.
 */
package com.galrirex.fund.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.galrirex.fund.app.AppApplication;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.response.DataEvent;
import com.galrirex.fund.net.response.DataResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求
 * <p>Posts the parameters as JSON to the path of the API number, on the HTTP host of
 * AppNetConfig, with the session headers of the logged-in user. The reply comes back on the main
 * thread as a DataResponse; a failure as a DataEvent, to the callback registered for the owner if
 * there is one, else to the request's callback. Nothing is delivered once the owner (an activity
 * or fragment) is destroyed.</p>
 */
public class DataRequester {
	private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
	/**
	 * Filled once in the static block. post appends the path for the request's number to the host.
	 */
	private static final Map<Integer, String> PATHS = new HashMap<Integer, String>();
	/**
	 * Every callback is delivered through this main-thread handler, because OkHttp calls back on
	 * its own threads.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	/**
	 * The weak keys let an owner be garbage collected without unregistering, and cancel also
	 * removes the owner's entry.
	 */
	private static final Map<Object, DataCallback> EVENT_CALLBACKS = new WeakHashMap<Object, DataCallback>();
	/**
	 * Holds each owner's calls that are still in flight. A call is added before enqueue and
	 * removed when it answers.
	 */
	private static final Map<Object, List<Call>> CALLS = new WeakHashMap<Object, List<Call>>();
	/**
	 * getClient builds this on first use, and all requests then share it.
	 */
	private static OkHttpClient client;

	static {
		PATHS.put(109, "account/customerinfo");
		PATHS.put(110, "message/unreadnum");
		PATHS.put(111, "system/urlinfo");
		PATHS.put(521, "account/updateuserinfo");
	}

	/**
	 * Sends request apiNum with params (null for none).
	 */
	public static void request(Object owner, int apiNum, Map<String, Object> params,
			DataCallback callback) {
		// Each parameter becomes one top-level key, and with null params the body is the empty
		// object {}.
		JSONObject body = new JSONObject();
		if (params != null) {
			try {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					body.put(entry.getKey(), entry.getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		post(owner, apiNum, body, callback);
	}

	/**
	 * 完善资料 (API 521): the head image as Base64 or as a URL, the nickname and the gender
	 * (1 male, 2 female).
	 */
	public static void request(Object owner, String imageBase64, String imageUrl, String nickname,
			int gender, DataCallback callback) {
		// For org.json, putting a null value removes the key, so a null image field is simply
		// absent from the sent body.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("headimg", imageBase64);
		params.put("headimgurl", imageUrl);
		params.put("nickname", nickname);
		params.put("gender", gender);
		request(owner, 521, params, callback);
	}

	/**
	 * Makes callback the receiver of the owner's failure events and, for an activity or fragment,
	 * cancels the owner's requests when it is destroyed.
	 */
	public static void register(final Object owner, DataCallback callback) {
		// deliverEvent reads this same map on the main thread, so writes take the class lock too.
		synchronized (DataRequester.class) {
			// A second register for the same owner replaces the earlier callback.
			EVENT_CALLBACKS.put(owner, callback);
		}
		// Other owners get no destroy hook, so their entries stay until the owner is garbage
		// collected.
		if (owner instanceof LifecycleOwner) {
			((LifecycleOwner) owner).getLifecycle().addObserver(new LifecycleEventObserver() {
				@Override
				public void onStateChanged(@NonNull LifecycleOwner source,
						@NonNull Lifecycle.Event event) {
					// Only destroy matters here: the owner's in-flight calls are cancelled and its
					// failure receiver is dropped.
					if (event == Lifecycle.Event.ON_DESTROY) {
						cancel(owner);
					}
				}
			});
		}
	}

	private static synchronized OkHttpClient getClient() {
		// The method is synchronized, so two first requests on different threads still share a
		// single client.
		if (client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(AppNetConfig.CONNECTION_TIME_OUT, TimeUnit.SECONDS)
					.writeTimeout(AppNetConfig.WRITE_TIME_OUT, TimeUnit.SECONDS)
					.readTimeout(AppNetConfig.READ_TIME_OUT, TimeUnit.SECONDS)
					.build();
		}
		return client;
	}

	private static void post(final Object owner, final int apiNum, JSONObject body,
			final DataCallback callback) {
		// isHttpTest selects HTTP_URL_HOST_TEST, and otherwise HTTP_URL_HOST_ZS is used.
		String host = AppNetConfig.isHttpTest ? AppNetConfig.HTTP_URL_HOST_TEST
				: AppNetConfig.HTTP_URL_HOST_ZS;
		String url = host + PATHS.get(apiNum);
		// Session values are read for each request, so a login or logout takes effect on the next
		// call.
		UserInfoHelper infoHelper = new UserInfoHelper(getContext(owner));
		Request request = new Request.Builder().url(url)
				.addHeader("usertoken", infoHelper.getAccessToken())
				.addHeader("userid", String.valueOf(infoHelper.getCustomerId()))
				.addHeader("openid", infoHelper.getOpenId())
				.post(RequestBody.create(JSON_TYPE, body.toString()))
				.build();
		final Call call = getClient().newCall(request);
		// The call is recorded before enqueue, so a cancel that runs while it is pending still
		// finds it.
		addCall(owner, call);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call c, IOException e) {
				// The call is removed first so the list only ever holds unfinished calls. A cancel
				// from the owner's destroy also lands in this method, and deliverEvent then drops
				// the event because the owner is no longer alive.
				removeCall(owner, call);
				deliverEvent(owner, callback, new DataEvent(apiNum, e.getMessage()));
			}

			@Override
			public void onResponse(Call c, Response response) throws IOException {
				removeCall(owner, call);
				try {
					if (!response.isSuccessful()) {
						// A reply outside 2xx becomes a failure event; for example, a 404 gives
						// the message "HTTP 404".
						deliverEvent(owner, callback, new DataEvent(apiNum, "HTTP " + response.code()));
						return;
					}
					// The body is read on OkHttp's thread. A reply that is not a JSON object goes
					// to the catch and becomes a failure event.
					JSONObject json = new JSONObject(response.body().string());
					// optString gives "" when status is missing, and that empty value is passed on
					// unchanged.
					String status = json.optString("status");
					// Only the last three characters are kept: "E0001" becomes "001", and a
					// shorter value such as "1" is left as it is.
					if (status.length() > 3) {
						status = status.substring(status.length() - 3);
					}
					final DataResponse dataResponse = new DataResponse(apiNum, status, json);
					HANDLER.post(new Runnable() {
						@Override
						public void run() {
							// The owner is checked again on the main thread, because it can be
							// destroyed between the reply and this run.
							if (isAlive(owner)) {
								// A successful reply always goes to the request's own callback and
								// never to the registered one.
								callback.onApiResponse(dataResponse);
							}
						}
					});
				} catch (JSONException | IOException e) {
					deliverEvent(owner, callback, new DataEvent(apiNum, e.getMessage()));
				} finally {
					// finally closes the response on every path, including the early return for an
					// HTTP error.
					response.close();
				}
			}
		});
	}

	/**
	 * The owner itself when it is a context, a fragment's host, else the application's.
	 */
	private static Context getContext(Object owner) {
		// An activity or the application itself is returned as given.
		if (owner instanceof Context) {
			return (Context) owner;
		}
		// A fragment that is not attached has no context, so it falls through to the application
		// context.
		if (owner instanceof Fragment && ((Fragment) owner).getContext() != null) {
			return ((Fragment) owner).getContext();
		}
		return AppApplication.getContext();
	}

	private static void deliverEvent(final Object owner, final DataCallback callback,
			final DataEvent event) {
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				// Events for a destroyed owner are dropped without any notice.
				if (!isAlive(owner)) {
					return;
				}
				// The map is read under the class lock because register and cancel change it from
				// other paths.
				DataCallback receiver;
				synchronized (DataRequester.class) {
					receiver = EVENT_CALLBACKS.get(owner);
				}
				(receiver != null ? receiver : callback).onOtherEvent(event);
			}
		});
	}

	private static boolean isAlive(Object owner) {
		if (owner instanceof LifecycleOwner) {
			// Every state except DESTROYED counts as alive, including the states before creation
			// finishes.
			return ((LifecycleOwner) owner).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
		}
		// An owner without a lifecycle is always treated as alive.
		return true;
	}

	private static synchronized void addCall(Object owner, Call call) {
		List<Call> calls = CALLS.get(owner);
		// The first call for an owner creates that owner's list.
		if (calls == null) {
			calls = new ArrayList<Call>();
			CALLS.put(owner, calls);
		}
		calls.add(call);
	}

	private static synchronized void removeCall(Object owner, Call call) {
		List<Call> calls = CALLS.get(owner);
		if (calls != null) {
			// This removes exactly this call. If the list is gone because the owner was already
			// cancelled, nothing happens.
			calls.remove(call);
		}
	}

	private static synchronized void cancel(Object owner) {
		// The list is removed first, so each call's later removeCall finds nothing to remove.
		List<Call> calls = CALLS.remove(owner);
		if (calls != null) {
			for (Call call : calls) {
				// Each cancelled call reports through onFailure, and isAlive then drops that
				// event.
				call.cancel();
			}
		}
		EVENT_CALLBACKS.remove(owner);
	}
}
