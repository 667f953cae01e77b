/*
 * Shows paged news for one theme, fetched with NetManager posts tagged "1105"; themeid, themename
 * and stockno come in as intent extras. Each reply's "news" array is parsed off the UI thread.
 * Then, on the UI thread, dealNewsData flags every item as within the last 7 days or older and
 * adds to running counts, and refreshData passes those counts to the adapter before adding the
 * items. Pull-to-refresh resets the page and the counts; load-more advances pageindex while
 * hasmore is 1.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.CuiHuaNews;
import com.galrirex.fund.bean.CuiHuaNewsItem;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class CuiHuaNewsActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,OnMoreListener,NetResponseListener,BaseRecyclerAdapter.BaseOnItemClickListener {

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;  
	@ViewById(R.id.list_view)
	SuperRecyclerView superView;
	
	CuiHuaNewsAdapter mAdapter; 
	ImageView backView;
	
	/**
	 * Twenty rows per page; pageindex is 1-based and hasmore is copied from the last reply.
	 */
	private int pagesize = 20;	
	private int pageindex = 1;
	private int hasmore = 0;
	/**
	 * Injected from the launching intent; the defaults apply when an extra is absent.
	 */
	@Extra
	int themeid = 0;
	@Extra
	String themename = "",stockno = "";
	
	/**
	 * Running totals over every loaded page, counting items within the last 7 days and older
	 * items; the adapter uses them for its section headers, and only onRefresh zeroes them.
	 */
	private int weekCount = 0;
	private int onceCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);	
	}
		
	@Override
    public int getLayoutId() {
	    return R.layout.activity_hot_history;
    }	
	
	@Override
	public void initVariable() {
		// Replies from every post come back to dispatchResponseToUi on this activity.
		netManager = new NetManager(null,this,map);
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
	    setSupportActionBar(toolbar);	
	    setSupportCustomToolBar();
	    initCustomTitle();
	}

	private void initCustomTitle() {		
		View view =  LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(themename+"催化新闻");
 		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
        // The custom title fills the toolbar, and both the arrow and the layout around it close
        // the screen.
        toolbar.addView(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);	
        view.findViewById(R.id.back_layout).setOnClickListener(this);
	}
	
	@Override
	public void initWidget() {
		mAdapter = new CuiHuaNewsAdapter(this);
		mAdapter.setOnItemListener(this);
		setupSuperView(superView,this,this);
		superView.setAdapter(mAdapter);
		// The first page is requested as soon as the list is set up.
		loadNetData("1105");
	}
	
	@Override
	public void setupEvents(){
		backView.setOnClickListener(this);
	}
	
	private void loadNetData(String apinum) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
	    // All values are sent as strings in this request.
	    parameters.add(new AParameter("themeid", themeid+""));
	    parameters.add(new AParameter("stockno", stockno));
	    parameters.add(new AParameter("pagesize", pagesize+""));
	    parameters.add(new AParameter("pageindex", pageindex+""));
	    netManager.httpPost(this, parameters, apinum);
	}

	@Override
	public void dispatchResponseToUi(Response res,final String tag) {
		try {
			String jsonStr = res.body().string();
			JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口"+tag+"返回参数为"+jsonStr); 
			// A reply without a "news" array or a "hasmore" value throws JSONException and is only
			// logged, leaving the list unchanged.
			final List<CuiHuaNews> mList = JsonHelper.deserializeList(json.getJSONArray("news").toString(),CuiHuaNews.class);
			hasmore =  json.getInt("hasmore");
			
			runOnUiThread(new Runnable() {
				public void run() {
					// dealNewsData runs inside the Runnable, so the counters change on the UI
					// thread just before refreshData reads them.
					refreshData(dealNewsData(mList), Integer.valueOf(tag));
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
	
	@Override
	protected void onResume() {
	   super.onResume();
	}

	@Override
	protected void onPause() {
	   super.onPause();
    }

	@Override
	public void onMoreAsked(int overallItemsCount,
			int itemsBeforeMore, int maxLastVisiblePosition) {
		if(NetWorkTypeUtils.isNetUnavailable()) {
			 superView.hideMoreProgress();
			 ToastHelper.showBottomInfo(this, R.string.network_not_connected);
	    }else {
		    // Example: page 1 replied hasmore 1, so pageindex becomes 2 and that page is appended,
		    // with the counters carried over.
		    if(hasmore==1) {
		    	 pageindex ++;
		    	 loadNetData("1105");
		    }else {
		    	 superView.hideMoreProgress();
		    	 ToastHelper.showBottomInfo(this, "没有更多的数据");
		    }
	    }
	}

	@Override
	public void onRefresh() {
		if(NetWorkTypeUtils.isNetUnavailable()) { 
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
	    }else {
			pageindex = 1;
  		    hasmore = 0;
  		    // The counters restart so that page 1's items are counted from zero.
  		    weekCount = 0;
  		    onceCount = 0;
	  	    loadNetData("1105");
	    }
	}

    @SuppressWarnings("incomplete-switch")
	protected void refreshData(List<CuiHuaNewsItem> dealDataList, Integer apinum) {
          switch (apinum) {
          case 1105:
        	// An empty first page shows the empty view with "没有数据"; an empty later page leaves the
        	// existing rows in place.
        	if(dealDataList==null || dealDataList.size()==0) {
        		 if(pageindex == 1) {
           	        superView.hideProgress();
   	                superView.showEmptyView();
   	                superView.setEmptyText("没有数据");
        		}
           	    return;
            }
		      if(pageindex == 1) {
		        mAdapter.clearItems();
		      }
		      // The counts are set before addItems, so the bound rows already see totals that
		      // include this page.
		      mAdapter.setWeekCount(weekCount);
		      mAdapter.setOnceWeekCount(onceCount);
		      mAdapter.addItems(dealDataList);
		      break;
		  }
	}
    
    /**
     * Wraps each news item with an isweekly flag of 1 or 0 and adds this page's split to the
     * running counters. Example: a page of 20 with 12 recent items adds 12 to weekCount and 8 to
     * onceCount. A null or empty page returns an empty list and changes nothing.
     */
    public List<CuiHuaNewsItem> dealNewsData(List<CuiHuaNews> mList) {
    	List<CuiHuaNewsItem> nList = new ArrayList<>();
    	if(mList==null || mList.size()==0) return nList;
    	int subweekCount = 0;
    	
    	for (CuiHuaNews news : mList) {
    		CuiHuaNewsItem item = new CuiHuaNewsItem();
    		item.setNews(news);
    		if(isInThisWeek(news.getTime())) {
    			item.setIsweekly(1);
    			subweekCount++;
    		}else {
    			item.setIsweekly(0);
    		}
    		nList.add(item);
    	}
    	weekCount += subweekCount;
    	onceCount += mList.size() - subweekCount;
    	return nList;
    }
    
  //判断yyyy-MM-dd HH:mm:ss格式的时间是否在最近7天内
    @SuppressLint("SimpleDateFormat") 
    public boolean isInThisWeek(String strTime) {  
        Date date = null;  
        Calendar input = Calendar.getInstance();  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        try {  
            date = sdf.parse(strTime);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        input.setTime(date);  
      
        Calendar week = Calendar.getInstance();  
        week.add(Calendar.DAY_OF_MONTH, -7);  
      
        // Calendar.compareTo returns 1 only when the parsed time is later than the moment exactly
        // 7 days before now. A time 3 days old gives true; one 8 days old gives false.
        return input.compareTo(week) == 1;  
    }

	@Override
	public void onClick(View v) {
		// Both the back image and the layout around it finish the activity.
		switch (v.getId()) {
		case R.id.back:
			 finish();
			 break;
		case R.id.back_layout:
			 finish();
			 break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		 CuiHuaNews item = mAdapter.getItemData(position).getNews();
		 String title = item.getTitle();
		 // The tapped news id and this screen's themeid are passed as strings to the detail
		 // screen, together with type 2.
		 NewsDetailActivity_.intent(this).type(2).
		      navsid(""+item.getNewsid()).
		      themeid(""+themeid).title(title).
		      summary(item.getSummary()).
		      start();
	}

	@Override
	public void onItemLongClick(View view, int position) {
		
	}
}
