package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a pool stock's detail — own-stock choice, trade records, highlights and the selection logic. */
@RunWith(RobolectricTestRunner.class)
public class PoolStockDetailTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/** The pool's first stock (浦发银行, the day's best) as the pool list opens it. */
	static Activity openFromPool() throws Exception {
		OpsUser.visitor();
		Activity pool = OpsUser.open(OpsUser.shortcut(OpsUser.openTab(), "好股池"));
		ListView list = ((PullToRefreshListView) pool.findViewById(R.id.ptrflv_singlestock_stockpool)).getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		return OpsUser.open(shadowOf(pool).getNextStartedActivity());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheStockAndKeepsItAsOwnStock() throws Exception {
		Activity detail = openFromPool();
		assertEquals("浦发银行", text(detail, R.id.title));
		assertEquals("大金融估值修复", text(detail, R.id.txt_zhuxianname));
		assertTrue(text(detail, R.id.txtStockBright).startsWith("浦发银行：低估值金融股"));
		ListView records = (ListView) detail.findViewById(R.id.listviewTadeRecord);
		assertEquals(1, records.getAdapter().getCount());
		detail.findViewById(R.id.txt_listview_date).performClick();
		assertEquals(18, records.getAdapter().getCount());
		View first = records.getAdapter().getView(0, null, records);
		assertEquals("红利守望 8.38 元买入", ((TextView) first.findViewById(R.id.txtOperate)).getText().toString());

		assertEquals("添加自选", text(detail, R.id.txt_SelfChoose_title));
		detail.findViewById(R.id.txtSelfChoose).performClick();
		Servers.settle(1500);
		Intent again = new Intent(detail.getIntent());
		assertEquals("取消自选", text(OpsUser.open(again), R.id.txt_SelfChoose_title));
	}

	@Test
	public void highlightAndSelectionLogicOpenFromTheDetail() throws Exception {
		Activity detail = openFromPool();
		detail.findViewById(R.id.txtStockBright).performClick();
		Activity bright = OpsUser.open(shadowOf(detail).getNextStartedActivity());
		assertEquals("庄股亮点", text(bright, R.id.title));
		assertTrue(text(bright, R.id.txtStar).contains("3星级"));
		assertTrue(text(bright, R.id.txtContent).startsWith("浦发银行：低估值金融股"));

		detail.findViewById(R.id.txtZhuXianSummary).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("zhuxianid", 0));
		Activity logic = OpsUser.open(next);
		ListView lines = (ListView) logic.findViewById(R.id.lv_all_select_logic);
		assertEquals(4, lines.getAdapter().getCount());
		View line = lines.getAdapter().getView(0, null, lines);
		Servers.settle(1500);
		assertEquals(View.VISIBLE, line.findViewById(R.id.ll_inner_content).getVisibility());
		GridView stocks = (GridView) line.findViewById(R.id.gv_selcted_stock);
		assertEquals(3, stocks.getAdapter().getCount());
		stocks.performItemClick(null, 1, 1);
		assertEquals("601318", shadowOf(logic).getNextStartedActivity().getStringExtra("stockno"));
	}
}
