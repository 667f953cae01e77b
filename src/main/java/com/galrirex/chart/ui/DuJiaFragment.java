/*
 * Fragment that lists paged report entries for the stock currently selected in
 * StockSituationActivity. initWidget binds the adapter and, if the code carries a market prefix,
 * starts loadDuJiaData. That method shows a spinner, requests "wlreport" for the current page and
 * appends rows to mList in its callback. On page 1 up to two highlight rows are added ahead of the
 * report rows, and each row is a map whose "tag" decides what a click opens. The list's refresh
 * and load-more hooks reset or reuse pageno and call the same loader.
 */
package com.galrirex.chart.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.fragment.BaseFragment;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.WlReportResponse;
import com.galrirex.chart.httptask.domain.WlReport;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.utils.Util;
import com.galrirex.chart.view.MoreDataListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuJiaFragment extends BaseFragment implements MoreDataListView.MoreDataListViewListener{

	private MoreDataListView listView;
	private TextView empView;
	private ImageView loadImage;
	private LinearLayout loadLayout;
	private String stockno;
	/**
	 * The 1-based page number sent with each request; it advances only after a response reports
	 * more data.
	 */
	private int pageno = 1;
	private int pagesize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chart_dujia_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	
	private void initWidget() {
		mAdapter = new DujiaAdapter(getActivity());
		listView = (MoreDataListView) getView().findViewById(R.id.listview);
		listView.setAdapter(mAdapter);
		loadImage = (ImageView) getView().findViewById(R.id.loadimage);
		loadLayout = (LinearLayout) getView().findViewById(R.id.loadlayout);
		empView = (TextView) getView().findViewById(R.id.emptyView);
		// Codes are expected to carry a two-letter market prefix: "SH600000" (8 characters)
		// becomes "600000" and loads, while an empty or six-character code loads nothing and the
		// list stays blank.
		stockno = StockSituationActivity.getCodeName().getCode();
		if (!TextUtils.isEmpty(stockno) && stockno.length() > 6) {
			stockno = stockno.substring(2);
			loadDuJiaData();
		}
	}
	
	/**
	 * 获得数据
	 */
	private void loadDuJiaData() {
		// Without a network the request is skipped entirely, so the spinner never starts and the
		// list view is not told the load finished.
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			return;
		}
		startAnimation(true);
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("pageno", pageno+""));
		params.add(new AParameter("pagesize", pagesize+""));
		OneRequest req = new OneRequest("wlreport", params);
		new NetworkTask(getActivity(), req, new WlReportResponse(), new NetworkTaskHiddenResponder() {

			@Override
			public void onPostExecute(Response result) {
				startAnimation(false);
				// Cast without a check because the task was built with a WlReportResponse parser;
				// the highlight rows below are built before the success check.
				WlReportResponse wlReportResponse =  (WlReportResponse) result;
				String excelPool = wlReportResponse.getPatternbright();
				String stockPool = wlReportResponse.getStockbright();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tag", 1);
				map.put("title", "格局亮点:"+excelPool);
				map.put("megapoolid", wlReportResponse.getMegapoolid());
				map.put("createdtime", "");
				// Highlights are added only on page 1 and only when non-empty, so later pages
				// append report rows after them; the empty createdtime makes the adapter hide the
				// time field.
				if(pageno == 1 && !TextUtils.isEmpty(excelPool)){
					mList.add(map);
				}
				map = new HashMap<String, Object>();
				map.put("tag", 2);
				map.put("title", "庄股亮点:"+stockPool);
				map.put("megapoolid", wlReportResponse.getMegapoolid());
				map.put("createdtime", "");
				if(pageno == 1 && !TextUtils.isEmpty(stockPool)){
					mList.add(map);
				}
				Map<String, Object> maps = null;
				if(result.isSucc()){
					List<WlReport> list = wlReportResponse.getmList();
					if(list != null && list.size() > 0){
						// Tag 3 marks an ordinary report row; its id is stored, but a click uses
						// imgurl.
						for(WlReport r : list){
							maps = new HashMap<String, Object>();
							maps.put("id", r.getId());
							maps.put("title", r.getTitle());
							maps.put("imgurl", r.getImgurl());
							maps.put("createdtime", Util.dealTimeYMD(r.getCreatedtime()));
							maps.put("tag", 3);
							mList.add(maps);
						}
					}
				}else{
					result.getStatus().endsWith("002");
				}
				mAdapter.notifyDataSetChanged();
				// For example, on page 1 with hasmore true, pageno becomes 2 and the next
				// onLoadMoreData fetches page 2; with hasmore false, pageno stays at 1.
				listView.setHasmore(wlReportResponse.isHasmore());
				if(wlReportResponse.isHasmore()){
					pageno++;
				}
				listView.setPageIndex(pageno);
				listView.onLoadDataComplete();
				// The empty view replaces the list only when nothing at all has accumulated,
				// highlights included.
				if(mList.size() == 0){
					listView.setVisibility(View.GONE);
					empView.setVisibility(View.VISIBLE);
				}
			}
		}).execute();
	}
	
	/**
	 * Reads the fragment's mList directly, so every change to mList must be followed by
	 * notifyDataSetChanged on the UI thread.
	 */
	private class DujiaAdapter extends BaseAdapter{

		private Context context;
		public DujiaAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DujiaViewHolder viewHolder = null;
			// View-holder recycling: the two text views are looked up once per inflated row and
			// reused through the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chart_news_item, null);
				viewHolder = new DujiaViewHolder();
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.chart_news_item_title);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.chart_news_item_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DujiaViewHolder) convertView.getTag();
			}
			final Map<String, Object> map = mList.get(position);
			String title = (String) map.get("title");
			String time = (String) map.get("createdtime");
			viewHolder.titleView.setText(title);
			viewHolder.timeView.setText(time);
			if(TextUtils.isEmpty(time)){
				viewHolder.timeView.setVisibility(View.GONE);
			}else{
				viewHolder.timeView.setVisibility(View.VISIBLE);
			}
			// A fresh listener is set on each bind so that a recycled row opens the item now at
			// its position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tags map to BrightSpotActivity types: tag 1 (pattern highlight) opens type 2
					// and tag 2 (stock highlight) opens type 1, both with megapoolid as the id.
					if((Integer)(map.get("tag")) == 1){
						Intent intent = new Intent(context , BrightSpotActivity.class);
						intent.putExtra("id", (Integer)(map.get("megapoolid")));
						intent.putExtra("type", 2);
						context.startActivity(intent);
					}else if((Integer)(map.get("tag")) == 2){
						Intent intent = new Intent(context , BrightSpotActivity.class);
						intent.putExtra("id", (Integer)(map.get("megapoolid")));
						intent.putExtra("type", 1);
						context.startActivity(intent);
					}else{
						// Report rows open StockPoolIndividualReport with only the image URL as an
						// extra.
						String url = (String) map.get("imgurl");
						String createdtime = (String) map.get("createdtime");
						String stockno = (String) map.get("title");
						Intent intent = new Intent(getActivity(),StockPoolIndividualReport.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
		
	}
	
	private class DujiaViewHolder {
		private TextView titleView,timeView;
	}


	private DujiaAdapter mAdapter;
	/**
	 * Shared between the loader, which appends to it, and the adapter, which reads it; onRefresh
	 * is the only place it is cleared.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

	/**
	 * 改变动画View
	 */
	private void startAnimation(boolean isCanStart) {
		if(isCanStart){
			loadLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.loadingdialog);
			loadImage.startAnimation(loadAnimation);
		}else{
			loadLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if(loadImage != null){
				if(loadImage.getAnimation() != null){
					loadImage.clearAnimation();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the list and resetting to page 1 before loading means the highlight rows are
		// rebuilt rather than duplicated.
		if(mList.size() > 0){
			mList.clear();
		}
		pageno = 1;
		loadDuJiaData();
	}

	@Override
	public void onLoadMoreData(int pageIndex) {
		// The list's pageIndex is ignored; the fragment's own pageno, already advanced by the last
		// response, decides which page is fetched.
		loadDuJiaData();
	}
}
