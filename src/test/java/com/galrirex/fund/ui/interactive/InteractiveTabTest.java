/*
 * Robolectric tests of the interactive (互动) tab. Each test starts from the main activity's tab, or
 * builds an activity straight from an intent. It clicks through to the discussion, logic-line,
 * add-logic and add-stock screens, posts text with the shared comment helper, and reads back rows,
 * texts, toasts and dialogs. Whether the server kept a post is checked on a new activity built
 * from the same intent, not on the screen that posted. Servers.start runs once for the whole class
 * and nothing here resets it, so later tests run against what earlier ones posted.
 */
package com.galrirex.fund.ui.interactive;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.domain.InteractiveTheme;
import com.galrirex.fund.ui.AddLoagicActivity;
import com.galrirex.fund.ui.AddStockActivity;
import com.galrirex.fund.ui.SmartBarMainActivity;
import com.galrirex.fund.ui.TopMsgDetailActivity;
import com.galrirex.fund.ui.ZhuxianDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.galrirex.fund.ticai.ThemesTabTest.comment;
import static com.galrirex.fund.ticai.ThemesTabTest.next;
import static com.galrirex.fund.ticai.ThemesTabTest.row;
import static com.galrirex.fund.ticai.ThemesTabTest.rows;
import static com.galrirex.fund.ticai.ThemesTabTest.start;
import static com.galrirex.fund.ticai.ThemesTabTest.tab;
import static com.galrirex.fund.ticai.ThemesTabTest.text;
import static com.galrirex.fund.ticai.ThemesTabTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interactive tab (互动) against stubs/api. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveTabTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/**
	 * Picks the tab labelled "Interact" from the main activity's TabHost through the shared tab
	 * helper, so every test that goes through the topic list depends on that label.
	 */
	static InteractiveActivity topics(SmartBarMainActivity main) throws Exception {
		return tab(main, main.getTabHost(), "Interact");
	}

	/** The discussion of topic 3 (新能源, a logic-line topic), opened from the tab's list. */
	static DiscussActivity discussion() throws Exception {
		InteractiveActivity topics = topics(start());
		((ListView) topics.findViewById(R.id.lv_theme_content_interactive)).performItemClick(null, 1, 0);
		return next(topics);
	}

	static ZhuxianDetailActivity logicLine() throws Exception {
		DiscussActivity discussion = discussion();
		discussion.findViewById(R.id.tv_see_detail_discuss).performClick();
		return next(discussion);
	}

	static DiscussActivity reopen(DiscussActivity discussion) throws Exception {
		// A second DiscussActivity built from the first one's intent loads the same topic afresh,
		// so its lists hold only what the server returned. Servers.settle(2000) after setup lets
		// those requests finish before callers read the lists.
		DiscussActivity again = Robolectric.buildActivity(DiscussActivity.class, discussion.getIntent()).setup().get();
		Servers.settle(2000);
		return again;
	}

	@Test
	public void topicsListedWithTheirBannerAndOpenADiscussion() throws Exception {
		InteractiveActivity topics = topics(start());
		assertEquals("年末行情怎么走？", text(topics, R.id.tv_desc_interactive));
		ListView list = (ListView) topics.findViewById(R.id.lv_theme_content_interactive);
		assertEquals(2, rows(list));
		// The row text doubles as the failure message, so a mismatch prints the whole row. The
		// prefix pins title, summary and the count 21 in that order.
		assertTrue(row(list, 0), row(list, 0).startsWith("白酒还能上车吗？|春节备货季，白酒龙头是否迎来布局窗口？|21|"));
		list.performItemClick(null, 1, 0);
		// Robolectric records the started intent without launching the activity, so only the
		// target class and the entity extra are checked here.
		Intent open = shadowOf(topics).getNextStartedActivity();
		assertEquals(DiscussActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, ((InteractiveTheme) open.getSerializableExtra("entity")).getTopicid());
	}

	@Test
	public void viewpointsAndPraiseAreKeptByTheServer() throws Exception {
		DiscussActivity discussion = discussion();
		assertEquals("新能源的春天回来了？", text(discussion, R.id.tv_title_item_interactive));
		discussion.findViewById(R.id.tv_write_viewpoint_disc).performClick();
		comment("储能订单确实在放量");
		assertEquals("发表成功|", toast());
		DiscussActivity again = reopen(discussion);
		ListView list = (ListView) again.findViewById(R.id.lv_chat_content_discuss);
		assertTrue(row(list, 0), row(list, 0).contains("|0|储能订单确实在放量|"));
		// The adapter builds a fresh row view and its praise view is clicked. This runs the
		// adapter's click handler without the row being laid out in the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_zan_item_discuss).performClick();
		Servers.settle(2000);
		list.performItemClick(null, 0, 0);
		comment("同意楼上");
		// After the reply, the reply is listed first and quotes the viewpoint it answers after a
		// full-width colon. The viewpoint moves to the second row, its praise count now 1 where it
		// was 0.
		ListView replies = (ListView) reopen(again).findViewById(R.id.lv_chat_content_discuss);
		assertTrue(row(replies, 0), row(replies, 0).contains("同意楼上|"));
		assertTrue(row(replies, 0), row(replies, 0).contains("：储能订单确实在放量|"));
		assertTrue(row(replies, 1), row(replies, 1).contains("|1|储能订单确实在放量|"));
	}

	@Test
	public void logicLineShowsContentStocksNoticesAndComments() throws Exception {
		ZhuxianDetailActivity line = logicLine();
		assertEquals("新能源与智能制造", text(line, R.id.title));
		assertTrue(text(line, R.id.tv_content).startsWith("动力电池出货量恢复增长"));
		GridView stocks = (GridView) line.findViewById(R.id.gv_related_stock);
		assertEquals(2, stocks.getAdapter().getCount());
		// 最新公告 lists this main line's notes only, and the share text names the line
		ListView notices = (ListView) line.findViewById(R.id.lv_topcomments);
		assertEquals(1, rows(notices));
		assertTrue(row(notices, 0), row(notices, 0).startsWith("主线解读：新能源与智能制造|"));
		// The right-hand title text opens the share dialog, and choosing the Weibo target opens a
		// second dialog. getLatestDialog on the next line therefore returns that second one, with
		// its prefilled share text.
		line.findViewById(R.id.rightText).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.to_sina).performClick();
		String shared = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.weibo_content)).getText().toString();
		assertTrue(shared, shared.startsWith("股市大热，我现在正在关注热门题材：新能源与智能制造，"));
		notices.performItemClick(null, 0, 0);
		TopMsgDetailActivity notice = next(line);
		assertEquals("主线解读：新能源与智能制造", text(notice, R.id.message_title));
		assertTrue(text(notice, R.id.message_content).startsWith("动力电池出货量恢复增长"));
		line.findViewById(R.id.tv_write_viewpoint_disc).performClick();
		comment("电池龙头业绩拐点已现");
		// The comment list is read from the same screen without rebuilding it, so the test expects
		// the screen to reload its comments after the post.
		ListView comments = (ListView) line.findViewById(R.id.lv_comments);
		assertTrue(row(comments, 0), row(comments, 0).contains("电池龙头业绩拐点已现|"));
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_zan_item_discuss).performClick();
		Servers.settle(2000);
		assertEquals("赞成功！|", toast());
		assertTrue(row(comments, 0), row(comments, 0).contains("|1|"));
	}

	@Test
	public void addedLogicAndRecommendedStockAreListedAndCounted() throws Exception {
		ZhuxianDetailActivity line = logicLine();
		line.findViewById(R.id.layout_addlogic).performClick();
		AddLoagicActivity logic = next(line);
		assertTrue(text(logic, R.id.tv_desc_item_addlogic).startsWith("添加逻辑："));
		logic.findViewById(R.id.tv_write_viewpoint_addlogic).performClick();
		comment("固态电池量产提速，带动设备订单");
		assertTrue(row((ListView) logic.findViewById(R.id.lv_chat_content_addlogic), 0).contains("固态电池量产提速，带动设备订单|"));
		line.findViewById(R.id.layout_addstock).performClick();
		AddStockActivity stock = next(line);
		stock.findViewById(R.id.tv_write_viewpoint_addstock).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_title_stock_dialog)).setText("300750");
		((EditText) d.findViewById(R.id.et_content_stock_dialog)).setText("储能龙头，订单饱满");
		d.findViewById(R.id.ib_ok_stock_dialog).performClick();
		Servers.settle(2000);
		ListView recommended = (ListView) stock.findViewById(R.id.lv_chat_content_addstock);
		assertTrue(row(recommended, 0), row(recommended, 0).contains("宁德时代"));
		assertTrue(row(recommended, 0), row(recommended, 0).contains("储能龙头，订单饱满|"));
		// Rebuilding the logic-line screen from its intent reloads its counters, which must now
		// read one added logic and one recommended stock.
		ZhuxianDetailActivity again = Robolectric.buildActivity(ZhuxianDetailActivity.class, line.getIntent()).setup().get();
		Servers.settle(2000);
		assertEquals("1", text(again, R.id.tv_addlogic_count));
		assertEquals("1", text(again, R.id.tv_addstock_count));
	}

	// ------------------------------------------------------------------ rules and error paths

	@Test
	public void emptyDiscussionAndUnknownStockCodeAreShown() throws Exception {
		// start() is called only for what it sets up; the activity it returns is not used in this
		// test.
		start();
		// A topic built by hand with only id 2 opens a discussion that has no posts, so the empty
		// message is visible and the count reads 0.
		InteractiveTheme topic = new InteractiveTheme();
		topic.setTopicid(2);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class).putExtra("entity", topic);
		DiscussActivity discussion = Robolectric.buildActivity(DiscussActivity.class, open).setup().get();
		Servers.settle(2000);
		assertEquals(View.VISIBLE, discussion.findViewById(R.id.tv_empty_msg_disc).getVisibility());
		assertEquals("0", text(discussion, R.id.tv_chat_discuss));
		// The intent carries only the zhuxianid extra; buildActivity sets the component to
		// AddStockActivity itself.
		AddStockActivity stock = Robolectric.buildActivity(AddStockActivity.class,
				new Intent().putExtra("zhuxianid", 4)).setup().get();
		Servers.settle(2000);
		assertEquals(View.VISIBLE, stock.findViewById(R.id.tv_empty_msg_addstock).getVisibility());
		stock.findViewById(R.id.tv_write_viewpoint_addstock).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_title_stock_dialog)).setText("123456");
		((EditText) d.findViewById(R.id.et_content_stock_dialog)).setText("随便推荐一只");
		d.findViewById(R.id.ib_ok_stock_dialog).performClick();
		Servers.settle(1000);
		assertEquals("个股代码不正确|", toast());
		// After the refusal of code 123456 the dialog stays open, so the entries can be corrected
		// and sent again.
		assertTrue(d.isShowing());
	}

	@Test
	public void postingWithoutAnAccountFails() throws Exception {
		// This test never calls start(), unlike the others. The retry toast it expects shows that
		// posting is refused when no account has been set up.
		Servers.foreground();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AddLoagicActivity.class).putExtra("zhuxianid", 4);
		AddLoagicActivity logic = Robolectric.buildActivity(AddLoagicActivity.class, open).setup().get();
		Servers.settle(2000);
		logic.findViewById(R.id.tv_write_viewpoint_addlogic).performClick();
		comment("没有登录也想发");
		assertEquals("发表失败，请稍后重试|", toast());
	}
}
