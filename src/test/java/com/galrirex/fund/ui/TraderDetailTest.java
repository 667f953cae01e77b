/*
 * Robolectric tests of a trader's detail page reached from the operation tab's ranking. openTrader
 * is the shared entry point: it checks the ranking row, clicks it and builds FundDetailActivity
 * from the started intent. From there the period list opens FundHistoryActivity with a season
 * extra, and the impression tags open ControlEffectActivity for praising and commenting. The last
 * test runs the detail page under a locale whose decimal separator is a comma.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.widget.FlowLayout;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trader's detail (curve, holdings, periods, history) and rating the trader. */
@RunWith(RobolectricTestRunner.class)
public class TraderDetailTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/** The detail of trader 3 (趋势追踪) as its row of the ranking (the fourth) opens it; the row's 本期收益 is the page's. */
	static FundDetailActivity openTrader() throws Exception {
		OpsUser.visitor();
		OpreationActivity tab = OpsUser.openTab();
		ListView ranking = (ListView) tab.findViewById(R.id.listview);
		assertEquals("+2.05%", ((TextView) ranking.getAdapter().getView(3, null, ranking).findViewById(R.id.txtUpratio)).getText().toString());
		ranking.performItemClick(null, 3, 3);
		Intent next = shadowOf(tab).getNextStartedActivity();
		assertEquals(3, next.getIntExtra("fundid", 0));
		FundDetailActivity detail = Robolectric.buildActivity(FundDetailActivity.class, next).setup().get();
		Servers.settle(2000);
		return detail;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsFiguresHoldingsAndPeriodHistory() throws Exception {
		FundDetailActivity detail = openTrader();
		assertEquals("趋势追踪", text(detail, R.id.title));
		assertEquals("+2.05%", text(detail, R.id.current_profit));
		// The ranking position is shown one-based: row 3 of the list reads No.4.
		assertEquals("No.4", text(detail, R.id.txtRanking));
		ListView holds = (ListView) detail.findViewById(R.id.listviewHoldingStock);
		View hold = holds.getAdapter().getView(0, null, holds);
		// The first holding row prefixes the stock name with 持有 : and shows its own ratio, 1.24%.
		assertEquals("持有 : 浦发银行", ((TextView) hold.findViewById(R.id.holdstock)).getText().toString());
		assertEquals("1.24%", ((TextView) hold.findViewById(R.id.upratio)).getText().toString());
		ListView periods = (ListView) detail.findViewById(R.id.listviewOperateStyle);
		assertEquals(4, periods.getAdapter().getCount());
		// Period row 1 starts the history with season 3, titled 第3季第3期. Row 3 in the next test
		// gives 第1季第1期.
		periods.performItemClick(null, 1, 1);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(3, next.getIntExtra("season", 0));
		FundHistoryActivity history = Robolectric.buildActivity(FundHistoryActivity.class, next).setup().get();
		Servers.settle(1500);
		assertEquals("第3季第3期", text(history, R.id.title));
		ExpandableListView ops = (ExpandableListView) history.findViewById(R.id.listviewOperateHistory);
		assertEquals(3, ops.getExpandableListAdapter().getGroupCount());
		View group = ops.getExpandableListAdapter().getGroupView(0, false, null, ops);
		// Three groups of operations, and the first group's summary counts trades per stock, here
		// 平安银行1次.
		assertTrue(((TextView) group.findViewById(R.id.txtStockdetail)).getText().toString().contains("平安银行1次"));
	}

	@Test
	public void aPeriodWithoutClosedTradesShowsTheEmptyTip() throws Exception {
		FundDetailActivity detail = openTrader();
		ListView periods = (ListView) detail.findViewById(R.id.listviewOperateStyle);
		periods.performItemClick(null, 3, 3);
		FundHistoryActivity history = Robolectric.buildActivity(FundHistoryActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		Servers.settle(1500);
		assertEquals("第1季第1期", text(history, R.id.title));
		// For a period with no closed trades, tipView2 is visible and the list has zero groups.
		assertEquals(View.VISIBLE, history.findViewById(R.id.tipView2).getVisibility());
		ExpandableListView ops = (ExpandableListView) history.findViewById(R.id.listviewOperateHistory);
		assertEquals(0, ops.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void praisingAnImpressionAndCommentingAreKept() throws Exception {
		FundDetailActivity detail = openTrader();
		FlowLayout tags = (FlowLayout) detail.findViewById(R.id.flow_layout);
		// A click on the tag layout, not on a single tag, opens ControlEffectActivity.
		tags.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ControlEffectActivity.class.getName(), next.getComponent().getClassName());
		ControlEffectActivity effect = Robolectric.buildActivity(ControlEffectActivity.class, next).setup().get();
		Servers.settle(1500);
		FlowLayout impressions = (FlowLayout) effect.findViewById(R.id.effect_type);
		View first = impressions.getChildAt(0);
		assertEquals("+39", ((TextView) first.findViewById(R.id.text_effect_count)).getText().toString());
		first.performClick();
		Servers.settle(1500);
		// After one praise the count goes from +39 to +40. The child is looked up again after the
		// settle instead of reusing first.
		assertEquals("+40", ((TextView) impressions.getChildAt(0).findViewById(R.id.text_effect_count)).getText().toString());

		effect.findViewById(R.id.text_effect_but).performClick();
		// The latest dialog is the comment dialog that text_effect_but opened. The new comment has
		// to come back as row 0.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content_dialog)).setText("止损很干脆");
		dialog.findViewById(R.id.ib_ok_dialog).performClick();
		Servers.settle(1500);
		ListView comments = (ListView) effect.findViewById(R.id.list_effect_boby);
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("止损很干脆", ((TextView) row.findViewById(R.id.text_effect_praise_boby)).getText().toString());

		effect.onBackPressed();
		// Back leaves the screen with RESULT_OK after a praise and a comment.
		assertEquals(Activity.RESULT_OK, shadowOf(effect).getResultCode());
	}

	@Test
	public void detailShowsItsRatesWhereTheDecimalSeparatorIsAComma() throws Exception {
		// The default locale is saved and restored in finally, so the other tests in the same JVM
		// keep theirs. GERMANY writes decimals with a comma, and the figures must still read +18%
		// and 60%.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			OpsUser.visitor();
			Activity detail = OpsUser.open(new Intent(OpsUser.openTab(), FundDetailActivity.class).putExtra("fundid", 3));
			assertEquals("+18%", text(detail, R.id.total_profit));
			assertEquals("60%", text(detail, R.id.victory_rate));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
