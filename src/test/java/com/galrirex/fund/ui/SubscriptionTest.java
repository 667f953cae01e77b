/*
 * Robolectric tests of subscribing to traders through the OpsUser helpers. A visitor whose free
 * service has ended is refused and sent to the points tasks; a visitor with service subscribes
 * from the trader list and finds the trader in My subscriptions; a third subscription opens the
 * swap screen. tapSubscribe, button and subscribed read rows by building each one from the list
 * adapter. Every recheck opens a new screen, so it shows what the servers kept.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.domain.AllFundInfo;
import com.galrirex.fund.domain.MyFundInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing to traders, the list of subscriptions and swapping one when two are taken. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/** Taps the subscribe button on the row of the trader in the income list. */
	static void tapSubscribe(Activity list, int fundid) throws Exception {
		ListView funds = (ListView) list.findViewById(R.id.lv_fund);
		for (int i = 0; i < funds.getAdapter().getCount(); i++) {
			if (((AllFundInfo) funds.getAdapter().getItem(i)).getFundid() == fundid) {
				funds.getAdapter().getView(i, null, funds).findViewById(R.id.sub).performClick();
			}
		}
		Servers.settle(1500);
	}

	/**
	 * Returns the label of the first matching row, or null if there is none, so a missing trader
	 * fails the assertEquals instead of throwing.
	 */
	static String button(Activity list, int fundid) {
		ListView funds = (ListView) list.findViewById(R.id.lv_fund);
		for (int i = 0; i < funds.getAdapter().getCount(); i++) {
			if (((AllFundInfo) funds.getAdapter().getItem(i)).getFundid() == fundid) {
				return ((Button) funds.getAdapter().getView(i, null, funds).findViewById(R.id.sub)).getText().toString();
			}
		}
		return null;
	}

	/**
	 * Header and footer views of the pull-to-refresh list are skipped. Names are joined with
	 * spaces and trimmed, so an empty list gives "" and two give, for example, "趋势追踪 稳健先锋".
	 */
	static String subscribed(Activity mySub) {
		ListView list = ((PullToRefreshListView) mySub.findViewById(R.id.pListView)).getRefreshableView();
		StringBuilder names = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.append(((MyFundInfo.Fund) list.getAdapter().getItem(i)).getFundname()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void aNewUsersServiceHasEndedAndTheRefusalLeadsToThePointsTasks() throws Exception {
		// visitor() gives a user without service, so subscribing to trader 7 on its detail page
		// brings up the expiry dialog.
		OpsUser.visitor();
		Activity detail = OpsUser.open(new Intent(OpsUser.openTab(), FundDetailActivity.class).putExtra("fundid", 7));
		detail.findViewById(R.id.txtSubscribe).performClick();
		Servers.settle(1500);
		assertEquals("亲，您的免费查看服务已经到期啦，想延长体验，马上攒积分免费兑换服务", OpsUser.dialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.config).performClick();
		assertEquals(ScoreTaskListActivity2.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// After a refusal the button still reads 订阅: nothing was subscribed.
		assertEquals("订阅", ((TextView) detail.findViewById(R.id.txtSubscribe)).getText().toString());
	}

	@Test
	public void subscribedTraderIsListedInMySubscriptions() throws Exception {
		OpsUser.visitorWithService();
		OpreationActivity tab = OpsUser.openTab();
		Activity mySub = OpsUser.open(OpsUser.shortcut(tab, "我的订阅"));
		assertEquals("", subscribed(mySub));
		// rightText on My subscriptions opens the trader list that tapSubscribe works on.
		mySub.findViewById(R.id.rightText).performClick();
		Activity list = OpsUser.open(shadowOf(mySub).getNextStartedActivity());
		tapSubscribe(list, 7);
		assertEquals("取消订阅", button(list, 7));
		// Opened again through the shortcut because a new screen loads the subscriptions again and
		// shows trader 7.
		mySub = OpsUser.open(OpsUser.shortcut(tab, "我的订阅"));
		assertEquals("科技前沿", subscribed(mySub));
		ListView rows = ((PullToRefreshListView) mySub.findViewById(R.id.pListView)).getRefreshableView();
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("科技前沿", ((TextView) row.findViewById(R.id.fNameView)).getText().toString());
	}

	@Test
	public void aThirdTraderIsSwappedInThroughTheReverseScreen() throws Exception {
		OpsUser.visitorWithService();
		Activity list = OpsUser.open(new Intent(OpsUser.openTab(), SubscribeFundActivity.class));
		// Traders 7 and 1 take the two places, so the tap on 3 starts ReverseDyActivity with
		// fundid 3 instead of subscribing.
		tapSubscribe(list, 7);
		tapSubscribe(list, 1);
		tapSubscribe(list, 3);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ReverseDyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("fundid", 0));
		Activity reverse = OpsUser.open(next);
		ListView rows = (ListView) reverse.findViewById(R.id.listview);
		assertEquals(3, rows.getAdapter().getCount());
		// Positions 1 and then 0 are clicked. After back, the subscriptions read 趋势追踪 (trader 3)
		// and 稳健先锋, which are the kept pair.
		rows.performItemClick(null, 1, 1);
		rows.performItemClick(null, 0, 0);
		reverse.onBackPressed();
		// Settled before the result code is read and My subscriptions is opened, so the swap has
		// reached the servers.
		Servers.settle(2000);
		assertEquals(Activity.RESULT_OK, shadowOf(reverse).getResultCode());
		Activity mySub = OpsUser.open(new Intent(reverse, MySubActivity.class));
		assertEquals("趋势追踪 稳健先锋", subscribed(mySub));
	}
}
