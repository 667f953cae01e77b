/*
 * Loads one theme's detail (API 1104) and shows one of two panels chosen by the "type" argument:
 * type 0 plots a rise curve in a TiCaiView, and type 1 shows driving-logic text. onCreate reads
 * the arguments, and onViewCreated calls initWidget, which binds the panel for that type and posts
 * the request. The reply arrives in dispatchResponseToUi, is parsed to JSON and handed to
 * refreshData on the UI thread. For type 0, dated rise values are sorted by time and trimmed in
 * setRiseData, which also picks the chart scale through getNumber; for type 1, the text sets
 * isShow, which gates onClick.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.StockRise;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.widget.customerview.TiCaiView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeKuZoushiFragmant2 extends BaseFragment implements View.OnClickListener,NetResponseListener,NetLoadingListener{
		private int type = -1;
		private TiCaiView caiView;
		private boolean isShow = false;
		private LinearLayout linearSogrcShow;
		private String boby;//驱动逻辑内容
		private String riseString;
		private float max,min;
		private List<Float> data = new ArrayList<Float>();
		private String themeid = "";
		// 文字描述
		private TextView logrcBoby;
	
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The NetManager gets this fragment as its response listener, so replies come back
			// through dispatchResponseToUi.
			netManager = new NetManager(null, this, map);
			// The type and themeid arguments must be set before the fragment is created, because
			// getArguments() is used without a null check.
			type = getArguments().getInt("type");
			themeid = getArguments().getString("themeid");
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		
		@Override
		protected int getLayoutResId() {
			return R.layout.layout_themeku_zoushi_fragmant;
		}
	
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			initWidget();
		}
	
		@Override
		public void initAdapter() {}
	
		@Override
		public void initWidget() {
			// Only the chosen panel's widgets are looked up, so caiView stays null for type 1, and
			// logrcBoby and linearSogrcShow stay null for type 0; refreshData reads them under the
			// same type checks.
			if (type == 0) {
				getView().findViewById(R.id.linear_ticaiku_view).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.linear_ticaiku_logrc).setVisibility(View.GONE);
				caiView = (TiCaiView) getView().findViewById(R.id.ticai_ticaiku_view);
			}else{
				getView().findViewById(R.id.linear_ticaiku_view).setVisibility(View.GONE);
				getView().findViewById(R.id.linear_ticaiku_logrc).setVisibility(View.VISIBLE);
				logrcBoby = (TextView) getView().findViewById(R.id.text_ticaiku_logrc_boby);
				logrcBoby.setOnClickListener(this);
				linearSogrcShow = (LinearLayout) getView().findViewById(R.id.linear_ticaiku_logrc_show);
				linearSogrcShow.setOnClickListener(this);
			}
			loadThemeDetail("1104");
		}
		
		/**
		 * 主题详情查询
		 * */
		private void loadThemeDetail(String apinum){
			List<AParameter> parameters = AppUtils.CreateAparameters();
			// An empty themeid is sent as 0; otherwise the string is converted with
			// Integer.valueOf and sent as a number.
			parameters.add(new AParameter("themeid", (!TextUtils.isEmpty(themeid) ? Integer.valueOf(themeid) : 0)));
			// apinum doubles as the request tag, which refreshData parses back to an int to choose
			// its case.
			netManager.httpPost(getActivity(), parameters, apinum);
		}
		
		public void setRiseData(List<StockRise> rises){
			// On null or empty input the chart keeps what it already shows.
			if (rises == null || rises.size() == 0) {
				return;
			}
			if (data.size() > 0) {
				data.clear();
			}
			
			// At most 49 points are plotted. The list is already sorted oldest first, so with 60
			// dates the latest 49 are kept.
			int size = 49;
			if (rises.size() < size) {
				size = rises.size();
			}
			List<Float> floats = new ArrayList<Float>();
		
			for (int i = 0; i < size; i++) {
				// The index arithmetic takes the tail of the list: with 60 entries and size 49, i
				// = 0..48 reads entries 11..59.
				float rise = rises.get(rises.size() - size + i).getRise();
				data.add(rise);
				floats.add(rise);
			}
			// The same data list instance is handed to the view on every call, cleared and
			// refilled above.
			caiView.setList(data);
			if (floats.size() > 0) {
				// floats is a separate copy, sorted so that its ends give the extremes without
				// reordering the plotted data.
				Collections.sort(floats);
				float maxs = floats.get(floats.size() - 1);
				float mins = floats.get(0);
				getNumber(maxs, mins);
				
				caiView.setMax(max);
				caiView.setMin(min);
				Log.d(TAG, "caiView:" + data.size() + "...max:" + max + "...min:" + min);
			}
			
			
		}
		
		private void getNumber(float maxs,float mins){
			// Picks a symmetric scale from the larger absolute value. For example, maxs 0.05 and
			// mins -0.02 fail the 0.03 test but pass the 0.06 test, so max and min both become 6;
			// any value at or beyond 0.06 in either direction gives 10.
			if (Math.abs(maxs) < 0.03 && Math.abs(mins) < 0.03) {//3%
				max = 3;
				min = 3;
			}else if (Math.abs(maxs) < 0.06 && Math.abs(mins) < 0.06) {//6%
				max = 6;
				min = 6;
			}else{
				max = 10;
				min = 10;
			}
		}
		
	
		
		@Override
		public void onClick(View v) {
			// isShow is true only after a type 1 response with real driving-logic text, so a click
			// before that, or one made while the placeholder text is shown, does nothing.
			if (isShow) {
				DriveLogicActivity_.intent(getActivity()).body(boby).start();
			}
			
		}
		
		@Override
		public void showLoading() {}
	
		@Override
		public void closeLoading() {}
	
		@Override
		public void dispatchResponseToUi(Response res, final String tag) {
			try {
				// The body is read and parsed on the calling thread; only the view update is
				// posted to the UI thread.
				String jsonStr = res.body().string();
				final JSONObject json = new JSONObject(jsonStr);
				LogUtils.i(TAG, "API接口"+tag+"返回参数为"+jsonStr);
				// While the fragment is detached, getActivity() is null and the response is
				// dropped.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshData(json, Integer.valueOf(tag));
						}
					});
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@SuppressLint("UseValueOf")
		private void refreshData(JSONObject json, Integer apinum){
			try {
				switch (apinum) {
				case 1104:
					//调用API1104
					if (type == 0) {
						List<String> beyondstocks = JsonHelper.deserializeList(json.getJSONArray("beyondstocks").toString(),String.class);
						
						if (beyondstocks.size() > 0) {
							// For example, ["A","B","C"] gives "A等3只个股高于平均涨幅"; with an empty list,
							// riseString keeps its previous value.
							riseString = beyondstocks.get(0) + "等" + beyondstocks.size() + "只个股高于平均涨幅";
						}
						caiView.setText(riseString);
						List<StockRise> stockRises = new ArrayList<StockRise>();
						JSONObject obj = json.getJSONObject("data");
						if (obj != null && obj.length() > 0) {
							// Each key of "data" is a date-time string and its value is the rise
							// for that time; JSONObject keys have no guaranteed order, hence the
							// sort below.
							Iterator<String> key = obj.keys();
							while (key.hasNext()) {
								StockRise datas = new StockRise();
								String date = key.next();
								Double double1 = new Double(obj.getDouble(date));
								float rise = double1.floatValue();
								
								datas.setDate(dateFormat(date));
								datas.setRise(rise);
								stockRises.add(datas);
							}
							
							// Sorting ascending by time lets setRiseData take the most recent
							// points from the end of the list.
							Collections.sort(stockRises,new ComparatorTiCaiKuTu());
							Log.d("stockRises", "stockRises:" + stockRises.size());
						}
						setRiseData(stockRises);
					}
					
					if (type == 1) {
						//驱动逻辑
						 boby = json.getString("drivelogic");
						 logrcBoby.setText(boby);
						 // The panel and the click-through are enabled only when the text is
						 // non-empty and is not the placeholder.
						 if (!TextUtils.isEmpty(boby) && !boby.equals("暂无驱动逻辑内容")) {
							linearSogrcShow.setVisibility(View.VISIBLE);
							isShow = true;
						}else{
							linearSogrcShow.setVisibility(View.GONE);
							isShow = false;
						}
					}
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 *根据日期获取日期时间戳（毫秒） 
		 * */
		@SuppressLint("SimpleDateFormat")
		private long dateFormat(String prama){
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 Date date = null;
			try {
				date = format1.parse(prama);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			 // Dates that fail to parse become 0, so they sort before every valid date.
			 long times = date == null ? 0 : date.getTime();
			 
			return times;
			
		}
		
		
		
		private class ComparatorTiCaiKuTu implements Comparator<StockRise> {

			@Override
			public int compare(StockRise lhs, StockRise rhs) {
				long numebr1 = lhs.getDate();
				long numebr2 = rhs.getDate();
				// The values are compared explicitly rather than subtracted, so the result never
				// depends on narrowing a long difference to int.
				return numebr1 > numebr2 ? 1 : (numebr1 < numebr2 ? -1 : 0);
			}

		}

	
	}
