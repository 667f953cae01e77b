/*
 * Covers the account flows reached from the mine screen: register after the agreement, log in with
 * wrong and right passwords, reset a forgotten password with the code sent, bind a phone, and
 * refusals for a taken or unknown name. Shared steps come from MineSession, which makes a fresh
 * name per test so tests never meet each other's accounts on the shared server. Results are
 * checked through a UserService built on the application for each check, and verification codes
 * are read back with ApiServer.getLastCode.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.task.UserService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiServer;

import static com.galrirex.fund.ui.MineSession.dialogText;
import static com.galrirex.fund.ui.MineSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register with the agreement, forgotten password, bind phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	private static UserService user() {
		return new UserService(RuntimeEnvironment.getApplication());
	}

	/**
	 * Takes the intent started last and removes it from the queue; gives null if none was started.
	 */
	private static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void visitorRegistersFromMineAfterReadingTheAgreement() throws Exception {
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.layout_register_mypersion).performClick();
		Intent open = next(mine);
		assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
		// Pressing the agreement link opens the agreement web screen.
		register.findViewById(R.id.but_register_hook).performClick();
		assertEquals(RegisterComferWebActivity.class.getName(), next(register).getComponent().getClassName());

		String name = MineSession.newName();
		MineSession.register(name, "secret1");
		assertFalse(user().isVisitor());
		assertEquals(name, user().getUsername());
		// A newly registered user starts at level 1; binding a phone raises it to 2, as checked in
		// the bind-phone test.
		assertEquals(1, user().getLevelId());
	}

	@Test
	public void registeredUserLogsInFromMineAndWrongPasswordIsRefused() throws Exception {
		String name = MineSession.newName();
		MineSession.register(name, "secret1");
		// Registering leaves the user logged in; removing the user returns the app to visitor, so
		// the mine screen shows its log-in entry.
		user().removeUser();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.image_not_user).performClick();
		Intent open = next(mine);
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
		type(login, R.id.nameEdit, name);
		type(login, R.id.passEdit, "wrong99");
		login.findViewById(R.id.login).performClick();
		Servers.settle(1500);
		// A wrong password leaves the app in the visitor state, with the server's message in a
		// dialog.
		assertEquals("用户名或密码错误", dialogText());
		assertTrue(user().isVisitor());

		type(login, R.id.passEdit, "secret1");
		login.findViewById(R.id.login).performClick();
		Servers.settle(1500);
		assertTrue(login.isFinishing());
		assertEquals(name, user().getUsername());
		assertFalse(user().isVisitor());
	}

	@Test
	public void forgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
		String name = MineSession.newName();
		MineSession.register(name, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.findPass).performClick();
		FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class, next(login)).setup().get();
		type(find, R.id.nameEdit, name);
		// The captcha is read from the screen, where it is shown with spaces between characters,
		// so the spaces are removed before typing it.
		type(find, R.id.codeEdit, ((TextView) find.findViewById(R.id.verticode)).getText().toString().replace(" ", ""));
		find.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		Intent open = next(find);
		assertEquals(name, open.getStringExtra("username"));

		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();
		type(reset, R.id.codeEdit, "000000");
		type(reset, R.id.passEdit, "newpass2");
		type(reset, R.id.againPassEdit, "newpass2");
		reset.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertEquals("验证码输入不正确", dialogText());
		// The code the server sent for this user name, read back from the API server.
		type(reset, R.id.codeEdit, ApiServer.getLastCode(name));
		reset.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertTrue(reset.isFinishing());

		// Logging out and back in with the new password shows that the reset took effect on the
		// server.
		user().removeUser();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.nameEdit, name);
		type(login, R.id.passEdit, "newpass2");
		login.findViewById(R.id.login).performClick();
		Servers.settle(1500);
		assertEquals(name, user().getUsername());
	}

	@Test
	public void registeredUserBindsThePhoneFromMine() throws Exception {
		String name = MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		View row = mine.findViewById(R.id.text_colligation_mobile);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next(mine)).setup().get();
		String phone = MineSession.phoneOf(name);
		type(bind, R.id.phoneEdit, phone);
		bind.findViewById(R.id.getCode).performClick();
		Servers.settle(1500);
		// Picks a code that cannot equal the one sent: "000000" unless that was the code sent,
		// then "111111".
		type(bind, R.id.codeEdit, "000000".equals(ApiServer.getLastCode(phone)) ? "111111" : "000000");
		bind.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertEquals("验证码错误", dialogText());
		type(bind, R.id.codeEdit, ApiServer.getLastCode(phone));
		bind.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertTrue(bind.isFinishing());
		// Binding the phone raises the level from 1 to 2.
		assertEquals(2, user().getLevelId());
	}

	@Test
	public void registerRefusesATakenNameAndFindPassAnUnknownOne() throws Exception {
		String name = MineSession.loggedIn();
		user().removeUser();
		// The register helper returns the screen; for a taken name the dialog shows the name with
		// the server's suffix, the user stays a visitor, and the screen stays open.
		RegisterActivity again = MineSession.register(name, "other12");
		assertEquals(name + "用户名已被注册", dialogText());
		assertTrue(user().isVisitor());
		assertFalse(again.isFinishing());

		FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
		// A fresh name that was never registered, so the server has no such user.
		type(find, R.id.nameEdit, MineSession.newName());
		type(find, R.id.codeEdit, ((TextView) find.findViewById(R.id.verticode)).getText().toString().replace(" ", ""));
		find.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertEquals("您的用户名不存在，无法找回密码", dialogText());
	}
}
