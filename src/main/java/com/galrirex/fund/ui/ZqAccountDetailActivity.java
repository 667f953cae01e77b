/*
 * Shows a brokerage account summary for the company id passed in the intent and sends each trading
 * button to a web page or another screen. onCreate reads the id, binds the views, then asks
 * ZqAccountManager for account info, whose reply arrives as message 1 on mHandler and fills the
 * name, total assets and a coloured profit/loss line. operate maps a clicked view id to a title
 * and function name. getH5url and getH5url2 fetch a URL for that function while a progress dialog
 * shows, then open the web activity, or the bank-securities transfer screen. The holdings button
 * opens ZqFundActivity with the same company id.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.data.ZqAccountManager;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.StockProgressDialog;

import java.math.BigDecimal;

/**
 * 证券账户详情
 * 
 */
@SuppressLint("HandlerLeak")
public class ZqAccountDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Company id from the launching intent; every URL request and both follow-up screens are keyed
	 * by it.
	 */
	private String companyid;
	private TextView name_view;
	private TextView totalzc_view;
	private TextView todayyf_view;
	/**
	 * Created in a field initializer, so it is bound to the main thread's looper. Only what == 1
	 * is handled, matching the 1 passed in initData.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ZqAccountManager.ZqAccountResponse res = (ZqAccountManager.ZqAccountResponse) msg.obj;
				name_view.setText((res.getName() + "   " + res.getId()));
				totalzc_view.setText("总资产  "
						+ BigDecimal.valueOf(res.getCapital()));
				// dealUpamount returns font tags, so Html.fromHtml is needed to turn them into
				// coloured text instead of showing raw markup.
				todayyf_view.setText(Html.fromHtml(dealUpamount(res.getUpamount()
            )));  // 进行金额显示的颜色处理
			}
		};
	};

	/**
	 * Read by index in operate, and the two arrays are not paired one-to-one: transfer uses
	 * titles[4] with options[7], and both same-day screens share options[5].
	 */
	private String[] titles = { "买入", "卖出", "撤单", "资金与持股", "银证转账", "当日委托",
			"当日成交", "历史成交" };
	private String[] options = {
	        "buy", 
	        "sell", 
	        "tray",
			"openAccount", 
			"Transfer", 
			"bottom",
			"accountbind",
	        "bankSecuritiesTransfer",
	        };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zq_account_detail);
		// The id must be read before initData sends the request, and views must be bound before
		// the handler can write to them.
		getDataFromIntent();
		initTitle();
		initView();
		addOnClickListener();
		initData();
	};

	private void getDataFromIntent() {
		companyid = getIntent().getStringExtra("companyid");
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title)).setText("中山证券");
	}

	private void initView() {

		name_view = (TextView) findViewById(R.id.accountname);
		totalzc_view = (TextView) findViewById(R.id.totalaccount);
		todayyf_view = (TextView) findViewById(R.id.todayfy);
	}

	private void initData() {
		// When offline only a toast is shown; nothing retries the request later.
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("当前网络连接不稳定,请检查");
		} else {
			ZqAccountManager.getInstance().requestZqAccountInfo(this, companyid, 1,
					mHandler);
		}
	}

	private void addOnClickListener() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	/**
	 * Dispatches on view id; ids not listed fall through and do nothing.
	 */
	public void operate(View view) {
		switch (view.getId()) {
		case R.id.buy:// 买入
			getH5url(titles[0], options[0]);
			break;
		case R.id.revoke:// 撤单
			getH5url(titles[2], options[2]);
			break;
		case R.id.sell:// 卖出
			getH5url(titles[1], options[1]);
			break;
		case R.id.accounthold:// 持股
			Intent intent = new Intent(this, ZqFundActivity.class);
			intent.putExtra("companyid", companyid);
			startActivity(intent);
			break;
		case R.id.accounttranfer:// 转帐
			getH5url(titles[4], options[7]);
			break;
		case R.id.todaywt:// 当日委托
			getH5url2(titles[5], options[5]);
			break;
		case R.id.todaycj:// 当日成交
			getH5url2(titles[6], options[5]);
			break;
		case R.id.historycj:// 历史成交
			// Opens the web activity with an empty url and only a title, without fetching a
			// function URL.
			startToOperationPage("", titles[7]);
			break;
		}
	}

	/**
	 * 跳转网页
	 */
	protected void startToOperationPage(String url, String title) {
		Intent intent = new Intent(this, ZhengQuanChromeActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * 跳转银证转账
	 */
	private void gotoYzzzPage(String url) {
		Intent intent = new Intent(this, YzFragmentActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("companyid", companyid);
		startActivity(intent);
	}

	/**
	 * 获取证券功能链接
	 */
	protected void getH5url(final String title, final String funname) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("当前网络连接不稳定,请检查");
		} else {
			final StockProgressDialog dialog = StockProgressDialog.show(this,
					R.string.loading_message);
			dialog.show();
			CommonRequestUtil.requestZqFunctionUrl(this, companyid, funname,
					new CommonRequestUtil.OnZqFunctionUrlListener() {
						@Override
						public void onZqFunctionUrl(String status, String url) {
							dialog.dismiss();
							// A status ending in "001" counts as success; any other status shows
							// the failure toast. The dialog is dismissed first in both cases.
							if (status.endsWith("001")) {
			                    // The check is on funname, not on title, so only the button
			                    // passing options[7] reaches YzFragmentActivity.
			                    if("bankSecuritiesTransfer".equals(funname)) {  // 银证转账操作
			                        gotoYzzzPage(url);
					                }
					                else {
		                                startToOperationPage(url, title);
					                }
							} else {
								showCustomToast(R.string.fail_to_get_url);
							}
						}
					});
		}
	}

	/**
	 * 获取证券功能链接
	 */
	protected void getH5url2(final String title, final String funname) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("当前网络连接不稳定,请检查");
		} else {
			final StockProgressDialog dialog = StockProgressDialog.show(this,
					R.string.loading_message);
			dialog.show();
			// Differs from getH5url by also sending the title, and it never routes to the transfer
			// screen.
			CommonRequestUtil.requestZqFunctionUrl2(this, companyid, funname,
					title, new CommonRequestUtil.OnZqFunctionUrlListener() {
						@Override
						public void onZqFunctionUrl(String status, String url) {
							dialog.dismiss();
							if (status.endsWith("001")) {
								startToOperationPage(url, title);
							} else {
								showCustomToast(R.string.fail_to_get_url);
							}
						}
					});
		}
	}

	/**
	 * 盈亏处理 红色代表正 绿色表示负
	 */
	public String dealUpamount(double prama) {
		// For 12.5 this yields the red span "+12.5" with an explicit plus sign. For -3.2 it yields
		// the green span "-3.2", where the sign comes from the number. Exactly 0 gives plain
		// "盈亏0.0" with no colour.
		if (prama > 0) {
			return "盈亏 " + "<font color='#da2b3a'>+"
					+ BigDecimal.valueOf(prama) + "</font>";
		} else if (prama < 0) {
			return "盈亏  " + "<font color='#2d9a86'>"
					+ BigDecimal.valueOf(prama) + "</font>";
		} else {
			return "盈亏0.0";
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
