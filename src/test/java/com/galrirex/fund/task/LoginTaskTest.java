package com.galrirex.fund.task;

import android.app.Activity;

import com.galrirex.fund.Servers;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.utils.Md5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Test
	public void visitorLogin() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoginRequest req = new LoginRequest();
		User user = new User();
		user.setName("device-1");
		user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))));
		user.setGuid("device-1");
		user.setPushtoken("t");
		req.setUser(user);
		final Response[] result = new Response[1];
		new NetworkTask(activity, req, new LoginResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response r) {
				result[0] = r;
			}
		}).execute();
		Servers.settle(3000);
		assertTrue(result[0].isSucc());
	}
}
