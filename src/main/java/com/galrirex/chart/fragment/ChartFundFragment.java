/*
 * Shows one block of stocks as a paged list ranked by net fund flow or by price change, and
 * refreshes it while the page is visible. rptSortRequest asks the server for one page of codes in
 * the chosen order. Its listener rebuilds stkCodeList from the reply and then sends two detail
 * requests. Their replies attach quote and amount entities to the matching StkCode entries, and
 * each reply redraws FundPhAdapter, which reads stkCodeList directly. A self-reposting Runnable
 * repeats this every TIME_SPEED ms, and it stops on onPause or when the fragment is hidden.
 */
package com.galrirex.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.Util;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for pull-to-refresh, row taps and taps on the two column headers.
 */
public class ChartFundFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,AdapterView.OnItemClickListener,View.OnClickListener{
	private TextView titleView1;
	private TextView titleView2;
	private PullToRefreshListView pListView;
	private ListView mListView;
	private Drawable mNomoralDrawable,mDownDrawable,mUpDrawable;
	private List<ReportEntity> mRList= new ArrayList<ReportEntity>();
	private List<AmountReportEntity> mAList=new ArrayList<AmountReportEntity>();
	private FundPhAdapter mAdapter;
	/**
	 * Rows asked for per request, and also the step by which pageIndex moves.
	 */
	private int PAGE_SIZE = 20;
	/**
	 * Sent as the block id in every sort request.
	 */
	private int blockId=110001;
	private byte sortField = Constants.REPORT_SORT.sort_fFluctuateRatio_id;
	/**
	 * Each column keeps its own direction (1 for the fund-flow header, 2 for the change header),
	 * so switching columns and back restores the previous direction.
	 */
	private byte sortOrderBy1=Constants.SORT_DiRECT.asc;
	private byte sortOrderBy2=Constants.SORT_DiRECT.des;
	/**
	 * Offset of the first row of the current page, sent as begin; it only moves in steps of
	 * PAGE_SIZE.
	 */
	private int pageIndex;
	/**
	 * Direction actually sent, always copied from sortOrderBy1 or sortOrderBy2 of the active
	 * column.
	 */
	private byte sortOrderBy;
	/**
	 * Backing data of the adapter; each entry holds a code plus the quote and amount entities
	 * attached to it later.
	 */
	private List<StkCode> stkCodeList = new ArrayList<StkCode>();
	
	/**
	 * handleMessage does nothing; this handler is used only to post and remove runnable.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	private Runnable runnable = null;
	private long TIME_SPEED = 8 * 1000;// 发送请求的间隔
	private boolean isInner = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Default view is price change, descending (sortOrderBy2 starts as des); onViewCreated may
		// then override it from saved state.
		sortField=Constants.REPORT_SORT.sort_fFluctuateRatio_id;
		sortOrderBy=sortOrderBy2;
		initRunnable();
	}

	/**
	 * Called to have the fragment instantiate its user interface view.
	 * This will be called between onCreate(Bundle) and
	 * onActivityCreated(Bundle).
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.char_stock_ph_layout, container, false);
	}

	/**
	 * Called immediately after onCreateView(LayoutInflater,
	 * ViewGroup,Bundle) has returned.
	 * 
	 * @param view
	 *            the root view.
	 * @param savedInstanceState
	 *            the previously saved state, or null.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Restores the sort state before the views are built, so the first request uses the
		// restored field and direction.
		getSaveDataFromBundle(savedInstanceState);
		view.findViewById(R.id.titleBLayout).setVisibility(View.GONE);
		initView(view);
	}

	/**
	 * init views and set onClick listener;
	 */
	private void initView(View view) {
		// Order matters: the click listeners need the title views found first, and
		// setListViewAdapter needs both mListView and mAdapter.
		initHeaderTitle(view);
		initDrawables(view);
		addOnClickListener(view);
		initListView(view);
		initAdapter();
		setListViewAdapter();
	}

	private void initHeaderTitle(View view) {
		titleView1 = (TextView) view.findViewById(R.id.pView1);
		titleView2 = (TextView) view.findViewById(R.id.pView2);
		// Column headers: net fund flow and price change.
		titleView1.setText("资金净流");
		titleView2.setText("涨跌幅");
	}

	private void addOnClickListener(View view) {
		titleView1.setOnClickListener(this);
		titleView2.setOnClickListener(this);
	}
	private void initListView(View view){
		pListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		pListView.initStyle();
		mListView = pListView.getRefreshableView();
		// Clicks are registered on the inner ListView; onItemClick subtracts one from its
		// positions.
		mListView.setOnItemClickListener(this);
		pListView.setOnRefreshListener(this);
	}
	private void initDrawables(View view) {
		// setCompoundDrawables draws only drawables that have bounds, so each icon gets its
		// intrinsic minimum size here.
		mNomoralDrawable = getResources().getDrawable(R.drawable.chart_zhangdie);
		mNomoralDrawable.setBounds(0, 0,mNomoralDrawable.getMinimumWidth(), mNomoralDrawable.getMinimumHeight());
		mDownDrawable = getResources().getDrawable(R.drawable.chart_zhangdiejiangxu);
		mDownDrawable.setBounds(0, 0,mDownDrawable.getMinimumWidth(), mDownDrawable.getMinimumHeight());
		mUpDrawable = getResources().getDrawable(R.drawable.chart_zhangdieshengxu);
		mUpDrawable.setBounds(0, 0,mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
		((TextView) view.findViewById(R.id.pView1)).setCompoundDrawables(null,
				null, mNomoralDrawable, null);
		((TextView) view.findViewById(R.id.pView2)).setCompoundDrawables(null,
				null, mDownDrawable, null);
	}
	
	/**
	 * Created lazily; the polling runnable also calls this so an adapter exists before any reply
	 * arrives.
	 */
	private void initAdapter() {
		if (mAdapter == null) {
			setmAdapter(new FundPhAdapter(getActivity()));
		}
	}
	private void setListViewAdapter(){
		if(mListView!=null&&mAdapter!=null){
			mListView.setAdapter(mAdapter);
		}
	}
	public FundPhAdapter getmAdapter() {
		return mAdapter;
	}
	public void setmAdapter(FundPhAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}
	/***
	 * Called when the Fragment is visible to the user. This is generally
	 * tied to Activity.onResume of the containing Activity's lifecycle.
	 */
	@Override
	public void onResume() {
		// Only a page the user can see starts polling here; a hidden page starts later through
		// setUserVisibleHint.
		if (getUserVisibleHint()) {
			handler.post(runnable);
		}
		super.onResume();
	}
	@Override
	public void onPause() {
		// Removes pending posts so the polling loop stops while paused.
		clearRunnable();
		super.onPause();
	}
	
	private void initRunnable() {
		if (runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					initAdapter();
					rptSortRequest();
					if (handler != null) {
						handler.postDelayed(this, TIME_SPEED);
					}
				}
			};
		}

	}

	// Fragment 可见性变化时会调用setUserVisibleHint 方法
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Starts polling 500 ms after the page becomes visible.
			handler.postDelayed(runnable, 500);
		} else {
			clearRunnable();
		}
	}

	private void clearRunnable() {
		if (handler == null || runnable == null) {
			return;
		}
		// Removes every pending post of runnable, including ones queued by both onResume and
		// setUserVisibleHint.
		handler.removeCallbacks(runnable);
	}
	/**
	 * Called to ask the fragment to save its current dynamic state, so it can
	 * later be reconstructed in a new instance if its process is restarted.
	 * 
	 * @param outState
	 *            Bundle in which to place the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// pageIndex and sortOrderBy are not saved: a new instance starts at offset 0, and
		// sortOrderBy is derived again on restore.
		outState.putByte("sortField", sortField);
		outState.putByte("sortOrderBy1", sortOrderBy1);
		outState.putByte("sortOrderBy2", sortOrderBy2);
	}
	
	private void getSaveDataFromBundle(Bundle outState) {
		if (outState != null) {
			sortField = outState.getByte("sortField", Constants.REPORT_SORT.sort_fFluctuateRatio_id);
			sortOrderBy1 = outState.getByte("sortOrderBy1",Constants.SORT_DiRECT.asc);
			sortOrderBy2 = outState.getByte("sortOrderBy2",Constants.SORT_DiRECT.des);
			// The active column decides which stored direction is used: the change field takes
			// sortOrderBy2, any other field takes sortOrderBy1.
			if (Constants.REPORT_SORT.sort_fFluctuateRatio_id == sortField) {
				sortOrderBy = sortOrderBy2;
			} else {
				sortOrderBy = sortOrderBy1;
			}
		}
	}
	/**
	 * Called when the view previously created by onCreateView(LayoutInflater,
	 * ViewGroup,Bundle) has been detached from the fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	/**
	 * Called when the fragment is no longer attached to its activity.
	 * This is called after onDestroy().
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}
	/**
	 * Listener for onPullDownToRefresh
	 */
	@Override
	public void onPullDownToRefresh() {
		// Steps back one page without going below zero. For example, 40 becomes 20, while at 0 the
		// first page is just fetched again.
		if(pageIndex>0){
			pageIndex -= PAGE_SIZE;
		}
		rptSortRequest();
	}
	/**
	 * Listener for onPullUpToRefresh
	 */
	@Override
	public void onPullUpToRefresh() {
		// A count that is not a multiple of PAGE_SIZE means the last page was short, so no next
		// page exists and only the animation is stopped. For example, 13 rows gives 13 % 20 != 0,
		// while 20 rows moves pageIndex to 20 and requests again. A count of 0 also requests.
		if(mAdapter!=null&&mAdapter.getCount() %PAGE_SIZE!=0){
			refeshPListView();
		}else{
			pageIndex += PAGE_SIZE;	
			rptSortRequest();
		}
	}
	
	private void rptSortRequest(){
		if(pListView!=null){
			// Tells the list whether it is showing the first page.
			if(pageIndex==0){
				pListView.setIsFirstPage(true);
			}else{
				pListView.setIsFirstPage(false);
			}
		}
		RptsortRequest rptsortReq = new RptsortRequest();
		rptsortReq.setMinor(NetWorkConstants.STA_AMRPTSORT);
		rptsortReq.setBlockId(blockId);
		rptsortReq.setTarget(sortField);
		rptsortReq.setDirect(sortOrderBy);
		rptsortReq.setBegin(pageIndex);
		rptsortReq.setCount(PAGE_SIZE);
		// A new listener is created per request, and it captures the current pageIndex as its
		// begin.
		NetManager nm = new NetManager(getActivity(), new rptSortNetManager());
		nm.submitAmRptSort(rptsortReq, new RptsortRObject());
	}
	
	/**
	 * Asks for quote reports for every code in stkCodeList; the count equals the list size because
	 * getCount returns that size.
	 */
	private void rptRequest() {
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STQ_REPORT);
		rptRequest.setPush((byte) 0x00);
		rptRequest.setStop((byte) 0x00);
		rptRequest.setImmediate((byte) 0x01);
		// Relies on mAdapter being set; it is only called after a sort reply has filled
		// stkCodeList.
		rptRequest.setCount(mAdapter.getCount());
		NetManager nm = new NetManager(getActivity(),new rptNetManager());
		nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}
	
	private void rptAmountRequest(){
		RptRequest rptRequest = new RptRequest();
		rptRequest.setMinor(NetWorkConstants.STA_AMRPT);
		rptRequest.setPush((byte) 0x00);
		rptRequest.setStop((byte) 0x00);
		rptRequest.setImmediate((byte) 0x01);
		rptRequest.setCount(mAdapter.getCount());
		NetManager nm = new NetManager(getActivity(),new amRptNetManager());
		nm.submitAmRpt(rptRequest, stkCodeList, new AmRptRObject());
	}
	
	/**
	 * Replaces the list with fresh StkCode objects that hold only the code. Entities from the
	 * previous round are dropped, so rows show placeholders until both detail replies arrive.
	 */
	private synchronized void dealStkCode(List<FieldSortItem> fieldSortItemList){
		clearData3();
		StkCode stkCode=null;
		String stockId=null;
		int size = fieldSortItemList.size();
		for (int m = 0; m < size; m++) {
			FieldSortItem e = fieldSortItemList.get(m);
			if (e != null) {
				if (e.getStkCode() != null) {
					stockId= e.getStkCode().getCode();
					// Codes longer than two characters are kept because the adapter cuts off the
					// first two characters for the number column.
					if (stockId != null && stockId.length() > 2) {
						stkCode = new StkCode();
						stkCode.setCode(e.getStkCode().getCode());
						stkCodeList.add(stkCode);
					}
				}
			}
		}
	}
	
	/**
	 * Compares each report with every code, so the cost is reports times codes; reports with no
	 * matching code are discarded.
	 */
	private synchronized void dealRListData(List<ReportExpress> list) {
		int size1 = list.size();
		ReportExpress rexpress=null;
		ReportEntity entity=null;
		StkCode stkcode=null;
		int size2=0;
		for (int m = 0; m < size1; m++) {
			rexpress = list.get(m);
			if (rexpress != null) {
				entity = rexpress.getReportEntity();
				// Size is re-read for each report.
				size2 = stkCodeList.size();
				for (int n = 0; n < size2; n++) {
					stkcode = stkCodeList.get(n);
					if (stkcode != null) {
						dealReportData(entity, stkcode);
					}
				}
			}
		}
	}
	/**
	 * Same matching as dealRListData, but it attaches amount entities.
	 */
	private synchronized void dealAListData(List<AmountReportEntity> list) {
		int size1 = list.size();
		AmountReportEntity amount=null;
		StkCode stkcode=null;
		int size2=0;
		for (int m = 0; m < size1; m++) {
			amount = list.get(m);
			if (amount != null) {
				size2 = stkCodeList.size();
				for (int n = 0; n < size2; n++) {
					stkcode = stkCodeList.get(n);
					if (stkcode != null) {
						dealAcountData(amount, stkcode);
					}
				}
			}
		}
	}
	private void refeshPListView(){
		if(pListView!=null){
			pListView.onRefreshComplete();
		}
	}
	private void dealReportData(ReportEntity entity, StkCode stkcode) {
		if (entity != null && stkcode != null) {
			// getCode is non-null here because dealStkCode only adds codes it has checked.
			if (stkcode.getCode().equals(entity.getStkcode())) {
				stkcode.setrEntity(entity);
			}
		}
	}
	
	private void dealAcountData(AmountReportEntity entity, StkCode stkcode) {
		if (entity != null && stkcode != null) {
			if (stkcode.getCode().equals(entity.getStkcode())) {
				stkcode.setaEntity(entity);
			}
		}
	}
	/**
	 * These methods all lock on the fragment, so a redraw cannot interleave with rebuilding or
	 * filling stkCodeList through them.
	 */
	private synchronized void toldDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	private synchronized void clearData1() {
		if (mRList != null && mRList.size() > 0) {
			mRList.clear();
		}
	}
	
	private synchronized void clearData2() {
		if (mAList != null && mAList.size() > 0) {
			mAList.clear();
		}
	}
	
	private synchronized void clearData3(){
		if(stkCodeList!=null&&stkCodeList.size()>0){
			stkCodeList.clear();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// Returns when there are no codes or the position is past the list size.
		int size=stkCodeList.size();
		if(size==0||position>size){
			return;
		}
		// The detail screen receives every code of the current page and the tapped index minus
		// one. For example, position 1 becomes index 0.
		String[] strs = new String[size];
		for (int m = 0; m < size; m++) {
			strs[m] = stkCodeList.get(m).getCode();
		}
		Intent intent = new Intent(mContext, StockSituationActivity.class);
		intent.putExtra("stocknoarray",strs);
		intent.putExtra("position",position -1);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Fund-flow header: switches the field, flips this column's direction and returns to the
		// first page. From the initial asc, the first tap sends des and shows the down icon.
		if (view.getId() == R.id.pView1) {
			sortField=Constants.AMOUNT_SORT.sort_amount_fTotalNetAmount_id;
			if (sortOrderBy1 == Constants.SORT_DiRECT.des) {
				titleView1.setCompoundDrawables(null,null, mUpDrawable, null);
				sortOrderBy1 = Constants.SORT_DiRECT.asc;
			} else {
				titleView1.setCompoundDrawables(null,null, mDownDrawable, null);
				sortOrderBy1 = Constants.SORT_DiRECT.des;
			}
			// The other header goes neutral, but sortOrderBy2 is kept for the next time the change
			// column is chosen.
			titleView2.setCompoundDrawables(null, null, mNomoralDrawable,null);
			sortOrderBy=sortOrderBy1;
			pageIndex=0;
			rptSortRequest();
		}
		if (view.getId() == R.id.pView2) {
			// Change header: the default is already des, so the first tap sends asc and shows the
			// up icon.
			sortField=Constants.REPORT_SORT.sort_fFluctuateRatio_id;
			if (sortOrderBy2 == Constants.SORT_DiRECT.des) {
				titleView2.setCompoundDrawables(null, null, mUpDrawable,
						null);
				sortOrderBy2 = Constants.SORT_DiRECT.asc;
			} else {
				titleView2.setCompoundDrawables(null, null, mDownDrawable,
						null);
				sortOrderBy2 = Constants.SORT_DiRECT.des;
			}
			titleView1.setCompoundDrawables(null, null, mNomoralDrawable,null);
			sortOrderBy=sortOrderBy2;
			pageIndex=0;
			rptSortRequest();
		}
	}
	
	private class rptSortNetManager implements NetManagerListener{
		/**
		 * Runs when rptSortRequest builds the listener, so it records the offset this reply
		 * belongs to even if pageIndex changes before the reply arrives.
		 */
		private final int begin = pageIndex;

		@Override
		public void onError(ErrorInfo errorInfo) {
			refeshPListView();
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject == null) {
				refeshPListView();
			} else {
				RptsortRObject response = (RptsortRObject) robject;
				List<FieldSortItem> fieldSortItemList= response.getFieldSortItems();
				// Order matters here. Codes are stored first, and the list redraws with names and
				// placeholders. Only then are the two detail requests sent, because they read
				// stkCodeList and the adapter count. An empty or null result keeps the previous
				// rows and ends the refresh animation; an empty later page also steps the offset
				// back to the page those rows came from.
				if (fieldSortItemList != null && fieldSortItemList.size() != 0) {
					dealStkCode(fieldSortItemList);
					toldDataSetChanged();
					refeshPListView();
					rptRequest();
					rptAmountRequest();
				}else{
					// Rolls back only when no newer action has moved pageIndex since this request.
					// begin > 0 keeps the offset from going negative: for example, a pull-up from
					// 0 to 20 that returns nothing goes back to 0.
					if (begin > 0 && begin == pageIndex) {
						pageIndex -= PAGE_SIZE;
					}
					refeshPListView();
				}
			}
		}

		@Override
		public boolean onPre() {
			// Returns false for every request made here.
			return false;
		}
		
	}
	
	/**
	 * Errors are ignored; rows keep whatever they showed before.
	 */
	private class rptNetManager implements NetManagerListener {
		@Override
		public void onError(ErrorInfo errorInfo) {

		}
		@Override
		public void onReturn(AbstractRObject robject) {
			if (robject != null) {
				RptRObject response = (RptRObject) robject;
				List<ReportExpress> list = response.getReportExpresses();
				if (list != null && list.size() != 0) {
					// Attaches each report to its code, then redraws the visible rows.
					dealRListData(list);
					toldDataSetChanged();
				}
			}
		}
		@Override
		public boolean onPre() {
			return false;
		}
		
	}
	
	private class amRptNetManager implements NetManagerListener{
		@Override
		public void onError(ErrorInfo errorInfo) {
		}
		@Override
		public void onReturn(AbstractRObject robject) {
			if(robject!=null){
				AmRptRObject response = (AmRptRObject) robject;
				List<AmountReportEntity> list=response.getAmountReportEntities();
				if (list != null && list.size() != 0) {
					// Attaches each amount entity to its code, then redraws.
					dealAListData(list);
					toldDataSetChanged();
				}
			}
		}
		@Override
		public boolean onPre() {
			return false;
		}
	}
	
	/**
	 * Reads the fragment's stkCodeList directly; getItem returns null, so everything is looked up
	 * by position.
	 */
	public class FundPhAdapter extends BaseAdapter{
		private Context mContext;
		public FundPhAdapter(Context context){
			mContext=context;
		}
		@Override
		public int getCount() {
			return stkCodeList!=null&&stkCodeList.size()>0 ?stkCodeList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflates once per new row, and the holder keeps the four TextViews for reuse.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.self_stock_item_layout,null);
				holder = new ViewHolder();
				holder.sNameView=((TextView) convertView.findViewById(R.id.sNameView));
				holder.sNoView=((TextView) convertView.findViewById(R.id.sNoView));
				holder.pView=((TextView) convertView.findViewById(R.id.sPView));
				holder.tView=((TextView) convertView.findViewById(R.id.typeView2));
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder) convertView.getTag();
			}
			// The separator line is hidden on every bind, including for recycled rows.
			convertView.findViewById(R.id.spLine).setVisibility(View.GONE);
			int size=stkCodeList.size();
			// position < size guards against a position that has gone out of range because the
			// list shrank.
			if(stkCodeList!=null&&size!=0&&position<size){
				String stockNo=stkCodeList.get(position).getCode();
				// Shows the code without its first two characters; the name lookup below uses the
				// full code.
				holder.sNoView.setText(stockNo.subSequence(2, stockNo.length()).toString());
				String stockName = CodeNameFactory.getInstance().getCodeNameEntity(stockNo).getName();
				holder.sNameView.setText(stockName);
				
				// Placeholders are reset on every bind because recycled views keep the previous
				// row's text and colours. They stay if the entities have not arrived yet.
				holder.pView.setText("0.00");
				holder.pView.setGravity(Gravity.LEFT);
				holder.pView.setPadding(DensityUtil.dip2px(5), 0, 0, 0);
				
				holder.tView.setText("+0.00%");
				holder.tView.setGravity(Gravity.CENTER);
				holder.tView.setTextColor(Color.parseColor("#313031"));
				holder.tView.setBackgroundColor(Color.parseColor("#ebedea"));
				AmountReportEntity entity=stkCodeList.get(position).getaEntity();
				if(entity!=null){
					// Sums the five size tiers in each direction and shows out minus in. For
					// example, outflows totalling 500 and inflows totalling 300 show 200,
					// formatted by StockUtil.getAmountFormat.
					float totalOut=entity.getTinyOutAmount()+entity.getSmallOutAmount()+entity.getBigOutAmount()+entity.getHugeOutAmount()+entity.getSuperHugeOutAmount();
					float totalIn=entity.getTinyInAmount()+entity.getSmallInAmount()+entity.getBigInAmount()+entity.getHugeInAmount()+entity.getSuperHugeInAmount();
					float pv=totalOut-totalIn;
					holder.pView.setText(StockUtil.getAmountFormat(pv));
				}
				//涨幅
				ReportEntity rEntity=stkCodeList.get(position).getrEntity();
				if(rEntity!=null){
					float newPrice=rEntity.getNewPrice();
					// Returns early with the "+0.00%" placeholder. Without this, a zero price with
					// last 10 would give (0-10)/10 and show as -100%.
					if(newPrice==0){
						return convertView;
					}
					// Change relative to the last price. For example, new 10.5 and last 10 give
					// 0.05, which times 100 is 5; it is passed through getAmountFormat and parsed
					// back to a float.
					float value=(newPrice-rEntity.getLast())/rEntity.getLast();
					value=Float.parseFloat(StockUtil.getAmountFormat(value*100));
					String dealValue=Util.dealPercentWithoutFont3(value);
					if (!TextUtils.isEmpty(dealValue)) {
						// The sign is read from the formatted text. Zero keeps the placeholder
						// text and grey colours, a positive value gets a "+" prefix and a #da2b3a
						// background, and a negative value keeps its own "-" on a #2d9a86
						// background.
						if (!dealValue.contains("-")) {
							if ("0.00%".equals(dealValue)) {
								holder.tView.setTextColor(Color.parseColor("#313031"));
								holder.tView.setBackgroundColor(Color.parseColor("#ebedea"));
							}else{
								holder.tView.setText("+"+dealValue);
								holder.tView.setTextColor(Color.parseColor("#ffffff"));
								holder.tView.setBackgroundColor(Color.parseColor("#da2b3a"));
							}
						}else {
							holder.tView.setTextColor(Color.parseColor("#ffffff"));
							holder.tView.setText(dealValue);
							holder.tView.setBackgroundColor(Color.parseColor("#2d9a86"));
						}
					}
				}
			}
			return convertView;
		}
		
	}
	/**
	 * Holds the row's TextViews as the view's tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private TextView sNoView;
		private TextView sNameView ;
		private TextView tView;
		private TextView pView;
	}
	
	@Override
	public void onRefreshData() {
		rptSortRequest();
	}
	
}
