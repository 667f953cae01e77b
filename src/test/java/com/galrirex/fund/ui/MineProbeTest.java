package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;

import com.galrirex.fund.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineProbeTest {
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Test
	public void probe() throws Exception {
		String[] names = {"LoginActivity", "RegisterActivity", "RegisterComferWebActivity", "FindPassActivity", "ResetPasswordActivity", "BindPhoneActivity", "MyPersonActivity", "NewUserGuideActivity", "SettingActivity", "ModifyPasswordActivity", "VersionActivity", "NoticeListActivity", "NoticeDetailActivity", "NoticeFundDetailActivity", "NoticeGuessDetailActivity", "NotificationDetailsActivity", "ChatOnlineActivity2", "MyInterativeActivity", "QuestionActivity", "PaiduiQuestionActivity", "InteractiveChatActivity", "TutorListActivity", "TutorActivity", "TutorInfoActivity", "MyCheckOneActivity", "MyCheckThreeActivity", "MyCheckFourActivity", "ScoreTaskListActivity2", "TaskDetailActivity", "IntegralLogActivity", "ExchangeActivity", "InviteRecordActivity", "FeedBackListActivity", "FeedBackActivity"};
		StringBuilder out = new StringBuilder();
		for (String n : names) {
			try {
				Class<? extends Activity> c = Class.forName("com.galrirex.fund.ui." + n).asSubclass(Activity.class);
				Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup();
				Servers.settle(2000);
				out.append("OK ").append(n).append('\n');
			} catch (Throwable t) {
				out.append("FAIL ").append(n).append(": ").append(t).append('\n');
				for (StackTraceElement e : t.getStackTrace()) {
					if (e.getClassName().startsWith("com.galrirex")) { out.append("    at ").append(e).append('\n'); }
				}
				Throwable c = t.getCause();
				while (c != null) { out.append("  cause ").append(c).append('\n');
					for (StackTraceElement e : c.getStackTrace()) { if (e.getClassName().startsWith("com.galrirex")) { out.append("    at ").append(e).append('\n'); } }
					c = c.getCause(); }
			}
		}
		System.out.println("PROBE\n" + out);
	}
}
