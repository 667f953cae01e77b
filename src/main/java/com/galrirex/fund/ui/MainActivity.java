/*
 * Hosts the app's five main screens as tabs, each backed by its own activity Intent, and keeps the
 * selected tab index in a static field that outlives this instance and is saved across recreation.
 * onCreate builds the tag-to-Intent map, builds the tabs from it, restores the selection, starts
 * an update check, registers a receiver and starts three stock-data refreshes. Other components
 * switch tabs by broadcasting "CHANGE_MAIN_TAB" or "com.galrirex.chart.market.select". The back
 * key is consumed here: it notifies the current tab, then sends the user to the home screen
 * instead of finishing.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.data.StockPropertyHelper;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.data.GetAllStockRequest;
import com.galrirex.fund.data.GetAllStockResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.EventExploedMenu;
import com.galrirex.fund.domain.StockEntity;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ticai.TiCaiMainActivity;
import com.galrirex.fund.ui.interactive.InteractiveActivity;
import com.galrirex.fund.update.UpdateManager;
import com.galrirex.fund.utils.AllStockQuery;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MainActivity extends TabActivity implements OnTabChangeListener{
	/**
	 * Tag to Intent launched as that tab's content; initTagAndMap must fill it before
	 * initTabWidgetView reads it.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Order gives each tab its index 0 to 4, and tips holds the labels at the same indices;
	 * initTabWidgetView walks tips and indexes tags with the same i, so both must keep the same
	 * length and order.
	 */
	private List<String> tags = new ArrayList<String>();// 记录标签
	private String[] tips = { "操作", "题材","互动" , "行情", "我的" };
	/**
	 * Static, so the selection survives into a new MainActivity within the process; receiver and
	 * back-key code test it as 1 (Subject), 2 (Interact) and 3 (Market).
	 */
	private static int currentItem = 0;
	private TabHost tabHost;
	/**
	 * Time of the last "press again" toast; starts at 0, so the first back press always shows the
	 * toast.
	 */
	private long exitTime;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.main_tab);
		// Restored before the tabs are built so setTabCurrentPosition below opens the saved tab
		// rather than tab 0.
		if (savedInstanceState != null) {
			currentItem = savedInstanceState
					.getInt("currentItem", 0);
		}
		initTagAndMap();
		initTabWidgetView();
		setTabCurrentPosition(currentItem);
		//初始化更新
		UpdateManager update=new UpdateManager();
		update.checkUpdate(this, false);
		//注册广播用来tab切换
		registerReceiver(mRecever, new IntentFilter(
				"com.galrirex.chart.market.select"));
		registerReceiver(mRecever, new IntentFilter("CHANGE_MAIN_TAB"));
		// Network download of the stock list, saved on a background thread by getAllStockInfo.
		getAllStockInfo();
		ChartStockQuery.getInstance(this).getAllStockInfo();
		StockPropertyHelper helper = new StockPropertyHelper(this);
		helper.update();
	}
	
    @Override
    protected void onDestroy() {
    	unregisterReceiver(mRecever);
    	super.onDestroy();
    }

	/**
	 * Example: "CHANGE_MAIN_TAB" with extras currentItem=3 and vpposition=1 selects "Market" and
	 * moves its pager to page 1. "CHANGE_MAIN_TAB" without extras keeps the current index.
	 */
	private BroadcastReceiver mRecever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context,final Intent intent) {
			if (intent != null && 
					"CHANGE_MAIN_TAB".equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					currentItem = bundle.getInt("currentItem", 0);
				}
			}
			// For the market.select action currentItem is not read from the intent, so the current
			// tab is re-selected and the pager step runs only if that tab is already 3.
			tabHost.setCurrentTab(currentItem);
			if (currentItem == 3) {
				int position = intent.getIntExtra("vpposition", 0);
				// The cast relies on index 3 being the "Market" tab, whose content Intent targets
				// QuotationActivity.
				QuotationActivity quotationActivity = (QuotationActivity) getLocalActivityManager()
						.getCurrentActivity();
				quotationActivity.setCurrentPager(position);
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentItem", currentItem);
		super.onSaveInstanceState(outState);
	}

	// 初始化
	private void initTagAndMap() {
		map.put("Strategy", new Intent(MainActivity.this,
				OpreationActivity.class));
		map.put("Subject", new Intent(MainActivity.this,
				TiCaiMainActivity.class));
		// Only this tab's Intent carries FLAG_ACTIVITY_CLEAR_TOP.
		map.put("Interact", (new Intent(MainActivity.this,
				InteractiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		map.put("Market", new Intent(MainActivity.this,
				QuotationActivity.class));
			map.put("Mine", new Intent(MainActivity.this,
				MyPersonActivity.class));

			tags.add("Strategy");
			tags.add("Subject");
			tags.add("Interact");
			tags.add("Market");
			tags.add("Mine");
	}

	// 初始化选项卡
	private void initTabWidgetView() {
		tabHost = getTabHost();
		getTabWidget().setDividerDrawable(null);
		// For each tab, inflates an indicator with the label from tips on top and the tag below.
		// The tag is both the TabSpec tag and the key for its content Intent.
		for (int i = 0; i < tips.length; i++) {
			View view = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.tab_widget_indicator, null);
			TextView tipsTxtView = (TextView) view.findViewById((R.id.topView));
			tipsTxtView.setText(tips[i]);
			TextView tagTxtView = (TextView) view
					.findViewById((R.id.bottomView));
			tagTxtView.setText(tags.get(i));
			((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			tabHost.addTab(tabHost.newTabSpec(tags.get(i)).setIndicator(view)
					.setContent((Intent) map.get(tags.get(i))));
		}
		tabHost.setOnTabChangedListener(this);
	}

	// 设置当前页
	private void setTabCurrentPosition(int position) {
		// Does nothing until initTabWidgetView has assigned tabHost.
		if (tabHost != null) {
			tabHost.setCurrentTab(position);
			currentItem = position;
		}
	}

	@Override
	public void onTabChanged(String currentTag) {
		int count = tags.size();
		for (int i = 0; i < count; i++) {
			if (currentTag.equals(tags.get(i))) {
				currentItem = i;
				setTabCurrentPosition(currentItem);
				break;
			}
		}
	}
	/**
	 * Shows a full-screen, cancelable dialog with its close button hidden; both buttons just
	 * dismiss it.
	 */
	protected void showDialog(String tip) {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
	dialog.setContentView(R.layout.config_dialog);
	Window window = dialog.getWindow();
	// 对话框铺满整个窗口
	window.setLayout(LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT);
	TextView tipText=(TextView) dialog.findViewById(R.id.tip);
	View close=dialog.findViewById(R.id.close);
	close.setVisibility(View.GONE);
	// A null or empty tip keeps whatever text the layout gives R.id.tip.
	if(!TextUtils.isEmpty(tip)){
	tipText.setText(tip);
	}
	dialog.setCancelable(true);
	dialog.setCanceledOnTouchOutside(true);
	OnClickListener listener = new OnClickListener() {
	@Override
	public void onClick(View v) {
	dialog.dismiss();
	switch (v.getId()) {
	case R.id.config:
	break;
	case R.id.close:
	break;
	default:
	break;
	}
	}
	};
	dialog.findViewById(R.id.config).setOnClickListener(listener);
	dialog.findViewById(R.id.close).setOnClickListener(listener);
	dialog.show();
	}

	/**
	 * Downloads the full stock list through NetworkTask; on success, writes it on a new thread. A
	 * failed response is ignored.
	 */
	private void getAllStockInfo() {
		new NetworkTask(MainActivity.this, new GetAllStockRequest(),
		new GetAllStockResponse(),
		new NetworkTaskResponder() {
		@Override
		public void onPostExecute(Response result) {
		if (result.isSucc()) {
		final GetAllStockResponse res = (GetAllStockResponse) result;
		final List<StockEntity> stockList = res.getList();
		new Thread(new Runnable() {
		@Override
		public void run() {//更新股票数据
		// A null or empty list never reaches AllStockQuery.shaveAllStock.
		if (stockList != null
		&& stockList.size() > 0) {
		saveStockInfo(stockList);
		}
		}
		}).start();
		}
		}
		}).execute();
		}
	private void saveStockInfo(List<StockEntity> stockList) {
		AllStockQuery.shaveAllStock(MainActivity.this, stockList);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	boolean ret = true;
	int code = event.getKeyCode();
	if (code == KeyEvent.KEYCODE_BACK) {
		ret = true;
		code = event.getAction();
		if (code == KeyEvent.ACTION_UP) {
			if (currentItem == 2) {
				Intent intent = new Intent();
				intent.setAction("CLOSEKEYBOARD");
				sendBroadcast(intent);
			} else if(currentItem == 1){
				EventExploedMenu eventExploedMenu = new EventExploedMenu();
				EventBus.getDefault().post(eventExploedMenu);
			}
			exitApp(event);
		}
	} else {
		ret = super.dispatchKeyEvent(event);
	}
	return ret;
	}
	/**
	 * Every call starts the home screen. The toast shows only when more than 2000 ms have passed
	 * since the last toast. Example: presses at t=0 and t=1500 ms show the toast once, and
	 * exitTime only resets when it shows.
	 */
	private void exitApp(KeyEvent event) {
	displayHome();
	if ((System.currentTimeMillis() - exitTime) > 2000) {
	Toast.makeText(this, "再按一次回到桌面",
	Toast.LENGTH_SHORT).show();
	exitTime = System.currentTimeMillis();
	} else {
		displayHome();
	}
	}

	/**
	 * NEW_TASK with the HOME category opens the launcher, which moves this task to the background
	 * without finishing the activity.
	 */
	private  void displayHome(){
		Intent home = new Intent(Intent.ACTION_MAIN);  
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		home.addCategory(Intent.CATEGORY_HOME);  
		startActivity(home);
	}
}
