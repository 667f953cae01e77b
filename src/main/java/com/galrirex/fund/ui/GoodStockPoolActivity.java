/*
 * Shows hot investment themes in a single-row GridView and every theme in a ListView, both inside
 * one pull-to-refresh sticky scroll view. A pull calls getHotZhuxian and getZhuXian together, and
 * each replaces its adapter's contents only when the server returns a non-empty list. The full
 * theme list is cached as JSON under "allstockcache". At startup a cached copy is shown directly
 * and only the hot list is fetched. With no cache, a pull refresh is triggered programmatically.
 * Tapping an item in either list opens ZhuxianDetailActivity with that theme's id and name, and
 * the "inspect" view opens QiangPiaoActivity.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshStickyScrollView;
import com.handmark.pulltorefresh.library.extras.StickyScrollView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.AllZXAdapter;
import com.galrirex.fund.adapter.HotZXAdapter;
import com.galrirex.fund.data.HotZhuxianResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ZhuXianInfoRequest;
import com.galrirex.fund.data.ZhuXianInfoResponse2;
import com.galrirex.fund.data.Zhuxian;
import com.galrirex.fund.domain.HotZXInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.ACache;
import com.galrirex.fund.utils.DensityUtil;
import com.galrirex.fund.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class GoodStockPoolActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener<StickyScrollView>, OnClickListener{

	private HotZXAdapter mHotZXAdapter;
	private GridView mGridView;
	private ListView mListView;
	private PullToRefreshStickyScrollView mPullToRefreshView;
	private AllZXAdapter mAllZXAdapter;
	private ACache mAcache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_good_stock_pool);
		
		mHotZXAdapter = new HotZXAdapter(this);
		mGridView = (GridView) findViewById(R.id.gv_hot_zhuxian);
		mGridView.setAdapter(mHotZXAdapter);
		mGridView.setOnItemClickListener(li);
		// The grid width is 150 dp per item, with one column per item, so the items lay out in one
		// horizontal row. getHotZhuxian repeats this after new data arrives, because the count
		// changes. For example, 4 items give a width of 600 dp and 4 columns.
		ViewGroup.LayoutParams pram = mGridView.getLayoutParams();
		pram.width = DensityUtil.dip2px(150) * mHotZXAdapter.getCount();
		mGridView.setLayoutParams(pram);
		mGridView.setNumColumns(mHotZXAdapter.getCount());
		
		mListView = (ListView) findViewById(R.id.lv_all_zhuxian);
		mListView.setOnItemClickListener(this);
		mAllZXAdapter = new AllZXAdapter(this);
		mListView.setAdapter(mAllZXAdapter);
		
		mPullToRefreshView = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_scroll_view);
		// With FOCUS_BEFORE_DESCENDANTS, the scroll container takes focus ahead of the inner grid
		// and list. The touch listener requests focus on every touch and returns false, so
		// scrolling and clicks are still handled normally.
		mPullToRefreshView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mPullToRefreshView.setFocusable(true);
		mPullToRefreshView.setFocusableInTouchMode(true);
		mPullToRefreshView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
		mPullToRefreshView.setOnRefreshListener(this);
		
		mAcache = ACache.get(this);
		final JSONObject jsonObj = mAcache.getAsJSONObject("allstockcache");
		// Without a cached copy, setRefreshing starts a pull refresh, which runs onRefresh and so
		// both requests. It is posted after 250 ms rather than called directly from onCreate.
		if(jsonObj == null){
			Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.setRefreshing();
				}
			}, 250);
		}else{
			// With a cached copy, only the hot list is fetched now. The full list comes from the
			// cache and is fetched again only when the user pulls.
			getHotZhuxian();
			Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ZhuXianInfoResponse2 resp = new ZhuXianInfoResponse2();
					try {
						// Parses the cached JSON the same way a network reply is parsed. Any parse
						// failure is printed and leaves the list adapter as it was.
						resp.paser(jsonObj);
						List<Zhuxian> list = resp.getmInfos();
						mAllZXAdapter.clear();
						for(Zhuxian zx : Util.emptyIfNull(list)){
							mAllZXAdapter.add(zx);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 200);
			
		}
	
		findViewById(R.id.lv_all_inspect).setOnClickListener(this);
		
	}
	
	private AdapterView.OnItemClickListener li = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			HotZXInfo zx = mHotZXAdapter.getItem(position);
			Intent intent = new Intent();
			intent.setClass(GoodStockPoolActivity.this, ZhuxianDetailActivity.class);
			intent.putExtra("zhuxianid", zx.getId());
			intent.putExtra("zhuxianname", zx.getName());
			startActivity(intent);
		}
	};

	private void getHotZhuxian() {
		// Builds a "hotzhuxian" request with no parameters.
		OneRequest req = new OneRequest("hotzhuxian", null);
		new NetworkTask(this, req, new HotZhuxianResponse(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					HotZhuxianResponse resp = (HotZhuxianResponse) result;
					List<HotZXInfo> list = resp.getData();
					// A failed, null or empty reply keeps the current hot items and grid size.
					if(list != null && list.size() > 0){
						mHotZXAdapter.clear();
						for (final HotZXInfo info : Util.emptyIfNull(list)) {
							mHotZXAdapter.add(info);
						}
						
						ViewGroup.LayoutParams pram = mGridView.getLayoutParams();
						pram.width = DensityUtil.dip2px(150) * mHotZXAdapter.getCount();
						mGridView.setLayoutParams(pram);
						mGridView.setNumColumns(mHotZXAdapter.getCount());
					}
				} else {
					if(result.getStatus().endsWith("002")){
					}
				}	
			}
		}).execute(new Void[] {});
	}
	
	private void getZhuXian(){
		ZhuXianInfoRequest req = new ZhuXianInfoRequest();
		new NetworkTask(this, req, new ZhuXianInfoResponse2(), new NetworkTaskResponder() {			
			@Override
			public void onPostExecute(Response result) {
				// Called before checking the result, so the indicator stops on failure as well as
				// on success.
				mPullToRefreshView.onRefreshComplete();
				if(result.isSucc()){
					ZhuXianInfoResponse2 resp = (ZhuXianInfoResponse2) result;
					List<Zhuxian> list = resp.getmInfos();
					if(list != null && list.size() > 0){
						// The cache is written only for a non-empty successful reply, so failures
						// and empty replies keep the previous cached copy.
						mAcache.put("allstockcache", result.getJson(), 1800);//30分钟
						mAllZXAdapter.clear();
						for(Zhuxian zx : Util.emptyIfNull(list)){
							mAllZXAdapter.add(zx);
						}
					}
				}				
			}
		}).execute(new Void[] {});	
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Zhuxian zx = mAllZXAdapter.getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, ZhuxianDetailActivity.class);
		intent.putExtra("zhuxianid", zx.getId());
		intent.putExtra("zhuxianname", zx.getName());
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
		getHotZhuxian();
		getZhuXian();
	}

	@Override
	public void onClick(View v) {
		// Every click handled here opens QiangPiaoActivity whatever the view. In this class only
		// lv_all_inspect registers this listener.
		Intent intent = new Intent(this, QiangPiaoActivity.class);
		startActivity(intent);
	}

}
