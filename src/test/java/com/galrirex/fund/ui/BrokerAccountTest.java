/*
 * Robolectric tests that walk the broker-account screens one activity at a time, each started from
 * the intent the previous screen launched. The first test goes from the open-account list to the
 * broker's web page. It fetches that page's submit address and hands the app-scheme link to the
 * WebView client, then checks the account manager, the account detail, the holdings and the
 * transfer records. The second test sets a Weibo-style login on RegisterActivity, then tries a
 * wrong and a right password on the bind screen. OpsUser sets up the session first, and
 * Servers.settle sits between each networked click and its assertions.
 */
package com.galrirex.fund.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.Servers;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.widget.tableview.HorizentalScrollListView;
import com.galrirex.fund.widget.tableview.HorizentalScrollListViewAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a broker account on the broker's web page, the account manager, the account's funds and
 * holdings and the bank-transfer records; binding a third-party login to a registered account.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerAccountTest {

	/**
	 * Runs once, before any test in the class, so every page load and request below has Servers
	 * started.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	/**
	 * Casts the found view to TextView, so the id must name a TextView in the activity's current
	 * layout.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** What the broker's page does when its form is sent: loads the submit address, then goes back to the app. */
	static void submitBrokerPage(Activity chrome) throws Exception {
		// Robolectric's WebView records URLs rather than fetching them, so the test reads the last
		// one and requests it itself.
		WebView web = (WebView) chrome.findViewById(R.id.wv_zhengquan);
		String url = shadowOf(web).getLastLoadedUrl();
		// Appends with "&", so the loaded URL must already carry a query string.
		InputStream page = new URL(url + "&submit=1").openStream();
		String html = new String(page.readAllBytes(), "UTF-8");
		page.close();
		assertTrue(html.contains("appfunc://zq"));
		// Passing the app-scheme URL to the WebViewClient stands in for the page navigating there;
		// the client is what starts the account manager read on the next line.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "appfunc://zq/done");
		Servers.settle(1500);
	}

	@Test
	public void boundAccountShowsItsFundsHoldingsAndTransfers() throws Exception {
		OpsUser.visitor();
		Activity open = OpsUser.open(new Intent(OpsUser.openTab(), OpenAccountActivity.class));
		ListView brokers = (ListView) open.findViewById(R.id.lv_open_account);
		brokers.performItemClick(null, 0, 0);
		// Clicks the bind button on a freshly inflated row 0, which runs its listener even though
		// that view is not attached to the list.
		brokers.getAdapter().getView(0, null, brokers).findViewById(R.id.tv_bind_zhengquan).performClick();
		Servers.settle(1500);
		Activity chrome = OpsUser.open(shadowOf(open).getNextStartedActivity());
		assertEquals("绑定账户", text(chrome, R.id.title));
		submitBrokerPage(chrome);

		Activity manager = OpsUser.open(shadowOf(chrome).getNextStartedActivity());
		StickyListHeadersListView accounts = (StickyListHeadersListView) manager.findViewById(R.id.lv_account_manager);
		// The sticky-headers adapter is asked for row 0 with the inner ListView as parent, the
		// same list the click below goes to.
		View row = accounts.getAdapter().getView(0, null, accounts.getWrappedList());
		assertTrue(((TextView) row.findViewById(R.id.tv_name_zhengquan)).getText().toString().endsWith("查看账户详情"));
		accounts.getWrappedList().performItemClick(row, 0, 0);
		Activity detail = OpsUser.open(shadowOf(manager).getNextStartedActivity());
		assertTrue(text(detail, R.id.totalaccount).startsWith("总资产  "));

		detail.findViewById(R.id.accounthold).performClick();
		Activity funds = OpsUser.open(shadowOf(detail).getNextStartedActivity());
		// Two holdings are expected: one in profit, one at a loss, none flat.
		assertEquals("当前持股2只（1盈利，1亏损，0持平）", text(funds, R.id.tv_current_stock_detail));

		detail.findViewById(R.id.accounttranfer).performClick();
		Servers.settle(1500);
		Activity transfer = OpsUser.open(shadowOf(detail).getNextStartedActivity());
		ListView records = ((PullToRefreshListView) transfer.findViewById(R.id.listView)).getRefreshableView();
		// PullToRefresh adds its own header and footer views to the inner list, so they are
		// subtracted to count only the two transfer records.
		assertEquals(2, records.getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
	}

	/** BindAccountActivity as RegisterActivity opens it for a third-party (微博) login. */
	static Activity bindScreen() throws Exception {
		// Only a visitor session is set before RegisterActivity starts; the extras carry the Weibo
		// uid, alias, token and connect type that the bind screen works from.
		OpsUser.visitor();
		Intent weibo = new Intent(OpsUser.openTab(), RegisterActivity.class).putExtra("fromActivity", "WeiboLoginActivity")
				.putExtra("uid", "wb10086").putExtra("alias", "微博用户").putExtra("token", "wbtoken").putExtra("connecttype", "2");
		Activity register = OpsUser.open(weibo);
		register.findViewById(R.id.bind).performClick();
		return OpsUser.open(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void thirdPartyLoginIsBoundToARegisteredAccountOnlyWithItsPassword() throws Exception {
		// The nanoTime suffixes keep the username and the 11-digit mobile from repeating between
		// runs; %08d pads a remainder of 42 to "00000042", giving "13900000042".
		String name = "opsbind" + (System.nanoTime() % 100000);
		String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000);
		OpsUser.registered(name, "secret1", mobile);
		Activity bind = bindScreen();
		((EditText) bind.findViewById(R.id.nameEdit)).setText(name);
		((EditText) bind.findViewById(R.id.passEdit)).setText("wrong");
		bind.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		// A wrong password must fail with the toast naming a bad username or password, leaving the
		// bind screen open for a second try.
		assertEquals("绑定失败，用户名或密码错误", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.passEdit)).setText("secret1");
		bind.findViewById(R.id.commit).performClick();
		Servers.settle(1500);
		assertEquals("成功绑定", ShadowToast.getTextOfLatestToast());
		// A UserService built on the bind activity reads the saved user, which after binding must
		// be this account at level 1.
		UserService user = new UserService(bind);
		assertEquals(name, user.getUsername());
		assertEquals(1, user.getLevelId());
		assertTrue(bind.isFinishing());
	}

	/** The table's list (as in the funds screen's layout) filled from its own adapter, twice. */
	@Test
	public void tableListShowsTheRowsOfItsOwnAdapter() {
		// Each pass gives the same list a new one-row adapter. The second pass proves the old row
		// was replaced rather than kept alongside the new one.
		HorizentalScrollListView list = new HorizentalScrollListView(RuntimeEnvironment.getApplication());
		for (String name : new String[] {"浦发银行", "平安银行"}) {
			final TextView row = new TextView(list.getContext());
			row.setText(name);
			list.setMyAdapter(new HorizentalScrollListViewAdapter() {
				public int getCount() {
					return 1;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					return row;
				}
			});
			// measure(0, 0) passes UNSPECIFIED for both sides; the explicit 480×800 layout is what
			// places the child.
			list.measure(0, 0);
			list.layout(0, 0, 480, 800);
			assertEquals(1, list.getChildCount());
			assertSame(row, list.getChildAt(0));
		}
	}
}
