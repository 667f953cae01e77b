/*
 * Shows one page of stocks from a fixed block, ranked by price change or turnover, with each row
 * giving code, name, price and either percent change or turnover rate. When the fragment becomes
 * visible, a posted runnable sends a ranking request for PAGE_SIZE rows starting at pageIndex. The
 * reply replaces stkCodeList, and a follow-up quote request attaches a ReportEntity to each
 * matching code so the adapter can fill in prices. Pulling the list moves pageIndex by one page,
 * and tapping the second column header flips the sort direction and restarts at the first page.
 * Tapping a row opens SimulateBuySaleActivity and closes the host activity.
 */
package com.galrirex.fund.ui.activity.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.chart.Constants;
import com.galrirex.chart.data.CodeNameFactory;
import com.galrirex.chart.entity.FieldSortItem;
import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.fragment.BaseFragment;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.RptRObject;
import com.galrirex.chart.network.prot.RptsortRObject;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.network.request.RptsortRequest;
import com.galrirex.chart.utils.DensityUtil;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.utils.StockUtil;
import com.galrirex.chart.utils.Util;
import com.galrirex.chart.view.PullToRefreshBase;
import com.galrirex.chart.view.PullToRefreshListView;
import com.galrirex.fund.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, row-click and pull-to-refresh listener; network replies land in the two
 * inner listener classes, which share stkCodeList and pageIndex with the fragment.
 */
public class ZhanFuStockFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2{
	private final static String TAG = ZhanFuStockFragment.class.getName();
	
	private Drawable mUpDrawable, mDownDrawable, mNomoralDrawable;
	/**
	 * setTitile turns this into sortField and the starting direction; onClick and the adapter also
	 * branch on it.
	 */
	private int type = 1; //1 涨幅排行; 2 跌幅排行; 3 换手率排行
	private ListView mListView;
	private PullToRefreshListView pListView;
	private StockPhAdapter mAdapter;
	private View mRefView;
	private List<ReportEntity> mList = new ArrayList<ReportEntity>();
	/**
	 * Used both as the request count and as the paging step; onPullUpToRefresh treats a row count
	 * that is not a multiple of it as the last page.
	 */
	private int PAGE_SIZE = 20;
	/**
	 * Zero-based rank offset sent as the request's begin value; it moves in steps of PAGE_SIZE,
	 * e.g. 0, 20, 40.
	 */
	private int pageIndex;
	
	//sortField:按此字段排序, 涨幅排行=13 换手率=25
	private byte sortField;
	private int blockId = 110001;    // 板块ID
	/**
	 * Starting descending matches the down icon that initDrawables puts on the header; onClick
	 * flips it.
	 */
	private byte sortOrderBy = Constants.SORT_DiRECT.des; 
	
	/**
	 * Rows of the current page in ranking order; only codes longer than two characters are kept,
	 * so the adapter's subSequence(2) always has text left. Quotes are attached to these entries
	 * in place.
	 */
	private List<StkCode> stkCodeList = new ArrayList<StkCode>();
	/**
	 * Passed on unchanged to the trade screen when a row is tapped.
	 */
	private int customerid;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The arguments Bundle must be set before attach; getInt returns 0 if the key is absent.
		customerid = getArguments().getInt("customerid");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle s) {
		super.onCreateView(inflater, container, s);
		View view = inflater.inflate(R.layout.char_stock_ph_layout,null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.titleBLayout).setVisibility(View.GONE);
		initView();
	}
	

	private Handler handler = new Handler();
	/**
	 * Sends the ranking request only once the fragment has an activity; until then it reposts
	 * itself every 200 ms, so a visibility hint that arrives before attachment still loads data.
	 */
	private Runnable runnable2 = new Runnable() {
		public void run() {
			if (getActivity() != null) {
				if (NetworkHelper.isNetworkAvailable(mContext)) {
					rptSortRequest();
				}else{
					showCustomToast("无网络");
				}
			}else{
				handler.postDelayed(runnable2, 200);
			}
		}
	};
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// Each time the page becomes visible again, the current page is requested again.
			handler.post(runnable2);
		}else{
			// Cancels a pending post or retry loop, but not a request already sent.
			handler.removeCallbacks(runnable2);
		}
	}
	
	/**
	 * Order matters: setTitile fixes sortField and direction before any request can go out, and
	 * the list view must exist before setListViewAdapter attaches the adapter.
	 */
	private void initView(){
		setTitile(type);
		initDrawables();
		addOnCLickListener();
		initListView();
		initAdapter();
		setListViewAdapter();
	}
	
	private void initListView(){
		pListView = (PullToRefreshListView) getView().findViewById(R.id.listView);
		pListView.initStyle();
		// The inner ListView gets the adapter and row clicks; the pull-to-refresh wrapper reports
		// pulls to this fragment.
		mListView = pListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		pListView.setOnRefreshListener(this);
	}
	
	private void setListViewAdapter(){
		if(mListView != null && mAdapter != null){
			mListView.setAdapter(mAdapter);
		}
	}
	
	private void initAdapter(){
		if(mAdapter == null){
			mAdapter = new StockPhAdapter(mContext);
		}
	}
	
	public StockPhAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(StockPhAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	private void addOnCLickListener(){
		getView().findViewById(R.id.back).setOnClickListener(this);
		mRefView = getView().findViewById(R.id.refresh);
		mRefView.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.layout_refresh).setOnClickListener(this);
	}
	
	private void setTitile(int Type){
		// The guard reads the field type, while the branch is chosen by the Type argument; every
		// branch makes pView2 the tap target for flipping the direction.
		if(type != 0){
			if(Type == 1){
				sortField = (byte) 13;
				((TextView)getView().findViewById(R.id.title)).setText("涨幅排行");
				((TextView)getView().findViewById(R.id.pView1)).setText("现价");
				((TextView)getView().findViewById(R.id.pView2)).setText("涨跌幅");
			}
			if(Type == 2){
				sortField = (byte) 13;
				sortOrderBy = Constants.SORT_DiRECT.asc;
				((TextView)getView().findViewById(R.id.title)).setText("跌幅排行");
				((TextView)getView().findViewById(R.id.pView1)).setText("现价");
				((TextView)getView().findViewById(R.id.pView2)).setText("涨跌幅");
			}
			if(Type == 3){
				sortField = (byte) 25;
				((TextView)getView().findViewById(R.id.title)).setText("换手率排行");
				((TextView)getView().findViewById(R.id.pView1)).setText("现价");
				((TextView)getView().findViewById(R.id.pView2)).setText("换手率");
			}
			((TextView)getView().findViewById(R.id.pView2)).setOnClickListener(this);
		}
	}
	
	/**
	 * 涨跌幅图标
	 */
	private void initDrawables(){
		// Bounds are set by hand because setCompoundDrawables draws each drawable with its current
		// bounds.
		mNomoralDrawable = getResources().getDrawable(R.drawable.chart_zhangdie);
		mNomoralDrawable.setBounds(0, 0, mNomoralDrawable.getMinimumWidth(), mNomoralDrawable.getMinimumHeight());
		mDownDrawable = getResources().getDrawable(R.drawable.chart_zhangdiejiangxu);
		mDownDrawable.setBounds(0, 0, mDownDrawable.getMinimumWidth(), mDownDrawable.getMinimumHeight());
		mUpDrawable = getResources().getDrawable(R.drawable.chart_zhangdieshengxu);
		mUpDrawable.setBounds(0, 0, mUpDrawable.getMinimumWidth(), mUpDrawable.getMinimumHeight());
		((TextView)getView().findViewById(R.id.pView2)).setCompoundDrawables(null,null,mDownDrawable,null);
	}
	
	
	/** * 发送行情排行请求   */
	private void rptSortRequest(){
		 // Tells the pull view whether an earlier page exists: offset 0 means none.
		 if(pageIndex == 0){
			 pListView.setIsFirstPage(true);
		 }else{
		 	 pListView.setIsFirstPage(false);
		 }
		 RptsortRequest rptsortReq = new RptsortRequest();
		 rptsortReq.setMinor((byte) 55);						// 子类型
		 rptsortReq.setBlockId(blockId);                        // 板块id
		 rptsortReq.setTarget(sortField);          				// 排序字段
		 rptsortReq.setDirect(sortOrderBy);           			// 排序方向
		 rptsortReq.setBegin(pageIndex);							// 起始排行
		 rptsortReq.setCount(PAGE_SIZE);							// 取多少条数据
		 // A new listener is built for each request, so each one captures the pageIndex it was
		 // sent for.
		 NetManager nm = new NetManager(getActivity(), new rptSortNetManager());
		 nm.submitAmRptSort(rptsortReq, new RptsortRObject());
	}
	
	/**	 * 发送获取报价请求  	 */
	private void rptRequest(){
		 // Asks once, without push, for quotes of exactly the codes now in stkCodeList, so it has
		 // to run after dealStkCode has refilled the list.
		 RptRequest rptRequest = new RptRequest();
		 rptRequest.setMinor((byte) 19);						// 子类型
		 rptRequest.setPush((byte) 0);
		 rptRequest.setStop((byte) 0);
		 rptRequest.setImmediate((byte) 1);
		 rptRequest.setCount(mAdapter.getCount());				// 获取报价个数
		 NetManager nm = new NetManager(getActivity(), new rptNetManager());
		 nm.submitRpt(rptRequest, stkCodeList, new RptRObject());
	}

	
	private void refeshPListView(){
		if(pListView != null){
			pListView.onRefreshComplete();
		}
	}
	
	
	private void toldDataSetChanged(){
		 if(mAdapter != null)
		 mAdapter.notifyDataSetChanged();		
	}
	
	
	/**	 * 处理个股集合数据	*/
	private void dealStkCode(List<FieldSortItem> fieldSortItemList){ 
		// Each reply replaces the list rather than appending, so a page never mixes in rows from
		// the previous one. Entries with missing or short codes are dropped, so a page can hold
		// fewer than PAGE_SIZE rows. Only the code is copied here; prices come later.
		clearData2();
		int size = fieldSortItemList.size();
		for (int m = 0; m < size; m++) {			
			FieldSortItem e = fieldSortItemList.get(m);
			if(e != null){				
				StkCode sCode = e.getStkCode();
				if(sCode != null){
					String stockId = sCode.getCode();
					if(stockId != null && stockId.length() > 2){
						StkCode stkCode = new StkCode();
						stkCode.setCode(e.getStkCode().getCode());
						stkCodeList.add(stkCode);
					}
				}
			}
		}
	}
	
	/**	 * 处理报价集合数据	*/
	private void dealmListData(List<ReportExpress> list){ 		
		// Pairs every quote with every code, e.g. 20 × 20 = 400 comparisons on a full page; quotes
		// that match no code are ignored.
		int size1 = list.size();
		for (int n = 0; n < size1; n++) {
			ReportExpress rexpress = list.get(n);
			if(rexpress != null){				
				ReportEntity entity = rexpress.getReportEntity();
				int size2 = stkCodeList.size();
				for (int m = 0; m < size2; m++) {	
					StkCode stkcode = stkCodeList.get(m);
					if(stkcode != null){
						dealReportData(entity,stkcode);
					}
				}
			}
		}
	}
	
	/**	 * 处理报价数据	*/
	private void dealReportData(ReportEntity entity,StkCode stkcode){ 		
		// Matching is by code equality; getCode() is non-null for every entry that dealStkCode
		// kept.
		if(entity != null && stkcode != null && stkcode.getCode().equals(entity.getStkcode())){
			stkcode.setrEntity(entity);
		}
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.pView2){
			// A direction change always restarts at rank 0.
			pageIndex = 0;
			if(Constants.SORT_DiRECT.des ==sortOrderBy ){
				// Icons are swapped for type 2: switching from descending to ascending shows the
				// up arrow for types 1 and 3 but the down arrow for type 2.
				if(type == 2){
					((TextView)getView().findViewById(R.id.pView2)).setCompoundDrawables(null,null,mDownDrawable,null);
				}else{
					((TextView)getView().findViewById(R.id.pView2)).setCompoundDrawables(null,null,mUpDrawable,null);
				}
				sortOrderBy = Constants.SORT_DiRECT.asc;
			}else{
				if(type == 2){
					((TextView)getView().findViewById(R.id.pView2)).setCompoundDrawables(null,null,mUpDrawable,null);
				}else{
					((TextView)getView().findViewById(R.id.pView2)).setCompoundDrawables(null,null,mDownDrawable,null);
				}
				sortOrderBy = Constants.SORT_DiRECT.des;
			}
			rptSortRequest();
		}
	}
	
    public class StockPhAdapter extends BaseAdapter{
		private Context mContext;
		
		public StockPhAdapter(Context context) {
			mContext = context;
		}
		
		@Override
		public int getCount() {
			// Counts all codes kept, whether or not their quotes have arrived.
			int size = stkCodeList != null && stkCodeList.size() > 0 ? stkCodeList.size() : 0;
			return size;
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
				convertView = LayoutInflater.from(mContext).inflate(R.layout.self_stock_item_layout, null);
				holder = new ViewHolder();
				holder.sNameView = (TextView) convertView.findViewById(R.id.sNameView);
				holder.sNoView = (TextView) convertView.findViewById(R.id.sNoView);
				holder.pView = (TextView) convertView.findViewById(R.id.sPView);
				holder.tView = (TextView) convertView.findViewById(R.id.typeView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Hidden on every bind, so recycled rows stay consistent.
			convertView.findViewById(R.id.sIView).setVisibility(View.GONE);
			int size = stkCodeList.size();
			if(stkCodeList != null && size != 0 && position < size){
				// The number column drops the first two characters, while the name lookup uses the
				// full code.
				final String stockNo = stkCodeList.get(position).getCode();
				//加载数据            	
				holder.sNoView.setText(stockNo.subSequence(2, stockNo.length()).toString());	        
				String name = CodeNameFactory.getInstance().getCodeNameEntity(stockNo).getName();
    			holder.sNameView.setText(name);
    			
    			// Cleared first so a recycled row never shows the previous stock's values; type 3
    			// shows a placeholder until the turnover arrives.
    			holder.pView.setText("");
    			if(type == 3){
    				holder.tView.setText("0.00%");
    			}else{
    				holder.tView.setText("");
    			}
       
				ReportEntity rEntity = stkCodeList.get(position).getrEntity();
				if(rEntity != null){
					holder.pView.setGravity(Gravity.RIGHT);
					holder.pView.setPadding(0, 0, DensityUtil.dip2px(32), 0);
					float amount = rEntity.getNewPrice();
					// A new price of zero counts as no quote: the price stays blank and, for types
					// 1 and 2, so does the change.
					if(amount != 0){
						String newPrice = StockUtil.getAmountFormat(rEntity.getNewPrice());
            			holder.pView.setText(newPrice);
					}
					
					 if(type == 1 || type == 2){
							if(amount != 0){
								// Example: a price of 10.5 against a last close of 10 gives 0.5 /
								// 10 × 100 = 5. The formatted string is parsed back to a float
								// before Util.dealPercentWithoutFont3 builds the shown text.
								float zFu = rEntity.getNewPrice()-rEntity.getLast();
								String roseVal = StockUtil.getAmountFormat(zFu/rEntity.getLast()*100);
								float value = Float.parseFloat(roseVal);
								String dealValue = Util.dealPercentWithoutFont3(value);
								// The colour follows the text: empty or "0.00%" gets the neutral
								// colour, text with a minus sign gets the fall colour, and
								// anything else gets the rise colour plus a "+" prefix.
								if(TextUtils.isEmpty(dealValue) || "0.00%".equals(dealValue)){
									holder.tView.setTextColor(Color.parseColor("#313031"));
									holder.tView.setText(dealValue);
								}else if(dealValue.contains("-")){
									holder.tView.setTextColor(Color.parseColor("#2d9a86"));       			
									holder.tView.setText(dealValue);
								}else{
									holder.tView.setTextColor(Color.parseColor("#da2b3a"));       			
									holder.tView.setText("+"+dealValue);
								}
							}
					 }
					 if(type ==3){
						 holder.tView.setText(StockUtil.getAmountFormat(rEntity.getTurnoverRate()) +"%");
					 }
	            }
			}
            return convertView;
		}
      
		
	}
	
	/**
	 * Stored as each row's tag so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		private TextView sNoView;
		private TextView sNameView;
		private TextView pView;
		private TextView tView;
	}
	
	
	private class rptSortNetManager implements com.galrirex.chart.network.NetManagerListener {
		/**
		 * Set when rptSortRequest builds the listener, so it records the offset that this request
		 * asked for.
		 */
		private final int begin = pageIndex;

		@Override
		public void onError(ErrorInfo errorInfo) {
			refeshPListView();
		}

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			 if(robject == null) {
				 refeshPListView();
			 }else {		 
				 RptsortRObject response = (RptsortRObject) robject;
				 List<FieldSortItem> fieldSortItemList = response.getFieldSortItems();
				 // An empty or missing result leaves the current rows untouched; an empty later page
				 // also steps the offset back to the page those rows came from.
				 if(fieldSortItemList == null || fieldSortItemList.size() == 0) {				
					 // The equality check stops a late empty reply from undoing a page move made
					 // since. Example: a pull-up moves 0→20, the reply for 20 is empty, pageIndex
					 // goes back to 0, and the next pull-up tries 20 again.
					 if (begin > 0 && begin == pageIndex) {
						 pageIndex -= PAGE_SIZE;
					 }
					 refeshPListView();
				 }else {							
					 // The list redraws at once with names only; prices appear when the quote
					 // reply from rptRequest arrives.
					 dealStkCode(fieldSortItemList);
					 Log.i("Customer", "mList中数据的大小为------"+mList.size());	 
					 toldDataSetChanged();
					 refeshPListView();
					 rptRequest();									
				 }
			 }
		}
	}
	/**
	 * Errors and empty replies leave rows without prices; nothing retries.
	 */
	private class rptNetManager implements com.galrirex.chart.network.NetManagerListener {
		@Override
		public void onError(ErrorInfo errorInfo) {
		}

		@Override
		public boolean onPre() {
			return false;
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			 if(robject != null) {
				 RptRObject response = (RptRObject) robject;
				 List<ReportExpress> list = response.getReportExpresses();
				 if(list == null || list.size() == 0) {			
					 return ;
				 }else {									
					dealmListData(list);
					Log.i("Customer", "mList中数据的大小为------"+mList.size());	 
					toldDataSetChanged();
				 }
			 }
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
			// The position is shifted by one, so position 1 maps to stkCodeList index 0.
			String stockNo = stkCodeList.get(position-1).getCode();
			String stockName = CodeNameFactory.getInstance().getCodeNameEntity(stockNo).getName();
		    Intent intent = new Intent(mContext, SimulateBuySaleActivity.class);
		    intent.putExtra("currentItem", 0);
		    intent.putExtra("customerid",customerid);
		    intent.putExtra("stockno",stockNo.subSequence(2, stockNo.length()).toString());
		    intent.putExtra("stockname",stockName);
		    startActivity(intent);
		    // Finishing the host activity means back from the trade screen does not return to this
		    // list.
		    getActivity().finish();
		
	}

	@Override
	public void onPullDownToRefresh() {
		// At offset 0, a pull-down reloads the first page instead of going below zero.
		if(pageIndex > 0){
			pageIndex -= PAGE_SIZE;
		}
		rptSortRequest();
	}

	@Override
	public void onPullUpToRefresh() {
		// Example: 13 rows gives 13 % 20 = 13, so there is no request. A full 20-row page, or an
		// empty list (0 % 20 = 0), moves on to the next offset.
		if(mAdapter.getCount() % PAGE_SIZE != 0){
			refeshPListView();
		}else{
			pageIndex += PAGE_SIZE;
			rptSortRequest();
		}
	}
	
	/**	 * 清空数据集合 */
	private void clearData2(){
	 // Does nothing when the list is already empty.
	 if(stkCodeList!= null && stkCodeList.size() > 0){
		 stkCodeList.clear();
	 	}
	}
}
