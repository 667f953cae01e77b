/*
 * Lets the user rearrange, pin, delete and set price alerts on a list of chosen stocks passed in
 * through the intent, then saves the final order locally. The list goes to
 * SelfStockSettingAdapter, which calls back into onItemButtonClickListener for each row button.
 * Pinning and the toggle animation change only the screen. Deleting asks the server first, and
 * alert changes come back through onActivityResult. On the finish click, saveStockSort writes the
 * displayed order to shared preferences before the screen closes.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.SelfStockSettingAdapter;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.utils.Util;
import com.galrirex.chart.view.DragListView;

import java.util.ArrayList;
import java.util.List;

public class SelfStockSettingActivity extends BaseActivity implements
		View.OnClickListener, SelfStockSettingAdapter.OnItemButtonClickListener {
	/**
	 * Read from the "entity" extra and handed to the adapter; later edits all go through
	 * mAdapter.getmData(), not through this field.
	 */
	private List<StockInfo> mList;
	private DragListView dragView;
	private SelfStockSettingAdapter mAdapter;
	/**
	 * Request code for the alert screen; onActivityResult only trusts the "id" and "hasalert"
	 * extras when this code comes back.
	 */
	private final int FLAG_REMIND = 0xf1;
	private int statusColor = R.color.bg_color_statusbar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_selfstock_setting);
		setStatusColor(statusColor);
		initView();
	}

	private void initView() {
		// Unchecked cast: the caller must put a List<StockInfo> under "entity".
		mList = (List<StockInfo>) getIntent().getSerializableExtra("entity");
		mAdapter = new SelfStockSettingAdapter(this, mList, this);
		dragView = (DragListView) findViewById(R.id.chart_listview);
		dragView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chart_title_finish) {
			// The order is saved before finish() so the preference is written while the screen
			// still exists.
			saveStockSort();
			finish();
		}
	}
 
	@Override
	public void onItemButtonClickListener(View v, View convertView,
			final int position) {
		if( mAdapter.getItem(position)!=null ){
			final StockInfo mInfo = mAdapter.getItem(position);
			int id = v.getId();
			// The toggle flips a row between two states: the delete button shown with the move
			// handle hidden, or the reverse, with a matching forward or reverse rotation.
			if (id == R.id.toggle) {
				final View mDelView = convertView
						.findViewById(R.id.delete);
				final View mMoveView = convertView.findViewById(R.id.move);
				Animation anim = null;
				if (mDelView.getVisibility() == View.GONE) {
					anim = AnimationUtils.loadAnimation(SelfStockSettingActivity.this,
							R.anim.chart_rotate_toogle);
					mDelView.setVisibility(View.VISIBLE);
					mMoveView.setVisibility(View.GONE);
				} else {
					anim = AnimationUtils.loadAnimation(SelfStockSettingActivity.this,
							R.anim.chart_rotate_toogle_revert);
					mMoveView.setVisibility(View.VISIBLE);
					mDelView.setVisibility(View.GONE);
				}
				v.startAnimation(anim);
			} else if (id == R.id.turntop) {
				//置顶
				mAdapter .getmData() .remove(position);
				mAdapter.getmData().add(0, mInfo);
				mAdapter.notifyDataSetChanged();
				// Scrolls to the top so the pinned row is visible.
				dragView.setSelectionFromTop(0, 0);
				showCustomToast(mInfo.getStockname() + "已经置顶");
			} else if (id == R.id.delete) {
				// The row is not removed here; it goes only after the server confirms.
				deleteCustomerStock(position);
			} else if (id == R.id.remind) {
				Intent moneySettingintent = new Intent(this, SelfStockRemindActivity.class);
				moneySettingintent.putExtra("id", mInfo.getId());
				moneySettingintent.putExtra("stockName", mInfo.getStockname());
				moneySettingintent.putExtra("stockNo", mInfo.getStockno());
				moneySettingintent.putExtra("profitPrecent", Util.dealPercentWithoutFont2(mInfo.getPricechangeratio()));
				moneySettingintent.putExtra("price", String.valueOf(mInfo.getCurrentprice()));
				moneySettingintent.putExtra("hasalert", mInfo.isHasalert());
				startActivityForResult(moneySettingintent, FLAG_REMIND);
			}
		}
	}

	/**
	 * 删除用户自选股
	 */
	private void deleteCustomerStock(final int position) {
		List<AParameter> params = new ArrayList<AParameter>();
		// The callback removes this object rather than the position, so a reorder while the
		// request is in flight still removes the right stock.
		final StockInfo info = mAdapter.getItem(position);
		params.add(new AParameter("id", info.getId() + ""));
		OneRequest req = new OneRequest("delselfstock", params);
		new NetworkTask(SelfStockSettingActivity.this, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// On failure nothing is removed and no message is shown.
						if (result.isSucc()) {
							showCustomToast("删除成功 ");
							mAdapter.getmData().remove(info);
							mAdapter.notifyDataSetChanged();
						}
					}
				}).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if( requestCode ==  FLAG_REMIND && resultCode == RESULT_OK ){
			// The returned int id (default 0) is compared as text with each entity id, and every
			// matching entry gets the new alert flag.
			String id = String.valueOf(data.getIntExtra("id", 0));
			boolean hasalert = data.getBooleanExtra("hasalert", false);
			for (StockInfo entity : mAdapter.getmData()) {
				if( id.equals(String.valueOf(entity.getId())) ) entity.setHasalert(hasalert);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 保存自选股排序
	 */
	private void saveStockSort(){
		StringBuilder sb = new StringBuilder();
		// The count comes from the adapter and the items from getmData(), so the two must have the
		// same size.
		for (int i = 0, size =  mAdapter.getCount(); i < size; i++) {
			StockInfo stockInfo = mAdapter.getmData().get(i);
			// Builds the stock numbers in display order; for stocks A, B and C this gives "A,B,C,"
			// before the trailing comma is cut to "A,B,C". An empty list stores "".
			sb.append(stockInfo.getStockno()).append(",");
		}
		//去除最后一个逗号
		if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
		// commit() writes synchronously under key "selfstock_sort" in the "user" preferences.
		getSharedPreferences("user", MODE_PRIVATE).edit().putString("selfstock_sort", sb.toString()).commit();
	}
}
