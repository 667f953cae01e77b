/*
 * Shows a paged news list inside a tabbed host, with a refresh button taken from the host's title
 * bar. Creation builds the list and adapter, starts loading page 0 and adds the activity to
 * ReceiveFactory's list. Removal happens on destroy, and onReceive clears the list and reloads.
 * Here loadData only starts the spin animation. stockSituation and stockIndividual fetch pages of
 * ten news items, turn each into a key-value map for the adapter and replace the data on page 0 or
 * append on later pages. Tapping a row opens InformationDetail with that item's id, title and
 * time.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.MyAdapter;
import com.galrirex.chart.data.ReceiveFactory;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.LoginRequest;
import com.galrirex.chart.httptask.data.LoginResponse;
import com.galrirex.chart.httptask.data.MarketNewsRequest;
import com.galrirex.chart.httptask.data.MarketNewsResponse;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.StockNewsRequest;
import com.galrirex.chart.httptask.data.StockNewsResponse;
import com.galrirex.chart.httptask.domain.News;
import com.galrirex.chart.httptask.domain.User;
import com.galrirex.chart.utils.AppUtils;
import com.galrirex.chart.utils.Md5Util;
import com.galrirex.chart.view.IReceiveBean;
import com.galrirex.chart.view.MyListView;
import com.galrirex.chart.view.MyListView.MyListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseInformationActivity extends BaseActivity implements OnItemClickListener, MyListViewListener, IReceiveBean{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Base setup must run first so userService exists, and the layout must be set before
		// initView looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_listview);
		initView();
		
		// Removed again in onDestroy; without that the shared list would keep this destroyed
		// activity.
		ReceiveFactory.getInstance().getData().add(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-bound on every resume so the shared title-bar button reloads this screen's page 0.
		mRefresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadData(0);
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ReceiveFactory.getInstance().getData().remove(this);
		super.onDestroy();
	}

	protected void initView(){
		// The activity must be nested two levels deep under a BaseTitleBarTabActivity. Otherwise
		// getParent returns null or the cast throws.
		mRefresh = ((BaseTitleBarTabActivity)getParent().getParent()).titleRefresh;
		
		listview = (MyListView)findViewById(R.id.chart_information_list);
		listview.setMyListViewListener(this);
		// The adapter fills the time and title views from the "time" and "title" keys, so every
		// map added later must carry both.
		adapter = new MyAdapter(this, new ArrayList<Map<String, Object>>(), R.layout.chart_news_outer_item, new String[]{"time", "title"}, new int[]{R.id.chart_news_item_time, R.id.chart_news_item_title});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		loadData(0);
		listview.showRefreshing();
	}
	
	/**
	 * Page 0 means a fresh load that replaces the list; higher pages append.
	 */
	protected void loadData(int page){
		changeRefreshAnimation(this, mRefresh, true);
		
	}
	
	
	protected MyListView listview;
	protected MyAdapter adapter;
	private ImageView mRefresh;

	
	@Override
	public void onRefresh() {
		loadData(0);
	}

	@Override
	public void onLoadMoreData(int pageIndex) {
		loadData(pageIndex);
		
	}
	
	
	
	
	/**
	 * 登陆接口
	 */
	private void login(){
		
		
		// For a stored visitor, the request uses the saved name and pass. Otherwise the device
		// IMEI serves as name and guid, with a fixed password hashed by three nested md5 calls.
		final User user = new User();
		if(userService.isVisitor()){
			user.setName(userService.getName());
			user.setPass(userService.getPass());
			user.setGuid(AppUtils.getDeveiceImei(this));
			user.setPushtoken(AppUtils.getPushToken());
			user.setVisitor(false);
		}else{
			user.setName(AppUtils.getDeveiceImei(this));
			user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))));
			user.setGuid(AppUtils.getDeveiceImei(this));
			user.setPushtoken(AppUtils.getPushToken());
			user.setVisitor(true);
		}
		
		LoginRequest loginReq = new LoginRequest();
		loginReq.setUser(user);
		
		// On success, the returned user gets the request's visitor flag and password before being
		// saved, then page 0 reloads. Failures are silently ignored.
		new NetworkTask(this, loginReq, new LoginResponse(), new NetworkTaskHiddenResponder() {

			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					User result_bean = ((LoginResponse)result).getUser();
					result_bean.setVisitor(user.isVisitor());
					result_bean.setPass(user.getPass());
					userService.saveLoginInfo(result_bean);
					loadData(0);
					
				}
			}
		}).execute();
	}
	
	
	protected void stockSituation(final int page, int newsType){
		// Requests page "page" of size ten for the given news type, using the current access
		// token.
		MarketNewsRequest request = new MarketNewsRequest();
		request.setAccess_token(userService.getAccessToken());
		request.setPageno(page);
		request.setPagesize(10);
		request.setNewstype(newsType);
		new NetworkTask(this, request, new MarketNewsResponse(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					MarketNewsResponse response = (MarketNewsResponse) result;
					List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
					for(News e : response.getNewsList()){
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("time", e.getCreatedtime());
						map.put("title", e.getTitle());
						map.put("type", "situation");
						map.put("newsType", e.getNewstype());
						map.put("id", e.getId());
						data.add(map);
					}
					// Page 0 clears old rows so a refresh replaces rather than duplicates them.
					if(page == 0)
						adapter.getData().clear();
					adapter.getData().addAll(data);
					listview.setHasMore(response.isHasmore());
					adapter.notifyDataSetChanged();
					// The next index advances only on success, so a failed load retries the same
					// page.
					listview.setPageIndex(page + 1);
				}
				// Completion is signalled whether or not the request succeeded, so the list's
				// loading state always ends.
				if(page == 0)
					listview.onRefreshComplete();
				else
					listview.onLoadDataComplete();
				// Clears at once, not through changeRefreshAnimation's 200 ms delay.
				mRefresh.clearAnimation();
			}
		}).execute();
	}
	
	protected void stockIndividual(final int page, int newsType, String stockId){
		StockNewsRequest request = new StockNewsRequest();
		request.setAccess_token(userService.getAccessToken());
		request.setPageno(page);
		request.setPagesize(10);
		request.setNewstype(newsType);
		request.setStockno(stockId);
		new NetworkTask(this, request, new StockNewsResponse(), new NetworkTaskResponder() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc()){
					StockNewsResponse response = (StockNewsResponse) result;
					List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
					for(News e : response.getNewsList()){
						Map<String, Object> map = new HashMap<String, Object>();
						// Every "0:00:00" substring is deleted from the created time before
						// display.
						map.put("time", e.getCreatedtime().replace("0:00:00", ""));
						map.put("title", e.getTitle());
						map.put("id", e.getId());
						map.put("type", "individual");
						map.put("newsType", e.getNewstype());
						data.add(map);
					}
					if(page == 0)
						adapter.getData().clear();
					adapter.getData().addAll(data);
					listview.setHasMore(response.isHasmore());
					adapter.notifyDataSetChanged();
					listview.setPageIndex(page + 1);
				}
				if(page == 0)
					listview.onRefreshComplete();
				else
					listview.onLoadDataComplete();
				mRefresh.clearAnimation();
			}
		}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> map = adapter.getData().get(position - 1);
		
		Intent intent = new Intent(this, InformationDetail.class);
		// Both loaders put every key read here, and toString would throw on a map lacking one.
		String title = map.get("title").toString();
		String newsType = map.get("newsType").toString();
		String from = map.get("type").toString();
		// The id must be numeric text; anything else makes parseInt throw NumberFormatException.
		intent.putExtra("id", Integer.parseInt(map.get("id").toString()));
		intent.putExtra("title", title);
		intent.putExtra("time", map.get("time").toString()); 
			startActivity(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Clears and notifies first, so stale rows disappear before page 0 is fetched again.
		adapter.getData().clear();
		adapter.notifyDataSetChanged();
		loadData(0);
	}
	
}
