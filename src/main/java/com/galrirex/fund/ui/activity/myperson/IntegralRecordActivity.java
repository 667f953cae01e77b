/*
 * Shows the user's experience records, fetched ten rows at a time from API 617 using a minid
 * cursor. loadNetData posts the request. dispatchResponseToUi parses the reply and hands it to
 * refreshData on the UI thread. refreshData fills the shared maps list, then creates the adapter
 * on the first success or notifies it on later ones. Pull-to-refresh resets the cursor to 0, and
 * lifting a finger at the bottom of the scroll view requests the next page. The first row also
 * shows the total passed in the intent, animated and then formatted by toNumberSwitch.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.RecordAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.customerview.RiseNumberTextView;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 经验获取记录
 * 
 */
@EActivity
public class IntegralRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NetResponseListener, NetLoadingListener, View.OnClickListener {
	private static final String TAG = IntegralRecordActivity.class.getSimpleName();
	ImageView backView;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	TextView rightView;
	private RewriteListView listView;
	private RecordAdapter recordadapter;
	private ScrollView record_scroll;
	/**
	 * Cursor sent as minid; 0 means the first page, and refreshData replaces it with the minid the
	 * server returns so the next request continues from there.
	 */
	private int pageid = 0;
	/**
	 * Mirrors the server's hasmore flag; while it is false, the bottom-of-scroll gesture only
	 * reports that all data is loaded.
	 */
	private boolean isData = true;
	/**
	 * Stays true until the first successful 617 response, which creates and attaches the adapter;
	 * later responses only notify it.
	 */
	private boolean isTow = true;// 是否一次进入
	/**
	 * Rows shown by the adapter, each holding a getdate and a content string; the list is cleared
	 * whenever a successful response arrives while the cursor is 0.
	 */
	private List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Total read from the totalscore intent extra (0 when absent); only the first row displays it.
	 */
	private int integral = 0;// 获取经验数据

	@Override
	public int getLayoutId() {
		return R.layout.activity_integral_record;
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
		View titleView = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(titleView);
		backView = (ImageView) titleView.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		TextView textView = (TextView) titleView.findViewById(R.id.title);
		textView.setText("经验获取");
		textView.setTextColor(getResources().getColor(R.color.text_color_blue));
		toolbar.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		record_scroll = (ScrollView) findViewById(R.id.record_scroll);
		record_scroll.setOnTouchListener(new MyTouchListener());
	}

	@Override
	public void initWidget() {
		netManager = new NetManager(null, this, map);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.record_swipe_container);
		integral = getIntent().getIntExtra("totalscore", 0);
		listView = (RewriteListView) findViewById(R.id.integral_record_list);
		if (NetworkHelper.isNetworkAvailable(this)) {
			loadNetData("617", pageid);// 经验记录
		} else {
			ToastHelper.showBottomInfo(this, "无网络");
		}
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.bg_color_green);
		// 设置确定触发刷新的距离
		mSwipeLayout.setDistanceToTriggerSync(100);
	}

	@Override
	public void setupEvents() {

	}

	/**
	 * 获取经验记录数据
	 * 
	 * @param apiNum
	 *            接口号
	 * @param minid
	 */
	private void loadNetData(String apiNum, int minid) {
		// If this second connectivity check fails, only a message is shown and no request is made,
		// so the cursor stays unchanged.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("pagesize", 10));
			parameters.add(new AParameter("minid", minid));
			// The API number travels as the request tag and comes back to dispatchResponseToUi,
			// where it is parsed back to an int to pick the case in refreshData.
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	private void setAdapter() {
		recordadapter = new RecordAdapter(this, maps, R.layout.layout_integral_record_list_item, new String[] {}, new int[] {}, new RecordAdapter.OnItemRenderListener() {
			@Override
			public void onItemRender(View convertView, HashMap<String, Object> map, final int position) {
				final TextView textDate = (TextView) convertView.findViewById(R.id.text_integral_date);
				final TextView textBoby = (TextView) convertView.findViewById(R.id.text_integral_boby);
				final RiseNumberTextView textIntegrall = (RiseNumberTextView) convertView.findViewById(R.id.text_integral);
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.linear_integral);
				String date = (String) map.get("getdate");
				String content = (String) map.get("content");
				// Only the first row shows the total block: the number animates upward and, when
				// the animation ends, is replaced by its comma-grouped form, so 12345 ends as
				// 12,345.00; every other row sets the block to GONE.
				if (position == 0) {
					textIntegrall.withNumber(integral + 0.00f).start();
					textIntegrall.setOnEnd(new RiseNumberTextView.EndListener() {
						@Override
						public void onEndFinish() {
							textIntegrall.setText(toNumberSwitch(String.valueOf(integral)));
						}
					});
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(date)) {
					textDate.setText(date);
				} else {
					textDate.setText("数据无效");
				}
				if (!TextUtils.isEmpty(content)) {
					textBoby.setText(content);
				} else {
					textBoby.setText("数据无效");
				}
			}
		});
	}

	/**
	 * Groups the digits of a plain integer string in threes from the right and always appends .00;
	 * inserting at the rightmost position first keeps the smaller indices valid. Example:
	 * "1234567" has length 7, so ms is 2; i=1 inserts at 4 (1234,567), i=2 inserts at 1
	 * (1,234,567), giving 1,234,567.00. Strings of three characters or fewer only get the suffix.
	 */
	public static String toNumberSwitch(String string) {
		StringBuffer bo = new StringBuffer(string);
		int leng = string.length();
		int ms = leng / 3;
		if (leng > 3) {
			int sp = leng - 3;
			// Lengths 4 to 6 need exactly one comma, so "123456" becomes 123,456.
			if (leng <= 6) {
				bo = bo.insert(sp, ",");
			} else {
				for (int i = 1; i <= ms; i++) {
					int sp1 = leng - i * 3;
					// When the length is a multiple of three the last index reaches 0, as with
					// "123456789" at i=3; skipping it avoids a leading comma.
					if (sp1 == 0)
						continue;
					bo = bo.insert(sp1, ",");
				}
			}
		}
		return bo.append(".00").toString();
	}

	@Override
	public void onRefresh() {
		// 模拟刷新 2000毫秒后执行run()中的代码
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resetting the cursor makes refreshData clear the list before adding the first
				// page again.
				pageid = 0;// 从第一页重新加载
				loadNetData("617", 0);// 经验记录
				// The spinner is hidden as soon as the request is sent, not when the reply
				// arrives.
				Toast.makeText(getApplicationContext(), "刷新", Toast.LENGTH_LONG).show();
				// 隐藏刷新进度条
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// Reading and parsing happen here; only the update goes to the UI thread, because
			// refreshData touches views.
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			IntegralRecordActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 刷新不同接口的数据
	 * 
	 * @param json
	 * @param apinum
	 */
	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			case 617:// 经验记录617
				String status = json.getString("status");
				// Statuses are matched by suffix: 001 means rows were returned, 002 means none,
				// and anything else is reported as a network error.
				if (status.endsWith("001")) {// 请求成功
					// Cursor 0 marks the first page or a refresh, so the old rows are dropped
					// before the new ones are appended.
					if (pageid == 0) {
						maps.removeAll(maps);
					}
					isData = json.getBoolean("hasmore");// 是否下拉加载更多
					pageid = json.getInt("minid");
					JSONArray data = json.getJSONArray("data");
					if (data != null && data.length() > 0) {
						int length = data.length();
						for (int i = 0; i < length; i++) {
							JSONObject obj = data.getJSONObject(i);
							HashMap<String, Object> guessing = new HashMap<String, Object>();
							guessing.put("getdate", Util.dealTimeYMD(obj.getString("getdate")));// 时间格式是yyyy-MM-dd 显示数据用到
							guessing.put("content", obj.getString("content"));
							maps.add(guessing);
						}
					}
					// A failed first response leaves isTow true, so the adapter is created by
					// whichever success comes first.
					if (isTow) {
						isTow = false;
						setAdapter();
						listView.setAdapter(recordadapter);
						listView.setDividerHeight(1);
						listView.setFadingEdgeLength(0);
					} else {
						if (recordadapter != null) {
							recordadapter.notifyDataSetChanged();
						}
					}
				} else if (status.endsWith("002")) {
					ToastHelper.showBottomInfo(this, "没有数据");
				} else {
					ToastHelper.showBottomInfo(this, "网络错误");
				}
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class MyTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Only finger release is checked, so paging is tried once per gesture rather than
			// continuously while scrolling.
			case MotionEvent.ACTION_UP:
				// 滚动到底部
				int scrollY = record_scroll.getScrollY();// 滑出屏幕的高度
				int height = v.getHeight();// 控件的高度
				int scrollViewMeasuredHeight = record_scroll.getChildAt(0).getMeasuredHeight();
				// The view is at the bottom when the scrolled offset plus its own height equals
				// the content height, e.g. 1200 + 800 = 2000; the match must be exact.
				if ((scrollY + height) == scrollViewMeasuredHeight) {
					Toast.makeText(getApplicationContext(), "加载更多", Toast.LENGTH_LONG).show();
					if (isData) {// 是否下拉加载更多
						if (NetworkHelper.isNetworkAvailable(IntegralRecordActivity.this)) {
							loadNetData("617", pageid);// 经验记录
						} else {
							Toast.makeText(IntegralRecordActivity.this, "无网络", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(IntegralRecordActivity.this, "数据全部加载完毕", Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
			// Returning false leaves the event to the ScrollView, so normal scrolling keeps
			// working.
			return false;
		}
	}
}
