/*
 * Shows a pull-to-refresh list of themes for one theme type, fetched page by page with the
 * "themetypedetail" request. The themes are kept in one shared list that the adapter, the click
 * handlers and the network callback all read and change. The host activity supplies the type name
 * and sort order through ThemeDetailListener. Pull-down resets pageIndex to 1 and reloads, while
 * pull-up moves to the next page only while the server's hasmore flag is 1. Tapping a row opens
 * TiCaiKuActivity for that theme, and each row's monitor button flips the theme's monitor flag
 * locally, sends the change and redraws.
 */
package com.galrirex.fund.ticai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.XiadanPraiseOppeNetManager;
import com.galrirex.fund.domain.ThemeLibary;
import com.galrirex.fund.fragment.BaseFragment;
import com.galrirex.fund.interfaceimpl.ThemeDetailListener;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.ResourceUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

public class ThemeTypeDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ImageView loadView;
	private PullToRefreshListView pListView;
	private ListView listView;
	private ThemeDetailAdapter adapter;
	private ThemeLibaryActivity mActivity;
	private List<ThemeLibary> list = new ArrayList<ThemeLibary>();
	/**
	 * 1 when the server reports a page after the last one loaded, 0 otherwise; pull-up only
	 * advances pageIndex while this is 1.
	 */
	private int hasmore = 0;
	/**
	 * One-based page that the next request asks for; reset to 1 on pull-down, raised on pull-up
	 * and stepped back when a later page fails.
	 */
	private int pageIndex = 1;
	private int DEFAULT_SIZE = 10;
	private int pageSize = DEFAULT_SIZE;
	private TextView tipView;
	/**
	 * Becomes true after the first request, so the full-screen loading animation shows only for
	 * the first load and later loads rely on the pull-to-refresh header.
	 */
	private boolean isFirstEntered = false;
	private ThemeDetailListener listener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.theme_detail_list_layout, container, false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the host activity is a ThemeLibaryActivity
		// that also implements ThemeDetailListener.
		mActivity = (ThemeLibaryActivity)activity;
		listener = (ThemeDetailListener)activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	private void initView() {
		// Views are found through the activity rather than the fragment's own view, so these ids
		// must resolve in the activity's hierarchy when onViewCreated runs.
		loadView = (ImageView)getActivity().findViewById(R.id.load_view);
		pListView = (PullToRefreshListView) getActivity().findViewById(R.id.plistview);
		listView = pListView.getRefreshableView();
		pListView.setOnRefreshListener(this);
		adapter = new ThemeDetailAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		// An empty ColorDrawable removes the pressed-row highlight.
		listView.setSelector(new ColorDrawable());
		listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(true);
		tipView = (TextView) getActivity().findViewById(R.id.tip_content);
	}
	/**
	 * Hides the list behind the spinning load image; stopLoading reverses this and runs in every
	 * network callback.
	 */
	private void  startLoading(){
		loadView.setVisibility(View.VISIBLE);
		pListView.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.loadingdialog);
		loadView.startAnimation(anim);
	}
	private void  stopLoading(){
		loadView.setVisibility(View.GONE);
		pListView.setVisibility(View.VISIBLE);
		loadView.clearAnimation();
	}
	/**
	 * Only empties the shared list and redraws it; the type id and order arguments are not used,
	 * and the fetch itself goes through loadActualThemeData.
	 */
	protected void loadThemeData(int themetypeId, int orderBy){
		if(list != null && list.size() > 0){
			list.clear();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Sends one page request built from the current pageSize and pageIndex, so callers set
	 * pageIndex before calling; the numbers are sent as decimal strings.
	 */
	protected void loadActualThemeData(String typeName, int orderBy){
		if(!isFirstEntered){
			startLoading();
		}
		isFirstEntered = true;
		List<AParameter> prams = new ArrayList<AParameter>();
		prams.add(new AParameter("typename", typeName));
		prams.add(new AParameter("pagesize", pageSize+""));
		prams.add(new AParameter("pageindex", pageIndex+""));
		prams.add(new AParameter("ordertype", orderBy+""));
		OneRequest req = new OneRequest("themetypedetail", prams);
		ThemetypedetailResponse res =  new ThemetypedetailResponse();
        NetworkTask task = new NetworkTask(mActivity.getParent(), req, res, new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
            	// Loading and refresh states end before the result is examined, so the
            	// pull-to-refresh header is released whether the request succeeds or fails.
            	stopLoading();
            	pListView.onRefreshComplete();
                if(result.isSucc()){
                	ThemetypedetailResponse res = (ThemetypedetailResponse)result;
                	hasmore = res.getHasmore();
                	if(res.getThemeList() != null && res.getThemeList().size() > 0){
                		// A first page that brings themes replaces the list; later pages are
                		// appended below it by the addAll that follows.
                		if(pageIndex == 1 && list != null && list.size() >0){
                			list.clear();
                		}
                		tipView.setVisibility(View.GONE);
    					pListView.setVisibility(View.VISIBLE);
                	}
                	if(res.getThemeList() != null){
                		list.addAll(res.getThemeList());
                	}
                	if(adapter != null){
                		adapter.notifyDataSetChanged();
                	}
                }else if(result.getStatus() != null && result.getStatus().endsWith("002")){
    				if(pageIndex==1){
    					tipView.setVisibility(View.VISIBLE);
    					pListView.setVisibility(View.GONE);
    				}else{
    					hasmore = 0;
    					showCustomToast("没有更多的数据啦");
    				}
    			}
                // Undoes the pull-up increment after any failed later page, so the next pull-up
                // asks for the same page again; for example, a failure while loading page 3 leaves
                // pageIndex at 2.
                if(!result.isSucc() && pageIndex > 1){
                	pageIndex--;
                }
            }
        });
        task.execute();
	}
	private void jianKong(ThemeLibary themeLibary) {
		if(themeLibary != null){
			// Called after the toggle: 0 monitors the theme, 1 cancels it, as TiCaiKuActivity and
			// ThemeSearchActivity send.
			XiadanPraiseOppeNetManager.getInstance().praiseOrOppose(mActivity, 2, themeLibary.getHasmonitor()==1?0:1, themeLibary.getId(), new Handler());
		}
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	@Override
	public void onItemClick(AdapterView<?> groupView, View view, int position, long arg3) {
		if(groupView == listView){
			// The row position runs one ahead of the data index, so position 1 is the first theme;
			// the themeid extra is sent as a string.
			ThemeLibary libary  = (ThemeLibary)adapter.getItem(position-1);
			Intent intent = new Intent(mActivity, TiCaiKuActivity.class);
			intent.putExtra("themeid", libary.getId()+"");
			startActivity(intent);
			Log.i("DetailFragment", "Libaryid==="+libary.getId());
		}
	}


	private class ThemeDetailAdapter extends BaseAdapter {
		private Context context;
		public ThemeDetailAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			return list.size()>0?list.size():0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThemeLibaryViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.theme_frame_list_item, null);
				holder = new ThemeLibaryViewHolder();
				holder.image =  (ImageView)convertView.findViewById(R.id.ticai_image);
				holder.attend =  (TextView)convertView.findViewById(R.id.attend_index);
				holder.upratio =  (TextView)convertView.findViewById(R.id.day_profit);
				holder.jiankong =  (TextView)convertView.findViewById(R.id.monitor);
				holder.emptyview =  convertView.findViewById(R.id.empty_view);
				convertView.setTag(holder);
			}else{
				holder = (ThemeLibaryViewHolder)convertView.getTag();
			}
			ThemeLibary libary = (ThemeLibary)getItem(position);
			// The spacer view is hidden only above the first row, giving gaps between rows but
			// none at the top.
			if(position == 0){
				holder.emptyview.setVisibility(View.GONE);
			}else{
				holder.emptyview.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(libary.getImgurl(), holder.image, Util.initOptions(true));
			holder.attend.setText("关注度: "+libary.getAttention());
			holder.upratio.setText(Html.fromHtml("日均涨幅: "+Util.dealPercent(libary.getAvgupratio())));
			// A monitored theme (flag 1) gets a gray cancel-monitoring button on a white shape
			// with no side padding; otherwise it gets a red monitor button with 10 dp side
			// padding.
			if(libary.getHasmonitor() == 1){
				holder.jiankong.setText("取消监控");
				holder.jiankong.setTextColor(context.getResources().getColor(R.color.text_color_gray));
				holder.jiankong.setBackgroundResource(R.drawable.white_round_shape);
					holder.jiankong.setPadding(ResourceUtil.dip2px(context, 0),
						ResourceUtil.dip2px(context,5),
						ResourceUtil.dip2px(context, 0),
						ResourceUtil.dip2px(context, 5));
			}else{
				holder.jiankong.setText("监控");
				holder.jiankong.setTextColor(context.getResources().getColor(R.color.bg_color_exposedred));
				holder.jiankong.setBackgroundResource(R.drawable.red_round_shape);
				holder.jiankong.setPadding(ResourceUtil.dip2px(context, 10),
						ResourceUtil.dip2px(context,5),
						ResourceUtil.dip2px(context, 10),
						ResourceUtil.dip2px(context, 5));
			}
			// A new listener bound to this position is set on every bind, so recycled rows act on
			// the theme they currently show.
			holder.jiankong.setOnClickListener(new JianKongClickListener(position));
			return convertView;
		}
	}
	/**
	 * Flips the theme's monitor flag in the shared list before the request is sent, so the button
	 * redraws in its new state at once without waiting for the server.
	 */
	private class JianKongClickListener implements View.OnClickListener{
		private int position = 0;
		public JianKongClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			if(list.size() > 0){
				ThemeLibary libary = list.get(position);
				if(libary.getHasmonitor() == 1){
					libary.setHasmonitor(0);
				}else{
					libary.setHasmonitor(1);
				}
				jianKong(libary);
			}
			adapter.notifyDataSetChanged();
		}
		
	}
	private  class ThemeLibaryViewHolder {
		private ImageView image;
		private TextView attend;
		private TextView upratio;
		private TextView jiankong;
		private View emptyview;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1, and the callback then replaces the list with the
		// new first page.
		pageIndex = 1;
		if(listener != null){
			loadActualThemeData(listener.getTypeName(), listener.getOrderBy());
		}
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// When hasmore is not 1 no request is sent; instead, refresh completion and the
		// no-more-data toast run 50 ms later through a Handler, after this callback has returned.
		if(hasmore == 1){
			pageIndex ++;
			if(listener != null){
				loadActualThemeData(listener.getTypeName(), listener.getOrderBy());
			}
		}else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshView.onRefreshComplete();
					showCustomToast("没有更多的数据啦");
				}
			}, 50);
		}
	}

	/**
	 * Lets other code read or set the page that the next loadActualThemeData call asks for.
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
