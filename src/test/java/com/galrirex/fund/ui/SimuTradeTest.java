/*
 * Checks the simulated trading account and its buy, sale and cancel screens, reaching the trade
 * screen from the pool stock detail's popup menu. menu finds a menu row by its text and taps it,
 * and trade follows the Intent that row starts. page switches the trade pager and returns the
 * chosen fragment's view after a settle. Balances are traced from 1000000 starting cash, read from
 * a freshly opened SimuTradeActivity after each trade.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The simulated trading account and simulated buy, sale and cancel. */
@RunWith(RobolectricTestRunner.class)
public class SimuTradeTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The trade screen opened from the pool stock 浦发银行's menu row (模拟买入 / 模拟卖出 ...). */
	static Activity trade(Activity detail, String row) throws Exception {
		menu(detail, row);
		return OpsUser.open(shadowOf(detail).getNextStartedActivity());
	}

	/** Taps the row of the pool stock detail's menu (分享, 模拟买入 ...). */
	static void menu(Activity detail, String row) {
		detail.findViewById(R.id.image_popwindiows).performClick();
		// The popup is outside the activity's view tree, so it is taken from the application
		// shadow's latest popup window.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rows = (ListView) menu.getContentView().findViewById(R.id.popup_dial_window_list_view);
		// Every row whose item equals the text is tapped on its dial_pw_name view rather than
		// clicked as a list item. A missing row taps nothing.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (row.equals(rows.getAdapter().getItem(i))) {
				rows.getAdapter().getView(i, null, rows).findViewById(R.id.dial_pw_name).performClick();
			}
		}
	}

	static View page(Activity trade, int index) throws Exception {
		ViewPager pager = (ViewPager) trade.findViewById(R.id.viewPager);
		// Pages are 0 buy, 1 sale and 2 cancel. The view is read only after setCurrentItem and a
		// settle.
		pager.setCurrentItem(index);
		Servers.settle(1500);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	@Test
	public void accountShowsCashAndTheSubscribedTradersFollowRecords() throws Exception {
		OpsUser.visitorWithService();
		OpreationActivity tab = OpsUser.openTab();
		// A subscription is made through SubscriptionTest.tapSubscribe before the account opens,
		// and the account then lists two follow records.
		SubscriptionTest.tapSubscribe(OpsUser.open(new Intent(tab, SubscribeFundActivity.class)), 7);
		Activity account = OpsUser.open(OpsUser.shortcut(tab, "模拟交易"));
		assertEquals("1000000.0", text(account, R.id.capital));
		assertEquals("1000000.0", text(account, R.id.money));
		ListView follows = (ListView) account.findViewById(R.id.listview);
		assertEquals(2, follows.getAdapter().getCount());
		assertTrue(text(follows.getAdapter().getView(0, null, follows), R.id.operation).contains("科技前沿 28.23买入海康威视"));
		account.findViewById(R.id.view).performClick();
		Activity more = OpsUser.open(shadowOf(account).getNextStartedActivity());
		ListView all = ((PullToRefreshListView) more.findViewById(R.id.listview)).getRefreshableView();
		// The data rows are the count minus header and footer views.
		assertEquals(5, all.getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
	}

	@Test
	public void buyLowersCashAndAddsTheHolding() throws Exception {
		Activity trade = trade(PoolStockDetailTest.openFromPool(), "模拟买入");
		View buy = page(trade, 0);
		assertEquals("8.18", ((EditText) buy.findViewById(R.id.price)).getText().toString());
		// 1000000 / 8.18 ≈ 122249, and rounding down to a multiple of 100 gives 122200.
		assertEquals("122200", text(buy, R.id.maxAmount));
		((EditText) buy.findViewById(R.id.amount)).setText("1000");
		buy.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertEquals("买入成功", OpsUser.toast());
		Activity account = OpsUser.open(new Intent(trade, SimuTradeActivity.class));
		// 1000 × 8.18 = 8180, taken from 1000000, leaves 991820.0.
		assertEquals("991820.0", text(account, R.id.money));
		ListView holds = (ListView) account.findViewById(R.id.listview_02);
		assertEquals("浦发银行", text(holds.getAdapter().getView(0, null, holds), R.id.stockname));
	}

	@Test
	public void pendingSaleIsCancelledAndTheSharesSellAgain() throws Exception {
		Activity detail = PoolStockDetailTest.openFromPool();
		View buy = page(trade(detail, "模拟买入"), 0);
		((EditText) buy.findViewById(R.id.amount)).setText("1000");
		buy.findViewById(R.id.commit).performClick();
		Servers.settle(1500);

		Activity trade = trade(detail, "模拟卖出");
		View sale = page(trade, 1);
		// All 1000 shares just bought can be sold.
		assertEquals("1000", text(sale, R.id.maxAmount02));
		((EditText) sale.findViewById(R.id.price02)).setText("8.5");
		((EditText) sale.findViewById(R.id.amount02)).setText("500");
		sale.findViewById(R.id.commit02).performClick();
		Servers.settle(1500);
		assertEquals("委托已提交，等待成交", OpsUser.toast());

		View revoke = page(trade, 2);
		ListView orders = ((PullToRefreshListView) revoke.findViewById(R.id.listview)).getRefreshableView();
		// The first data row sits after the header views.
		View pending = orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
		assertEquals("待成交", text(pending, R.id.status));
		assertEquals("卖出", text(pending, R.id.type));
		pending.findViewById(R.id.cancel).performClick();
		Servers.settle(1500);
		assertEquals("订单已取消", OpsUser.toast());
		// The row is inflated again after the cancel so the new status is read.
		pending = orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
		assertEquals("已取消", text(pending, R.id.status));

		// With the 500-share order cancelled, all 1000 shares sell again. At the buy price of 8.18
		// the cash returns to 1000000.0.
		sale = page(trade, 1);
		((EditText) sale.findViewById(R.id.price02)).setText("8.18");
		((EditText) sale.findViewById(R.id.amount02)).setText("1000");
		sale.findViewById(R.id.commit02).performClick();
		Servers.settle(1500);
		assertEquals("卖出成功", OpsUser.toast());
		assertEquals("1000000.0", text(OpsUser.open(new Intent(trade, SimuTradeActivity.class)), R.id.money));
	}

	@Test
	public void buyOverTheCashOrNotInLotsIsRefused() throws Exception {
		Activity trade = trade(PoolStockDetailTest.openFromPool(), "模拟买入");
		View buy = page(trade, 0);
		((EditText) buy.findViewById(R.id.amount)).setText("122300");
		buy.findViewById(R.id.commit).performClick();
		// 122300 is one lot over the 122200 maximum and is refused with a dialog.
		assertEquals("可用余额不足", OpsUser.dialog());
		((EditText) buy.findViewById(R.id.amount)).setText("150");
		buy.findViewById(R.id.commit).performClick();
		// 150 shares is refused as not a multiple of 100.
		assertEquals("买入股数需要是100的整数倍", OpsUser.dialog());
		Servers.settle(500);
		// The cash is still 1000000.0, so neither refusal traded.
		assertEquals("1000000.0", text(OpsUser.open(new Intent(trade, SimuTradeActivity.class)), R.id.money));
	}

	@Test
	public void buyOrSaleAtALonePointAsksForThePrice() throws Exception {
		Activity detail = PoolStockDetailTest.openFromPool();
		View buy = page(trade(detail, "模拟买入"), 0);
		((EditText) buy.findViewById(R.id.amount)).setText("1000");
		((EditText) buy.findViewById(R.id.price)).setText(".");
		buy.findViewById(R.id.commit).performClick();
		// A price of only "." is taken as no price.
		assertEquals("请输入买入价格", OpsUser.dialog());
		((EditText) buy.findViewById(R.id.price)).setText("8.18");
		// The buy is completed at 8.18 so there are shares to sell below.
		buy.findViewById(R.id.commit).performClick();
		Servers.settle(1500);

		View sale = page(trade(detail, "模拟卖出"), 1);
		((EditText) sale.findViewById(R.id.price02)).setText(".");
		((EditText) sale.findViewById(R.id.amount02)).setText("500");
		sale.findViewById(R.id.commit02).performClick();
		assertEquals("请输入卖出价格", OpsUser.dialog());
	}
}
