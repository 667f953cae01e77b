/*
 * Base fragment that sets up shared data and helpers for the chart screens. On creation it keeps
 * the host activity as context, builds a UserInfoHelper, hands the activity to the financial and
 * power factories, and loads block and code-name data into their singletons. It reports page start
 * and end to analytics, and offers toast, dialog, search-launch and refresh helpers plus empty
 * hooks for subclasses.
 */
package com.galrirex.chart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.chart.R;
import com.galrirex.chart.data.BlockFactory;
import com.galrirex.chart.data.BlockTypeHelper;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.data.FinFactory2;
import com.galrirex.chart.data.PowerFactory;
import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.httptask.UserInfoHelper;
import com.galrirex.chart.ui.QuotationActivity;
import com.galrirex.chart.ui.SearchStockActivity;

/**
 * 基础组件
 * 
 * 
 */
public class BaseFragment extends Fragment {

	/**
	 * Set in onAttach, which runs before onCreate, so it already holds the host activity when
	 * onCreate passes it to UserInfoHelper.
	 */
	public Context mContext;

	public static final int RESULT_INDIVIDUAL = 0xf1;
	public static final int RESULT_MARKET = 0xf2;

	public static final String MARKET_TAB_ACTION = "com.galrirex.chart.market.select";

	public UserInfoHelper userService;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userService = new UserInfoHelper(mContext);
		FinFactory2.setContext(getActivity());
		PowerFactory.setContext(getActivity());
		// Block and code-name data are reloaded into the shared singletons every time any subclass
		// is created, so each screen sees the local block types and database names.
		BlockFactory.getInstance().initData(
				new BlockTypeHelper(getActivity(), null, null).getLocalData());
		CodeNameFactory.getInstance().initData(
				MyDBHelper.getInstance().getCodeName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return container;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The runtime subclass's simple name is the page name, so each subclass is tracked
		// separately; onPause ends the same name to close the pair.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@SuppressLint("InflateParams")
	protected void showCustomToast(String msg) {
		View context = LayoutInflater.from(getActivity()).inflate(
				R.layout.chart_customer_toast, null);
		TextView content = (TextView) context.findViewById(R.id.content);
		content.setText(msg);
		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(context);
		toast.show();
	}

	protected void showDialog(String msg) {
		final Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
		dialog.setContentView(R.layout.chart_config_dialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView tip = (TextView) dialog.findViewById(R.id.tip);
		dialog.findViewById(R.id.close).setVisibility(View.GONE);
		// A null or empty message leaves the layout's own tip text in place.
		if (!TextUtils.isEmpty(msg)) {
			tip.setText(msg);
		}
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.config:

					break;
				}

			}
		};
		dialog.findViewById(R.id.config).setOnClickListener(click);
		dialog.show();
	}

	/**
	 * 绑定跳转
	 */
	protected void bindSearchEvent(View view, final int mode) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SearchStockActivity.class);
				// mode is sent both as an extra and as the request code, so the result reaches
				// onActivityResult with requestCode equal to mode.
				intent.putExtra("mode", mode);
				startActivityForResult(intent, mode);
			}
		});
	}

	public void showRefreshAnimation(boolean start) {
		// The cast fails if the host is not a QuotationActivity, and getActivity is null once
		// detached; either exception is caught and printed, so the call then does nothing.
		try {
			if (start) {
				((QuotationActivity) getActivity()).startRefresh();
			} else {
				((QuotationActivity) getActivity()).stopRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onRefreshData() {
		
	}
	
	public void onEdit(Context context) {
	}
}
