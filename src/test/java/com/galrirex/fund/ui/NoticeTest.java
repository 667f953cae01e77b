/*
 * Robolectric tests of the message list, its detail screens, and Getui push handling. List tests
 * find a row by subtype with open, build the detail activity it starts, and wait with
 * Servers.settle for its content. Push tests deliver a JSON payload through
 * PushManager.deliverPayload, take the single notification it posts, and follow the intent that
 * tapping it would start. The last test sends the client-id broadcast and checks that the stored
 * session is kept and renewed.
 */
package com.galrirex.fund.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.domain.Notice;
import com.galrirex.fund.task.UserService;
import com.igexin.sdk.PushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.galrirex.fund.ui.MineSession.next;
import static com.galrirex.fund.ui.MineSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list and its three detail screens; a push message opened from the status bar, the push client id. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/** Taps the notice row of the given subtype. */
	private static Intent open(NoticeListActivity list, int subtype) {
		ListView view = (ListView) list.findViewById(R.id.lv_notice);
		// Searches the adapter's items rather than its views, clicks the first notice of type 0
		// with the subtype, and returns the intent that started. A list that has not loaded ends
		// in the AssertionError.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Notice n = (Notice) view.getAdapter().getItem(i);
			if (n.getType() == 0 && n.getSubtype() == subtype) {
				// The row view is built from scratch, and the index is passed as both position and
				// id.
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
				return next(list);
			}
		}
		throw new AssertionError("no notice of subtype " + subtype);
	}

	@Test
	public void messagesFromMineOpenTheirDetails() throws Exception {
		MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.but_person_message).performClick();
		NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, next(mine)).setup().get();
		Servers.settle(1500);

		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open(list, 1002)).setup().get();
		Servers.settle(1500);
		assertEquals("欢迎使用好股互动", text(detail, R.id.message_title));
		assertEquals("官方消息", text(detail, R.id.title));

		NoticeFundDetailActivity trade = Robolectric.buildActivity(NoticeFundDetailActivity.class, open(list, 1000)).setup().get();
		Servers.settle(1500);
		assertEquals("海康威视 行情", text(trade, R.id.fund_name));

		NoticeGuessDetailActivity guess = Robolectric.buildActivity(NoticeGuessDetailActivity.class, open(list, 1014)).setup().get();
		Servers.settle(1500);
		assertTrue(text(guess, R.id.message_content), text(guess, R.id.message_content).contains("贵州茅台"));
		// The guess detail's image must end up holding a picture served by the server.
		assertTrue(OpsUser.showsServedPicture((android.widget.ImageView) guess.findViewById(R.id.message_image)));
	}

	@Test
	public void deletedMessagesStayDeletedAndAClearedListShowsNoMessages() throws Exception {
		MineSession.loggedIn();
		NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		Servers.settle(1500);
		ListView view = (ListView) list.findViewById(R.id.lv_notice);
		// Records the row count before deleting. Long-clicking position 1 with no view opens the
		// delete dialog, and its config button confirms the deletion.
		int rows = view.getAdapter().getCount();
		view.getOnItemLongClickListener().onItemLongClick(view, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.config).performClick();
		Servers.settle(1500);
		assertTrue(view.getAdapter().getCount() < rows);

		// Clearing the list also goes through the confirm dialog. The list is then rebuilt from
		// the server and still shows the no-data tip, so the clearing lasted beyond the screen.
		list.findViewById(R.id.clear_msg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.config).performClick();
		Servers.settle(1500);
		assertEquals("暂无消息", text(list, R.id.no_data_tips));
		list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		Servers.settle(1500);
		assertEquals("暂无消息", text(list, R.id.no_data_tips));
	}

	/** Delivers a Getui payload and opens the notification it posts. */
	private static Intent push(String payload) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing earlier notifications first means the size check counts only this payload's
		// notification.
		nm.cancelAll();
		PushManager.deliverPayload(app, payload.getBytes("UTF-8"));
		Servers.settle(300);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		// The content intent is the PendingIntent that tapping the notification would fire; its
		// saved intent names the screen to start.
		return shadowOf(posted.get(0).contentIntent).getSavedIntent();
	}

	@Test
	public void pushMessageOpensItsDetailScreen() throws Exception {
		MineSession.loggedIn();
		Intent tap = push("{\"title\":\"官方消息\",\"summary\":\"欢迎\",\"sdp\":\"1\",\"type\":1002}");
		NotificationDetailsActivity router = Robolectric.buildActivity(NotificationDetailsActivity.class, tap).setup().get();
		// NotificationDetailsActivity only routes: it starts the detail screen for the payload's
		// type and finishes at once.
		assertTrue(router.isFinishing());
		Intent open = next(router);
		assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
		Servers.settle(1500);
		assertEquals("欢迎使用好股互动", text(detail, R.id.message_title));
	}

	@Test
	public void pushTypesOpenTradeGuessAndChatScreens() throws Exception {
		MineSession.loggedIn();
		String[][] cases = {{"1000", "1005", NoticeFundDetailActivity.class.getName()},
				{"1014", "1", NoticeGuessDetailActivity.class.getName()}};
		for (String[] c : cases) {
			// The check on messageid shows that the part of sdp before the comma becomes that id.
			// For example, "1005,x" gives messageid 1005 for type 1000.
			Intent tap = push("{\"title\":\"t\",\"summary\":\"s\",\"sdp\":\"" + c[1] + ",x\",\"type\":" + c[0] + "}");
			Intent open = next(Robolectric.buildActivity(NotificationDetailsActivity.class, tap).setup().get());
			assertEquals(c[2], open.getComponent().getClassName());
			assertEquals(Integer.parseInt(c[1]), open.getIntExtra("messageid", 0));
		}
		// For type 1001, the notification itself starts the chat, with no routing screen in
		// between, and sdp "3" becomes fundid 3.
		Intent chat = push("{\"title\":\"t\",\"summary\":\"s\",\"sdp\":\"3\",\"type\":1001}");
		assertEquals(ChatOnlineActivity2.class.getName(), chat.getComponent().getClassName());
		assertEquals(3, chat.getIntExtra("fundid", 0));
	}

	@Test
	public void pushClientIdIsKeptAndTheUserLoggedInAgainWithIt() throws Exception {
		String name = MineSession.loggedIn();
		UserService user = new UserService(RuntimeEnvironment.getApplication());
		// The access token is saved before the broadcast so the test can tell, afterwards, that
		// the user logged in again.
		String token = user.getAccessToken();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushManager.ACTION_PUSH)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("action", 10002).putExtra("clientid", "cid-42"));
		Servers.settle(1500);
		assertEquals("cid-42", user.getPushToken());
		assertEquals(name, user.getUsername());
		assertFalse(user.isVisitor());
		assertNotEquals(token, user.getAccessToken());
	}
}
