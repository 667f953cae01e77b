/*
 * Shows one sector's stocks as a paged, sortable quote list that refreshes itself. rptSortRequest
 * asks the server for one page of up to 20 codes, ordered by sortField and sortOrderBy and
 * starting at rptIndex. Its callback rebuilds the adapter's single inner list from row maps held
 * in localDBMap, then fires the quote and fund-flow requests. Their callbacks write into those
 * same map objects and redraw the list. onResume starts a 30-second timer that reruns the sort
 * request on the UI thread, and onPause cancels it.
 */
package com.galrirex.chart.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.Constants;
import com.galrirex.chart.R;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.entity.AmountReportEntity;
import com.galrirex.chart.entity.FieldSortItem;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.AmRptRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.prot.RptsortRObject;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.network.request.RptsortRequest;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlateIndividualActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	private PullToRefreshListView listview;//拉动刷新列表控件
	private PlateIndividualStockAdapter adapter;//个股适配器
	private ProgressDialog dialog; //全局提示框
	private int blockId; //板块ID
	private HorizontalScrollView hs_title; //标题横向滚动控件
	private TextView lastClickView; //上一个点击的控件
	private Drawable mDownDrawable; //向下箭头
	private Drawable mUpDrawable; //向上箭头
	private List<StkCode> stkCodeList; //股票代码列表
	private byte sortField; //排序关键字
	private byte sortOrderBy; //排序方式（降序/升序）
	/**
	 * Moves in steps of 20, the page size sent in rptSortRequest, so 0, 20, 40 are the first three
	 * pages.
	 */
	private int rptIndex; //报告的索引号（从0开始算）
	private ImageView mRefresh; //标题栏刷新按钮
	/**
	 * 30 * 1000 = 30000 ms, used as the Timer period in onResume.
	 */
	private long frequency = 30 * 1000; //刷新频率 30秒
	private Timer mTimer; //定时器
	/**
	 * Placeholder for every numeric column until a response fills it; it must stay parseable as a
	 * number because the right adapter parses right1 and right2 as floats.
	 */
	private String initStr = "0.00"; //显示数据初始化
	/**
	 * Row maps keyed by stock code; the same map object sits in the adapter list, so a later
	 * response that updates it here also changes the displayed row.
	 */
	private Map<String, Map<String, Object>> localDBMap; //本地数据列表
	
	/** 激活 */
    @Override
    protected void onCreate (Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.chart_plateindividual);
    	Intent intent = getIntent();
    	//获取板块ID
    	blockId = Integer.parseInt(intent.getStringExtra("blockId"));
    	//标题栏显示板块名称
    	titleCenterText.setText(intent.getStringExtra("blockName"));
    	//打开搜索按钮
    	setTitleSearchVisible(true, 242);
    	//打开返回按钮
    	setTitleBackVisible(true);
    	//拉动刷新列表控件
    	listview = (PullToRefreshListView) findViewById(R.id.listview);
    	listview.setIsFirstPage(true);
    	listview.initStyle();
        listview.setOnRefreshListener(this);
        hs_title = (HorizontalScrollView) findViewById(R.id.chart_hs_title);
        //初始化上拉下拉刷新控件
    	adapter = new PlateIndividualStockAdapter(this, hs_title);
    	// The adapter keeps a list of lists and this activity only ever uses index 0; it must
    	// exist before any callback calls get(0).
    	adapter.getData().add(new ArrayList<Map<String, Object>>());
        listview.getRefreshableView().setAdapter(adapter);
        //向下箭头（降序）
        mDownDrawable =  getResources().getDrawable(R.drawable.chart_arrow_down);
        //向上箭头（升序）
        mUpDrawable = getResources().getDrawable(R.drawable.chart_arrow_up);
        // setCompoundDrawables draws nothing unless bounds are set, so both arrows get their
        // natural size here.
        mDownDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(), mDownDrawable.getMinimumHeight());	
        mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());	
        //默认按涨幅排序
        lastClickView = (TextView) findViewById(R.id.zhangfu);
        lastClickView.setText("涨幅");
        lastClickView.setCompoundDrawables(null, null, mDownDrawable, null);
        //初始化股票代码列表，以便为报告和资金排序请求提供数据
        stkCodeList = new ArrayList<StkCode>();
        //按涨幅降序
        sortField = Constants.REPORT_SORT.sort_fFluctuateRatio_id;
        sortOrderBy = Constants.SORT_DiRECT.des;
        mRefresh = titleRefresh;
        //本地数据
    	localDBMap = new HashMap<String, Map<String, Object>>(); 
    	// One dialog is reused by every request: rptSortRequest shows it, the sort callbacks and
    	// onDestroy dismiss it.
    	dialog = new ProgressDialog(this);
		dialog.setTitle("数据加载中，请稍等...");
    	// First load; onResume follows and its zero-delay timer sends the same request again right
    	// away.
    	rptSortRequest();
    }
    
    /** 销毁 */
    @Override
    protected void onDestroy (){
    	dialog.dismiss();
    	super.onDestroy();
    }
    
    /** 重激活 */
    @Override
    protected void onResume (){
    	super.onResume();
    	//刷新按钮
    	mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rptSortRequest();
			}
		});
    	//定时调用排序协议
    	mTimer = new Timer();
		// TimerTask runs on the Timer's background thread, so the request and its view work are
		// posted to the main thread.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				PlateIndividualActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						rptSortRequest();
					}
				});
			}
		};
		// Zero delay, then every frequency milliseconds until onPause cancels the timer.
		mTimer.schedule(task, 0, frequency);
    }
    
    /** 暂停 */
    protected void onPause (){
    	super.onPause();
    	// A cancelled Timer cannot be scheduled again, which is why onResume builds a new one each
    	// time.
    	if (mTimer != null){
    		mTimer.cancel();
    	}
    	//还原刷新按钮状态
    	changeRefreshAnimation(this, mRefresh, false);
    }
    
    /** 板块个股排序协议 */
    private void rptSortRequest(){
    	// Tells the list whether the page being loaded is the first one.
    	if (rptIndex == 0){
    		listview.setIsFirstPage(true);
    	} else {
    		listview.setIsFirstPage(false);
    	}
    	changeRefreshAnimation(this, mRefresh, true);
    	dialog.show();
    	RptsortRequest rptsortReq = new RptsortRequest();
    	rptsortReq.setMinor(NetWorkConstants.STA_AMRPTSORT);//报告和资金排序
    	rptsortReq.setBlockId(blockId); //板块ID
    	rptsortReq.setTarget(sortField); //排序关键字
    	rptsortReq.setDirect(sortOrderBy); //排序方向
    	rptsortReq.setBegin(rptIndex); //起始元素索引
    	// Page size 20, which the ±20 steps in the pull handlers and the % 20 check in
    	// onPullUpToRefresh rely on.
    	rptsortReq.setCount(20);//股票链表个数
    	//联网获取数据
    	NetManager nm = new NetManager(PlateIndividualActivity.this, new rptSortNetManager());
		// The reply is handled by rptSortNetManager.onReturn, or onError on failure.
		nm.submitAmRptSort(rptsortReq, new RptsortRObject());   	
    }
    
    /**
     * Handles the sort reply: turns the ordered codes into adapter rows and triggers the quote and
     * fund-flow requests for them.
     */
    private class rptSortNetManager implements NetManagerListener {
		@Override
		public void onError(ErrorInfo errorInfo) {
			//还原刷新按钮状态
	        changeRefreshAnimation(PlateIndividualActivity.this, mRefresh, false);
			listview.onRefreshComplete();
			dialog.dismiss();
		}
		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) return;
			//显示数据
			RptsortRObject response = (RptsortRObject) robject;
			List<FieldSortItem> fieldSortItemList = response.getFieldSortItems();
			// An empty page steps rptIndex back by 20 so it stays on the last page that had data,
			// e.g. a pull up from 20 to 40 that returns nothing restores 20; the shown rows are
			// kept.
			if (fieldSortItemList == null || fieldSortItemList.size() == 0) {
				if (rptIndex > 0){
					rptIndex = rptIndex - 20;
				}
				changeRefreshAnimation(PlateIndividualActivity.this, mRefresh, false);
				listview.onRefreshComplete();
				dialog.dismiss();
				return;
			}
			//初始化股票代码列表
			stkCodeList = new ArrayList<StkCode>();
			for (FieldSortItem e : fieldSortItemList){
				String stockId = e.getStkCode().getCode();
				// Codes that are null or two characters or shorter are dropped, so a page can hold
				// fewer than 20 rows, which onPullUpToRefresh reads as the last page.
				if (stockId != null && stockId.length() > 2){
					StkCode stkCode = new StkCode();
					stkCode.setCode(e.getStkCode().getCode());				
					stkCodeList.add(stkCode);
				}
			 }
			//清空内存数据
			adapter.getData().get(0).clear();
			//依据报告返回的数据排序循环赋值到适配器中
			for (int n=0; n<stkCodeList.size(); n++){
				String stkCode = stkCodeList.get(n).getCode();
				//依据股票代码从本地数据库中取出对像赋值到适配器中
				Map<String, Object> map = localDBMap.get(stkCode);
				// An unseen code gets a fresh row with all six columns set to initStr, so the
				// right adapter finds every key it reads.
				if (map == null){
					//如果在本地库中不存在，则为其添加默认与初始化代码
					map = new HashMap<String, Object>();
					map.put("id", stkCode);
					map.put("stockName", CodeNameFactory.getInstance().getCodeNameEntity(stkCode).getName());
					//初始化显示数据
					map.put("right0", initStr);
					map.put("right1", initStr);
					map.put("right2", initStr);
					map.put("right3", initStr);
					map.put("right4", initStr);
					map.put("right5", initStr);
					localDBMap.put(stkCode, map);
				}
				//内存中添加数据
				adapter.getData().get(0).add(map);
			}
			//请求报告与资金
			rptRequest();
    		rptAmountRequest();
			//通知UI线程画面内存刷新
			adapter.notifyDataSetChanged();
			//滚动到ListView的顶部
			listview.getRefreshableView().setSelectionAfterHeaderView();
			//结束刷新
			listview.onRefreshComplete();
			//关闭等待提示框
			dialog.dismiss();
		}
		@Override
		public boolean onPre() {
			return false;
		}		
    }
    
    /** 报告协议 */
    private void rptRequest(){
    	RptRequest rptRequest = new RptRequest();
    	//设置minor字段
    	rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
    	//推送标示
    	rptRequest.setPush((byte)0x00);
    	//中断标示
    	rptRequest.setStop((byte)0x00);
    	//立即返回标示
    	rptRequest.setImmediate((byte)0x01);
    	// Equals the number of rows just built, which is also the size of stkCodeList.
    	rptRequest.setCount(adapter.getData().get(0).size());
    	//联网获取数据
    	NetManager nm = new NetManager(PlateIndividualActivity.this, new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
    }
    
    /**
     * Fills the quote columns right0 to right3 of rows already in localDBMap.
     */
    private class rptNetManager implements NetManagerListener {
		@Override
		public void onError(ErrorInfo errorInfo) {
			//还原刷新按钮状态
	        changeRefreshAnimation(PlateIndividualActivity.this, mRefresh, false);
		}
		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) return;
			//显示数据
			RptRObject response = (RptRObject) robject;
			List<ReportExpress> list = response.getReportExpresses();
			//依据返回的数据循环赋值到适配器中
			for (int n=0; n<list.size(); n++){
				ReportEntity e = list.get(n).getReportEntity();
				//依据股票代码从本地数据库中取出对像赋值到适配器中
				Map<String, Object> map = localDBMap.get(list.get(n).getStkCode());
				if (map != null){
					//最新
					if (e.getNewPrice() != 0.0f){
						map.put("right0", StockUtil.getAmountFormat(e.getNewPrice())); 
		        		//涨幅
						map.put("right1", StockUtil.getAmountFormat((e.getNewPrice()-e.getLast())/e.getLast()*100)); 
					} else {
				        map.put("right0", StockUtil.getAmountFormat(e.getLast()));
				        map.put("right1", "0.00"); 
					}
					//涨跌
				    map.put("right2", e.getNewPrice() != 0.0f ? StockUtil.getAmountFormat(e.getNewPrice() - e.getLast()) : "0.00"); 
				    //换手
				    map.put("right3", StockUtil.getAmountFormat(e.getTurnoverRate()));
				}
			}
			//通知UI线程画面内存刷新
			adapter.notifyDataSetChanged();
		}
		@Override
		public boolean onPre() {
			return false;
		}		
    }
    
    /** 资金协议 */
    private void rptAmountRequest(){
    	RptRequest rptRequest = new RptRequest();
    	//设置minor字段
    	rptRequest.setMinor(NetWorkConstants.STA_AMRPT);
    	//推送标示
    	rptRequest.setPush((byte)0x00);
    	//中断标示
    	rptRequest.setStop((byte)0x00);
    	//立即返回标示
    	rptRequest.setImmediate((byte)0x01);
    	rptRequest.setCount(adapter.getData().get(0).size());
    	//联网获取数据
    	NetManager nm = new NetManager(PlateIndividualActivity.this, new amRptNetManager());
		nm.submitAmRpt(rptRequest, stkCodeList, new AmRptRObject());
    }
    
    /**
     * Fills the fund-flow columns right4 and right5 of rows already in localDBMap.
     */
    private class amRptNetManager implements NetManagerListener {
		@Override
		public void onError(ErrorInfo errorInfo) {
			//还原刷新按钮状态
	        changeRefreshAnimation(PlateIndividualActivity.this, mRefresh, false);
		}
		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) return;
			//显示数据
			AmRptRObject response = (AmRptRObject) robject;
			List<AmountReportEntity> list = response.getAmountReportEntities();
			//依据资金报告返回的数据循环赋值到适配器中
			for (int n=0; n<list.size(); n++){
				AmountReportEntity e = list.get(n);
				//依据股票代码从本地数据库中取出对像赋值到适配器中
				Map<String, Object> map = localDBMap.get(e.getStkcode());
				if (map != null){
					//净流入
					map.put("right4", StockUtil.getAmountFormat(e.getTinyAmountIntesity()
								+e.getSmallAmountIntesity()+e.getBigAmountIntesity()
								+e.getHugeAmountIntesity()+e.getSuperHugeAmountIntesity()));
					//大单净流入
					map.put("right5", StockUtil.getAmountFormat(e.getBigAmountIntesity()
								+e.getHugeAmountIntesity()+e.getSuperHugeAmountIntesity()));
				}
			}
			//通知UI线程画面内存刷新
			adapter.notifyDataSetChanged();
			//还原刷新按钮状态
	        changeRefreshAnimation(PlateIndividualActivity.this, mRefresh, false);
		}
		@Override
		public boolean onPre() {
			return false;
		}		
    }
    
    /** 行情栏目点击效果 */
	public void onClick(View v){
		int id = v.getId();
		if (id == R.id.xianjia){
			sortField = Constants.REPORT_SORT.sort_fNew_id;
			changeHeaderText(id);
			
		} else if (id == R.id.zhangfu){
			sortField = Constants.REPORT_SORT.sort_fFluctuateRatio_id;
			changeHeaderText(id);
			
		} else if (id == R.id.zhangdie){
			sortField = Constants.REPORT_SORT.sort_fFluctuate_id;
			changeHeaderText(id);
			
		} else if (id == R.id.huanshou){
			sortField = Constants.REPORT_SORT.sort_fTurnoverRate_id;
			changeHeaderText(id);
			
		} else if (id == R.id.zijinqiangdu){
			sortField = Constants.AMOUNT_SORT.sort_amount_fTotalAmountIntensity_id;
			changeHeaderText(id);
			
		} else if (id == R.id.dadanlidu){
			sortField = Constants.AMOUNT_SORT.sort_amount_fMajorAmountIntensity_id;
			changeHeaderText(id);
		}
		//重置为第一页显示
		rptIndex = 0;
		listview.setIsFirstPage(true);
    	rptSortRequest();
	}
	
	/**
	 * 修改行情栏目排序的效果
	 * @param currentId
	 */
	private void changeHeaderText(int currentId){
		if (lastClickView.getId() != currentId){
			lastClickView.setCompoundDrawables(null, null, null, null);
		}
		TextView textview = (TextView) findViewById(currentId);
		if (textview.getCompoundDrawables()[2] == mDownDrawable){
			textview.setCompoundDrawables(null, null, mUpDrawable, null);
			sortOrderBy = Constants.SORT_DiRECT.asc;
		} else {
			textview.setCompoundDrawables(null, null, mDownDrawable, null);
			sortOrderBy = Constants.SORT_DiRECT.des;
		}
		lastClickView = textview;
	}
	
	@Override
	public void onPullDownToRefresh() {
		// Goes back one page and clears the cache; on the first page it just reloads the same
		// page.
		if (rptIndex > 0){
			rptIndex = rptIndex - 20;
			localDBMap.clear();
		}
		rptSortRequest();
	}
	
	@Override
	public void onPullUpToRefresh() {
		// A row count that is not a multiple of 20 means the last page is shown, e.g. 13 rows
		// stops here while 20 rows moves on to rptIndex + 20.
		if (adapter.getData().get(0).size() % 20 != 0){
			listview.onRefreshComplete();
			return;
		}
		rptIndex = rptIndex + 20;
		// Clearing the cache makes the next page's rows start from placeholders.
		localDBMap.clear();
		rptSortRequest();
	}
}
