/*
 * Edits the order of the user's held stocks and deletes entries on the server. initWidget fills a
 * ManagementPositionAdapter from the "holdposition" intent extra and shows it in a DragListView.
 * Row buttons call back into onItemButtonClickListener, which toggles the delete control, moves a
 * row to the top or requests a deletion. A deletion sends API 638 through netManager, and
 * dispatchResponseToUi parses the reply as JSON and hands it to refreshData on the UI thread. The
 * toolbar's right-hand button writes the current order to shared preferences before finishing,
 * while the back button finishes without saving.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.ManagementPositionAdapter;
import com.galrirex.fund.ui.adapter.ManagementPositionAdapter.OnItemButtonClickListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.widget.listview.DragListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类功能说明：管理持股
 * 
 */
@EActivity
public class ManagementPositionsActivity extends BaseActivity implements OnClickListener, NetResponseListener,
		NetLoadingListener, OnItemButtonClickListener {
	ImageView backView;
	TextView rightView;
	private DragListView mangposi_listview;
	private ManagementPositionAdapter adapter;
	private ArrayList<Map<String, Object>> list;
	/**
	 * Position of the most recent delete request; refreshData removes the row at this index when
	 * the 638 response reports success.
	 */
	private int id;
	/**
	 * Request code that onActivityResult checks before applying a returned alert state.
	 */
	private final int FLAG_REMIND = 241;

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;

	@Override
	public int getLayoutId() {
		return R.layout.activity_management_position;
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
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);

		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("编辑持股");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		
		// The right-hand title text acts as the save-and-close button, handled under
		// R.id.right_text in onClick.
		TextView complete = (TextView) view.findViewById(R.id.right_text);
		complete.setBackgroundResource(R.drawable.bg_reply2);
		complete.setText("完成");
		complete.setVisibility(View.VISIBLE);
		complete.setPadding(40, 15, 40, 15);
		complete.setEnabled(true);
		complete.setTextColor(Color.parseColor("#ffffff"));
		complete.setOnClickListener(this);
		toolbar.addView(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

	}

	@Override
	public void initWidget() {
		netManager = new NetManager(null, this, map);
		adapter = new ManagementPositionAdapter(this, new ArrayList<Map<String, Object>>(),
				R.layout.management_postion_list_item, new String[] { "stockname", "stockno" }, new int[] {
						R.id.stockName, R.id.stockNo }, this);
		// A missing extra gives an empty list, so the screen opens with no rows.
		list = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("holdposition");
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
		}
		// Each map is added by reference, so the hasalert values that onActivityResult updates
		// through list also show up in the adapter's rows.
		for (Map<String, Object> map : list) {
			adapter.getData().add(map);
		}
		mangposi_listview = (DragListView) findViewById(R.id.mangposi_listview);
		mangposi_listview.setAdapter(adapter);
	}

	@Override
	public void setupEvents() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_text:
			saveStockSort();
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemButtonClickListener(View v, View item, int position) {
		int idFlag = v.getId();
		if (idFlag == R.id.toggle) {
			View delete = item.findViewById(R.id.delete);
			View move = item.findViewById(R.id.move);

			Animation animation;
			// The visibility of the delete view holds the toggle state. When it is hidden, the
			// forward rotation plays and delete is shown; otherwise delete is hidden, move is made
			// visible and the reverse rotation plays.
			if (delete.getVisibility() == View.GONE) {
				animation = AnimationUtils.loadAnimation(this, R.anim.chart_rotate_toogle);
				delete.setVisibility(View.VISIBLE);
			} else {
				animation = AnimationUtils.loadAnimation(this, R.anim.chart_rotate_toogle_revert);
				move.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
			}
			v.startAnimation(animation);
		} else if (idFlag == R.id.turntop) {
			// Moves the row to index 0; for position 3, the rows at 0 to 2 shift to 1 to 3. The
			// list then scrolls to its top so the moved row is in view.
			Map<String, Object> target = adapter.getData().get(position);
			adapter.getData().remove(position);
			adapter.getData().add(0, target);
			adapter.notifyDataSetChanged();
			mangposi_listview.setSelectionFromTop(0, 0);
		} else if (idFlag == R.id.delete) {
			// The position is stored now because the row is removed only when the server response
			// arrives.
			id = position;
			loadNetData("638", String.valueOf(adapter.getData().get(position).get("stockno")));
		}
	}

	private void loadNetData(String apiNum, String stockno) {
		// Starts from the AppUtils base parameters and adds the stock number.
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("stockno", stockno));
		netManager.httpPost(this, parameters, apiNum);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FLAG_REMIND
				&& resultCode == Activity.RESULT_OK) {
			// The returned id is an int extra, compared as text against each map's id, and every
			// matching map gets the new hasalert value.
			String id = String.valueOf(data.getIntExtra("id", 0));
			String hasalert = data.getStringExtra("hasalert");
			for (Map<String, Object> map : list) {
				if (id.equals(map.get("id").toString())) {
					map.put("hasalert", hasalert);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void saveStockSort() {
		StringBuilder sb = new StringBuilder();
		// Joins the stock numbers in display order, each followed by a comma; for example, 600000
		// and 000001 give "600000,000001,".
		for (int i = 0; i < adapter.getData().size(); i++) {
			sb.append(adapter.getData().get(i).get("stockno")).append(",");
		}
		getSharedPreferences("manage", MODE_PRIVATE).edit().putString("manaposi_sort", sb.toString()).commit();
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

	@Override
	public void dispatchResponseToUi(final Response res, final String tag) {
		try {
			// The body is read and parsed on the calling thread, and only the UI update is posted
			// through runOnUiThread.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {
				@Override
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
	 * Handles only API number 638: a status ending in 001 sets the adapter's updateConvertView
	 * flag, removes the row at id and refreshes the list.
	 */
	protected void refreshData(JSONObject json,Integer apinum) {
		try {
			switch (apinum) {
			case 638:
				if (json.getString("status").endsWith("001")) {
					adapter.updateConvertView = true;
					adapter.getData().remove(id);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
