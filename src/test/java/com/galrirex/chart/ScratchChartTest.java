package com.galrirex.chart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galrirex.chart.ui.*;
import com.galrirex.fund.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchChartTest {
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("/work/tmp/chart/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
		T a = Robolectric.buildActivity(c, i).setup().get();
		Servers.settle(3000);
		return a;
	}

	@Test
	public void screens() throws Exception {
		Servers.foreground();
		ChartUser.visitor();
		QuotationActivity q = open(QuotationActivity.class, null);
		show(q, "q1-index");
		q.findViewById(R.id.rb_stocktable_chartindex).performClick(); Servers.settle(2000);
		show(q, "q2-table");
		q.findViewById(R.id.rb_stock_chartindex).performClick(); Servers.settle(2000);
		show(q, "q3-stock");
		q.findViewById(R.id.iv_more_zhangfu_header).performClick();
		show(open(StockPhActivity.class, shadowOf(q).getNextStartedActivity()), "q3-ph");
		q.findViewById(R.id.rb_stocktable_chartindex).performClick(); Servers.settle(2000);
		q.findViewById(R.id.iv_more_hangye_header).performClick();
		show(open(StockTableDataActivity.class, shadowOf(q).getNextStartedActivity()), "q2-more");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), StockSituationActivity.class);
		it.putExtra("stocknoarray", new String[] {"600000", "600519"});
		it.putExtra("position", 0);
		StockSituationActivity s = open(StockSituationActivity.class, it);
		show(s, "s1-minute");
		s.findViewById(R.id.chart_txt_selfstock_status).performClick(); Servers.settle(1000);
		s.findViewById(R.id.ri_k).performClick(); Servers.settle(3000);
		show(s, "s2-kline");
		((android.widget.ScrollView) s.findViewById(R.id.main_scrollview)).scrollTo(0, 900);
		s.findViewById(R.id.stock_shareholder).performClick(); Servers.settle(2000);
		show(s, "s3-bottom");
		s.findViewById(R.id.chart_madisplay).performClick();
		show(open(SituationHorizontalActivity.class, shadowOf(s).getNextStartedActivity()), "s4-horizontal");
		s.findViewById(R.id.stock_profile).performClick();
		Intent f10 = shadowOf(s).getNextStartedActivity();
		show(open(SituationF10Activity.class, f10), "s5-f10");
		s.findViewById(R.id.dujia).performClick(); Servers.settle(1500);
		ListView l = (ListView) s.findViewById(R.id.listview);
		l.getAdapter().getView(0, null, l).performClick();
		show(open(BrightSpotActivity.class, shadowOf(s).getNextStartedActivity()), "s6-bright");
		s.findViewById(R.id.stock_news).performClick(); Servers.settle(1500);
		ListView n = (ListView) s.findViewById(R.id.chart_information_list);
		n.performItemClick(n.getAdapter().getView(0, null, n), 0, 0);
		show(open(InformationDetail.class, shadowOf(s).getNextStartedActivity()), "s7-info");

		QuotationActivity q2 = open(QuotationActivity.class, null);
		q2.findViewById(R.id.rb_selfstock_chartindex).performClick(); Servers.settle(2000);
		show(q2, "q0-self");
		q2.findViewById(R.id.chart_title_edit).performClick();
		SelfStockSettingActivity set = open(SelfStockSettingActivity.class, shadowOf(q2).getNextStartedActivity());
		show(set, "q0-setting");
		ListView rows = (ListView) set.findViewById(R.id.chart_listview);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.remind).performClick();
		show(open(SelfStockRemindActivity.class, shadowOf(set).getNextStartedActivity()), "q0-remind");
		q2.findViewById(R.id.rightImage).performClick();
		SearchStockActivity search = open(SearchStockActivity.class, shadowOf(q2).getNextStartedActivityForResult().intent);
		((EditText) search.findViewById(R.id.chart_searchstock_id)).setText("6");
		Servers.settle(500);
		show(search, "q4-search");
	}
}
