/*
 * Drives the themes tab (题材) from app start to its sub-screens under Robolectric against the stub
 * API. Screens are reached the way the app reaches them. start() runs the splash and then the main
 * frame, and tab() builds a TabHost tab's activity from its spec intent with the host as parent.
 * next() builds whichever screen was started last. After each request, Servers.settle lets the
 * reply be handled before views are read. row() and texts() flatten a row's visible TextViews into
 * a "|"-joined string that the assertions compare against.
 */
package com.galrirex.fund.ticai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.data.ThemeDetail;
import com.galrirex.fund.ui.SmartBarMainActivity;
import com.galrirex.fund.ui.StartActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The themes tab (题材) against stubs/api. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTabTest {

	@BeforeClass
	public static void servers() throws Exception {
		// Runs once for the class, so every test talks to the same stub servers.
		Servers.start();
	}

	// ------------------------------------------------------------------ helpers (also used by the interactive tab)

	/** The app's start: the visitor login of StartActivity, then the main frame (which also fills the stock list). */
	public static SmartBarMainActivity start() throws Exception {
		Servers.foreground();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Covers the splash's visitor login and its delayed start of the guide.
		Servers.settle(6000);
		// Consuming the guide's intent keeps it from being read by a later getNextStartedActivity.
		// The guide itself is never built.
		shadowOf(splash).getNextStartedActivity(); // the guide it opens after 5 s
		// The main frame is built directly, not from an intent the splash started.
		SmartBarMainActivity main = Robolectric.buildActivity(SmartBarMainActivity.class).setup().get();
		Servers.settle(1500);
		return main;
	}

	/** The screen of a TabHost's tab, started as the host's child as LocalActivityManager does. */
	public static <T extends Activity> T tab(Activity host, TabHost tabs, String tag) throws Exception {
		// Reads the tab's content intent through the TabHost and TabSpec shadows. A spec without
		// an intent component throws a NullPointerException at the next line.
		Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
		@SuppressWarnings("unchecked")
		ActivityController<T> c = Robolectric.buildActivity(
				(Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		// The parent is set before setup, so the tab screen's onCreate already sees the host
		// through getParent(), as a child started by LocalActivityManager would.
		shadowOf(c.get()).setParent(host);
		T screen = c.setup().get();
		Servers.settle(2000);
		return screen;
	}

	/** The screen the activity started last, built from that intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// This consumes the intent. If nothing was started it returns null, and the lookup below
		// throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
		Servers.settle(2000);
		return screen;
	}

	/** All texts of a list row, as the user reads them. */
	public static String row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// Builds a fresh row from the adapter with no convertView, so the result reflects the
		// adapter's data at that position, counting any header views, rather than what is on
		// screen.
		return texts(adapter.getView(position, null, list));
	}

	public static String texts(View v) {
		// A view that is not VISIBLE adds nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// Any TextView subclass, buttons and edit boxes included, adds its text followed by
			// "|". Example: visible "A", gone "B" and visible "C" give "A|C|".
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		// The loop condition checks ViewGroup first, so a plain View that holds no text yields "".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the last toast (the app's toasts carry their own view). */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null when no toast was shown. A toast with its own view is flattened by texts(),
		// which is why asserted toasts end in "|", and any other toast gives its plain text with
		// no "|".
		return t == null ? null : t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
	}

	/** Types into the open comment dialog (BaseActivity.showCommentDialog) and confirms. */
	public static void comment(String text) throws Exception {
		// The latest dialog must be the comment dialog opened by the click just before this call.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_content_dialog)).setText(text);
		d.findViewById(R.id.ib_ok_dialog).performClick();
		// The 2000 ms covers the comment's submit reply and any toast it raises.
		Servers.settle(2000);
	}

	static TiCaiMainActivity themesTab(SmartBarMainActivity main) throws Exception {
		// "Subject" is the main frame's tag for the themes tab.
		return tab(main, main.getTabHost(), "Subject");
	}

	static <T extends Activity> T subTab(TiCaiMainActivity themes, String tag) throws Exception {
		// The themes screen holds its own TabHost under the platform id, and its sub-tabs are
		// tagged with their Chinese labels.
		return tab(themes, (TabHost) themes.findViewById(android.R.id.tabhost), tag);
	}

	/** Rows of a list without its header and footer views. */
	public static int rows(ListView list) {
		// The adapter's count includes header and footer views. Example: one refresh header and 6
		// themes give 7 − 1 − 0 = 6.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static ListView pullList(Activity a, int id) {
		// The adapter of the wrapped ListView includes the pull header, so rows read through it
		// start at position 1.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	// ------------------------------------------------------------------ tests

	@Test
	public void feedShowsThemeNewsAndHeadlinesAndOpensAnArticle() throws Exception {
		NewInformationActivity feed = subTab(themesTab(start()), "新情报");
		ListView list = (ListView) feed.findViewById(R.id.listview);
		// The 7 rows come from the stub's first page. emptyMonitorListShowsItsTipAndFeedEndsPaging
		// checks that paging keeps this count at 7.
		assertEquals(7, rows(list));
		assertEquals("险资加大权益配置，保险股估值修复|长端利率企稳，保险公司加大高股息资产配置。       |相关个股:浦发银行,中国平安等|12-10|",
				row(list, 0));
		LinearLayout headlines = (LinearLayout) feed.findViewById(R.id.vertical_container);
		assertEquals(3, headlines.getChildCount());
		assertEquals("地产支持政策再加码", ((TextView) headlines.getChildAt(1)).getText().toString());
		// No view is passed, so the list's click listener has to work from the position alone.
		list.performItemClick(null, 0, 0);
		Intent article = shadowOf(feed).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(2, article.getIntExtra("type", 0));
		// navsid and themeid travel as strings. Reading them with getIntExtra would give the
		// default.
		assertEquals("5037", article.getStringExtra("navsid"));
		assertEquals("1", article.getStringExtra("themeid"));
	}

	@Test
	public void headlinesListMarketNewsAndOpenOne() throws Exception {
		NewInformationActivity feed = subTab(themesTab(start()), "新情报");
		((LinearLayout) feed.findViewById(R.id.vertical_container)).getChildAt(0).performClick();
		GoodStockHeadlingActivity headlines = next(feed);
		// The big-news radio button switches the list that pullList reads below.
		headlines.findViewById(R.id.rb_big_news).performClick();
		ListView list = pullList(headlines, R.id.listview);
		// position 0 is the pull-to-refresh header
		assertTrue(row(list, 1), row(list, 1).startsWith("央行开展逆回购操作，维护流动性合理充裕|"));
		// The click goes to the row's inner layout, inside a row view freshly built by getView.
		list.getAdapter().getView(1, null, list).findViewById(R.id.linlayout_big_news_item).performClick();
		Intent article = shadowOf(headlines).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		// Market headlines open with type 1, while theme news from the feed opens with type 2.
		assertEquals(1, article.getIntExtra("type", 0));
	}

	@Test
	public void articleShowsThePageAndSharesItsTitle() throws Exception {
		NewInformationActivity feed = subTab(themesTab(start()), "新情报");
		((ListView) feed.findViewById(R.id.listview)).performItemClick(null, 2, 0);
		NewsDetailActivity article = next(feed);
		String url = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
		// Position 2 of the feed maps to news 5035 of theme 5 in the URL.
		assertTrue(url, url.endsWith("theme/themenewsdetail?newsid=5035&wlapp=1&themeid=5"));
		// the page's GetParamsForJava() hands its title and summary to the app's "demo" bridge; for an app
		// targeting SDK 17 and up the WebView lets the page call only methods marked @JavascriptInterface
		InputStream in = new URL(url).openStream();
		// Reads the served page and takes the first object literal passed to JSON.stringify. The
		// non-greedy match ends at the first "})".
		Matcher m = Pattern.compile("JSON\\.stringify\\((\\{.*?\\})\\)").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		// find() must succeed before group(1) can be read.
		assertTrue(m.find());
		// The bridge object is read back as the WebView shadow registered it under the name
		// "demo".
		Object demo = shadowOf((WebView) article.findViewById(R.id.webview)).getJavascriptInterface("demo");
		// getMethod finds public methods only, so the bridge method must stay public for the page
		// to reach it.
		Method bridge = demo.getClass().getMethod("receiverJSvalue", String.class);
		assertTrue(article.getApplicationInfo().targetSdkVersion < 17 || bridge.isAnnotationPresent(JavascriptInterface.class));
		// Feeding the page's object to the bridge supplies the title and summary that the share
		// below depends on.
		bridge.invoke(demo, m.group(1));
		article.findViewById(R.id.rightImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.to_sina).performClick();
		// The share text is the summary, two spaces and then the article URL.
		assertEquals("地产支持政策持续加码，销售数据边际改善。  " + url,
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.weibo_content)).getText().toString());
	}

	@Test
	public void libraryListsThemesByTypeAndKeepsMonitoring() throws Exception {
		SmartBarMainActivity main = start();
		ThemeLibaryActivity library = subTab(themesTab(main), "题材库");
		ListView types = ((ThemeTypeListFragment) library.getSupportFragmentManager()
				.findFragmentByTag("ThemeListFragment")).getListView();
		// Row 0 is 全部 and row 2 is 概念. A type's position decides which themes the list below
		// shows.
		assertEquals("全部|", row(types, 0));
		assertEquals("概念|", row(types, 2));
		ListView themes = pullList(library, R.id.plistview);
		assertEquals(6, rows(themes));
		// by attention: 人工智能 (20.3万) first
		assertTrue(row(themes, 1), row(themes, 1).startsWith("关注度: 20.3万|"));
		// Picking 概念 at position 2 narrows the list to 2 themes.
		types.performItemClick(null, 2, 0);
		Servers.settle(2000);
		assertEquals(2, rows(themes));
		// Position 2 is the second theme, after the header at 0. Its monitor button adds that
		// theme to the monitor list.
		themes.getAdapter().getView(2, null, themes).findViewById(R.id.monitor).performClick();
		Servers.settle(2000);
		types.performItemClick(null, 4, 0);
		Servers.settle(2000);
		// Position 4 is 我的监控, which lists only the monitored themes.
		assertEquals("我的监控|", row(types, 4));
		assertEquals(1, rows(themes));
		// A monitored row offers 取消监控 in place of its monitor label.
		assertEquals("关注度: 15.1万|日均涨幅: -0.93%|取消监控|", row(themes, 1));
		themes.performItemClick(null, 1, 0);
		Intent detail = shadowOf(library).getNextStartedActivity();
		assertEquals(TiCaiKuActivity.class.getName(), detail.getComponent().getClassName());
		// The themeid extra is a string carrying the monitored theme's id.
		assertEquals("3", detail.getStringExtra("themeid"));
	}

	@Test
	public void themeDetailShowsLogicStocksAndCatalystNews() throws Exception {
		ThemeLibaryActivity library = subTab(themesTab(start()), "题材库");
		// Position 3 counts the pull header, so this opens the third theme, 大金融.
		pullList(library, R.id.plistview).performItemClick(null, 3, 0);
		TiCaiKuActivity theme = next(library);
		assertEquals("大金融", text(theme, R.id.text_ticaiku_title));
		assertEquals("关注度 12.6万", text(theme, R.id.text_ticaiku_attention));
		ListView news = (ListView) theme.findViewById(R.id.listView_ticaiku_news);
		assertEquals("大金融板块异动，资金关注度提升|12-12|", row(news, 0));
		theme.findViewById(R.id.text_ticaiku_but_stock).performClick();
		// The stock button shows the stock panel, which is read below.
		assertEquals(View.VISIBLE, theme.findViewById(R.id.linear_ticaiku_stock_show).getVisibility());
		ListView stocks = (ListView) theme.findViewById(R.id.listView_ticaiku_stock);
		assertEquals(3, rows(stocks));
		assertTrue(row(stocks, 0), row(stocks, 0).startsWith("浦发银行|+1.24%|"));
		ViewPager pager = (ViewPager) theme.findViewById(R.id.viewpagers_ticaiku_freshet);
		// The pager is moved to item 1 before its fragment's view is clicked. The click goes
		// through that fragment's getView().
		pager.setCurrentItem(1);
		((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.text_ticaiku_logrc_boby).performClick();
		DriveLogicActivity logic = next(theme);
		assertEquals("政策托底叠加高股息配置需求，金融板块估值修复。", text(logic, R.id.text_drivelogic_boby));
		// The footer under the catalyst news opens the full catalyst list.
		theme.findViewById(R.id.more_data_footer).performClick();
		CatalyticnewsActivity catalysts = next(theme);
		assertEquals("大金融催化新闻", text(catalysts, R.id.tv_catalyst_top_title));
		// Row 1 of the catalyst list is the first news row, because row 0 is the pull header.
		assertTrue(row(pullList(catalysts, R.id.pListView), 1).contains("大金融板块异动，资金关注度提升|"));
	}

	@Test
	public void themeCommentsAndRepliesAreKept() throws Exception {
		// start() logs in as a visitor, and the comment requests below depend on that login.
		start();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TiCaiKuActivity.class).putExtra("themeid", "2");
		TiCaiKuActivity theme = Robolectric.buildActivity(TiCaiKuActivity.class, open).setup().get();
		Servers.settle(2000);
		theme.findViewById(R.id.text_but_ticaiku_comment).performClick();
		comment("白酒春节行情可期");
		// A second instance for the same theme reads the comment back from the server, not from
		// the first screen's state.
		TiCaiKuActivity again = Robolectric.buildActivity(TiCaiKuActivity.class, open).setup().get();
		Servers.settle(2000);
		ListView comments = (ListView) again.findViewById(R.id.text_list_ticaiku_boby);
		assertTrue(row(comments, 0), row(comments, 0).startsWith("白酒春节行情可期|"));
		comments.performItemClick(null, 0, 0);
		comment("同意，龙头更稳");
		// The reply is sent before this screen is built, so the thread must show it when it loads.
		TiCaiCommentDetial thread = next(again);
		assertEquals("白酒春节行情可期", text(thread, R.id.text_ticai_comment_title));
		ListView replies = (ListView) thread.findViewById(R.id.list_ticai_comment);
		assertEquals(1, rows(replies));
		assertTrue(row(replies, 0), row(replies, 0).contains("同意，龙头更稳|"));
		thread.findViewById(R.id.linear_ticai_but).performClick();
		Servers.settle(2000);
		// Liking the thread answers with a toast that has its own view, hence the trailing "|".
		assertEquals("赞成功|", toast());
	}

	@Test
	public void searchFindsThemesStocksAndNewsAndAddsASelfStock() throws Exception {
		TiCaiMainActivity themes = themesTab(start());
		themes.findViewById(R.id.search).performClick();
		ThemeSearchActivity search = next(themes);
		ListView hotStocks = (ListView) search.findViewById(R.id.lv_theme_search_3);
		View first = hotStocks.getAdapter().getView(0, null, hotStocks);
		assertEquals("浦发银行 600000", ((TextView) first.findViewById(R.id.edt_hot_theme_name)).getText().toString());
		// The add button sits inside a freshly built hot-stock row.
		first.findViewById(R.id.linlay_add_selfstock_btn).performClick();
		Servers.settle(2000);
		assertEquals("添加成功!|", toast());
		EditText box = (EditText) search.findViewById(R.id.edt_theme_search);
		box.setText("新能源");
		// Fires the search the way the keyboard's search key would, without a click.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Servers.settle(2000);
		assertEquals("题材", text(search, R.id.tv_themesearch_title1));
		assertTrue(row((ListView) search.findViewById(R.id.lv_theme_search_1), 0).startsWith("新能源车|"));
		assertTrue(row((ListView) search.findViewById(R.id.lv_theme_search_3), 0).contains("新能源车板块异动，资金关注度提升|"));
		// A new search screen shows the last keyword as history in its first list.
		ThemeSearchActivity again = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
		Servers.settle(2000);
		assertEquals("新能源|", row((ListView) again.findViewById(R.id.lv_theme_search_1), 0));
		View added = ((ListView) again.findViewById(R.id.lv_theme_search_3)).getAdapter().getView(0, null, null);
		// The stock added earlier is marked as added in the hot-stock list.
		assertEquals(View.VISIBLE, added.findViewById(R.id.tv_added_selfstock_btn).getVisibility());
	}

	// ------------------------------------------------------------------ rules and error paths

	@Test
	public void themeVoteCountsOnceAndMonitorToggles() throws Exception {
		start();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TiCaiKuActivity.class)
				.putExtra("themeid", "4");
		TiCaiKuActivity theme = Robolectric.buildActivity(TiCaiKuActivity.class, open).setup().get();
		Servers.settle(2000);
		String before = text(theme, R.id.text_ticaiku_drop);
		// Voting down raises the toast and changes the shown count.
		theme.findViewById(R.id.but_ticaiku_drop_number).performClick();
		Servers.settle(2000);
		assertEquals("投票成功|", toast());
		String after = text(theme, R.id.text_ticaiku_drop);
		assertFalse(before.equals(after));
		// A second vote, even for rise, is refused and leaves the count unchanged.
		theme.findViewById(R.id.but_ticaiku_rise_num).performClick();
		Servers.settle(2000);
		assertEquals("亲，你已经点过了哦|", toast());
		assertEquals(after, text(theme, R.id.text_ticaiku_drop));
		theme.findViewById(R.id.text_ticaiku_inspect).performClick();
		Servers.settle(2000);
		// Monitoring flips the label to 取消监控, and a second tap cancels it.
		assertEquals("取消监控", text(theme, R.id.text_ticaiku_inspect));
		theme.findViewById(R.id.text_ticaiku_inspect).performClick();
		Servers.settle(2000);
		assertEquals("取消监控成功|", toast());
		TiCaiKuActivity again = Robolectric.buildActivity(TiCaiKuActivity.class, open).setup().get();
		Servers.settle(2000);
		// A fresh instance reads the cancelled monitor state back from the server.
		assertEquals("监控", text(again, R.id.text_ticaiku_inspect));
	}

	@Test
	public void shareWithoutPageDataAndShortCommentsAreRefused() throws Exception {
		start();
		Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
				.putExtra("type", 1).putExtra("navsid", "5001");
		// No page data has been handed to the bridge, so the share below has nothing to send.
		NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
		page.findViewById(R.id.rightImage).performClick();
		assertEquals("分享的内容不能为空|", toast());
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TiCaiKuActivity.class)
				.putExtra("themeid", "5");
		TiCaiKuActivity theme = Robolectric.buildActivity(TiCaiKuActivity.class, open).setup().get();
		Servers.settle(2000);
		theme.findViewById(R.id.text_but_ticaiku_comment).performClick();
		// A one-character comment is refused with the toast, and the empty-comments tip stays
		// visible.
		comment("好");
		assertEquals("再写几句话吧！|", toast());
		assertEquals(View.VISIBLE, theme.findViewById(R.id.text_ticaiku_not_comment_data).getVisibility());
	}

	@Test
	public void emptyMonitorListShowsItsTipAndFeedEndsPaging() throws Exception {
		TiCaiMainActivity themes = themesTab(start());
		ThemeLibaryActivity library = subTab(themes, "题材库");
		ListView types = ((ThemeTypeListFragment) library.getSupportFragmentManager()
				.findFragmentByTag("ThemeListFragment")).getListView();
		// Position 4 is 我的监控. An empty monitor list shows the tip and hides the list.
		types.performItemClick(null, 4, 0);
		Servers.settle(2000);
		assertEquals(View.VISIBLE, library.findViewById(R.id.tip_content).getVisibility());
		assertEquals(View.GONE, library.findViewById(R.id.plistview).getVisibility());
		NewInformationActivity feed = subTab(themes, "新情报");
		// Calls the pull-up handler directly with the scroll view, as the gesture would.
		feed.onPullUpToRefresh((com.handmark.pulltorefresh.library.PullToRefreshScrollView) feed.findViewById(R.id.pull_scrollview));
		Servers.settle(1000);
		assertEquals("没有更多的数据啦|", toast());
		// The refused page leaves the 7 rows already loaded in place.
		assertEquals(7, rows((ListView) feed.findViewById(R.id.listview)));
	}

	@Test
	public void themeTrendChartKeepsTheLatest49Days() {
		List<ThemeDetail.StockRise> rises = new ArrayList<ThemeDetail.StockRise>();
		// Builds 60 points, each with date and rise equal to its day number, from 0 to 59.
		for (int day = 0; day < 60; day++) {
			ThemeDetail.StockRise rise = new ThemeDetail().new StockRise();
			rise.setDate(day);
			rise.setRise(day);
			rises.add(rise);
		}
		TiCaiKuTopFragmants top = new TiCaiKuTopFragmants();
		top.setData(rises);
		// setData keeps 49 of the 60 points, so 11 are dropped.
		assertEquals(49, top.getData().size());
		// The last kept value is 59, the newest point, so the cut drops points from the oldest
		// end.
		assertEquals(59f, top.getData().get(48), 0f);
	}
}
