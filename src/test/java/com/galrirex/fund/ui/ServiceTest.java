/*
 * Walks the assistant chat, the tutor question and follow flows, and the position self-check. Each
 * step builds the next activity from the Intent the last one started and settles before reading
 * lists the servers fill. Controllers are kept where a screen must be paused and resumed to
 * reload, such as the chat and the interaction overview. The choose helper drives the TutorDialog,
 * which both the question form and the tutor profile form use.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.galrirex.fund.ui.MineSession.next;
import static com.galrirex.fund.ui.MineSession.rows;
import static com.galrirex.fund.ui.MineSession.text;
import static com.galrirex.fund.ui.MineSession.texts;
import static com.galrirex.fund.ui.MineSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with the assistant, ask a tutor and follow one, the position self-check. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/** Picks an option in a TutorDialog list and confirms it. */
	private static void choose(Activity a, int row, int option) {
		a.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioGroup) d.findViewById(R.id.dialog_tutor_radio)).check(35 + option);
		d.findViewById(R.id.dialog_text_tutor_confirm).performClick();
	}

	@Test
	public void assistantChatFromMineKeepsTheConversation() throws Exception {
		MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.text_aide).performClick();
		Intent open = next(mine);
		// The same Intent is kept to open the chat a second time.
		ActivityController<ChatOnlineActivity2> c = Robolectric.buildActivity(ChatOnlineActivity2.class, open).setup();
		Servers.settle(1500);
		ListView list = ((PullToRefreshListView) c.get().findViewById(R.id.chatList)).getRefreshableView();
		assertTrue(rows(list).contains("我是好股助手"));
		type(c.get(), R.id.message, "什么时候能回本？");
		c.get().findViewById(R.id.send).performClick();
		Servers.settle(1000);
		// The first chat is paused before the reply is read, which leaves the reply to be fetched
		// by the second opening.
		c.pause();

		// the reply came while the chat was closed: the history brings it and the 10 s poll does not again
		ActivityController<ChatOnlineActivity2> again = Robolectric.buildActivity(ChatOnlineActivity2.class, open).setup();
		Servers.settle(1500);
		list = ((PullToRefreshListView) again.get().findViewById(R.id.chatList)).getRefreshableView();
		String shown = rows(list);
		// The reopened chat shows the history, which holds the question but not the greeting row.
		assertTrue(shown, shown.contains("什么时候能回本？") && !shown.contains("我是好股助手"));
		// split with limit −1 keeps trailing empty strings, so length − 1 counts every occurrence,
		// even one at the end. For example, "a R b R" gives ["a ", " b ", ""], and 3 − 1 = 2.
		// Exactly one acknowledgement means the reply was not shown twice.
		assertEquals(shown, 1, shown.split("操盘手已收到您的消息", -1).length - 1);
		type(again.get(), R.id.message, "还要等多久？");
		again.get().findViewById(R.id.send).performClick();
		Servers.settle(1000);
		again.pause().resume();
		Servers.settle(1500);
		// After the second message and a pause/resume, the count is 2, one acknowledgement per
		// message.
		assertEquals(rows(list), 2, rows(list).split("操盘手已收到您的消息", -1).length - 1);
	}

	@Test
	public void firstQuestionGoesToATutorWhoAnswers() throws Exception {
		MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.layout_interact_myperson).performClick();
		ActivityController<MyInterativeActivity> my = Robolectric.buildActivity(MyInterativeActivity.class, next(mine)).setup();
		Servers.settle(2000);
		// Before any question, the overview shows its no-ask layout.
		assertEquals(View.VISIBLE, my.get().findViewById(R.id.layout_interactive_no_ask).getVisibility());
		my.get().findViewById(R.id.layout_ask_forfree_myinteractive).performClick();

		QuestionActivity ask = Robolectric.buildActivity(QuestionActivity.class, next(my.get())).setup().get();
		// Options 1, 1 and 2 go to the three choice rows, and the first row then reads 10-30万.
		choose(ask, R.id.choice_layut_01, 1);
		choose(ask, R.id.choice_layut_02, 1);
		choose(ask, R.id.choice_layut_03, 2);
		assertEquals("10-30万", text(ask, R.id.content_01));
		type(ask, R.id.content, "被套了怎么办？");
		ask.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		Intent open = next(ask);
		// The typed question travels in the Intent as message, so the chat opens with it.
		assertEquals("被套了怎么办？", open.getStringExtra("message"));

		InteractiveChatActivity chat = Robolectric.buildActivity(InteractiveChatActivity.class, open).setup().get();
		Servers.settle(2000);
		String shown = rows(((PullToRefreshListView) chat.findViewById(R.id.lv_interactive_chat)).getRefreshableView());
		assertTrue(shown, shown.contains("被套了怎么办？") && shown.contains("导师已收到您的问题"));

		my.pause().resume();
		Servers.settle(1500);
		// After a question, the overview switches to the asked-but-not-followed view naming the
		// tutor who took it.
		assertEquals(View.VISIBLE, my.get().findViewById(R.id.view_ask_nofollow_myinteractive).getVisibility());
		assertEquals("李明", text(my.get(), R.id.tv_teachername_followask_myinteractive));
		ListView questions = (ListView) my.get().findViewById(R.id.lv_content_myinteractive);
		assertTrue(rows(questions).contains("被套了怎么办？"));
		// Clicking the question row reopens the same conversation.
		questions.performItemClick(null, 0, 0);
		chat = Robolectric.buildActivity(InteractiveChatActivity.class, next(my.get())).setup().get();
		Servers.settle(1500);
		shown = rows(((PullToRefreshListView) chat.findViewById(R.id.lv_interactive_chat)).getRefreshableView());
		assertTrue(shown, shown.contains("被套了怎么办？") && shown.contains("导师已收到您的问题"));
	}

	@Test
	public void followingATutorNeedsTheProfileAndUnfollowingLeadsToTheTutorList() throws Exception {
		MineSession.loggedIn();
		QuestionActivity ask = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		Servers.settle(1500);
		choose(ask, R.id.choice_layut_01, 0);
		choose(ask, R.id.choice_layut_02, 0);
		choose(ask, R.id.choice_layut_03, 0);
		type(ask, R.id.content, "怎么选股？");
		ask.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		// The chat screen is set up and settled before the overview opens, as in the previous
		// test, where the tutor shows only after the chat.
		Robolectric.buildActivity(InteractiveChatActivity.class, next(ask)).setup();
		Servers.settle(1500);

		ActivityController<MyInterativeActivity> my = Robolectric.buildActivity(MyInterativeActivity.class).setup();
		Servers.settle(2000);
		my.get().findViewById(R.id.layout_last_tutor).performClick();
		ActivityController<TutorActivity> tutor = Robolectric.buildActivity(TutorActivity.class, next(my.get())).setup();
		Servers.settle(1500);
		assertEquals("李明", text(tutor.get(), R.id.text_tutor_name));
		tutor.get().findViewById(R.id.text_tutor_attention).performClick();
		TutorInfoActivity info = Robolectric.buildActivity(TutorInfoActivity.class, next(tutor.get())).setup().get();
		// Six rows of the profile form, each given option 0; submit is tapped only after all of
		// them are set.
		int[] rows = {R.id.but_linear_chuangye, R.id.but_linear_zijin, R.id.but_linear_dingpan, R.id.but_linear_chigu,
				R.id.but_linear_zhisun, R.id.but_linear_gexing};
		for (int row : rows) {
			choose(info, row, 0);
		}
		info.findViewById(R.id.but_text_tijiao).performClick();
		Servers.settle(1500);
		// A confirm dialog follows the submit, and once confirmed the form finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_tutor_attention_confirm).performClick();
		Servers.settle(1500);
		assertTrue(info.isFinishing());
		tutor.pause().resume();
		Servers.settle(1500);
		// The button text is compared with the string resource rather than a literal.
		assertEquals(tutor.get().getString(R.string.tutor_particular_4), text(tutor.get(), R.id.text_tutor_attention));

		my.pause().resume();
		Servers.settle(1500);
		assertEquals("李明", text(my.get(), R.id.tv_teachername_myinteractive_follow));
		// Cancelling opens a validate dialog, and confirming it starts TutorListActivity.
		my.get().findViewById(R.id.btn_cancle_follow_myinteractive).performClick();
		Servers.settle(1500);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_tutor_validate_confirm).performClick();
		TutorListActivity list = Robolectric.buildActivity(TutorListActivity.class, next(my.get())).setup().get();
		Servers.settle(1500);
		ListView tutors = ((PullToRefreshListView) list.findViewById(R.id.plistview)).getRefreshableView();
		// The wrapped adapter leaves out the pull-to-refresh header, so its count of 3 is tutors
		// only and position 1 maps to tutor id 2.
		android.widget.Adapter shown = ((android.widget.HeaderViewListAdapter) tutors.getAdapter()).getWrappedAdapter();
		assertEquals(3, shown.getCount());
		shown.getView(1, null, tutors).performClick();
		assertEquals(2, next(list).getIntExtra("tutorid", 0));
	}

	@Test
	public void selfCheckLeadsFromAStateToTheAdvice() throws Exception {
		MineSession.loggedIn();
		MyPersonActivity mine = Robolectric.buildActivity(MyPersonActivity.class).setup().get();
		mine.findViewById(R.id.text_loss).performClick();
		MyCheckOneActivity one = Robolectric.buildActivity(MyCheckOneActivity.class, next(mine)).setup().get();
		ListView list = (ListView) one.findViewById(R.id.list_boby);
		// The self-check starts from five states.
		assertEquals(5, list.getAdapter().getCount());
		// Choosing a state replaces the rows of the same ListView with that state's options.
		list.performItemClick(null, 0, 0);
		Servers.settle(1500);
		assertTrue(rows(list), rows(list).contains("盈利5%以内"));
		// back returns to the state list before state 4, the last of the five, is chosen.
		one.findViewById(R.id.back).performClick();
		list.performItemClick(null, 4, 4);
		Servers.settle(1500);
		assertTrue(text(one, R.id.text_state).contains("深套20%"));
		// State 4 lists only loss options.
		assertTrue(rows(list), rows(list).contains("亏损30%以上") && !rows(list).contains("盈利"));
		list.performItemClick(null, 1, 1);
		Intent open = next(one);
		// Row 1 of that list carries id 52 to the next step.
		assertEquals("52", open.getStringExtra("selectedid"));

		MyCheckThreeActivity three = Robolectric.buildActivity(MyCheckThreeActivity.class, open).setup().get();
		Servers.settle(1500);
		list = (ListView) three.findViewById(R.id.list_boby);
		assertTrue(rows(list), rows(list).contains("逢低补仓"));
		// Rows 2 and then 0 of the same list are opened in turn, and each tap starts its own
		// MyCheckFourActivity.
		list.performItemClick(null, 2, 2);
		MyCheckFourActivity four = Robolectric.buildActivity(MyCheckFourActivity.class, next(three)).setup().get();
		Servers.settle(1500);
		assertEquals("23%逢低补仓", text(four, R.id.text_title));
		assertTrue(text(four, R.id.text_fenxi).contains("补仓只摊低成本"));
		list.performItemClick(null, 0, 0);
		four = Robolectric.buildActivity(MyCheckFourActivity.class, next(three)).setup().get();
		Servers.settle(1500);
		assertTrue(text(four, R.id.text_fenxi), text(four, R.id.text_fenxi).contains("机会成本"));
	}
}
