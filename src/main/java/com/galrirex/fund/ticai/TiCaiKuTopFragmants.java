/*
 * Fragment that shows one of two panels picked by the "type" argument: type 2 shows a TiCaiView
 * chart of rise values, and any other type shows the "boby" text, which opens DriveLogicActivity
 * when it holds real content. Chart data may arrive through setData and setRiseString before or
 * after the view exists. The values wait in fields, and setDatas pushes them into the chart once
 * caiView is set, called from intint or straight from setData. setData keeps at most the latest 49
 * rises and picks a symmetric scale bound of 3, 6 or 10 from their extremes.
 */
package com.galrirex.fund.ticai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.ThemeDetail;
import com.galrirex.fund.fragment.BaseFragment;
import com.galrirex.fund.widget.TiCaiView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TiCaiKuTopFragmants extends BaseFragment implements View.OnClickListener{
	
	private static final String TAG = TiCaiKuTopFragmants.class.getName();
	
	private int type;
	private String boby;
	private View view;
	
	private TextView logrcBoby,logrcShow;
	private LinearLayout linearSogrcShow;
	
	private TiCaiView caiView;
	private float max;
	private float min;
	private String riseString;
	
	private List<Float> data;
	/**
	 * True only when boby holds something other than the placeholder set in onAttach; onClick acts
	 * only while it is true.
	 */
	private boolean isShow = false;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An empty boby is replaced by a placeholder string, and later checks compare against that
		// exact string.
		type = getArguments().getInt("type");
		boby = getArguments().getString("boby");
		if(TextUtils.isEmpty(boby)){
			boby = "暂无驱动逻辑内容";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_ticaiku_top_fragmants, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// intint needs the view inflated in onCreateView.
		intint(view);
	}
	
	private void intint(View view) {
		if(type == 2){
			view.findViewById(R.id.linear_ticaiku_view).setVisibility(View.VISIBLE);
			view.findViewById(R.id.linear_ticaiku_logrc).setVisibility(View.GONE);
			
			caiView = (TiCaiView) view.findViewById(R.id.ticai_ticaiku_view);
			setDatas();
		}else {
			view.findViewById(R.id.linear_ticaiku_logrc).setVisibility(View.VISIBLE);
			view.findViewById(R.id.linear_ticaiku_view).setVisibility(View.GONE);
			
			logrcBoby = (TextView) view.findViewById(R.id.text_ticaiku_logrc_boby);
			logrcShow = (TextView) view.findViewById(R.id.text_ticaiku_logrc_show);
			linearSogrcShow = (LinearLayout) view.findViewById(R.id.linear_ticaiku_logrc_show);
			logrcBoby.setText(boby);
			logrcBoby.setOnClickListener(this);
			linearSogrcShow.setOnClickListener(this);
			// The "show" row appears only for real content, not for the placeholder.
			if(!TextUtils.isEmpty(boby) && !boby.equals("暂无驱动逻辑内容")){
				linearSogrcShow.setVisibility(View.VISIBLE);
				isShow = true;
			}else {
				linearSogrcShow.setVisibility(View.GONE);
				isShow = false;
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		// The text and the "show" row share this handler; both open the detail screen only while
		// isShow is true.
		if(isShow){
			Intent intent = new Intent(getActivity(),DriveLogicActivity.class);
			intent.putExtra("boby", boby);
			startActivity(intent);
		}
	}
			
	private void setDatas() {
		// Pushes only what has arrived; while data is null the chart's list and bounds are left
		// untouched.
		if(!TextUtils.isEmpty(riseString)){
			caiView.setText(riseString);
			Log.d(TAG, "riseString:"+riseString);
		}
		if(data!=null){
			caiView.setList(data);
			caiView.setMax(max);
			caiView.setMin(min);
			Log.d(TAG, "caiView:"+data.size()+"...max:"+max+"...min:"+min);
		}
	}
	
	public String getBoby() {
		return boby;
	}

	/**
	 * Repeats the placeholder check from intint; it writes to logrcBoby and linearSogrcShow, which
	 * intint sets only in the non-chart branch.
	 */
	public void setBoby(String boby) {
		this.boby = boby;
		
		logrcBoby.setText(boby);
		
		if(!TextUtils.isEmpty(boby) && !boby.equals("暂无驱动逻辑内容")){
			linearSogrcShow.setVisibility(View.VISIBLE);
			isShow = true;
		}else {
			linearSogrcShow.setVisibility(View.GONE);
			isShow = false;
		}
	}

	/**
	 * measure(0, 0) passes UNSPECIFIED in both directions, so the result is the panel's natural
	 * height, whatever its parent allows.
	 */
	public int getTextHeight(){
		View views = view.findViewById(R.id.linear_ticaiku_logrc);
		views.measure(0, 0);
		return views.getMeasuredHeight();
	}
	
	public List<Float> getData() {
		return data;
	}

	public void setRiseString(String riseString) {
		this.riseString = riseString;
	}

	public void setData(List<ThemeDetail.StockRise> data) {
		if(data != null){
			
			// The same list object is reused and cleared, so a caller holding getData() sees the
			// new values.
			if(this.data!=null){
				this.data.clear();
			}else{
				this.data = new ArrayList<Float>();
			}
			
			// At most the latest 49 entries are used: 60 entries give 49 points, 20 give 20.
			int size = 49;
			if(data.size() < 49){
				size = data.size();
			}
			
			List<Float> floats = new ArrayList<Float>();
			
			// With 60 entries and size 49, indices run from 11 to 59, keeping the newest values in
			// their original order.
			for (int i = 0; i < size; i++) {
				float rises = data.get(data.size() - size + i).getRise();
				this.data.add(rises);
				floats.add(rises);
			}

			// The copy is sorted, so this.data keeps its order while the extremes are read from
			// the two ends.
			Collections.sort(floats);

			float maxs = floats.get(floats.size() - 1);
			float mins = floats.get(0);

			getNumber(maxs, mins);

			// caiView is null until intint has run for type 2, and intint then calls setDatas
			// itself.
			if(caiView != null){
				setDatas();
			}
		}
	}
	
	/**
	 * Both bounds get the same positive value. For example, maxs 0.05 and mins -0.02 fail the 0.03
	 * test because 0.05 is too large, pass the 0.06 test, and give 6.0.
	 */
	private void getNumber(float maxs, float mins) {

		if (Math.abs(maxs) < 0.03 && Math.abs(mins) < 0.03) {
			max = 3.0f;
			min = 3.0f;
		} else if (Math.abs(maxs) < 0.06 && Math.abs(mins) < 0.06) {
			max = 6.0f;
			min = 6.0f;
		} else {
			max = 10.0f;
			min = 10.0f;
		}
	}
	
}
