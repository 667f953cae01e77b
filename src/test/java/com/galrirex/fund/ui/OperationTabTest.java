/*
 * Robolectric tests for the operation tab and the screens its shortcuts open. They check the
 * profit ranking and its link to a trader, and hiding a shortcut in its settings. They check 交易流水
 * after subscribing to trader 7 and 持仓个股 with its link to a stock. Two more check the selection
 * circle view and the selection screen's two circles. OpsUser builds the tab and finds shortcuts
 * by page or name. Shortcut visibility is stored in a database that stays across tests, so the
 * hiding test shows the shortcut again at its end.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.domain.Shortcut;
import com.galrirex.fund.ui.activity.caozuo.SelectionOperationActivity_;
import com.galrirex.fund.widget.customerview.OperationCircleView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The operation tab — traders ranked by profit, shortcuts and their settings — and the
 * screens of its shortcuts 交易流水 (trade flow of subscribed traders) and 持仓个股 (holdings by stock).
 */
@RunWith(RobolectricTestRunner.class)
public class OperationTabTest {

	/**
	 * Runs once before any test; the ranking, subscription, trade flow and holdings screens all
	 * load from Servers.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Test
	public void rankingListsTradersByProfitAndOpensTheTrader() throws Exception {
		OpsUser.visitor();
		OpreationActivity tab = OpsUser.openTab();
		ListView list = (ListView) tab.findViewById(R.id.listview);
		// The ranking must hold 12 traders, with the top row's content naming 宁德时代 and a ratio
		// containing 8.06.
		assertEquals(12, list.getAdapter().getCount());
		View top = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) top.findViewById(R.id.txtContent)).getText().toString().contains("宁德时代"));
		assertTrue(((TextView) top.findViewById(R.id.txtUpratio)).getText().toString().contains("8.06"));
		list.performItemClick(top, 0, 0);
		Intent next = shadowOf(tab).getNextStartedActivity();
		assertEquals(FundDetailActivity.class.getName(), next.getComponent().getClassName());
		// Tapping the top row must open FundDetailActivity for fundid 11.
		assertEquals(11, next.getIntExtra("fundid", 0));
	}

	@Test
	public void hiddenShortcutLeavesTheTab() throws Exception {
		OpsUser.visitor();
		OpreationActivity tab = OpsUser.openTab();
		// Page index 1 of the shortcut grid; its fourth item (index 3) must be the 设置 shortcut.
		GridView second = OpsUser.shortcutPage(tab, 1);
		assertEquals("设置", ((Shortcut) second.getAdapter().getItem(3)).getName());
		second.performItemClick(null, 3, 3);
		Intent next = shadowOf(tab).getNextStartedActivity();
		SettingShortcutActivity setting = Robolectric.buildActivity(SettingShortcutActivity.class, next).setup().get();
		ListView rows = (ListView) setting.findViewById(R.id.listview);
		// Row 1 of the settings list is 交易流水; clicking its show control hides it from the tab.
		View trade = rows.getAdapter().getView(1, null, rows);
		assertEquals("交易流水", ((TextView) trade.findViewById(R.id.shortcut_name)).getText().toString());
		trade.findViewById(R.id.shortcut_show).performClick();
		setting.finish();
		// A newly opened tab must now have 持仓个股 at index 1 of the first page.
		GridView first = OpsUser.shortcutPage(OpsUser.openTab(), 0);
		assertEquals("持仓个股", ((Shortcut) first.getAdapter().getItem(1)).getName());
		// the shortcut table outlives the test (one database per process, as on a device): shown again
		trade.findViewById(R.id.shortcut_show).performClick();
	}

	@Test
	public void tradeFlowShowsTheSubscribedTradersTrades() throws Exception {
		// Unlike the other tests this session setup is visitorWithService, which the subscription
		// and trade-flow screens are run with.
		OpsUser.visitorWithService();
		OpreationActivity tab = OpsUser.openTab();
		Activity list = OpsUser.open(new Intent(tab, SubscribeFundActivity.class));
		// Subscribes to trader 7, so the trade flow below lists that trader's five operations.
		SubscriptionTest.tapSubscribe(list, 7);
		Activity flow = OpsUser.open(OpsUser.shortcut(tab, "交易流水"));
		assertEquals(MyTradeActivity.class, flow.getClass());
		ListView groups = ((PullToRefreshListView) flow.findViewById(R.id.pListView)).getRefreshableView();
		// The summary is the last header view the list holds, at header count − 1.
		View header = groups.getAdapter().getView(groups.getHeaderViewsCount() - 1, null, groups);
		assertTrue(((TextView) header.findViewById(R.id.dhView)).getText().toString().contains("你订阅的7号共有5次操作"));
		// Header count + 2 is the third group after the headers, the one labelled 三天前 with five
		// trades.
		View earlier = groups.getAdapter().getView(groups.getHeaderViewsCount() + 2, null, groups);
		assertEquals("三天前", ((TextView) earlier.findViewById(R.id.fNameView)).getText().toString());
		ListView trades = (ListView) earlier.findViewById(R.id.listView);
		assertEquals(5, trades.getAdapter().getCount());
		View last = trades.getAdapter().getView(0, null, trades);
		assertEquals("13:20，科技前沿28.23元买入海康威视.", ((TextView) last.findViewById(R.id.cView)).getText().toString());
	}

	@Test
	public void holdingsByStockListTradersOperationsAndOpenTheStock() throws Exception {
		OpsUser.visitor();
		OpreationActivity tab = OpsUser.openTab();
		Activity holdings = OpsUser.open(OpsUser.shortcut(tab, "持仓个股"));
		ListView rows = (ListView) holdings.findViewById(R.id.list_position);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("海康威视", ((TextView) first.findViewById(R.id.text_position_name)).getText().toString());
		assertEquals("新能源与智能制造", ((TextView) first.findViewById(R.id.text_position_zhuxian)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.text_position_operate)).getText().toString().contains("买入，浮盈"));
		// The holding's price change must show as "0.04%".
		assertEquals("0.04%", ((TextView) first.findViewById(R.id.text_position_pricechageratio)).getText().toString());
		rows.performItemClick(first, 0, 0);
		Intent next = shadowOf(holdings).getNextStartedActivity();
		assertEquals(StockPoolIndividualActivity.class.getName(), next.getComponent().getClassName());
		// Tapping the first holding must open StockPoolIndividualActivity with stockno 002415.
		assertEquals("002415", next.getStringExtra("stockno"));
	}

	@Test
	public void selectionCircleWithoutTextIsMadeAndDrawn() {
		OperationCircleView circle = new OperationCircleView(RuntimeEnvironment.getApplication());
		// Laid out without measure or text, then drawn unselected and selected; the test passes if
		// neither draw throws.
		circle.layout(0, 0, 240, 240);
		circle.draw(new Canvas(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)));
		circle.setSelected(true);
		circle.draw(new Canvas(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void selectingOneCircleRedrawsTheOtherAsUnselected() {
		// not in the manifest (unreached), so it gets the AppCompat theme B's other screens have there
		ActivityController<SelectionOperationActivity_> started = Robolectric.buildActivity(SelectionOperationActivity_.class);
		// The theme is set on the created activity before setup, so it is in place when onCreate
		// inflates the layout.
		started.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
		Activity screen = started.setup().get();
		View actual = screen.findViewById(R.id.actual);
		actual.performClick();
		// Clears the invalidation flag left by the first click, so the check below sees only what
		// selecting the simulator circle does to the actual circle.
		shadowOf(actual).clearWasInvalidated();
		screen.findViewById(R.id.simulator).performClick();
		assertTrue(shadowOf(actual).wasInvalidated());
		assertTrue(screen.findViewById(R.id.simulator).isSelected());
	}
}
