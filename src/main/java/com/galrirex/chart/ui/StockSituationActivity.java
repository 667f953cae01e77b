/*
 * Shows one stock's quote screen, with a chart pane (intraday, day, week, month and minute
 * K-lines), a news and report pane and a capital pane. Each pane swaps fragments by hiding and
 * showing them inside one container. The screen opens either for a single stock or index, when the
 * isstocksituation extra is true, or for an array of stock numbers that the title's previous and
 * next arrows step through. Whenever the stock changes, on refresh and on resume, the current
 * CodeName goes into a static field read through getCodeName and is posted on the EventBus.
 * Network tasks load the self-stock list, add or delete the stock and fetch its pool entry date.
 * Trading, sharing and some other screens are started through classes looked up by name.
 */
package com.galrirex.chart.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.R;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.entity.UpDateTitleColor;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.AccountManagerResponse;
import com.galrirex.chart.httptask.data.AddSelfStockResponse;
import com.galrirex.chart.httptask.data.CommonRequestUtil;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.SearchStockResponse;
import com.galrirex.chart.httptask.data.SelfStockListResponse;
import com.galrirex.chart.httptask.domain.AccountManagerInfo;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.utils.ChartNetWorkUtils;
import com.galrirex.chart.utils.Util;
import com.galrirex.chart.view.MAKHeaderLayout;
import com.galrirex.chart.view.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StockSituationActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView price, uprate, todayprice, volume, oldprice, upprice;
	private TextView tvFenshi, tvRik, tvZhouk, tvYuek, tvFengzhong;
	private LinearLayout fenzhongLayout;
	private TextView tvDujia, tvNews, tvNotice, tvReport, tvF10;
	private TextView tvCapital, tvProfile, tvShareholder;
	private MAKHeaderLayout mMAKHeader;
	private TextView txtSelfStockStatus;
	private View enterDateContainer;
	private TextView enterDate;
	private ImageView gCodeView;
	private View preStock;
	private View nextStock;
	private TextView tvStockName;
	private TextView tvStockNo;
	private ImageView mIvTag;
	private PopupWindow mTitlePopupWindow;
	private PopupWindow kChartPopupWindow;
	private ImageView titleOperation;
	private ImageView titleRefresh;
	/**
	 * Sent as the search screen's SEARCH_TYPE extra. onActivityResult finishes this screen when a
	 * result with this request code comes back with RESULT_OK.
	 */
	public static final int RESULT_INDIVIDUAL = 241;
	public static final int RESULT_MARKET = 242;
	/**
	 * Static, so every instance of this screen and any caller of getCodeName share one value. A
	 * second instance overwrites it, which is why onResume writes mOwnCodeName back.
	 */
	private static CodeName mCodeName;
	/** This screen's own code name, put back into mCodeName when the screen resumes. */
	private CodeName mOwnCodeName;

	/**
	 * Dispatches on the clicked view's id. Chart, news and capital tabs each pair a fragment
	 * selection with the matching underline index, and the title arrows switch to another stock in
	 * the array.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fen_shi) { // 切换分时走势图
			// Tab positions 0 to 4 are used both as setChartSelection cases and as
			// setChartUnderLine indexes, so the two calls must keep the same numbering.
			setChartSelection(0);
			setChartUnderLine(0);
		} else if (id == R.id.ri_k) { // 切换日K走势图
			setChartSelection(1);
			setChartUnderLine(1);
		} else if (id == R.id.zhou_k) { // 切换周K走势图
			setChartSelection(2);
			setChartUnderLine(2);
		} else if (id == R.id.yue_k) { // 切换月K走势图
			setChartSelection(3);
			setChartUnderLine(3);
		} else if (id == R.id.fen_zhong) { // 切换分钟切换走势图
			setChartSelection(4);
			setChartUnderLine(4);
			// The minute popup is built only after the first layout pass, so it can still be null
			// when the tab is tapped very early.
			if (kChartPopupWindow != null) {
				kChartPopupWindow.showAsDropDown(fenzhongLayout, 0, 4);
			}
		} else if (id == R.id.dujia) {// 切换独家解读
			setNewsSelection(R.id.dujia);
			setNewsReportUnderLine(0);
		} else if (id == R.id.stock_news) {// 切换新闻
			setNewsSelection(R.id.stock_news);
			setNewsReportUnderLine(1);
		} else if (id == R.id.stock_notice) {// 切换公告
			setNewsSelection(R.id.stock_notice);
			setNewsReportUnderLine(2);
		} else if (id == R.id.stock_report) {// 切换研究报告
			setNewsSelection(R.id.stock_report);
			setNewsReportUnderLine(3);
		} else if (id == R.id.stock_f10) {// 切换F10
			setNewsSelection(R.id.stock_f10);
			setNewsReportUnderLine(4);
		} else if (id == R.id.stock_capital) {// 切换资金走势
			setCapitalSelection(R.id.stock_capital);
			setCapitalUnderLine(0);
		} else if (id == R.id.stock_shareholder) {// 切换资金流向
			setCapitalSelection(R.id.stock_shareholder);
			setCapitalUnderLine(1);
		} else if (id == R.id.stock_profile) {
			setCapitalSelection(R.id.stock_profile);
			setCapitalUnderLine(2);
			// 显示简介就在新页面显示财务数据
			Intent intent1 = new Intent(this, SituationF10Activity.class);
			intent1.putExtra("stockno", stockno);
			intent1.putExtra("stockname", stockname);
			startActivity(intent1);
		} else if (id == R.id.chart_title_pre_stock) {// 上一只个股
			// Steps back and wraps: with 5 stocks and position 0, position becomes 4.
			int lenght = stockNoArray.length;
			position--;
			if (position < 0) {
				position = lenght - 1;
			}
			stockno = stockNoArray[position];
			// The name is replaced only when the lookup finds a match. The new CodeName is then
			// posted so EventBus subscribers can reload for the new stock.
			mCodeName = ChartStockQuery.getInstance(this).findByStockNo(
					dealCode(stockno));
			// Kept as this screen's own copy so onResume can restore the shared static field.
			mOwnCodeName = mCodeName;
			if (mCodeName != null) {
				stockname = mCodeName.getName();
				EventBus.getDefault().post(mCodeName);
			}
			tvStockName.setText(stockname);
			tvStockNo.setText(stockno);
			// Title, tag icon and pool date are refreshed for the new stock. selfstockId is
			// cleared before the list reload, so the add or delete text and the id are worked out
			// again for this stock.
			updateFinancing();
			enterDate();
			selfstockId = 0;
			loadSelfStock();
		} else if (id == R.id.chart_title_next_stock) {// 下一只个股
			int lenght2 = stockNoArray.length;
			// Steps forward and wraps by modulo: with 5 stocks, position 4 becomes (4 + 1) % 5 =
			// 0.
			position = (position + 1) % lenght2;
			stockno = stockNoArray[position];
			mCodeName = ChartStockQuery.getInstance(this).findByStockNo(
					dealCode(stockno));
			mOwnCodeName = mCodeName;
			if (mCodeName != null) {
				stockname = mCodeName.getName();
				EventBus.getDefault().post(mCodeName);
			}
			tvStockName.setText(stockname);
			tvStockNo.setText(stockno);
			updateFinancing();
			enterDate();
			selfstockId = 0;
			loadSelfStock();
		} else if (id == R.id.chart_ktype_k60) {// 60分钟
			// Cases 5 to 8 change only the chart type and the minute tab's text. The underline
			// stays on the minute tab, where the fen_zhong click put it.
			setChartSelection(5);
			kChartPopupWindow.dismiss();
		} else if (id == R.id.chart_ktype_k30) {// 30分钟
			setChartSelection(6);
			kChartPopupWindow.dismiss();
		} else if (id == R.id.chart_ktype_k15) {// 15分钟
			setChartSelection(7);
			kChartPopupWindow.dismiss();
		} else if (id == R.id.chart_ktype_k5) {// 5分钟
			setChartSelection(8);
			kChartPopupWindow.dismiss();
		} else if (id == R.id.chart_title_operation) {// 操作
			// A non-zero selfstockId means the stock is in the self-stock list, which is the only
			// case in which the remind entry is shown. The icon switches to its hover image until
			// the popup is dismissed.
			showTitlePopupWindow(v, selfstockId != 0);
			titleOperation
					.setBackgroundResource(R.drawable.chart_operationhover);
		} else if (id == R.id.chart_title_refresh) {// 刷新
			// Refresh posts the CodeName again and reloads the self-stock list. The pool entry
			// date is fetched again only in list mode, because single mode never shows it.
			if (mCodeName != null)
			EventBus.getDefault().post(mCodeName);
			selfstockId = 0;
			loadSelfStock();
			if(!isStockSituation){
				enterDate();
			}
		} else if (id == R.id.chart_title_popup_remind) {// 提醒
			// This click can only come from inside mTitlePopupWindow, so the field is set at this
			// point.
			mTitlePopupWindow.dismiss();
			Intent intentremind = new Intent(this,
					SelfStockRemindActivity.class);
			// stockInfo is the self-stock entry that loadSelfStock found. When the stock is not in
			// the list it is null and no remind screen starts.
			if (stockInfo != null) {
				intentremind.putExtra("id", stockInfo.getId());
				intentremind.putExtra("stockName", stockInfo.getStockname());
				intentremind.putExtra("profitPrecent",
						String.valueOf(stockInfo.getPricechangeratio()));
				intentremind.putExtra("price",
						String.valueOf(stockInfo.getCurrentprice()));
				intentremind.putExtra("stockNo", stockInfo.getStockno());
				startActivity(intentremind);
			}
		} else if (id == R.id.chart_title_popup_sale) {// 卖出
			mTitlePopupWindow.dismiss();
			simulated(1);
		} else if (id == R.id.chart_title_popup_share) {// 分享
			mTitlePopupWindow.dismiss();
			// The first two characters of the code are dropped, e.g. "SH000001" gives "000001",
			// for both the link and the text. The share classes are reached by reflection, and
			// each invoke passes the Class object as the receiver, which works only for static
			// methods. The topic is set on two share classes and then the second one shows the
			// sheet. Any failure, such as a missing class or a null mCodeName, is printed and
			// swallowed.
			try {
				String stockno = mCodeName.getCode();
				stockno = stockno.substring(2);
				String url = "http://api.stockapp.example:9002/stockpool/Getstock?stockno="
						+ stockno;
				String content = mCodeName.getName()+ " " +mCodeName.getCode().substring(2)+ " "
						+ price.getText().toString() + " "
						+ upprice.getText().toString() + " "
						+ uprate.getText().toString();
				Class cs = Class
						.forName("com.galrirex.fund.widget.ShareActionSheet");
				Method funcShareTopic = cs.getMethod("setShareTopic",
						String.class);
				funcShareTopic.invoke(cs, "行情个股分享");

				Class c = Class
						.forName("com.galrirex.fund.widget.ShareActionSheet2");
				Method funcShareTopic2 = c.getMethod("setShareTopic",
						String.class);
				funcShareTopic2.invoke(c, "行情个股分享");

				Method funcShare = c.getMethod("showSheet", Activity.class,
						String.class, String.class, String.class);
				funcShare.invoke(c, this, mCodeName.getName(), content, url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.chart_title_popup_buy) {// 买入
			mTitlePopupWindow.dismiss();
			simulated(0);
		} else if (id == R.id.chart_txt_selfstock_status) {// 加入或删除自选
			// Decides add or delete by selfstockId alone. A successful add and the self-stock
			// list's entry of this stock make it non-zero.
			if (selfstockId == 0) {
				submitAddSelfStock();
			} else {
				submitDeleteSelfStock();
			}
		} else if (id == R.id.chigu_circle_layout) {// 持股圈
			Intent intent = new Intent();
			try {
				intent.setClass(
						this,
						Class.forName("com.galrirex.fund.ui.activity.myperson.QuanMessageActivity_"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			intent.putExtra("stockno", stockno);
			intent.putExtra("stockname", stockname);
			startActivity(intent);
		} else if (id == R.id.chart_title_search) {// 搜索按钮
			Intent searchIntent = new Intent(this, SearchStockActivity.class);
			searchIntent.putExtra("SEARCH_TYPE", RESULT_INDIVIDUAL);
			startActivity(searchIntent);
		} else if (id == R.id.chart_title_back) { // back按钮
			finish();
		} else if (id == R.id.enter_date_container) { // 跳转到个股池页面
			Intent enterIntent = new Intent();
			try {
				enterIntent
						.setClass(
								this,
								Class.forName("com.galrirex.fund.ui.StockPoolIndividualActivity"));
				enterIntent.putExtra("stockno", stockno);
				enterIntent.putExtra("stockname", stockname);
				startActivity(enterIntent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (id == R.id.chart_title_popup_realbuy) {
			gotoOpenAccount("buy", "买入");
		} else if (id == R.id.chart_title_popup_realsale) {
			gotoOpenAccount("sell", "卖出");
		} else if (id == R.id.simulate_buy) {
			simulated(0);
		} else if (id == R.id.simulate_sell) {
			simulated(1);
		} else if (id == R.id.share) {
			try {
				String url = "http://api.stockapp.example:9002/stockpool/Getstock?stockno="
						+ stockno;
				String content = price.getText().toString() + " "+upprice.getText().toString() + " "+uprate.getText().toString();
				Class c = Class
						.forName("com.galrirex.fund.widget.customerview.ShareActionSheet");
				Method funcShareTopic = c.getMethod("setShareTopic",
						String.class);
				funcShareTopic.invoke(c, "行情个股分享");

				Method funcShare = c.getMethod("showSheet", Activity.class,
						String.class, String.class, String.class);
				funcShare.invoke(c, this, mCodeName.getName(), content, url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True for the single stock or index mode. That mode hides list navigation, self-stock
	 * controls and several tabs.
	 */
	boolean isStockSituation = false;
	private String stockno;
	/**
	 * In list mode this is replaced by the intent's array; in single mode it keeps this default.
	 */
	private String[] stockNoArray = new String[30];
	/**
	 * Index into stockNoArray of the stock on screen. The arrows keep it within 0 to length - 1.
	 */
	private int position = 0;
	private String stockname;
	/**
	 * Entry for the shown stock from the last successful self-stock list load, or null when the
	 * stock is not in that list.
	 */
	private StockInfo stockInfo;
	/**
	 * Static and read through getThemeid. A non-empty value selects the F10 tab first and makes
	 * the first list load scroll the page.
	 */
	private static String themeid;
	private MAChartFragment maChartFragment;
	private KCharFragment kChartFragment;
	private NewsFragment newsFragment;
	private DuJiaFragment dujiaFragment;
	private NoticeFragment noticeFragement;
	private ResearchFragment researchFragment;
	private FundChartFragmnet fundChartFragmnet;
	private FiveDayFundChartFragmnet mFiveDayFundChartFragment;
	private FragmentManager fragmentManager;
	/**
	 * Zero means the shown stock is not in the self-stock list; otherwise it holds the id that a
	 * delete request sends.
	 */
	private int selfstockId = 0;
	private StockTiCaiFragment stockTiCaiFragment;

	private ScrollView mainScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. initVarable clears restored fragments before any selection adds new
		// ones. initView binds the views that the later steps write to. getDataFromIntent sets
		// stockno and mCodeName, which the copy to mOwnCodeName and initViewByStockSituation both
		// need.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_stock_situation);
		setStatusColor(statusColor);
		initVarable();
		initView();
		getDataFromIntent();// 得到个股信息
		mOwnCodeName = mCodeName;
		initViewByStockSituation();
	}

	/** 根据是否是个股用于情初始化 View */
	private void initViewByStockSituation() {
		if (isStockSituation) {
			tvStockName.setText(stockname);
			tvStockNo.setText(stockno);
			preStock.setVisibility(View.GONE);
			nextStock.setVisibility(View.GONE);
			findViewById(R.id.chigu_circle_layout).setVisibility(View.GONE);
			// In single mode two tabs get other labels and the report, F10, shareholder and
			// profile tabs are hidden.
			tvNews.setText("新闻");
			tvNotice.setText("直播");
			findViewById(R.id.report_layout).setVisibility(View.GONE);
			findViewById(R.id.f10_layout).setVisibility(View.GONE);
			findViewById(R.id.shareholder_layout).setVisibility(View.GONE);
			findViewById(R.id.profile_layout).setVisibility(View.GONE);
			txtSelfStockStatus.setVisibility(View.GONE);
			gCodeView.setVisibility(View.GONE);
			findViewById(R.id.chart_title_operation).setVisibility(View.GONE);
		} else {
			// The arrows show whenever the array length is not 1.
			if (stockNoArray != null && stockNoArray.length != 1) {
				preStock.setVisibility(View.VISIBLE);
				nextStock.setVisibility(View.VISIBLE);
			} else {
				preStock.setVisibility(View.GONE);
				nextStock.setVisibility(View.GONE);
			}
			tvStockName.setText(stockname);
			tvStockNo.setText(stockno);
			findViewById(R.id.operation_container).setVisibility(
					View.VISIBLE);
			findViewById(R.id.simulate_buy)
					.setOnClickListener(StockSituationActivity.this);
			findViewById(R.id.simulate_sell)
					.setOnClickListener(StockSituationActivity.this);
			findViewById(R.id.share).setOnClickListener(
					StockSituationActivity.this);
			// Only list mode shows the tag icon and looks up the pool entry date.
			updateFinancing();
			enterDate();// 查询入选好股池的日期
		}
		setChartSelection(0);
		showThemeIndicator();
		setCapitalSelection(R.id.stock_capital);
		setCapitalUnderLine(0);
	}

	/** 从 Intent 获取个股信息 */
	private void getDataFromIntent() {
		// Single mode reads one code from the stockcode extra. For two specific numbers the code
		// is then replaced on the CodeName object the query returned.
		isStockSituation = getIntent().getBooleanExtra("isstocksituation",
				false);
		if (isStockSituation) {
			stockno = getIntent().getStringExtra("stockcode");
			mCodeName = ChartStockQuery.getInstance(this).findByStockNo(
					dealCode(stockno));
			if (mCodeName != null) {
				stockname = mCodeName.getName();
				if("1A0001".equals(stockno)){
					mCodeName.setCode("SH000001");
				}else if("1A0300".equals(stockno)){
					mCodeName.setCode("SH000300");
				}
			}
		} else {
			// List mode needs the stocknoarray extra and a position inside it; position defaults
			// to 0.
			stockNoArray = getIntent().getStringArrayExtra("stocknoarray");
			position = getIntent().getIntExtra("position", 0);
			stockno = stockNoArray[position];
			mCodeName = ChartStockQuery.getInstance(this).findByStockNo(
					dealCode(stockno));
			if (mCodeName != null) {
				stockname = mCodeName.getName();
			}
		}
		// Read in both modes. Because the field is static, it also affects getThemeid callers.
		themeid = getIntent().getStringExtra("themeid");
	}

	private void initVarable() {
		// After a recreation the fragment manager brings back the old fragments, while the fields
		// that track them start out null. Removing every one of them with commitNow, which runs at
		// once, means the later selections add the only fragments in the containers.
		fragmentManager = getSupportFragmentManager();
		// Fragments restored after a recreation are removed, so the selections add the only ones
		// shown.
		FragmentTransaction restored = fragmentManager.beginTransaction();
		for (Fragment fragment : fragmentManager.getFragments()) {
			restored.remove(fragment);
		}
		restored.commitNow();
		// 注册Eventbus
		EventBus.getDefault().register(this);
	}

	/**
	 * 根据是否从主题股票池进入，判断是设置新闻的Fragment还是F10的Fragment 为选中状态
	 */
	private void showThemeIndicator() {
		// With no theme id the news tab (underline 1) is selected; otherwise the F10 tab
		// (underline 4) is.
		if (TextUtils.isEmpty(themeid)) {
			setNewsSelection(R.id.stock_news);
			setNewsReportUnderLine(1);
		} else {
			setNewsSelection(R.id.stock_f10);
			setNewsReportUnderLine(4);
		}
	}

	@Override
	public void onResume() {
		// Runs on every return to the screen, for example back from the remind or search screen.
		// It restores this screen's CodeName into the shared field, posts it again and reloads the
		// self-stock state from zero.
		super.onResume();
		mCodeName = mOwnCodeName;
		if (mCodeName != null){
			EventBus.getDefault().post(mCodeName);
		}
		selfstockId = 0;
		loadSelfStock();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public static String getThemeid() {
		return themeid;
	}

	/**
	 * Binds views and click listeners. It also builds the minute popup once the layout is known
	 * and makes the scroll view take focus on touch.
	 */
	private void initView() {
		price = (TextView) findViewById(R.id.now_price);
		uprate = (TextView) findViewById(R.id.uprate);
		todayprice = (TextView) findViewById(R.id.open_price);
		volume = (TextView) findViewById(R.id.volume);
		oldprice = (TextView) findViewById(R.id.end_price);
		upprice = (TextView) findViewById(R.id.up_price);
		tvFenshi = (TextView) findViewById(R.id.fen_shi);
		tvFenshi.setOnClickListener(this);
		tvRik = (TextView) findViewById(R.id.ri_k);
		tvRik.setOnClickListener(this);
		tvZhouk = (TextView) findViewById(R.id.zhou_k);
		tvZhouk.setOnClickListener(this);
		tvYuek = (TextView) findViewById(R.id.yue_k);
		tvYuek.setOnClickListener(this);
		tvFengzhong = (TextView) findViewById(R.id.fen_zhong);
		tvFengzhong.setOnClickListener(this);
		fenzhongLayout = (LinearLayout) findViewById(R.id.fenzhong_linear);

		tvDujia = (TextView) findViewById(R.id.dujia);
		tvDujia.setOnClickListener(this);
		tvNews = (TextView) findViewById(R.id.stock_news);
		tvNews.setOnClickListener(this);
		tvNotice = (TextView) findViewById(R.id.stock_notice);
		tvNotice.setOnClickListener(this);
		tvReport = (TextView) findViewById(R.id.stock_report);
		tvReport.setOnClickListener(this);
		tvF10 = (TextView) findViewById(R.id.stock_f10);
		tvF10.setOnClickListener(this);

		tvCapital = (TextView) findViewById(R.id.stock_capital);
		tvCapital.setOnClickListener(this);
		tvProfile = (TextView) findViewById(R.id.stock_profile);
		tvProfile.setOnClickListener(this);
		tvShareholder = (TextView) findViewById(R.id.stock_shareholder);
		tvShareholder.setOnClickListener(this);
		mMAKHeader = (MAKHeaderLayout) findViewById(R.id.mak_header);

		txtSelfStockStatus = (TextView) findViewById(R.id.chart_txt_selfstock_status);
		findViewById(R.id.chigu_circle_layout).setOnClickListener(this);
		txtSelfStockStatus.setOnClickListener(this);

		enterDateContainer = findViewById(R.id.enter_date_container);
		enterDateContainer.setOnClickListener(this);
		enterDate = (TextView) findViewById(R.id.stock_enter_date);
		gCodeView = (ImageView) findViewById(R.id.good_stock);
		preStock = findViewById(R.id.chart_title_pre_stock);
		preStock.setOnClickListener(this);
		nextStock = findViewById(R.id.chart_title_next_stock);
		nextStock.setOnClickListener(this);

		tvStockName = (TextView) findViewById(R.id.chart_title_stockname);
		tvStockNo = (TextView) findViewById(R.id.chart_title_stockno);
		mIvTag = (ImageView) findViewById(R.id.iv_tag_stockstuation);

		titleOperation = (ImageView) findViewById(R.id.chart_title_operation);
		titleOperation.setOnClickListener(this);
		titleRefresh = (ImageView) findViewById(R.id.chart_title_refresh);
		titleRefresh.setOnClickListener(this);

		findViewById(R.id.chart_title_search).setOnClickListener(this);
		findViewById(R.id.chart_title_back).setOnClickListener(this);

		// ---获取控件宽高
		ViewTreeObserver vto = fenzhongLayout.getViewTreeObserver();
		// Width is only known after layout, so the minute popup is created on the first global
		// layout with fenzhongLayout's width. The listener removes itself, so this runs once, and
		// the null check stops a second build.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				fenzhongLayout.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				fenzhongLayout.getHeight();
				int w = fenzhongLayout.getWidth();
				if (kChartPopupWindow == null) {// 将分钟 K线的PopupWindow初始化。
					View contentView = getLayoutInflater().inflate(
							R.layout.chart_kchart_popupwindow, null);
					kChartPopupWindow = new PopupWindow(contentView, w,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					kChartPopupWindow.setFocusable(true);
					kChartPopupWindow.setOutsideTouchable(true);
					// A background drawable is set because on older platform versions PopupWindow
					// needs one for outside touches and back to dismiss it.
					kChartPopupWindow.setBackgroundDrawable(new BitmapDrawable());
					kChartPopupWindow.getContentView()
							.findViewById(R.id.chart_ktype_k60)
							.setOnClickListener(StockSituationActivity.this);
					kChartPopupWindow.getContentView()
							.findViewById(R.id.chart_ktype_k30)
							.setOnClickListener(StockSituationActivity.this);
					kChartPopupWindow.getContentView()
							.findViewById(R.id.chart_ktype_k15)
							.setOnClickListener(StockSituationActivity.this);
					kChartPopupWindow.getContentView()
							.findViewById(R.id.chart_ktype_k5)
							.setOnClickListener(StockSituationActivity.this);
				}
			}
		});

		mainScrollView = (ScrollView) findViewById(R.id.main_scrollview);
		// The scroll view takes focus before its children and asks for it on every touch. This
		// keeps a child from pulling focus and scrolling the page. Returning false lets the touch
		// go on to normal scrolling.
		mainScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mainScrollView.setFocusable(true);
		mainScrollView.setFocusableInTouchMode(true);
		mainScrollView.setOnTouchListener(new View.OnTouchListener(){
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	/**
	 * 显示标题PopupWindow
	 * 
	 * @param fatherView
	 *            父类View
	 * @param attentionStock
	 *            是否关注
	 */
	private void showTitlePopupWindow(View fatherView, boolean attentionStock) {
		// A new popup is inflated on each open, so remind visibility always matches the current
		// attentionStock. Dismissing the popup puts the operation icon back.
		View contentView = getLayoutInflater().inflate(
				R.layout.chart_stocksituation_popupwindow, null);
		mTitlePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mTitlePopupWindow.setFocusable(true);
		mTitlePopupWindow.setOutsideTouchable(true);
		mTitlePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mTitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				titleOperation.setBackgroundResource(R.drawable.chart_operation);
			}
		});
		if (attentionStock) {
			mTitlePopupWindow.getContentView()
					.findViewById(R.id.chart_title_popup_remind_line)
					.setVisibility(View.VISIBLE);
			mTitlePopupWindow.getContentView()
					.findViewById(R.id.chart_title_popup_remind)
					.setVisibility(View.VISIBLE);
		} else {
			mTitlePopupWindow.getContentView()
					.findViewById(R.id.chart_title_popup_remind_line)
					.setVisibility(View.GONE);
			mTitlePopupWindow.getContentView()
					.findViewById(R.id.chart_title_popup_remind)
					.setVisibility(View.GONE);
		}
		mTitlePopupWindow.getContentView()
				.findViewById(R.id.chart_title_popup_share)
				.setOnClickListener(this);
		mTitlePopupWindow.getContentView()
				.findViewById(R.id.chart_title_popup_remind)
				.setOnClickListener(this);
		mTitlePopupWindow.getContentView()
				.findViewById(R.id.chart_title_popup_buy)
				.setOnClickListener(this);
		mTitlePopupWindow.getContentView()
				.findViewById(R.id.chart_title_popup_sale)
				.setOnClickListener(this);
		mTitlePopupWindow.getContentView()
				.findViewById(R.id.chart_title_popup_realbuy)
				.setOnClickListener(this);
		mTitlePopupWindow.getContentView()
				.findViewById(R.id.chart_title_popup_realsale)
				.setOnClickListener(this);
		mTitlePopupWindow.showAsDropDown(fatherView, -5, 12);
	}

	/**
	 * Every tab text is first set back to black and both chart fragments are hidden; then the case
	 * for the index creates or shows one of them. The fragment is created on first use and shown
	 * after that. Cases 1 to 8 all share kChartFragment and pass a different value to chanegType;
	 * for example index 2 (week tab) passes 6 and index 8 passes 2. Cases 5 to 8 set no tab to
	 * blue.
	 */
	private void setChartSelection(int index) {
		tvFenshi.setTextColor(getResources().getColor(R.color.text_color_black));
		tvRik.setTextColor(getResources().getColor(R.color.text_color_black));
		tvZhouk.setTextColor(getResources().getColor(R.color.text_color_black));
		tvYuek.setTextColor(getResources().getColor(R.color.text_color_black));
		tvFengzhong
				.setTextColor(getResources().getColor(R.color.text_color_black));
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (maChartFragment != null) {
			transaction.hide(maChartFragment);
		}
		if (kChartFragment != null) {
			transaction.hide(kChartFragment);
		}
		switch (index) {
		case 0:
			tvFenshi.setTextColor(getResources()
					.getColor(R.color.text_color_blue));
			if (maChartFragment == null) {
				maChartFragment = new MAChartFragment();
				transaction.add(R.id.chart_mak_content, maChartFragment);
			}else {
				transaction.show(maChartFragment);
			}
			break;
		case 1:
			tvRik.setTextColor(getResources().getColor(R.color.text_color_blue));
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(0);
			break;
		case 2:
			tvZhouk.setTextColor(getResources()
					.getColor(R.color.text_color_blue));
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(6);
			break;
		case 3:
			tvYuek.setTextColor(getResources().getColor(R.color.text_color_blue));
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(7);
			break;
		case 4:
			tvFengzhong.setText("分钟");
			tvFengzhong.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(1);
			break;
		case 5:
			tvFengzhong.setText("60分钟");
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(5);
			break;
		case 6:
			tvFengzhong.setText("30分钟");
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(4);
			break;
		case 7:
			tvFengzhong.setText("15分钟");
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(3);
			break;
		case 8:
			tvFengzhong.setText("5分钟");
			if (kChartFragment == null) {
				kChartFragment = new KCharFragment();
				transaction.add(R.id.chart_mak_content, kChartFragment);
			}else {
				transaction.show(kChartFragment);
			}
			kChartFragment.chanegType(2);
			break;
		}
		// commit is asynchronous, so the show and hide take effect after this method returns.
		transaction.commit();
	}

	/**
	 * The same hide-all-then-show pattern as the chart pane, in chart_news_content. The F10 tab
	 * uses StockTiCaiFragment. An id that matches no tab leaves every fragment hidden.
	 */
	private void setNewsSelection(int viewid) {
		tvDujia.setTextColor(getResources().getColor(R.color.text_color_black));
		tvNews.setTextColor(getResources().getColor(R.color.text_color_black));
		tvNotice.setTextColor(getResources().getColor(R.color.text_color_black));
		tvReport.setTextColor(getResources().getColor(R.color.text_color_black));
		tvF10.setTextColor(getResources().getColor(R.color.text_color_black));
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (dujiaFragment != null) {
			transaction.hide(dujiaFragment);
		}
		if (newsFragment != null) {
			transaction.hide(newsFragment);
		}
		if (noticeFragement != null) {
			transaction.hide(noticeFragement);
		}
		if (researchFragment != null) {
			transaction.hide(researchFragment);
		}
		if (stockTiCaiFragment != null) {
			transaction.hide(stockTiCaiFragment);
		}

		if (viewid == R.id.dujia) {
			tvDujia.setTextColor(getResources()
					.getColor(R.color.text_color_blue));
			if (dujiaFragment == null) {
				dujiaFragment = new DuJiaFragment();
				transaction.add(R.id.chart_news_content, dujiaFragment);
			}else {
				transaction.show(dujiaFragment);
			}
		} else if (viewid == R.id.stock_news) {
			tvNews.setTextColor(getResources()
					.getColor(R.color.text_color_blue));
			if (newsFragment == null) {
				newsFragment = new NewsFragment();
				transaction.add(R.id.chart_news_content, newsFragment);
			}else {
				transaction.show(newsFragment);
			}
		} else if (viewid == R.id.stock_notice) {
			tvNotice.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			if (noticeFragement == null) {
				noticeFragement = new NoticeFragment();
				transaction.add(R.id.chart_news_content, noticeFragement);
			}else {
				transaction.show(noticeFragement);
			}
		} else if (viewid == R.id.stock_report) {
			tvReport.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			if (researchFragment == null) {
				researchFragment = new ResearchFragment();
				transaction.add(R.id.chart_news_content, researchFragment);
			}else {
				transaction.show(researchFragment);
			}
		} else if (viewid == R.id.stock_f10) {
			tvF10.setTextColor(getResources().getColor(R.color.text_color_blue));
			if (stockTiCaiFragment == null) {
				stockTiCaiFragment = new StockTiCaiFragment();
				transaction.add(R.id.chart_news_content, stockTiCaiFragment);
			}else {
				transaction.show(stockTiCaiFragment);
			}
		}
		transaction.commit();
	}

	/**
	 * Capital and shareholder each create their fragment with the current mCodeName on first use.
	 * Profile creates no fragment, so both are hidden and only the tab colour changes while the
	 * click opens another screen.
	 */
	private void setCapitalSelection(int viewid) {
		tvCapital.setTextColor(getResources()
				.getColor(R.color.text_color_black));
		tvProfile
				.setTextColor(getResources().getColor(R.color.text_color_black));
		tvShareholder.setTextColor(getResources().getColor(
				R.color.text_color_black));
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (fundChartFragmnet != null) {
			transaction.hide(fundChartFragmnet);
		}
		if (mFiveDayFundChartFragment != null)
			transaction.hide(mFiveDayFundChartFragment);
		if (viewid == R.id.stock_capital) {
			tvCapital.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			if (fundChartFragmnet == null) {
				fundChartFragmnet = new FundChartFragmnet();
				fundChartFragmnet.setCodeName(mCodeName);
				transaction.add(R.id.chart_capital_content, fundChartFragmnet);
			}else {
				transaction.show(fundChartFragmnet);
			}
		} else if (viewid == R.id.stock_shareholder) {
			tvShareholder.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			if (mFiveDayFundChartFragment == null) {
				mFiveDayFundChartFragment = new FiveDayFundChartFragmnet();
				mFiveDayFundChartFragment.setCodeName(mCodeName);
				transaction.add(R.id.chart_capital_content,
						mFiveDayFundChartFragment);
			}else {
				transaction.show(mFiveDayFundChartFragment);
			}
		}else {
			tvProfile.setTextColor(getResources().getColor(
					R.color.text_color_blue));
		}
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for RESULT_INDIVIDUAL finishes the screen; other request codes and
		// results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_INDIVIDUAL:
				finish();
				break;
			}
		}
	}

	public MAKHeaderLayout getMAKHeader() {
		return mMAKHeader;
	}

	public void setMAKHeader(MAKHeaderLayout mAKHeader) {
		mMAKHeader = mAKHeader;
	}

	/**
	 * isLode is passed to the NetworkTask and is true only for the first loadSelfStock call.
	 * isScroll limits the theme scroll to one time.
	 */
	private boolean isLode = true;
	private boolean isScroll = true;

	/**
	 * Loads the self-stock list. On success it finds the entry for stockno, which sets stockInfo,
	 * selfstockId and the button text, and it rebuilds the saved "selfstock_sort" order.
	 */
	private void loadSelfStock() {
		OneRequest req = new OneRequest("selfstocklist", null);
		new NetworkTask(this, req, new SelfStockListResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// With a theme id, the first response scrolls the page down 600 pixels to
						// the lower panes.
						if (!TextUtils.isEmpty(themeid)) {// 滚动ScrollView
							if (isScroll) {
								isScroll = false;
								mainScrollView.smoothScrollTo(0, 600);
							}
						}
						SharedPreferences sharePreference = getSharedPreferences(
								"user", Activity.MODE_PRIVATE);
						SelfStockListResponse res = (SelfStockListResponse) result;
						if (res.isSucc()) {
							List<StockInfo> data = res.getStockInfos();
							if (data != null) {
								// The entry of the stock shown gives the remind screen's details,
								// the id a delete sends and the button's text.
								stockInfo = null;
								for (StockInfo info : data) {
									if (info.getStockno().equals(stockno)) {
										stockInfo = info;
									}
								}
								selfstockId = stockInfo == null ? 0 : stockInfo.getId();
								txtSelfStockStatus.setText(stockInfo == null ? "加入自选" : "删除自选");
								// Saved numbers still present in the list keep their saved order,
								// and list entries not saved are added after them in list order.
								// Example: saved "A,B,C" and list [C, D, A] give addList [D] and
								// tempList [A, C], then A, C, D, which is written back as "A,C,D".
								// B disappears because the list no longer holds it.
								List<StockInfo> tempList = new ArrayList<StockInfo>();
								String strSort = sharePreference.getString(
										"selfstock_sort", "");
								if (!TextUtils.isEmpty(strSort)) {
									List<StockInfo> addList = new ArrayList<StockInfo>();
									for (StockInfo info : data) {
										// Wrapping both sides in commas matches whole numbers
										// only, so "00000" does not match inside "600000".
										if (!("," + strSort + ",").contains("," + info.getStockno() + ",")) {
											addList.add(info);
										}
									}
									String[] stocknos = strSort.split(",");
									int size = stocknos.length;
									for (int m = 0; m < size; m++) {
										for (StockInfo item : data) {
											if (item.getStockno().equals(
													stocknos[m])) {
												tempList.add(item);
											}
										}
									}
									tempList.addAll(addList);
								} else {
									tempList.addAll(data);
								}
								strSort = "";
								StringBuilder builder = new StringBuilder();
								for (StockInfo info : tempList) {
									builder.append(info.getStockno() + ",");
								}
								if (builder.length() > 0) {
									// Drops the trailing comma; an empty list writes an empty
									// string.
									builder.deleteCharAt(builder.length() - 1);
								}
								strSort = builder.toString();
								sharePreference
										.edit()
										.putString(
												"selfstock_sort",
												strSort).commit();
							}
						} else if (result.getStatus().endsWith("002")) {// 状态002时清空本地自选排序
							sharePreference
									.edit()
									.putString("selfstock_sort",
											"").commit();
						}
					}
				}, isLode).execute();
		// Cleared right after the first task starts, so later loads pass false.
		isLode = false;
	}

	/**
	 * On success the button switches to the delete text and the id comes from the response.
	 * parseInt throws if that id is not numeric. The list is then reloaded, which sets the id
	 * again from the list entry.
	 */
	private void submitAddSelfStock() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		OneRequest req = new OneRequest("addselfstock", params);
		new NetworkTask(this, req, new AddSelfStockResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							AddSelfStockResponse response = (AddSelfStockResponse) result;
							txtSelfStockStatus.setText("删除自选");
							selfstockId = Integer
									.parseInt(((AddSelfStockResponse) result)
											.getSelfstockid());
							loadSelfStock();
						}
					}
				}).execute();
	}

	/**
	 * On success the button goes back to the add text and the id to 0 before the list is reloaded.
	 * A failed request leaves both as they were.
	 */
	private void submitDeleteSelfStock() {
		List<AParameter> params = new ArrayList<AParameter>();
		// Sends the id from the last successful add or the self-stock list.
		params.add(new AParameter("id", "" + selfstockId));
		OneRequest req = new OneRequest("delselfstock", params);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					txtSelfStockStatus.setText("加入自选");
					selfstockId = 0;
					loadSelfStock();
				}
			}
		}).execute();
	}

	/* 弹框模拟买卖 */
	private void simulated(int type) {
		try {
			Intent intent = new Intent(
					this,
					Class.forName("com.galrirex.fund.ui.activity.trade.SimulateBuySaleActivity"));
			intent.putExtra("stockname", stockname);
			intent.putExtra("stockno", stockno);
			intent.putExtra("currentItem", type);
			intent.putExtra("customerid", userService.getCustomerId());
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 查询该股什么时候入选好股池 */
	private void enterDate() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		OneRequest req = new OneRequest("searchstock", params);
		new NetworkTask(this, req, new SearchStockResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response response) {
						if (!isFinishing()) {// 界面已销毁则不处理
							if (response.isSucc()) {
								SearchStockResponse resp = (SearchStockResponse) response;
								String strenterDate = resp.getEnterdate();
								if (TextUtils.isEmpty(strenterDate)) {
									enterDateContainer.setVisibility(View.GONE);
								} else {
									enterDateContainer
											.setVisibility(View.VISIBLE);
									enterDate
											.setText(Util.dealTimeYMD(strenterDate) + "入选好股池    独家研究报告");
									
									gCodeView.setVisibility(View.VISIBLE);
									findViewById(R.id.dujia_layout).setVisibility(View.VISIBLE);
									setNewsSelection(R.id.dujia);
									setNewsReportUnderLine(0);
									dujiaFragment.onRefresh();
								}
							} else {
								enterDateContainer.setVisibility(View.GONE);
							}
						}
					}
				}).execute();
	}

	/** 请求数据并弹出对话框 */
	private void requestData(final String funname, final String title) {
		if (!ChartNetWorkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
		} else {
			final ProgressDialog dialog = ProgressDialog.show(this, "",
					"正在加载中...");
			dialog.setCancelable(true);
			CommonRequestUtil.requestZqAccountManager(this,
					new CommonRequestUtil.OnNetworkResponseListener() {
						@Override
						public void onResponse(Response result) {
							try {
								if (result.isSucc()) {
									AccountManagerResponse resp = (AccountManagerResponse) result;
									// 判断是否绑定账号
									if (resp.isBangding()) {
										if (mCodeName != null) {
											String stock = mCodeName.getCode().substring(2);
											getUrl(resp.getData().get(0)
													.getCompanyid(), funname,
													title, stock, dialog);
										}
									} else {
										dialog.dismiss();
										Intent it = new Intent(
												StockSituationActivity.this,
												Class.forName("com.galrirex.fund.ui.AccountManagerActivity"));
										startActivity(it);
									}
								} else {
									// 状态002时跳转到开户页面
									if (result.getStatus().endsWith("002")) {
										dialog.dismiss();
										startActivity(new Intent(
												StockSituationActivity.this,
												Class.forName("com.galrirex.fund.ui.OpenAccountActivity")));
									} else {
										dialog.dismiss();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * Closes the dialog first, then opens the browser screen with the returned url and title when
	 * the status ends in 001. Any other status shows a retry toast. The method's stockno parameter
	 * shadows the field.
	 */
	private void getUrl(int companyId, final String funname,
			final String title, String stockno, final ProgressDialog dialog) {
		CommonRequestUtil.requestZqFunctionUrl(this, companyId + "", funname,
				stockno, new CommonRequestUtil.OnZqFunctionUrlListener() {
					@Override
					public void onZqFunctionUrl(final String status,final  String url) {
						try {
							dialog.dismiss();
							if (status.endsWith("001")) {
								// 获取到地址
								Intent it = new Intent(
										StockSituationActivity.this,
										Class.forName("com.galrirex.fund.ui.ZhengQuanChromeActivity"));
								it.putExtra("url", url);
								it.putExtra("title", title);
								startActivity(it);
							} else {
								Toast.makeText(StockSituationActivity.this,
										"获取地址失败，请重新尝试", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 跳转到证券开户页面 */
	private void gotoOpenAccount(String funname, String title) {
		try {
			if (userService.isVisitor()) {// 游客跳转到登录页面
				Class c = Class.forName("com.galrirex.fund.ui.LoginActivity");
				Intent intent = new Intent(this, c);
				intent.putExtra("fromwhere", 117);
				intent.putExtra("funname", funname);
				intent.putExtra("title", title);
				startActivity(intent);
			} else {
				if (userService.getLevelId() == 1) {// 跳转到手机绑定界面
					Class c = Class
							.forName("com.galrirex.fund.ui.BindPhoneActivity");
					Intent intent = new Intent(this, c);
					intent.putExtra("fromwhere", 116);
					startActivity(intent);
				} else {
					requestData(funname, title);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a tag image from isfinancing and tag. Example: isfinancing 1 and tag 2 give
	 * stocktag04. Only a non-financing stock with tag 0 hides the icon; other tag values leave it
	 * as it was. A null CodeName changes nothing.
	 */
	private void updateFinancing() {
		if (mCodeName != null) {
			if (mCodeName.getIsfinancing() == 1) {// 融资融券个股
				if (mCodeName.getTag() == 0) {
					showCodeTag(R.drawable.stocktag03);
				} else if (mCodeName.getTag() == 1) {
					showCodeTag(R.drawable.stocktag05);
				} else if (mCodeName.getTag() == 2) {
					showCodeTag(R.drawable.stocktag04);
				}
			} else {	//非融资融券个股
				if (mCodeName.getTag() == 0) {
					mIvTag.setVisibility(View.GONE);
				} else if (mCodeName.getTag() == 1) {
					showCodeTag(R.drawable.stocktag02);
				} else if (mCodeName.getTag() == 2) {
					showCodeTag(R.drawable.stocktag01);
				}
			}
		}
	}

	private void showCodeTag(int drawableId) {
		mIvTag.setImageResource(drawableId);
		mIvTag.setVisibility(View.VISIBLE);
	}

	// 修改状态栏颜色，支持4.4以上版本
	public void setStatusColor(int color) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(color);
		}
	}

	@SuppressLint("InlinedApi")
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		android.view.WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears only the translucent-status bit and leaves the window's other flags
		// alone.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Initialised when the object is built, so it is already set when onCreate passes it to
	 * setStatusColor.
	 */
	public int statusColor = R.color.bg_color_red;

	/**
	 * By EventBus's naming rule this is called on the main thread for each posted
	 * UpDateTitleColor.
	 */
	public void onEventMainThread(UpDateTitleColor updatetitle) {
		setHeaderBg(updatetitle.getValue());
	}

	private void setHeaderBg(float profit) {
		// A value of zero or more gives red and a negative one gives green. The same colour is
		// applied to the status bar, the title bar and the header.
		int color = profit >= 0 ? R.color.bg_color_red : R.color.bg_color_green;
		setStatusColor(color);
		findViewById(R.id.chart_title_layout).setBackgroundColor(
				getResources().getColor(color));
		mMAKHeader.setBackgroundColor(getResources().getColor(color));
	}

	/**
	 * Hides all five chart underlines and shows the one for index 0 to 4; any other index leaves
	 * all of them hidden.
	 */
	private void setChartUnderLine(int index) {
		findViewById(R.id.under_line01).setVisibility(View.GONE);
		findViewById(R.id.under_line02).setVisibility(View.GONE);
		findViewById(R.id.under_line03).setVisibility(View.GONE);
		findViewById(R.id.under_line04).setVisibility(View.GONE);
		findViewById(R.id.under_line05).setVisibility(View.GONE);
		if (index == 0) {
			findViewById(R.id.under_line01).setVisibility(View.VISIBLE);
		} else if (index == 1) {
			findViewById(R.id.under_line02).setVisibility(View.VISIBLE);
		} else if (index == 2) {
			findViewById(R.id.under_line03).setVisibility(View.VISIBLE);
		} else if (index == 3) {
			findViewById(R.id.under_line04).setVisibility(View.VISIBLE);
		} else if (index == 4) {
			findViewById(R.id.under_line05).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides all five news underlines and shows the one for index 0 to 4; any other index leaves
	 * all of them hidden.
	 */
	private void setNewsReportUnderLine(int index) {
		findViewById(R.id.under_line06).setVisibility(View.GONE);
		findViewById(R.id.under_line07).setVisibility(View.GONE);
		findViewById(R.id.under_line08).setVisibility(View.GONE);
		findViewById(R.id.under_line09).setVisibility(View.GONE);
		findViewById(R.id.under_line10).setVisibility(View.GONE);
		if (index == 0) {
			findViewById(R.id.under_line06).setVisibility(View.VISIBLE);
		} else if (index == 1) {
			findViewById(R.id.under_line07).setVisibility(View.VISIBLE);
		} else if (index == 2) {
			findViewById(R.id.under_line08).setVisibility(View.VISIBLE);
		} else if (index == 3) {
			findViewById(R.id.under_line09).setVisibility(View.VISIBLE);
		} else if (index == 4) {
			findViewById(R.id.under_line10).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides all three capital underlines and shows the one for index 0 to 2; any other index
	 * leaves all of them hidden.
	 */
	private void setCapitalUnderLine(int index) {
		findViewById(R.id.under_line11).setVisibility(View.GONE);
		findViewById(R.id.under_line12).setVisibility(View.GONE);
		findViewById(R.id.under_line13).setVisibility(View.GONE);

		if (index == 0) {
			findViewById(R.id.under_line11).setVisibility(View.VISIBLE);
		} else if (index == 1) {
			findViewById(R.id.under_line12).setVisibility(View.VISIBLE);
		} else if (index == 2) {
			findViewById(R.id.under_line13).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the shared static CodeName, which is whatever instance of this screen last set it.
	 * It is null until one sets it, or when the lookup found no match.
	 */
	public static CodeName getCodeName() {
		return mCodeName;
	}
}
