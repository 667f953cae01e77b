/*
 * Lists the record of fund changes page by page (request 1307) under a header that shows the
 * current amount and takes a new one (request 1306). onCreate formats the money extra into the
 * header and then loads page 1. loadMore asks for the next page only when the last response had
 * hasmore equal to 1. A successful submit shows a toast and closes the activity. Touching the list
 * hides the keyboard.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.DengjiData;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRegisterActivity extends BaseRecyclerRefreshActivity<DengjiData> implements NetStatusListener,
		View.OnTouchListener
{
	private List<DengjiData> mdatas = new ArrayList<DengjiData>();
	/**
	 * 1-based page number. onRefresh sets it back to 1, and loadMore advances it.
	 */
	int pageindex = 1;
	int pagesize = 10;
	int hasmore;
	String money2;
	/**
	 * Formats with exactly two decimals, so 1234.5 becomes 1234.50.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	private EditText edit_money;
	private String money;
	private TextView tv_send;
	private TextView tv_money;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// money must be a numeric string, because initWidget parses it with Double.parseDouble,
		// which throws on null or non-numeric text.
		money = getIntent().getStringExtra("money");
		LogUtils.e(money+"");
		initWidget();
		onRefresh();
	}

	private void loadList(int pageIndex, int pageSize)
	{
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("pageindex", pageIndex));
		list.add(new AParameter("pagesize", pageSize));
		NetCallBackBackground callBack = new NetCallBackBackground(className, 1307);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);

	}

	@Override
	public void onRefresh()
	{
		pageindex = 1;
		initData();
	}

	@Override
	public void loadMore()
	{
		// Without hasmore equal to 1 from the last response, no request is sent and pageindex
		// stays as it is.
		if (hasmore == 1)
		{
			pageindex++;
			initData();
		}
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position)
	{

	}

	@Override
	public QuickAdapter2<DengjiData> getAdapter()
	{
		return new QuickAdapter2<DengjiData>(this, R.layout.layout_regist_item)
		{
			@Override
			public void convert(BaseAdapterHelper helper, DengjiData item)
			{
				
				helper.setText(R.id.tv_content, "资金修改为"+df.format(item.getFunds()));
				helper.setText(R.id.tv_time,TimeUtils.changeTime2MdHm(item.getCreatedtime()));
			}
		};
	}

	@Override
	public View getHeaderView()
	{
		// tv_money, tv_send and edit_money are only found here, so initWidget and Lodata depend on
		// this header having been built.
		headerView = mInflater.inflate(R.layout.layout_registerhead, null);
		tv_money = (TextView) headerView.findViewById(R.id.tv_money);
		tv_send = (TextView) headerView.findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		edit_money = ((EditText) headerView.findViewById(R.id.edit_money));
		mdatas.size();
		return headerView;
	}

	@Override
	public void initTitle()
	{
		titleHelper.setTitle("资金修改/确认");
	}

	@Override
	public void initData()
	{
		loadList(pageindex, pagesize);

	}

	@Override
	public void initWidget()
	{
		money2=df.format(Double.parseDouble(money));
		tv_money.setText(money2);
		// Touching the list hides the keyboard opened by the amount field.
		mRecyclerView.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.tv_send:
			Lodata();
			break;

		default:
			break;
		}
	}

	private void Lodata()
	{
		
		List<AParameter> list = new ArrayList<AParameter>();
		// The field text is sent as typed, without parsing or formatting.
		list.add(new AParameter("fund", edit_money.getText().toString())); 
		NetCallBackBackground callBack = new NetCallBackBackground(className, 1306);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum)
	{

	}

	@Override
	public void paserJson(int apinum, JSONObject json)
	{
		switch (apinum)
		{
		case 1307:
			try
			{
				// If the response lacks a data array, the exception is logged and mdatas keeps its
				// previous contents.
				mdatas = JsonHelper.deserializeList(json.getJSONArray("data").toString(), DengjiData.class);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			break;

		default:
			break;
		}

	}

	@Override
	public void updateUI(int apinum, JSONObject json)
	{
		switch (apinum)
		{
		case 1306:
			try
			{
				// Only a status ending in 001 counts as success. Any other status leaves the
				// screen open with no message.
				if (json.getString("status").endsWith("001"))
				{
					onRefresh();
					ToastUtil.show(this, "提交成功");
					finish();
				}
				
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		case 1307:
			if(mdatas.size() != 0 ){
				// Page 1 replaces the list, and an empty page 1 empties it. An empty later page
				// leaves the shown list as it is.
				if (pageindex == 1){
					mAdapter.clearItems();
				}
				mAdapter.addAll(mdatas);
			}else{
				LogUtils.e("进入");
				if (pageindex == 1){
					mAdapter.clear();
				}
			}
			try
			{
				if (json.getString("status").endsWith("001"))
				{
					hideRefreshOrLoadMoreStatus();
				} else
				{
					hideRefreshOrLoadMoreStatus();
				}
				
				// hasmore decides whether loadMore may send the next page request.
				hasmore = json.getInt("hasmore");

				if (hasmore == 1)
					mRecyclerView.setHasLoadMore(true);
				else
					mRecyclerView.setHasLoadMore(false);
			
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning false lets the list still handle the touch, so scrolling keeps working.
		return false;
	}

}
