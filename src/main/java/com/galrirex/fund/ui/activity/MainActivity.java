/*
 * Hosts the five bottom tabs of the app, each backed by its own activity, and keeps the tab
 * labels, the tab colors and the status-bar tint in step with the selected tab. Tabs change when a
 * footer layout is clicked or when a GoToSelfStock or GoToInteract event arrives through EventBus.
 * Those events can also move the hosted activity to a sub-page. Network replies arrive in
 * dispatchResponseToUi, keyed by an API tag: "311" stores the full stock list in the database, and
 * "128" shows or hides a red tip. A double press of Back sends the user to the home screen instead
 * of closing the activity.
 */
package com.galrirex.fund.ui.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.umeng.update.UmengUpdateAgent;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.StockEntity;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.SharedPreferencesHelper;
import com.galrirex.fund.common.SystemBarTintManager;
import com.galrirex.fund.db.AllStockQuery;
import com.galrirex.fund.interfaces.GoToInteract;
import com.galrirex.fund.interfaces.GoToSelfStock;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.OperationActivity_;
import com.galrirex.fund.ui.activity.interact.InteractionActivity_;
import com.galrirex.fund.ui.activity.myperson.MineActivity_;
import com.galrirex.fund.ui.activity.ticai.HotActivity_;
import com.galrirex.fund.ui.activity.zixun.LiveInformationActiivty;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewsById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 * 
 */
@EActivity
public class MainActivity extends TabActivity implements View.OnClickListener,
		NetLoadingListener, NetResponseListener {
	private String TAG = getClass().getSimpleName();
	private int currentItem;
	/**
	 * Injected in ID order, so index i must be the label of tab i; updateSelectedTab relies on
	 * this order.
	 */
	@ViewsById({ R.id.title01, R.id.title02, R.id.title03, R.id.title04,
			R.id.title05 })
	List<TextView> mTexts;
	@ViewsById({ R.id.sub_title01, R.id.sub_title02, R.id.sub_title03,
			R.id.sub_title04, R.id.sub_title05 })
	List<TextView> mSubTexts;
	/**
	 * Index 0 is the color of the selected tab and index 1 the color of every other tab.
	 */
	private int[] colors = { R.color.text_color_blue, R.color.text_color_black };
	private String[] titles = { "操作", "直播", "互动", "行情", "我的" };
	private List<Intent> intents;
	/**
	 * Tab count comes from titles, so titles, intents and the two view lists must all have five
	 * entries or the loops in initWidget and updateSelectedTab go out of range.
	 */
	private int size = titles.length;
	// 对应显示颜色
	private int color = R.color.bg_color_statusbar;
	private int mine_color = R.color.bg_color_deepblue;
	private int navigationColor = R.color.bg_color_black;

	TabHost tabHost;

	private NetManager netManager;
	private long exitTime;
	private ImageView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads "currentitem" from the saved state, if there is any, so that initWidget reopens
		// the same tab; otherwise tab 0 is shown.
		if (savedInstanceState != null) {
			currentItem = savedInstanceState.getInt("currentitem");
		}

		// The layout must be set before initWidget looks up views, and initVariable must run first
		// because addTab reads the intents it creates.
		setContentView(getLayoutId());
		initVariable();
		initTitle();
		initWidget();
		setupEvents();

		ChartStockQuery.getInstance(this).getAllStockInfo();

		// 检查更新
		UmengUpdateAgent.setUpdateCheckConfig(false);
		// Turns off the Wi-Fi-only limit, so the update check also runs on mobile data.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		
		// 注册事件总线
		EventBus.getDefault().register(this);

		new SharedPreferencesHelper(this).putBoolean("installed", true);

	}

	private int getLayoutId() {
		return R.layout.activity_main_tab;
	}

	private void initVariable() {
		intents = new ArrayList<Intent>();
		intents.add(new Intent(this, OperationActivity_.class));
		intents.add(new Intent(this, LiveInformationActiivty.class));
		intents.add(new Intent(this, InteractionActivity_.class));
		intents.add(new Intent(this, QuotationActivity.class));
		intents.add(new Intent(this, MineActivity_.class));
		// Replies come back through this activity as the response listener; the first NetManager
		// argument is null here, unlike in StartActivity.
		WeakHashMap<String, Object> map = new WeakHashMap<String, Object>();
		netManager = new NetManager(null, MainActivity.this, map);
	}

	private void initTitle() {
	}

	private void initWidget() {
		tabHost = getTabHost();
		tabHost.setup();
		// An empty ColorDrawable draws nothing, so no divider shows between tab indicators.
		getTabWidget().setDividerDrawable(new ColorDrawable());
		// Tab i is tagged and labeled titles[i] and opens intents.get(i), so the two lists must
		// stay in the same order.
		for (int i = 0; i < size; i++) {
			tabHost.addTab(tabHost.newTabSpec(titles[i])
					.setIndicator(titles[i]).setContent(intents.get(i)));
		}
		setStatusColor(color);
		findViewById(R.id.layout_01).setOnClickListener(this);
		findViewById(R.id.layout_02).setOnClickListener(this);
		findViewById(R.id.layout_03).setOnClickListener(this);
		findViewById(R.id.layout_04).setOnClickListener(this);
		findViewById(R.id.layout_05).setOnClickListener(this);
		tabHost.setCurrentTab(currentItem);
		updateSelectedTab();
		tipView = (ImageView) findViewById(R.id.red_tip);
	}

	/**
	 * Recolors all five labels and sub-labels on every call, so a label that was selected before
	 * loses its highlight.
	 */
	private void updateSelectedTab() {
		for (int i = 0; i < size; i++) {
			if (tabHost.getCurrentTab() == i) {
				mTexts.get(i).setTextColor(
						getResources().getColor(colors[0]));
				mSubTexts.get(i).setTextColor(
						getResources().getColor(colors[0]));
			} else {
				mTexts.get(i).setTextColor(
						getResources().getColor(colors[1]));
				mSubTexts.get(i).setTextColor(
						getResources().getColor(colors[1]));
			}
		}
	}

	/**
	 * Tinting needs API 19 (KitKat) or later; on older devices the call does nothing.
	 */
	private void setStatusColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintColor(navigationColor);
			tintManager.setStatusBarTintResource(color);// 通知栏所需颜色
		}
	}

	private void setupEvents() {
	}

	@Override
	protected void onDestroy() {
		// 取消注册
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each footer layout maps to one tab index, 0 to 4. The "我的" tab (4) uses mine_color for
		// the status bar, and the others use color. currentItem follows the clicked tab.
		switch (v.getId()) {
		case R.id.layout_01:
			setStatusColor(color);
			tabHost.setCurrentTab(0);
			currentItem = 0;
			break;
		case R.id.layout_02:
			setStatusColor(color);
			tabHost.setCurrentTab(1);
			currentItem = 1;

			// Tells subscribers of this string event that the live tab was opened.
			EventBus.getDefault().post("refresh_zhibo_newstag");
			break;
		case R.id.layout_03:
			setStatusColor(color);
			tabHost.setCurrentTab(2);
			currentItem = 2;
			break;
		case R.id.layout_04:
			setStatusColor(color);
			tabHost.setCurrentTab(3);
			currentItem = 3;
			break;
		case R.id.layout_05:
			setStatusColor(mine_color);
			tabHost.setCurrentTab(4);
			currentItem = 4;
			break;

		default:
			break;
		}
		updateSelectedTab();
	}

	// 得到所有股票信息
	private void getAllStockInfo(String apinum) {
		final List<AParameter> paramenters = AppUtils.CreateAparameters();
		netManager.httpPost(this, paramenters, apinum);
	}

	// 加载提示数据
	private void loadTipData(String apiNum) {
		// When the network is unavailable no request is made, so the tip keeps whatever state it
		// had.
		if (!NetWorkTypeUtils.isNetUnavailable()) {
			final List<AParameter> paramenters = AppUtils.CreateAparameters();
			// Adds type = 1 on top of the common parameters from CreateAparameters.
			paramenters.add(new AParameter("type", 1));
			netManager.httpPost(this, paramenters, apiNum);
		}
	}

	// 保存股票数据集到数据库
	private void saveStockInfo(List<StockEntity> stocks) {
		AllStockQuery.shaveAllStock(this, stocks);
	}

	@Override
	public void dispatchResponseToUi(Response res, String tag) {
		try {
			// The body is read once into jsonStr and parsed before the tag is checked, so a reply
			// that is not JSON ends in the JSONException handler for every tag.
			final 	String jsonStr=res.body().string();
						 final JSONObject json=new JSONObject(jsonStr);
						 LogUtils.i(TAG, "API接口" + tag + "返回参数为"
									+ jsonStr);
			// The stock list is saved on the thread that delivered the reply; only the "128"
			// branch changes a view, so only it moves to the UI thread.
			if ("311".equals(tag)) {
				
				List<StockEntity> stockList = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						StockEntity.class);
				// An empty or null list is skipped, so the stored stocks are not replaced by
				// nothing.
				if (stockList != null && stockList.size() > 0) {
					saveStockInfo(stockList);
					Log.i(TAG, "股票总数据大小为--------" + stockList.size());
				}
			} else if ("128".equals(tag)) {
				this.runOnUiThread(new Runnable() {
					public void run() {
						
							refreshData(json , 128);
					}
				});
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新数据
	 * 
	 * @param json
	 * @param apinum
	 */
	protected void refreshData(JSONObject json  , Integer apinum) {
		try {
			switch (apinum) {
			case 128:
				
				// Only hasnewversion == 1 shows the red tip; any other value hides it, and a
				// missing field ends in the JSONException handler and leaves the tip as it was.
				int type = json.getJSONObject("data").getInt("hasnewversion");
				if (type == 1) {
					tipView.setVisibility(View.VISIBLE);
				} else {
					tipView.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	};

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

	// 两次按返回健退出
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both key down and key up so the default close never runs; the exit
		// check runs only on key up, so one physical press counts once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			event.getAction();
			if (event.getAction() == KeyEvent.ACTION_UP) {
				exitApp(event);
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	private void exitApp(KeyEvent event) {
		// Two presses within 2000 ms leave the app. Example: exitTime 0, press at 10000 ms shows
		// the toast and sets exitTime to 10000; a press at 11500 ms differs by 1500, so
		// displayHome runs; a press at 12500 ms instead would show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(MainActivity.this, "再按一次回到桌面", Toast.LENGTH_SHORT)
					.show();
			exitTime = System.currentTimeMillis();
		} else {
			displayHome();
		}
	}

	/** 返回到手机桌面 */
	private void displayHome() {
		// Starts the launcher with NEW_TASK instead of finishing, so this activity and its tabs
		// stay alive in the background.
		Intent i=new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	public void onEventMainThread(GoToSelfStock goSelfStock) {
		// This local shadows the field, so the field still holds the last clicked tab.
		int currentItem = goSelfStock.getPosition();
		tabHost.setCurrentTab(currentItem);
		updateSelectedTab();

		// Tab 3 hosts QuotationActivity, so the context of the current tab view can be cast to it
		// to pick the inner pager page.
		if (currentItem == 3) {
			int vpposition = goSelfStock.getVpposition();
			((QuotationActivity) tabHost.getCurrentView().getContext())
					.setCurrentPager(vpposition);
		}
	}

	public void onEventMainThread(GoToInteract goInteract) {
		int currentItem = goInteract.getPosition();
		tabHost.setCurrentTab(currentItem);
		updateSelectedTab();

		int subposition = goInteract.getSubposition();
		// Tab 2 hosts InteractionActivity_, so the cast is made only for that index; subposition
		// selects its title tab.
		if (currentItem == 2) {
			((InteractionActivity_) tabHost.getCurrentView().getContext())
					.changeTitleTab(subposition);
		}
		// Tab 1 is cast to HotActivity_ only after the instanceof check, so the pager is moved
		// only when that activity is the one shown.
		if (currentItem == 1
				&& tabHost.getCurrentView().getContext() instanceof HotActivity_) {
			((HotActivity_) tabHost.getCurrentView().getContext())
					.setCurrentPager(subposition);
		}
	}

	@SuppressLint("InlinedApi")
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		if (on) {
			setFrameMargin(); // 顶部留出状态栏高度
			// Sets only the translucent-status bit with OR and leaves the other window flags as
			// they were; the else branch clears just that bit with AND NOT.
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		win.setAttributes(winParams);
	}

	private void setFrameMargin() {
		// The cast requires the tabHost to sit in a LinearLayout, and tabHost must already be set
		// by initWidget. The top margin equals the status-bar height so content is not drawn under
		// the translucent bar.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabHost.getLayoutParams();
		layoutParams.topMargin = ScreenUtils.getStatusHeight(this);
		tabHost.setLayoutParams(layoutParams);
	}

}
