/*
 * Full-screen screen that lists a fund's monthly holding history for the fundId, period and season
 * it receives as extras. initVariable must run before initWidget, because initWidget calls
 * loadNetData, which uses the netManager created there. loadNetData sends API 211. The reply
 * reaches dispatchResponseToUi on an OkHttp worker thread, which parses the body and posts the
 * JSON to refreshData on the UI thread. refreshData then fills the date range and appends grouped
 * rows, each with its own child list, to the adapter.
 */
package com.galrirex.fund.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.entity.MonthHistoryHoldChild;
import com.galrirex.fund.bean.MonthHistoryHoldGroup;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.MonthHistoryHoldAdapter;
import com.galrirex.fund.ui.base.BaseAbstractActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class MonthHistoryHoldDialog extends BaseAbstractActivity implements View.OnClickListener, NetResponseListener, NetLoadingListener{
	
	@ViewById(R.id.list_view)
	SuperRecyclerView superView;
	
	@Extra
	int fundId,period,season;
	
	@ViewById(R.id.time)
	TextView textView;
	
	MonthHistoryHoldAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stretches the window to fill the screen in both directions once the base creation has
		// run.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_month_history_hold;
	}
	@Override
	public void initVariable() {
		// Passes null as the loading listener, so NetManager shows no loading indicator for this
		// screen. The inherited map becomes the registry of calls keyed by API number.
		netManager = new NetManager(null, this, map);

	}	
	@Override
	public void initTitle() {
		
	}	
	public void initAdapter() {
		mAdapter = new MonthHistoryHoldAdapter(this);
		mAdapter.setType(2);
	}	
	@Override
	public void initWidget() {
		initAdapter();
		setupSuperView(superView, null, null);
		superView.setAdapter(mAdapter);
		loadNetData("211");
	}	
	private void loadNetData(String apiNum) {
		// When the network is reported unavailable, nothing is sent and no message is shown, so
		// the list stays empty.
		if (!NetWorkTypeUtils.isNetUnavailable()) {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("fundid", fundId));
			parameters.add(new AParameter("period", period));
			parameters.add(new AParameter("season", season));
			netManager.httpPost(this, parameters, apiNum);
		}
	}
	@Override
	public void setupEvents() {
		findViewById(R.id.close).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		default:
			break;
		}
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
			// string() reads the whole body and closes it, so the body can be read only once per
			// response.
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口"+tag+"返回参数为"+jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The tag is the API number passed to httpPost, so "211" becomes 211 and
					// selects the matching case in refreshData.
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
	 * Only API 211 is handled; any other number falls through the switch and changes nothing.
	 */
	@SuppressWarnings("incomplete-switch")
	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			case 211://月历史持基
				// Joins the two dates with a hyphen, so startdate "S" and enddate "E" display as
				// "S-E".
				textView.setText(new StringBuilder(json.getString("startdate")).append("-").append(json.getString("enddate")).toString());
				JSONArray array = json.getJSONArray("data");
				// Groups are parsed from the whole array first. The loop then attaches the list
				// parsed from element m's "operate" array to group m, which relies on both lists
				// having the same order and length.
				List<MonthHistoryHoldGroup> groupList = JsonHelper.deserializeList(array.toString(),MonthHistoryHoldGroup.class);
				if(array!=null&&array.length()>0) {
					int length = array.length();
					for (int m= 0; m <length; m++) {
						List<MonthHistoryHoldChild> childList = JsonHelper.deserializeList(array.getJSONObject(m).getJSONArray("operate").toString(), MonthHistoryHoldChild.class);
						groupList.get(m).setList(childList);
					}
				}  else {
					// An empty data array switches the list to its empty view with a message, and
					// addItems below still runs in this case.
					superView.hideProgress();
					superView.showEmptyView();
					superView.setEmptyText(getResources().getString(R.string.empty_message));
				}
				mAdapter.addItems(groupList);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
