/*
 * Drives the points, invitation, feedback and sharing screens end to end under Robolectric. Each
 * test starts from a screen such as MyPersonActivity, follows each started Intent into the next
 * activity, and checks the texts those screens show once Servers.settle has run. Servers.start
 * runs once for the class, and each test sets up its own session with MineSession first; the
 * totals asserted below are those seen right after that call. The MineSession helpers are shared
 * with the other screen tests, and tasks() is the one path into the task list that two tests
 * reuse.
 */
package com.galrirex.fund.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.widget.ShareActionSheet2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.galrirex.fund.ui.MineSession.dialogText;
import static com.galrirex.fund.ui.MineSession.next;
import static com.galrirex.fund.ui.MineSession.rows;
import static com.galrirex.fund.ui.MineSession.text;
import static com.galrirex.fund.ui.MineSession.texts;
import static com.galrirex.fund.ui.MineSession.toastText;
import static com.galrirex.fund.ui.MineSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Point tasks, log and exchange; invitations; feedback; sharing. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	/**
	 * Runs once for the class before any test, so every test can assume the servers are started.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/**
	 * Opens the task list the way a user does. The tap on but_person_task starts an Intent, next
	 * returns it, and ScoreTaskListActivity2 is built from it. The 2000 ms settle comes after
	 * setup, so the task groups are read only after it. A session must already be set up.
	 */
	private static ScoreTaskListActivity2 tasks() throws Exception {
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.but_person_task).performClick();
		ScoreTaskListActivity2 tasks = Robolectric.buildActivity(ScoreTaskListActivity2.class, next(mine)).setup().get();
		Servers.settle(2000);
		return tasks;
	}

	@Test
	public void tasksShowTheirStateLeadToTheirScreensAndTheLog() throws Exception {
		MineSession.loggedIn();
		ScoreTaskListActivity2 tasks = tasks();
		ExpandableListView list = (ExpandableListView) tasks.findViewById(R.id.expandableView);
		// getChildView is called straight on the adapter with a (group, child) pair, so the row is
		// rendered without scrolling. Group 0, child 0 is the daily login row, expected as done
		// right after logging in.
		String login = texts(list.getExpandableListAdapter().getChildView(0, 0, false, null, list));
		assertTrue(login, login.contains("每日登录") && login.contains("已完成"));
		String feedback = texts(list.getExpandableListAdapter().getChildView(1, 4, false, null, list));
		assertTrue(feedback, feedback.contains("意见反馈") && feedback.contains("未完成"));
		// A click on an expandable list takes a flat position. The packed child position (group 1,
		// child 4) is turned into one with getFlatListPosition, which depends on which groups are
		// expanded at that moment.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 4)), 0);
		Intent open = next(tasks);
		// The feedback task carries id 11, and TaskDetailActivity is built from this same Intent
		// so it opens that task.
		assertEquals(11, open.getIntExtra("taskid", 0));
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
		Servers.settle(1000);
		assertEquals("马上去反馈", text(detail, R.id.but_ok));
		detail.findViewById(R.id.but_ok).performClick();
		assertEquals(FeedBackActivity.class.getName(), next(detail).getComponent().getClassName());

		// The score button hands the total of 210 to the log screen. The registration task's 200
		// of it appears as a log row below.
		tasks.findViewById(R.id.getScore).performClick();
		open = next(tasks);
		assertEquals(210, open.getIntExtra("totalscore", 0));
		IntegralLogActivity log = Robolectric.buildActivity(IntegralLogActivity.class, open).setup().get();
		Servers.settle(1500);
		// PullToRefreshListView wraps the real ListView, so rows are read from getRefreshableView.
		ListView rows = ((PullToRefreshListView) log.findViewById(R.id.integral_log_list)).getRefreshableView();
		assertTrue(rows(rows), rows(rows).contains("完成任务「注册账号」，获得200积分"));

		tasks.findViewById(R.id.exchange).performClick();
		ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, next(tasks)).setup().get();
		Servers.settle(1500);
		ListView ways = (ListView) exchange.findViewById(R.id.lv_exchange_way_one);
		// The first way costs 500 points for 7 days, more than the 210 held, so its row says there
		// are not enough points.
		assertTrue(rows(ways), rows(ways).startsWith("7天 500分 积分不够"));
	}

	@Test
	public void anInviteCodeGivesBothFriendsPointsThatBuyServiceDays() throws Exception {
		// The first user's value is kept so the test can log back in as that friend later. Its
		// share code is read while that session is active, before the second loggedIn replaces it.
		String friend = MineSession.loggedIn();
		String code = new UserService(RuntimeEnvironment.getApplication()).getShareCode();
		MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.text_shares).performClick();
		InviteRecordActivity invite = Robolectric.buildActivity(InviteRecordActivity.class, next(mine)).setup().get();
		// The second user enters the first user's code.
		type(invite, R.id.invite_code, code);
		invite.findViewById(R.id.send_invite_code).performClick();
		Servers.settle(1500);
		// One valid code gives both accounts 1000 points.
		assertTrue(dialogText(), dialogText().startsWith("成功输入，您和好友都免费增加了1000个积分！"));
		// Confirming the dialog hides the code entry container.
		ShadowDialog.getLatestDialog().findViewById(R.id.config).performClick();
		assertEquals(View.GONE, invite.findViewById(R.id.edit_invite_code_container).getVisibility());
		invite.findViewById(R.id.send_invite_code).performClick();
		type(invite, R.id.invite_code, code);
		invite.findViewById(R.id.send_invite_code).performClick();
		Servers.settle(1500);
		// Submitting the same code again is refused with a toast rather than a dialog, so a phone
		// can enter a code only once.
		assertEquals("您的此台手机已经填写过邀请码，无法再次提交！", toastText());

		ScoreTaskListActivity2 tasks = tasks();
		tasks.findViewById(R.id.exchange).performClick();
		ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, next(tasks)).setup().get();
		Servers.settle(1500);
		// 210 starting points plus the 1000 from the invitation give 1210.
		assertEquals("一共1210积分可用兑换", text(exchange, R.id.tv_totalscroe_exchange));
		ListView ways = (ListView) exchange.findViewById(R.id.lv_exchange_way_one);
		// The exchange button lives inside the row view. The row is therefore inflated with
		// getView and its tv_handle_duihuan tapped, rather than clicking a list item.
		ways.getAdapter().getView(0, null, ways).findViewById(R.id.tv_handle_duihuan).performClick();
		Servers.settle(1500);
		assertEquals("兑换成功", dialogText());
		// 1210 − 500 for the 7-day exchange leaves 710. The total is read again from the same
		// activity, so the screen must refresh it after the exchange.
		assertEquals("一共710积分可用兑换", text(exchange, R.id.tv_totalscroe_exchange));
		ListView history = (ListView) exchange.findViewById(R.id.lv_exchange_history);
		assertTrue(rows(history).contains("使用500积分兑换7天免费查看服务"));

		// Logs back in as the first user, with that user's password, to see the invitation record
		// from their side.
		MineSession.login(friend, "secret1");
		invite = Robolectric.buildActivity(InviteRecordActivity.class).setup().get();
		Servers.settle(1500);
		ListView record = (ListView) invite.findViewById(R.id.my_invite_record);
		assertTrue(rows(record).contains("有好友下载使用，获得1000积分。"));
	}

	@Test
	public void feedbackIsCheckedSentAndListedWithItsAnswer() throws Exception {
		MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.text_feedback).performClick();
		// The controller is kept, not just the activity, so the list can be paused and resumed
		// after the form closes.
		org.robolectric.android.controller.ActivityController<FeedBackListActivity> list =
				Robolectric.buildActivity(FeedBackListActivity.class, next(mine)).setup();
		list.get().findViewById(R.id.fbView).performClick();
		FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, next(list.get())).setup().get();
		// An empty opinion is rejected first. The email format is checked only once the content is
		// filled in.
		form.findViewById(R.id.commit).performClick();
		assertEquals("请输入您的宝贵意见", dialogText());
		type(form, R.id.conEdit, "希望增加港股行情");
		type(form, R.id.emailEdit, "not-an-email");
		form.findViewById(R.id.commit).performClick();
		assertEquals("邮箱格式不正确", dialogText());
		type(form, R.id.emailEdit, "me@example.com");
		form.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		// A successful send closes the form by itself.
		assertTrue(form.isFinishing());

		// Pausing and resuming the kept list activity, then settling, is how the test gets the
		// list to show the entry just sent.
		list.pause().resume();
		Servers.settle(1500);
		((RadioGroup) list.get().findViewById(R.id.rg_subscribe)).check(R.id.rb_style);
		ListView rows = ((PullToRefreshListView) list.get().findViewById(R.id.listview)).getRefreshableView();
		// The refreshable view's adapter is a HeaderViewListAdapter. Passing its wrapped adapter
		// to rows leaves the header views out of the text.
		String shown = rows(((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter(), rows);
		assertTrue(shown, shown.contains("希望增加港股行情") && shown.contains("感谢您的反馈"));
	}

	@Test
	public void shareSheetsCarryTheInviteCodeOrPageToWeibo() throws Exception {
		MineSession.loggedIn();
		String code = new UserService(RuntimeEnvironment.getApplication()).getShareCode();
		InviteRecordActivity invite = Robolectric.buildActivity(InviteRecordActivity.class).setup().get();
		// send_invite opens a share sheet dialog, and the latest dialog is always the one just
		// shown.
		invite.findViewById(R.id.send_invite).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.to_friend).performClick();
		// The to_friend choice starts no activity, so next returns null.
		assertEquals(null, next(invite));
		invite.findViewById(R.id.send_invite).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.to_sina).performClick();
		Dialog weibo = ShadowDialog.getLatestDialog();
		// The Weibo dialog's text carries the user's own invite code.
		assertTrue(((TextView) weibo.findViewById(R.id.weibo_content)).getText().toString().contains("记住我的邀请码:" + code));
		weibo.findViewById(R.id.send_weibo).performClick();
		Intent open = next(invite);
		assertEquals(WeiboLoginActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("sharetext").contains(code));

		// showSheet is the static path for sharing a page. Its Weibo text is the summary, two
		// spaces, then the link.
		ShareActionSheet2.showSheet(invite, "标题", "摘要", "http://share.example/p/1");
		ShadowDialog.getLatestDialog().findViewById(R.id.to_sina).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.send_weibo).performClick();
		assertEquals("摘要  http://share.example/p/1", next(invite).getStringExtra("sharetext"));
	}

	@Test
	public void feedbackTakesAnEmailWithADotBeforeTheAt() throws Exception {
		MineSession.loggedIn();
		FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		type(form, R.id.conEdit, "希望增加港股行情");
		type(form, R.id.emailEdit, "li.si@example.com");
		form.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertTrue(form.isFinishing());
	}
}
