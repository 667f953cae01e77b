/*
 * Shows a medal list in a SuperRecyclerView, either for the current user or for another customer
 * whose id arrives as an "id", "customerid" or "customerid2" intent extra. initWidget reads those
 * extras, retitles the screen and sets the adapter's header count and id. onResume and onRefresh
 * repeat the same branch choice, record it in distinguish and post API "628" through netManager.
 * Replies come back in dispatchResponseToUi, which parses the "data" array and, on the UI thread,
 * replaces the list and passes the whole JSON to setJson01, setJson02 or setJson03 according to
 * distinguish. Visitors tapping an item get a sign-in prompt.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.MedalData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.MyMedalAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class MyMedalActivity extends BaseActivity implements OnMoreListener,
		SwipeRefreshLayout.OnRefreshListener, NetResponseListener {

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	SuperRecyclerView superView;
	MyMedalAdapter adapter;
	/**
	 * Each id is -1 when its extra is missing. The first one that is not -1, checked in the order
	 * medal_id, medal_id2, medal_id3, decides whose medals load.
	 */
	int medal_id;
	int medal_id2;
    int medal_id3;
	/**
	 * Set to 0 for the current user, 1 for an "id" or "customerid" extra, and 2 for "customerid2".
	 * It is written before every request and read when the reply is applied.
	 */
	int distinguish;
	String stateCode;
	TextView tv_title;
	/**
	 * Replaced wholesale by each parsed reply in dispatchResponseToUi, then read on the UI thread
	 * by refreshList.
	 */
	private List<MedalData> myDatas = new ArrayList<>();
	private List<MedalData> mlist = new ArrayList<>();
	private AlertDialog dialog;
	private UserInfoHelper user;

	@Override
	public int getLayoutId() {
		return R.layout.activity_medal;
	}

	@Override
	public void initVariable() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// netManager and map are declared in the base class. This activity is passed in as the
		// NetResponseListener for the posts made in lodadata and lodadata2.
		netManager = new NetManager(null, this, map);
	}

	// 通过网络接口拉取勋章数据
	private void lodadata(String api) {
		// When offline, only a toast is shown and the list keeps whatever it already held.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(MyMedalActivity.this,
					R.string.network_not_connected);
		} else {
			// Only the common parameters from AppUtils are sent, with no "customerid", which is
			// the request used for the current user's own medals.
			List<AParameter> parameters = AppUtils.CreateAparameters();
			netManager.httpPost(MyMedalActivity.this, parameters, api);
		}
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		// Kept as a field because initWidget retitles it for another customer, so initTitle must
		// have run before initWidget.
		tv_title = (TextView) view.findViewById(R.id.title);
		tv_title.setText("我的勋章");
		LinearLayout backView = (LinearLayout) view.findViewById(R.id.back_layout);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
		// Added last with -1, -1 (MATCH_PARENT) after its listener and colour are set, so the
		// title fills the toolbar.
		toolbar.addView(view, -1, -1);
	}

	@Override
	public void initWidget() {
		user = new UserInfoHelper(this);
		superView = (SuperRecyclerView) findViewById(R.id.list_view);
		setupSuperView(superView, this, this);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		adapter = new MyMedalAdapter(MyMedalActivity.this);
		// Header count 1 applies to the user's own view. It is reset to 0 below when another
		// customer's id is present. The bottom row stays at 0 until refreshData2 gets status
		// "001".
		adapter.setHeaderCount(1);
		adapter.setBottomCount(0);
		superView.setLayoutManager(linearLayoutManager);
		superView.setAdapter(adapter);

		medal_id = getIntent().getIntExtra("id", -1);
		LogUtils.i(TAG, "medal_id------------------>" + medal_id);
        medal_id2 = getIntent().getIntExtra("customerid", -1);
		LogUtils.i(TAG, "medal_id2------------------>" + medal_id2);
        medal_id3 = getIntent().getIntExtra("customerid2", -1);
        LogUtils.i(TAG, "medal_id3------------------>" + medal_id3);
		if (medal_id != -1) {
			tv_title.setText("他的勋章");
			adapter.setHeaderCount(0);
			adapter.setId(medal_id);
		} else if (medal_id2 != -1) {
			tv_title.setText("他的勋章");
			adapter.setHeaderCount(0);
			adapter.setId(medal_id2);
		} else if (medal_id3 != -1) {
            tv_title.setText("他的勋章");
            adapter.setHeaderCount(0);
            adapter.setId(medal_id3);
        }
		// Visitors get the sign-in dialog. Anyone else starts MyMedalActivity_ with no extras and
		// closes this screen. In the new screen all three ids are -1, so it loads the current
		// user's medals.
		adapter.setNotificationLister(new MyMedalAdapter.NotificationLister() {
			@Override
			public void onitemClick(View view, int position) {
				if (user.isVisitor()) {
					showConfigDialog();
				} else {
					Intent intent = new Intent(MyMedalActivity.this, MyMedalActivity_.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the list is reloaded each time, not only on
		// first display.
		if (medal_id != -1) {
			distinguish = 1;
			lodadata2("628", medal_id);
		} else if (medal_id2 != -1) {
			distinguish = 1;
			lodadata2("628", medal_id2);
		} else if (medal_id3 != -1) {
            distinguish = 2;
            lodadata2("628", medal_id3);
        } else {
			distinguish = 0;
			lodadata("628");
		}
		LogUtils.i(TAG, "distinguish======================>" + distinguish);
	}

	public void showConfigDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_post_dialog, null);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		Window window = dialog.getWindow();
		// The custom layout is set on the dialog's window after show and replaces the default
		// content, and the window is then sized to wrap it.
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);

		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView loginView = (TextView) view.findViewById(R.id.post_login);
		TextView cancelView = (TextView) view.findViewById(R.id.post_cancle);
		TextView src = (TextView) view.findViewById(R.id.tipView);
		src.setText("没有登录,请先登录");
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap dismisses first, so both buttons close the dialog. The login button
				// then also opens SignInActivity_.
				dialog.dismiss();
				switch (v.getId()) {
					case R.id.post_cancle:
						dialog.dismiss();
						break;
					case R.id.post_login:
						Intent intent = new Intent(MyMedalActivity.this, SignInActivity_.class);
						startActivity(intent);
						break;
				}
			}
		};
		view.findViewById(R.id.post_login).setOnClickListener(listener);
		view.findViewById(R.id.post_cancle).setOnClickListener(listener);
	}

	// 按用户id拉取勋章数据
	private void lodadata2(String api, int customid) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(MyMedalActivity.this,
					R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			// The same "customerid" key is sent whichever of the three extras supplied the id.
			// Only distinguish records which one it was.
			parameters.add(new AParameter("customerid", customid));
			netManager.httpPost(MyMedalActivity.this, parameters, api);
		}
	}

	@Override
	public void setupEvents() {

	}

	@Override
	public void onRefresh() {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			// The refresh indicator is switched off here because no request is sent in this
			// branch.
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(MyMedalActivity.this,
					R.string.network_not_connected);
		} else {
			if (medal_id != -1) {
				distinguish = 1;
				lodadata2("628", medal_id);
			} else if (medal_id2 != -1) {
				distinguish = 1;
				lodadata2("628", medal_id2);
			} else if (medal_id3 != -1) {
				distinguish = 2;
				lodadata2("628", medal_id3);
			} else {
				distinguish = 0;
				lodadata("628");
			}
		}
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// There is no paging. A load-more request only hides its progress indicator.
		superView.hideMoreProgress();
	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The whole body is read as a string. UI changes are posted with runOnUiThread, so
			// this method may be called off the main thread.
			String result = res.body().string();
			final JSONObject json = new JSONObject(result);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + result);
			// A reply without a "data" array throws JSONException, which is only printed, so
			// neither the list nor the adapter JSON changes.
			myDatas = JsonHelper.deserializeList(json.getJSONArray("data").toString(), MedalData.class);
			LogUtils.i(TAG, "数据大小" + myDatas.size());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ("628".equals(tag)) {
						refreshList(myDatas);
						if (distinguish == 0) {
							// Integer.valueOf("628") yields 628, the only case refreshData and
							// refreshData2 handle. Any other tag has already been filtered out
							// above.
							refreshData(json, Integer.valueOf(tag));
						} else {
							refreshData2(json, Integer.valueOf(tag));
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

	private void refreshList(List<MedalData> myDatas) {
		// A null or empty list keeps the previous items instead of clearing them.
		if (myDatas != null && myDatas.size() != 0) {
			adapter.clearItems();
			adapter.addItems(myDatas);
		}
	}

	private void refreshData(JSONObject json, int apinum) {
		switch (apinum) {
		case 628:
			adapter.setJson01(json);
			break;
		}
	}

	private void refreshData2(JSONObject json, int apinum) {
		switch (apinum) {
		case 628:
			try {
				// The code comes from NetStatusUtils.getStatusCode applied to the "status" string.
				// Only "001" applies the JSON and adds one bottom row. Any other code shows a
				// failure toast.
				stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
				if ("001".equals(stateCode)) {
					if (distinguish == 1) {
						adapter.setJson02(json);
					} else if (distinguish == 2) {
                        adapter.setJson03(json);
                    }
					adapter.setBottomCount(1);
				} else {
					ToastHelper.showBottomInfo(this, "获取数据失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
	}
}
