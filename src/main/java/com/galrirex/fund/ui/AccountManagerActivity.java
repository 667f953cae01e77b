/*
 * Shows a sticky-header list of account entries, taken first from the "accountinfo" serializable
 * extra and, when that yields nothing, from an "accountmanage" network request. Tapping an entry
 * with status 2 opens ZqAccountDetailActivity for its company id. Any other entry animates open a
 * panel inside its row, and the adapter's state for that position is toggled once the animation
 * ends. A result returning with request code 1 reloads the list from the server.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.AccountManagerAdapter;
import com.galrirex.fund.data.AccountManagerResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.AccountManagerInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.ExpandAnimation;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.widget.StockProgressDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 账户管理
 * 
 */
public class AccountManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Checked in onActivityResult, where a result with this code reloads the list whatever its
	 * result code.
	 */
	private static final int REQUEST_CODE_H5=1;
	private StockProgressDialog mDialog;
	private StickyListHeadersListView mListView;
	private AccountManagerAdapter mAdapter;
	private List<AccountManagerInfo> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		// init must run first because getDataFromIntent calls mAdapter.refresh, and the adapter is
		// created in init.
		init();
		getDataFromIntent();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		try{
			// The unchecked cast and refresh sit in a catch-all, so a failure leaves mData null
			// and the check below falls back to the network.
			mData = (List<AccountManagerInfo>) intent.getSerializableExtra("accountinfo");
			mAdapter.refresh(mData);
		}catch(Exception e){}
		if(mData==null||mData.size()==0){
			requestData();
		}
	}

	private void init() {
		initTitle();
		mListView = (StickyListHeadersListView) findViewById(R.id.lv_account_manager);
		// The adapter starts with an empty list so the view is bound before any data arrives.
		mAdapter = new AccountManagerAdapter(this, new ArrayList<AccountManagerInfo>());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title)).setText(R.string.title_zhanghuguanli);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void requestData() {
		// Without a network nothing is requested and no message is shown, so the list keeps
		// whatever it already holds.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			return;
		}
		mDialog = StockProgressDialog.show(this, R.string.loading_message);
		OneRequest req = new OneRequest("accountmanage");
		new NetworkTask(this, req, new AccountManagerResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// The dialog is closed on every outcome, while a failed response leaves
						// the list unchanged.
						if (mDialog != null) {
							mDialog.dismiss();
						}
						if (result.isSucc()) {
							AccountManagerResponse resp = (AccountManagerResponse) result;
							mAdapter.refresh(resp.getData());
						}
					}
				}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		AccountManagerInfo accinfo = mAdapter.getItem(position);
		// Only status 2 opens the detail screen; every other status expands the row in place.
		if(accinfo.getAccountstatus()==2){
			Intent it = new Intent(this,ZqAccountDetailActivity.class);
			it.putExtra("companyid", accinfo.getCompanyid()+"");
			startActivity(it);
		}else{
			expandView(view, position);
		}
	}

	private void expandView(View view, final int position) {
		View expandView = view.findViewById(R.id.layout_handle_zhengquan);
		// A height of 0 marks a collapsed panel, which gets a negative bottom margin equal to its
		// full measured height, so a 120 px panel starts at -120 before the 250 ms animation runs.
		if (expandView.getHeight() == 0) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) expandView
					.getLayoutParams();
			param.bottomMargin = -getTargetHeight(expandView);
		}
		ExpandAnimation expandAnimation = new ExpandAnimation(expandView,
				250);
		expandAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The adapter is toggled only after the animation ends, so its stored state
				// changes once the row has finished moving.
				mAdapter.toggle(position);
			}
		});
		expandView.startAnimation(expandAnimation);
	}

	/**
	 * Measures the view at the parent's width (AT_MOST) with an unspecified height by calling
	 * onMeasure reflectively; getDeclaredMethod searches only the view's own class, so if that
	 * class does not declare onMeasure the stack trace is printed and the last measured height is
	 * returned.
	 */
	private int getTargetHeight(View v) {
		try {
			// 通过反射调用 onMeasure 测量视图的目标高度
			Method method = v.getClass().getDeclaredMethod("onMeasure",
					int.class, int.class);
			method.setAccessible(true);
			method.invoke(v, View.MeasureSpec.makeMeasureSpec(
					((View) v.getParent()).getMeasuredWidth(),
					View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v.getMeasuredHeight();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked; the result code and data are ignored.
		if(requestCode==REQUEST_CODE_H5){
			requestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
