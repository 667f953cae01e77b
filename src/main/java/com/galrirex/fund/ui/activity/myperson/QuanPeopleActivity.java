/*
 * Lists the people in a stock's circle, loaded from the server under tag "635" with a keyword
 * filter and the stock number taken from the launching intent. The search box sends a new request
 * on every text change and passes the keyword to the adapter, a pull-down resends the current
 * keyword, and each reply replaces the list or shows an empty view. The mark field records what
 * sent the latest request, and only a pull-down reply, with mark 1, has its status checked. The
 * "test" extra picks the mode: 1 shows the stock's circle title, 2 a reply-picking title where
 * tapping a row closes the screen.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.QuanData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.QuanPeopleAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.WatcherColos;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈内人
 */
@EActivity
public class QuanPeopleActivity extends BaseActivity implements OnMoreListener,
		SwipeRefreshLayout.OnRefreshListener, NetResponseListener {
	SuperRecyclerView superView;
	String stock_number;
	String stock_title;
	private ImageView clearText;
	private EditText ed_seach;
	QuanPeopleAdapter adapter;
	private List<QuanData> mlist = new ArrayList<>();
	String stockname;
	int mark;
	TextView tv_title;
	int mark_test;

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_quan;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity receives its own replies in dispatchResponseToUi.
		netManager = new NetManager(null, this, map);
		// ed_seach and adapter are assigned in initWidget, so it must have run by this point; this
		// first request sends the empty keyword while mark is still 0, so its status is not
		// checked.
		lodadata("635", ed_seach.getText().toString(), stock_number);
		adapter.setSelset_meessage("");
		LogUtils.i(TAG, "medal_id3------------------>" + getStockname());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
	}

	/**
	 * Skips the post and shows a toast when the network is down; ordertype is always sent as 0.
	 */
	private void lodadata(String tag, String name, String stock_number) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
			return;
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("ordertype", 0));
			list.add(new AParameter("keyword", name));
			list.add(new AParameter("stockno", stock_number));
			netManager.httpPost(this, list, tag);

		}
	}

	@Override
	public void initVariable() {

	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		// tv_title is assigned here and written by initWidget, so the title has to be set up
		// before the widgets.
		tv_title = (TextView) view.findViewById(R.id.title);
		LinearLayout backView = (LinearLayout) view
				.findViewById(R.id.back_layout);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The custom back area closes the screen.
				finish();
			}
		});
		tv_title.setTextColor(this.getResources().getColor(
				R.color.text_color_blue));
		toolbar.addView(view, ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initWidget() {
		stock_number = getIntent().getStringExtra("stock_number");
		stock_title = getIntent().getStringExtra("stock_title");
		// Values other than 1 and 2, including the default 0, leave both the title and the
		// adapter's mark number unset.
		mark_test = getIntent().getIntExtra("test", 0);
		if (mark_test==1) {
			tv_title.setText(stock_title+"圈内人");
		}
		if (mark_test==2) {
			tv_title.setText("请选择回复的人");

		}
		LogUtils.i(TAG, "圈内人++++++++++" + stock_number);
		LogUtils.i(TAG, "圈内人++++++++++标题" + stock_title);

		superView = (SuperRecyclerView) findViewById(R.id.list_view);
		setupSuperView(superView, this, this);
		clearText = (ImageView) findViewById(R.id.image_bind_phone_colos);
		ed_seach = (EditText) findViewById(R.id.edt_theme_search);
		ed_seach.addTextChangedListener(new WatcherColos(clearText));

		// A second watcher on the same field; the first one only drives the clear icon.
		ed_seach.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Every keystroke sends a request, and mark 2 makes its reply skip the status
				// check; the adapter gets the same keyword.
				mark = 2;
				lodadata("635", ed_seach.getText().toString(), stock_number);
				adapter.setSelset_meessage(ed_seach.getText().toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing also resets the adapter's keyword and reloads the full list for the
				// stock.
				mark = 2;
				ed_seach.setText("");
				lodadata("635", ed_seach.getText().toString(), stock_number);
				adapter.setSelset_meessage("");

			}
		});
		adapter = new QuanPeopleAdapter(this);

		// One header row and no footer rows are reserved in the adapter.
		adapter.setHeaderCount(1);
		adapter.setBottomCount(0);

		superView.hideProgress();// 隐藏加载框

		adapter.setStock_number(stock_number);
		if (mark_test==1) {
			adapter.setMark_number(mark_test);
		}
		if (mark_test==2) {
			adapter.setMark_number(mark_test);
		}
		// 设置适配器
		superView.setAdapter(adapter);
		adapter.setNotificationLister(new QuanPeopleAdapter.NotificationLister() {
			@Override
			public void onitemClick(View view, int position) {
				// Only in reply-picking mode does a tap close the screen.
				if (mark_test==2) {
					finish();
				}
			}
		});
		addData();

	}

	private void addData() {

	}

	@Override
	public void setupEvents() {

	}

	@Override
	public void onRefresh() {
		// With no network the spinner is stopped here; otherwise mark 1 makes the reply's status
		// be checked.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
			return;
		} else {
			mark = 1;
			lodadata("635", ed_seach.getText().toString(), stock_number);

		}

	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// No further pages are ever requested; the load-more indicator is only hidden.
		superView.hideMoreProgress();// 隐藏加载更多

	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {

		try {
			// Reading and parsing happen on the calling thread and list changes are posted to the
			// UI thread; an IOException or a reply without a data array is logged and dropped.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			mlist = JsonHelper.deserializeList(json
					.getJSONArray("data").toString(), QuanData.class);
			LogUtils.i(TAG, "数据大小" + mlist.size());
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if ("635".equals(tag)) {
						refreshList(mlist);// 刷新数据
						// Only pull-down replies are checked for status; search and first-load
						// replies update the list without it.
						if (mark == 1) {
							refreshData(json, Integer.valueOf(tag));
						}
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void refreshData(JSONObject json, Integer code) {
		switch (code) {
		case 635:
			try {

				String stateCode = NetStatusUtils.getStatusCode(json
						.getString("status"));
				// On status "001" the adapter's test number is set to 1 and the list redrawn; any
				// other status shows a failure toast.
				if ("001".equals(stateCode)) {
					adapter.setTest_number(1);
					adapter.notifyDataSetChanged();
				} else {
					ToastHelper.showBottomInfo(this, "刷新失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public void refreshList(List<QuanData> myDatas) {

		// A non-empty page replaces all rows, while an empty or null one hides the list and shows
		// the empty view with its message.
		if (myDatas != null && myDatas.size() != 0) {
			adapter.clearItems();
			adapter.addItems(myDatas);
		} else {
			superView.hideProgress();// 隐藏加载
			superView.hideRecycler();// 隐藏recyclerview
			superView.showEmptyView();
			superView.setEmptyText("暂时无圈内人");
		}
	}
}
