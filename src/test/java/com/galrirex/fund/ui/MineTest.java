/*
 * Robolectric tests for the mine screen and the screens it opens. They cover a logged-in user's
 * counters, the guide's chat link and the community page, and real-trading routing for visitors
 * versus level-one users. They also cover settings: camera avatar upload, about, a password change
 * with a wrong and then the right old password, logout, and logging back in with the new password.
 * Each next screen is built from the intent the previous one started (MineSession.next). The last
 * test starts the update-download service with a null intent.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.app.DownApkService;
import com.galrirex.fund.task.UserService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.galrirex.fund.ui.MineSession.dialogText;
import static com.galrirex.fund.ui.MineSession.next;
import static com.galrirex.fund.ui.MineSession.text;
import static com.galrirex.fund.ui.MineSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine centre and its guide, settings with avatar, password, about and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * Runs once before any test; the mine screen, avatar upload, password change, logout and login
	 * all make requests.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/**
	 * A fresh UserService on each call, so every check reads the user state saved after the latest
	 * step such as logout or login.
	 */
	private static UserService user() {
		return new UserService(RuntimeEnvironment.getApplication());
	}

	@Test
	public void mineShowsTheUsersPointsTasksAndMessagesAndOpensTheGuide() throws Exception {
		// The session is set before MyPersonActivity is built, so its first load fetches this
		// user's points, tasks and messages.
		MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		Servers.settle(1500);
		// registering (200) and logging in (10) are two of the stand-in's 12 point tasks
		assertEquals("210", text(mine, R.id.text_person_integral));
		assertEquals("10", text(mine, R.id.text_person_task));
		assertEquals("4", text(mine, R.id.text_message));
		// A logged-in user must not see the register prompt.
		assertEquals(View.GONE, mine.findViewById(R.id.layout_register_mypersion).getVisibility());

		mine.findViewById(R.id.text_new_user_guide).performClick();
		NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class, next(mine)).setup().get();
		guide.findViewById(R.id.but_guide_hlep).performClick();
		Intent chat = next(guide);
		assertEquals(ChatOnlineActivity2.class.getName(), chat.getComponent().getClassName());
		// -1 as the default tells a missing extra apart from the expected fundid of 0.
		assertEquals(0, chat.getIntExtra("fundid", -1));

		mine.findViewById(R.id.but_community).performClick();
		Intent open = next(mine);
		// The community screen's class is taken from the started intent by name; asSubclass fails
		// if it is not an Activity.
		Activity community = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
		assertEquals("社区", text(community, R.id.title));
	}

	@Test
	public void mineSendsVisitorsToLogInAndLevelOneUsersToBindBeforeRealTrading() throws Exception {
		// No session is set in this test, so the screen shows visitor state: 0 points and the
		// register prompt visible.
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		assertEquals("0", text(mine, R.id.text_person_integral));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_register_mypersion).getVisibility());
		mine.findViewById(R.id.layout_realtrade_myperson).performClick();
		Intent open = next(mine);
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
		// Visitors are sent to LoginActivity with fromwhere 116; 0 here would mean the extra was
		// missing.
		assertEquals(116, open.getIntExtra("fromwhere", 0));

		MineSession.loggedIn();
		mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.layout_realtrade_myperson).performClick();
		open = next(mine);
		// Once logged in (level one), the same tap opens BindPhoneActivity with the same fromwhere
		// value.
		assertEquals(BindPhoneActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(116, open.getIntExtra("fromwhere", 0));
	}

	@Test
	public void settingsChangesAvatarAndPasswordShowsAboutAndLogsOut() throws Exception {
		String name = MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.image_user).performClick();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(mine)).setup().get();
		assertEquals(name, text(setting, R.id.name));

		setting.findViewById(R.id.header).performClick();
		// Tapping the avatar opens a dialog; its graph button starts the camera intent checked
		// below.
		ShadowDialog.getLatestDialog().findViewById(R.id.graph).performClick();
		Intent camera = next(setting);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 120×120 bitmap in the "data" extra takes the place of the camera's returned thumbnail.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
		// Delivers the result to SettingActivity's onActivityResult as the reply to the camera
		// intent, which starts the upload.
		shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, photo);
		Servers.settle(2500);
		// After the upload the saved user image path must point under /img/.
		assertTrue(user().getUserimg().contains("/img/"));

		setting.findViewById(R.id.verson).performClick();
		VersionActivity about = Robolectric.buildActivity(VersionActivity.class, next(setting)).setup().get();
		assertFalse(text(about, R.id.production).isEmpty());

		setting.findViewById(R.id.modifypass).performClick();
		Intent open = next(setting);
		assertEquals(name, open.getStringExtra("username"));
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup().get();
		type(modify, R.id.oldPassEdit, "wrong99");
		type(modify, R.id.newPassEdit, "changed3");
		type(modify, R.id.againPassEdit, "changed3");
		modify.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertEquals("旧密码输入不正确", dialogText());
		// Only the old password is retyped; the new and repeat fields still hold "changed3" from
		// the first try.
		type(modify, R.id.oldPassEdit, "secret1");
		modify.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertTrue(modify.isFinishing());

		// The right-hand title button logs out: the screen finishes and the saved user becomes a
		// visitor.
		setting.findViewById(R.id.rightText).performClick();
		Servers.settle(2500);
		assertTrue(setting.isFinishing());
		assertTrue(user().isVisitor());

		// Logging in with "changed3" shows the password change was stored, not just accepted by
		// the form.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.nameEdit, name);
		type(login, R.id.passEdit, "changed3");
		login.findViewById(R.id.login).performClick();
		Servers.settle(1500);
		assertFalse(user().isVisitor());
		assertEquals(name, user().getUsername());
	}

	@Test
	public void updateDownloadServiceTakesAStickyRestartWithNoIntent() throws Exception {
		// the system restarts a killed sticky service with a null intent
		DownApkService service = Robolectric.buildService(DownApkService.class).create().get();
		// Start id 2 and flags 0 with a null intent; the test passes if onStartCommand returns
		// without throwing.
		service.onStartCommand(null, 0, 2);
	}
}
