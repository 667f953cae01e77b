/*
 * Robolectric tests of the simulated buy and sell screen opened from the chart's detail page for
 * 600000. Each tap on BUY or SELL builds a new trade screen, so the buyable and sellable counts
 * read there show the account as the server kept it. order fills an amount field, commits and
 * settles. The tests cover a full buy and sell, refused orders and a waiting buy cancelled on the
 * revoke page.
 */
package com.galrirex.fund.ui.activity.trade;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galrirex.fund.ui.activity.FromStockDetail.open;
import static com.galrirex.fund.ui.activity.FromStockDetail.shown;
import static com.galrirex.fund.ui.activity.FromStockDetail.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version B's simulated buy/sell (买入/卖出), opened from the chart's stock detail page. */
@RunWith(RobolectricTestRunner.class)
public class SimulateBuySaleTest {

	/**
	 * Both buttons are on the chart library's detail page, hence that library's R.
	 */
	static final int BUY = com.galrirex.chart.R.id.simulate_buy, SELL = com.galrirex.chart.R.id.simulate_sell;

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@Test
	public void buyThenSellThroughTheSimulatedAccount() throws Exception {
		StockSituationActivity detail = open("600000");
		SimulateBuySaleActivity trade = tap(detail, BUY, SimulateBuySaleActivity.class);
		assertEquals("浦发银行", text(trade, R.id.stockname));
		assertEquals("8.18", text(trade, R.id.price));
		// maxAmount is the buyable count: 122200 before anything is bought.
		assertEquals("122200", text(trade, R.id.maxAmount));
		order(trade, R.id.amount, "1000", R.id.commit);
		assertTrue(shown(trade, "买入成功"));

		// the cash is lower and the holding is there when the trade screen opens again on 卖出
		trade = tap(detail, SELL, SimulateBuySaleActivity.class);
		// SELL opens the same screen on pager page 1.
		assertEquals(1, ((ViewPager) trade.findViewById(R.id.viewPager)).getCurrentItem());
		// After 1000 shares bought at 8.18, the buyable count drops by exactly 1000, from 122200
		// to 121200, and 1000 becomes sellable (maxAmount02).
		assertEquals("121200", text(trade, R.id.maxAmount));
		assertEquals("1000", text(trade, R.id.maxAmount02));
		order(trade, R.id.amount02, "1000", R.id.commit02);
		assertTrue(shown(trade, "卖出成功"));

		trade = tap(detail, SELL, SimulateBuySaleActivity.class);
		// Selling the 1000 restores 122200 buyable and 0 sellable.
		assertEquals("122200", text(trade, R.id.maxAmount));
		assertEquals("0", text(trade, R.id.maxAmount02));
	}

	@Test
	public void ordersOutsideTheRulesAreRefused() throws Exception {
		StockSituationActivity detail = open("600000");
		SimulateBuySaleActivity trade = tap(detail, BUY, SimulateBuySaleActivity.class);
		// 150 is not a multiple of 100. 122300 is one lot of 100 above the 122200 buyable.
		order(trade, R.id.amount, "150", R.id.commit);
		assertTrue(shown(trade, "买入股数需要是100的整数倍"));
		order(trade, R.id.amount, "122300", R.id.commit);
		assertTrue(shown(trade, "可用余额不足"));

		// nothing held: nothing to sell
		trade = tap(detail, SELL, SimulateBuySaleActivity.class);
		assertEquals("0", text(trade, R.id.maxAmount02));
		// With 0 held, even 100 exceeds the limit, and tapping the stock field says there is
		// nothing to sell.
		order(trade, R.id.amount02, "100", R.id.commit02);
		assertTrue(shown(trade, "卖出股数超过最大限额"));
		trade.findViewById(R.id.stockNoEdit02).performClick();
		assertTrue(shown(trade, "当前没有股票可卖"));
	}

	@Test
	public void waitingBuyIsCancelledOnTheRevokePage() throws Exception {
		StockSituationActivity detail = open("600000");
		SimulateBuySaleActivity trade = tap(detail, BUY, SimulateBuySaleActivity.class);
		// below the price (8.18) the buy waits, its cash held
		((EditText) trade.findViewById(R.id.price)).setText("8.00");
		order(trade, R.id.amount, "1000", R.id.commit);
		assertTrue(shown(trade, "委托已提交，等待成交"));
		trade.findViewById(R.id.revoke).performClick();
		Servers.settle(1500);
		RecyclerView.LayoutManager orders = ((SuperRecyclerView) trade.findViewById(R.id.list_view)).getLayoutManager();
		// The first order row's status is itself the cancel control while it reads 撤销订单.
		TextView status = (TextView) orders.getChildAt(0).findViewById(R.id.status);
		assertEquals("撤销订单", status.getText().toString());
		status.performClick();
		Servers.settle(1500);
		assertTrue(shown(trade, "订单已取消"));
		assertEquals("已取消", ((TextView) orders.getChildAt(0).findViewById(R.id.status)).getText().toString());
		// the cash is back
		trade = tap(detail, BUY, SimulateBuySaleActivity.class);
		// After the cancel, the buyable count is 122200 again, as before the order.
		assertEquals("122200", text(trade, R.id.maxAmount));
	}

	@Test
	public void theRevokePageOpenedDirectlyListsTheWaitingBuy() throws Exception {
		StockSituationActivity detail = open("600000");
		SimulateBuySaleActivity trade = tap(detail, BUY, SimulateBuySaleActivity.class);
		((EditText) trade.findViewById(R.id.price)).setText("8.00");
		order(trade, R.id.amount, "1000", R.id.commit);
		// as the account screen's 撤单 button opens it: on the revoke page
		detail.findViewById(BUY).performClick();
		// The intent is taken from a BUY click and given currentItem 2 before the screen is built,
		// which tap cannot do, so it opens on the revoke page.
		Intent consign = shadowOf(detail).getNextStartedActivity().putExtra("currentItem", 2);
		trade = Robolectric.buildActivity(SimulateBuySaleActivity.class, consign).setup().get();
		Servers.settle(1500);
		RecyclerView.LayoutManager orders = ((SuperRecyclerView) trade.findViewById(R.id.list_view)).getLayoutManager();
		assertEquals("撤销订单", ((TextView) orders.getChildAt(0).findViewById(R.id.status)).getText().toString());
	}

	/**
	 * amount and commit are ids, so one helper serves both the buy fields and the sell fields
	 * (amount02, commit02).
	 */
	static void order(SimulateBuySaleActivity trade, int amount, String value, int commit) throws Exception {
		((EditText) trade.findViewById(amount)).setText(value);
		trade.findViewById(commit).performClick();
		Servers.settle(1500);
	}

	static String text(SimulateBuySaleActivity trade, int id) {
		return ((TextView) trade.findViewById(id)).getText().toString();
	}
}
