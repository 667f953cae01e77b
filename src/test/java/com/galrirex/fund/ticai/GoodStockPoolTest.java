/*
 * A single scenario that opens the pool screen from the operation tab's shortcut as a visitor,
 * waits for the list to load from the API server, checks rows and their order, re-sorts by the
 * change column, and checks the detail intent of the first row. The expected names, count and
 * stock code come from the data the API server returns.
 */
package com.galrirex.fund.ticai;

import android.content.Intent;
import android.widget.ListView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.domain.PoolListStock;
import com.galrirex.fund.ui.OpreationActivity;
import com.galrirex.fund.ui.OpsUser;
import com.galrirex.fund.ui.StockPoolIndividualActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The good-stock pool (好股池) opened from the operation tab, sorted by the day's change. */
@RunWith(RobolectricTestRunner.class)
public class GoodStockPoolTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/**
	 * Adapter positions include the list's header views, so index 0 is the first stock row, not
	 * the pull-to-refresh header.
	 */
	static PoolListStock row(ListView list, int i) {
		return (PoolListStock) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
	}

	@Test
	public void poolListsStocksByChangeBothWaysAndOpensOne() throws Exception {
		OpsUser.visitor();
		OpreationActivity tab = OpsUser.openTab();
		Intent open = OpsUser.shortcut(tab, "好股池");
		HaoguchiStockActivity pool = Robolectric.buildActivity(HaoguchiStockActivity.class, open).setup().get();
		// Gives the pool request time to return and fill the list before it is read.
		Servers.settle(1500);
		ListView list = ((PullToRefreshListView) pool.findViewById(R.id.ptrflv_singlestock_stockpool)).getRefreshableView();
		// Seven stock rows, with headers and footers not counted.
		assertEquals(7, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("浦发银行", row(list, 0).getStockname());
		assertEquals("新能源与智能制造", row(list, 3).getZhuxian());

		// Clicking the change header reorders the rows, so a different stock comes first after the
		// reply arrives.
		pool.findViewById(R.id.ll_zhangdiefu_singlestock).performClick();
		Servers.settle(1500);
		assertEquals("平安银行", row(list, 0).getStockname());

		// The position passed is the header count, so this clicks the row that sorts first after
		// re-sorting, and its stockno extra must be that stock's code.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(pool).getNextStartedActivity();
		assertEquals(StockPoolIndividualActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("000001", next.getStringExtra("stockno"));
	}
}
