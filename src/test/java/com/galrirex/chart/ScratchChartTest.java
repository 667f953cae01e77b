package com.galrirex.chart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.fund.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchChartTest {
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	public static void dump(View v, String ind) {
		String id = "";
		try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
		String extra = "";
		if (v instanceof TextView) extra = " '" + ((TextView) v).getText() + "'";
		if (v instanceof AdapterView && ((AdapterView) v).getAdapter() != null) extra = " count=" + ((AdapterView) v).getAdapter().getCount();
		System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() != View.VISIBLE ? " [hidden]" : "") + extra);
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
		}
	}

	@Test
	public void situation() throws Exception {
		ShadowLog.stream = System.out;
		Servers.foreground();
		ChartUser.visitor();
		android.content.Intent it = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.galrirex.chart.ui.StockSituationActivity.class);
		it.putExtra("stocknoarray", new String[] {"600000"});
		it.putExtra("position", 0);
		Activity a = Robolectric.buildActivity(com.galrirex.chart.ui.StockSituationActivity.class, it).setup().get();
		Servers.settle(5000);
		com.galrirex.chart.view.machart.MADisplayChart ma = (com.galrirex.chart.view.machart.MADisplayChart) a.findViewById(R.id.chart_madisplay);
		System.out.println("MA " + (ma == null ? null : ma.getData().size()));
		a.findViewById(R.id.ri_k).performClick();
		Servers.settle(4000);
		com.galrirex.chart.view.kchart.KDisplayChart k = (com.galrirex.chart.view.kchart.KDisplayChart) a.findViewById(R.id.chart_kdisplay);
		System.out.println("K " + (k == null ? null : k.getData().size()));
		com.galrirex.chart.view.fund.FundBarChart f = (com.galrirex.chart.view.fund.FundBarChart) a.findViewById(R.id.chart_fund_barchart);
		System.out.println("FUND " + (f == null ? null : f.getData().getStkcode() + " " + f.getData().getAmount()));
		a.findViewById(R.id.stock_shareholder).performClick();
		Servers.settle(2000);
		a.findViewById(R.id.stock_notice).performClick();
		Servers.settle(2000);
		a.findViewById(R.id.dujia).performClick();
		Servers.settle(2000);
		dump(a.getWindow().getDecorView(), "");
		a.findViewById(R.id.chart_txt_selfstock_status).performClick();
		Servers.settle(1000);
		System.out.println("STATUS " + ((TextView) a.findViewById(R.id.chart_txt_selfstock_status)).getText());
	}

	//@Test
	public void quotation() throws Exception {
		ShadowLog.stream = System.out;
		Servers.foreground();
		Activity a = Robolectric.buildActivity(QuotationActivity.class).setup().get();
		Servers.settle(4000);
		dump(a.getWindow().getDecorView(), "");
	}
}
