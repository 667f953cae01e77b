package com.galrirex.fund.ticai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.ui.StartActivity;
import com.galrirex.fund.ui.interactive.InteractiveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemesSmokeTest {

	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	static void visitor() throws Exception {
		Robolectric.buildActivity(StartActivity.class).setup();
		Servers.settle(1500);
	}

	static TiCaiMainActivity main;

	static <T extends Activity> T tab(Class<T> cls, String tag) throws Exception {
		main = Robolectric.buildActivity(TiCaiMainActivity.class).setup().get();
		TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
		Intent i = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> c = Robolectric.buildActivity(cls, i);
		shadowOf(c.get()).setParent(main);
		T a = c.setup().get();
		Servers.settle(3000);
		return a;
	}

	static void dump(String name, Adapter a) {
		System.out.println("== " + name + " count=" + (a == null ? -1 : a.getCount()));
		for (int i = 0; a != null && i < Math.min(a.getCount(), 4); i++) {
			View v = a.getView(i, null, null);
			System.out.println("  row " + i + ": " + texts(v));
		}
	}

	static String texts(View v) {
		if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
		}
		return b.toString();
	}

	static void pull(View ptr) throws Exception {
		long t = android.os.SystemClock.uptimeMillis();
		int x = ptr.getWidth() / 2;
		ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int y = 25; y <= 405; y += 20) {
			ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		}
		ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, x, 405, 0));
		Servers.settle(3000);
	}

	static <T extends Activity> T next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		System.out.println("NEXT " + i + " " + (i == null ? "" : i.getExtras()));
		@SuppressWarnings("unchecked")
		Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, i).setup().get();
		Servers.settle(3000);
		return a;
	}

	@Test
	public void feedHeadlinesNews() throws Exception {
		ShadowLog.stream = System.out;
		Servers.foreground();
		NewInformationActivity feed = tab(NewInformationActivity.class, "新情报");
		ListView lv = (ListView) feed.findViewById(R.id.listview);
		dump("feed", lv.getAdapter());
		android.widget.LinearLayout run = (android.widget.LinearLayout) feed.findViewById(R.id.vertical_container);
		System.out.println("headlines " + run.getChildCount());
		run.getChildAt(0).performClick();
		GoodStockHeadlingActivity head = next(feed);
		ListView hl = ((com.handmark.pulltorefresh.library.PullToRefreshListView) head.findViewById(R.id.listview)).getRefreshableView();
		dump("headlines", hl.getAdapter());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		NewsDetailActivity news = next(feed);
		news.findViewById(R.id.rightImage).performClick();
		System.out.println("toast " + toast());
		news.receiverJSvalue("{\"title\":\"T\",\"summary\":\"S\"}");
		news.findViewById(R.id.rightImage).performClick();
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		System.out.println("sheet " + texts(sheet.getWindow().getDecorView()));
		sheet.findViewById(R.id.to_friend).performClick();
		Servers.settle(1000);
		System.out.println("after wx " + toast() + " " + shadowOf(news).getNextStartedActivity());
	}

	@Test
	public void library() throws Exception {
		ShadowLog.stream = System.out;
		Servers.foreground();
		ThemeLibaryActivity lib = tab(ThemeLibaryActivity.class, "题材库");
		ThemeTypeListFragment types = (ThemeTypeListFragment) lib.getSupportFragmentManager().findFragmentByTag("ThemeListFragment");
		dump("types", types.getListView().getAdapter());
		ListView dl = ((com.handmark.pulltorefresh.library.PullToRefreshListView) lib.findViewById(R.id.plistview)).getRefreshableView();
		dump("detail", dl.getAdapter());
		dl.performItemClick(null, 1, 0);
		TiCaiKuActivity ku = next(lib);
		System.out.println("title " + ((TextView) ku.findViewById(R.id.text_ticaiku_title)).getText());
	}

	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null) return null;
		if (t.getView() != null) return texts(t.getView());
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	static void comment(String text) throws Exception {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) d.findViewById(R.id.et_content_dialog)).setText(text);
		d.findViewById(R.id.ib_ok_dialog).performClick();
		Servers.settle(2000);
	}

	@Test
	public void themeDetail() throws Exception {
		ShadowLog.stream = System.out;
		Servers.foreground();
		visitor();
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TiCaiKuActivity.class).putExtra("themeid", "1");
		TiCaiKuActivity ku = Robolectric.buildActivity(TiCaiKuActivity.class, i).setup().get();
		Servers.settle(3000);
		System.out.println("title " + ((TextView) ku.findViewById(R.id.text_ticaiku_title)).getText() + " att " + ((TextView) ku.findViewById(R.id.text_ticaiku_attention)).getText()
			+ " rise " + ((TextView) ku.findViewById(R.id.text_ticaiku_rise)).getText());
		dump("news", ((ListView) ku.findViewById(R.id.listView_ticaiku_news)).getAdapter());
		dump("stocks", ((ListView) ku.findViewById(R.id.listView_ticaiku_stock)).getAdapter());
		dump("comments", ((ListView) ku.findViewById(R.id.text_list_ticaiku_boby)).getAdapter());
		ku.findViewById(R.id.text_but_ticaiku_comment).performClick();
		comment("金融板块值得关注");
		System.out.println("toast " + toast());
		dump("comments2", ((ListView) ku.findViewById(R.id.text_list_ticaiku_boby)).getAdapter());
		ku.findViewById(R.id.but_ticaiku_rise_num).performClick();
		Servers.settle(2000);
		System.out.println("toast " + toast() + " rise " + ((TextView) ku.findViewById(R.id.text_ticaiku_rise)).getText());
		ku.findViewById(R.id.text_ticaiku_inspect).performClick();
		Servers.settle(2000);
		System.out.println("toast " + toast() + " inspect " + ((TextView) ku.findViewById(R.id.text_ticaiku_inspect)).getText());
		ListView cl = (ListView) ku.findViewById(R.id.text_list_ticaiku_boby);
		cl.performItemClick(null, 0, 0);
		comment("同意，继续持有");
		System.out.println("toast " + toast());
		TiCaiCommentDetial det = next(ku);
		dump("replies", ((ListView) det.findViewById(R.id.list_ticai_comment)).getAdapter());
		det.findViewById(R.id.linear_ticai_but).performClick();
		Servers.settle(2000);
		System.out.println("toast " + toast());
		// drive logic
		android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) ku.findViewById(R.id.viewpagers_ticaiku_freshet);
		TiCaiKuTopFragmants f = (TiCaiKuTopFragmants) ((android.support.v4.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(1);
		System.out.println("boby " + f.getBoby());
		ku.findViewById(R.id.image_ticaiku_rale).performClick();
		System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
	}

	@Test
	public void search() throws Exception {
		ShadowLog.stream = System.out;
		Servers.foreground();
		main = Robolectric.buildActivity(TiCaiMainActivity.class).setup().get();
		main.findViewById(R.id.search).performClick();
		ThemeSearchActivity s = next(main);
		android.widget.EditText e = (android.widget.EditText) s.findViewById(R.id.edt_theme_search);
		e.setText("银行");
		e.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		Servers.settle(2000);
		dump("top", ((ListView) s.findViewById(R.id.lv_theme_search_1)).getAdapter());
		dump("mid", ((ListView) s.findViewById(R.id.lv_theme_search_2)).getAdapter());
		dump("bot", ((ListView) s.findViewById(R.id.lv_theme_search_3)).getAdapter());
		e.setText("");
		Servers.settle(500);
		ListView mid = (ListView) s.findViewById(R.id.lv_theme_search_3);
		View row = mid.getAdapter().getView(0, null, mid);
		row.findViewById(R.id.linlay_add_selfstock_btn).performClick();
		Servers.settle(2000);
		System.out.println("toast " + toast());
		ThemeSearchActivity s2 = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
		Servers.settle(2000);
		dump("hot again", ((ListView) s2.findViewById(R.id.lv_theme_search_3)).getAdapter());
		dump("history", ((ListView) s2.findViewById(R.id.lv_theme_search_1)).getAdapter());
	}

	@Test
	public void interactive() throws Exception {
		ShadowLog.stream = System.out;
		Servers.foreground();
		visitor();
		InteractiveActivity ia = Robolectric.buildActivity(InteractiveActivity.class).setup().get();
		Servers.settle(3000);
		ListView lv = (ListView) ia.findViewById(R.id.lv_theme_content_interactive);
		com.handmark.pulltorefresh.library.PullToRefreshScrollView p = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) ia.findViewById(R.id.ptrs_interactive);
		//pull(p);
		System.out.println("PTR h=" + p.getHeight() + " scrollY=" + p.getScrollY() + " state=" + p.getState() + " refreshing=" + p.isRefreshing());
		dump("topics", lv.getAdapter());
		lv.performItemClick(null, 1, 0);
		Activity d = next(ia);
		dump("discuss", ((ListView) d.findViewById(R.id.lv_chat_content_discuss)).getAdapter());
		d.findViewById(R.id.tv_see_detail_discuss).performClick();
		Activity z = next(d);
		//pull(z.findViewById(R.id.refresh_scroll_view));
		dump("zx comments", ((ListView) z.findViewById(R.id.lv_comments)).getAdapter());
		dump("zx top", ((ListView) z.findViewById(R.id.lv_topcomments)).getAdapter());
		z.findViewById(R.id.layout_addlogic).performClick();
		Activity al = next(z);
		//pull(al.findViewById(R.id.refresh_addlogic));
		System.out.println("addlogic desc " + ((TextView) al.findViewById(R.id.tv_desc_item_addlogic)).getText());
		z.findViewById(R.id.layout_addstock).performClick();
		Activity as = next(z);
		//pull(as.findViewById(R.id.refresh_addstock));
		System.out.println("addstock desc " + ((TextView) as.findViewById(R.id.tv_desc_item_addstock)).getText());
	}
}
