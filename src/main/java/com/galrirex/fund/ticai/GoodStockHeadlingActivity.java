/*
 * Shows a two-tab news screen with a day-grouped timeline of live items and a list of headline
 * items, each loaded page by page through the "marketnews" request. The tab choice decides which
 * adapter the pull-to-refresh list shows and which list a pull gesture reloads or extends. The tab
 * is picked by the hour at start, then by the radio group. loadData increments the page counter
 * for its type before each request, and its callback clears the matching list when that counter is
 * 1, so refreshes first reset the counter to 0. Ids of opened items go into two lists that are
 * persisted to SharedPreferences and turn read titles grey.
 */
package com.galrirex.fund.ticai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.chart.httptask.domain.News;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.data.GoodStockHeadlingResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ViewFeedbackResponse;
import com.galrirex.fund.domain.FeedBack;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.ui.ChatOnlineActivity2;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.VerticalImageSpan;
import com.galrirex.fw.auth.AParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles its own back and chat taps, pull gestures and tab changes; the two scroll callbacks do
 * nothing.
 */
public class GoodStockHeadlingActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener2<ListView>, OnScrollListener,
		OnCheckedChangeListener {
 

	/**
	 * Set from a feedback response in refreshAdapter for type 0; onResume and the pull handlers
	 * pass it along with the type.
	 */
	private int minid1;
	private BignewsAdapter bAdapter;
	private LiveAdapter lAdapter;
	private PullToRefreshListView pListView;
	private ListView mListView;
	private FBlistAdapter fAdapter;
	private NormalAdapter nAdapter;
	private RadioGroup rGroup;
	 
	/**
	 * Row markers (TOP, MIDDLE, BOTTOM, BOTH) for the live list, rebuilt by sortTime; LiveAdapter
	 * reads it by row index, so it must hold one entry per live item.
	 */
	ArrayList <String> stateLis = new ArrayList<String>();

	private ImageView iv_loading;
	/** 用于存放已经阅读的列表 */
	public  ArrayList<String>  bigNewsReadedlist=new ArrayList<String>();
	/**
	 * Ids of opened live items, as strings, persisted the same way as the headline list.
	 */
	public   ArrayList<String>  liveReadedlist=new ArrayList<String>();
	private int minid2 = 0;
	/**
	 * Page counters: pageno1 belongs to type 0 (live list) and pageno2 to type 1 (headline list);
	 * loadData increments before each request, so 0 means the next request fetches page 1.
	 */
	private int pageno1 = 0;
	private int pageno2 = 0;
	/**
	 * Per-type "more pages" flags from the last response: hasmore1 for type 0, hasmore2 for type
	 * 1; pull-up stops requesting when false.
	 */
	private boolean hasmore1 = true;
	private boolean hasmore2 = true;
	private final int REQUEST_CODE_FK=1;
	/**
	 * Id of the selected tab button; decides which list the pull gestures act on.
	 */
	private int defaultchedkId=R.id.rb_big_news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.good_stock_headling_activity);
		// Read lists are loaded before initView, so the first rows drawn already get grey or black
		// titles.
		loadHaveRead();
		loadLiveHaveRead();
		initView();
	 
	}

	/**
	 * Stores the list as a count under "isRead" plus one string per index under "isRead_0",
	 * "isRead_1" and so on, which loadHaveRead reads back in the same order; older keys past the
	 * current count are left in place but never read.
	 */
	private void saveHaveRead() {
		SharedPreferences sp = getSharedPreferences("bigNewsReadedlist", MODE_PRIVATE);
		SharedPreferences.Editor mEdit = sp.edit();
		mEdit.putInt("isRead", bigNewsReadedlist.size());
		for (int i=0;i<bigNewsReadedlist.size();i++) {
			mEdit.remove("isRead_"+i);
			mEdit.putString("isRead_"+i,bigNewsReadedlist.get(i)+"");
		}
		// commit writes synchronously on the calling thread, here the UI thread; its result is
		// ignored.
		mEdit.commit();
	}
	/**
	 * Same scheme as saveHaveRead, kept in its own preferences file.
	 */
	private void saveLiveHaveRead() {
		SharedPreferences sp = getSharedPreferences("liveReadedlist", MODE_PRIVATE);
		SharedPreferences.Editor mEdit = sp.edit();
		mEdit.putInt("isRead", liveReadedlist.size());
		for (int i=0;i<liveReadedlist.size();i++) {
			mEdit.remove("isRead_"+i);
			mEdit.putString("isRead_"+i,liveReadedlist.get(i)+"");
		}
		mEdit.commit();
	}

	/**
	 * With nothing stored, the count defaults to 0 and the list stays empty; a missing index key
	 * would add null.
	 */
	private void loadHaveRead() {
		SharedPreferences msp = getSharedPreferences("bigNewsReadedlist", MODE_PRIVATE);
		bigNewsReadedlist.clear();
		int size = msp.getInt("isRead", 0);

		for (int i=0; i<size; i++) {
			bigNewsReadedlist.add(msp.getString("isRead_"+i, null));
		}
	}
	
	private void loadLiveHaveRead() {
		SharedPreferences msp = getSharedPreferences("liveReadedlist", MODE_PRIVATE);
		liveReadedlist.clear();
		int size = msp.getInt("isRead", 0);

		for (int i=0; i<size; i++) {
			liveReadedlist.add(msp.getString("isRead_"+i, null));
		}
	}

	private void initView() {


		// Spinner shown until the first network response arrives.
		iv_loading = (ImageView) findViewById(R.id.iv_loading_ico);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("好股头条");
		((TextView) findViewById(R.id.rightText)).setText(" ");
		// The right text is blank but visible and clickable; tapping it opens the chat screen (see
		// onClick).
		findViewById(R.id.rightText).setVisibility(View.VISIBLE);
		findViewById(R.id.rightText).setOnClickListener(this);
		
		

		pListView = (PullToRefreshListView) findViewById(R.id.listview);
		pListView.setOnRefreshListener(this);
		// The library wraps a real ListView; adapters and list styling go on that inner view.
		mListView = pListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setFadingEdgeLength(0);
		// An empty ColorDrawable is transparent, so pressed rows get no selector highlight.
		mListView.setSelector(new ColorDrawable());
		mListView.setVerticalScrollBarEnabled(true);

		// All four adapters start with empty lists, so getCount never reads a null list before
		// data arrives.
		lAdapter = new LiveAdapter(this);
		lAdapter.setLiveList(new ArrayList<News>());
		bAdapter = new BignewsAdapter(this);
		bAdapter.setBigList(new ArrayList<News>());

		nAdapter=new NormalAdapter(this);
		nAdapter.setnList(new ArrayList<FeedBack>());
		fAdapter = new FBlistAdapter(this);
		fAdapter.setfList(new ArrayList<FeedBack>());
		rGroup = (RadioGroup) findViewById(R.id.rg_subscribe);
		// The listener is attached before the initial check below, so that check can run
		// onCheckedChanged, which styles the buttons and sets the adapter.
		rGroup.setOnCheckedChangeListener(this);
	 
		
		//判断时间段，在8点-16点之间默认选中“现场直击”
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		// Hour of day, 0-23, parsed from "HH"; the test below is true for 8 through 16, so 7 gives
		// the headline tab and 16 the live tab.
		int curTime=Integer.valueOf(sdf.format(new Date()));
		if (curTime>7 && curTime <17) {
			rGroup.check(R.id.rb_live);
			mListView.setAdapter(lAdapter);
			defaultchedkId=R.id.rb_live;
		}else {
			rGroup.check(R.id.rb_big_news);
			mListView.setAdapter(bAdapter);
			defaultchedkId=R.id.rb_big_news;
		}

		// Stopped in loadData's response callback.
		startLoadingAnim();

		
	}

	/**
	 * Fills the normal adapter with five identical placeholder entries and shows it, replacing
	 * whichever adapter was active.
	 */
	private void initData() {
		nAdapter.getnList().clear();
		for (int m = 0; m < 5; m++) {
			FeedBack fb = new FeedBack();
			fb.setQuestion("开学啦，学校会有些什么新的动作呢开学啦，学校会有些什么新的动作呢开学啦，学校会有些什么新的动作呢");
			fb.setAuthor("名航发展基金");
			fb.setQtime("2014-09-01");
			fb.setAnswer("知道了，学校会做好一切准备工作");
			fb.setAtime("2014-09-02");
			nAdapter.getnList().add(fb);
		}
		mListView.setAdapter(nAdapter);
	}

	/**
	 * Requests one page of 20 items and merges it into the list chosen by type: 0 goes to the live
	 * list, 1 to the headline list. The sent newstype is the opposite digit: type 1 sends "0" and
	 * type 0 sends "1".
	 */
	private void loadData(int minId, int type) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			// Ends the pull animation without the "no more data" toast; the page counters are left
			// unchanged.
			delayRefresh(false);
			showDialog("当前网络连接不稳定，请检查你的网络设置");
			return;
		}
		List<AParameter> parameters = new ArrayList<AParameter>();
		String newsType; 
		if(type == 1 ){
			newsType = String.valueOf(0);
		}else{
			newsType = String.valueOf(1);
		}
		parameters.add(new AParameter("newstype", new StringBuilder(newsType).toString()));
		parameters.add(new AParameter("pagesize", "20"));

		String pageNo;
		if( type == 1){
			// Pre-increment: after refReshData zeroes the counter this asks for page 1, and each
			// later pull-up asks for the next page, for example 1, 2, 3.
			pageno2 += 1 ;
			pageNo = String.valueOf(pageno2);
		}else{
			pageno1 += 1 ;
			pageNo = String.valueOf(pageno1);
		}
		parameters.add(new AParameter("pageno", new StringBuilder(pageNo).toString()));
		OneRequest req = new OneRequest("marketnews", parameters);
		// Empty response object that NetworkTask fills and passes to onPostExecute, hence the cast
		// there.
		final GoodStockHeadlingResponse headlineResponse = new GoodStockHeadlingResponse();
		NetworkTaskResponder responder = new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				GoodStockHeadlingResponse response = (GoodStockHeadlingResponse) result;
				// Page 1 means a refresh, so the old rows are dropped; later pages append to them.
				if(type == 0){
					if(pageno1 == 1){
						lAdapter.getLiveList().clear();
					}
					lAdapter.getLiveList().addAll(response.getNewsList());
					// Recomputes stateLis over the whole merged list, which LiveAdapter needs
					// before it redraws.
					sortTime((ArrayList<News>) lAdapter.getLiveList());
					lAdapter.notifyDataSetChanged();
					hasmore1 = response.isHasmore();
				}else{
					if(pageno2 == 1){
						bAdapter.getBigList().clear();
					}
					bAdapter.getBigList().addAll(response.getNewsList());
					bAdapter.notifyDataSetChanged();
					hasmore2 = response.isHasmore();
				}
				// The pull animation and the initial spinner are both ended here, whichever type
				// answered.
				pListView.onRefreshComplete();
				stopLiadingAnim();
			}
		};
		new NetworkTask(this, req, headlineResponse, responder).execute();
	}
	//按日期分组，为每条记录计算显示位置（TOP/MIDDLE/BOTTOM/BOTH）
		protected void sortTime(ArrayList<News> orilist){
			// An empty list returns below and leaves the previous markers untouched.
			if (orilist.size()>0) {
				stateLis.clear();
			}
			
			int length=orilist.size();
			if (length==0) {
				return ;
			}
			for (int j = 0; j < length; j++) {
				String item="";
				
				// Times of 16 or 17 characters use characters 5-7 as the key; any other length
				// uses characters 5-9, so such times must be at least 10 characters long, and none
				// may be null.
				if ((orilist.get(j).getCreatedtime().length()==16)|| (orilist.get(j).getCreatedtime().length()==17)) {
					item= orilist.get(j).getCreatedtime().substring(5,8);
					// A single item is always a run of one.
					if (length==1) {
						stateLis.add("BOTH");	
					}else{
					// First item: only the next neighbour exists, so it gets TOP or BOTH, and
					// continue skips the general checks that would read index -1.
					if(j==0){
						if (item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 8))) {
							stateLis.add("TOP");
							continue;
						}else{
							if (!item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 8))) {							
								stateLis.add("BOTH");
								continue;
							}
						}
							
					}
					// Last item: only the previous neighbour exists, so it gets BOTTOM or BOTH,
					// and continue skips the general checks that would read past the end.
					if (j==length-1) {
						if (item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 8))) {
							stateLis.add("BOTTOM");	
							continue;
						}else{
							if (!item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 8))) {							
								stateLis.add("BOTH");
								continue;
							}
						}
						
					}
					// Inner item compared with both neighbours; exactly one of the four cases
					// matches.
					if ((!item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 8))) && (item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 8)))) {
						stateLis.add("TOP");
					} else if (item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 8)) && item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 8))) {
						stateLis.add("MIDDLE");
					}else if ((item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 8))) && (!item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 8)))) {
						stateLis.add("BOTTOM");
					}else if ((!item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 8))) && (!item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 8))) ) {
						stateLis.add("BOTH");
					}
				}
				}else {
					
					// Same classification as above, with the five-character key.
					item= orilist.get(j).getCreatedtime().substring(5,10);
					if (length==1) {
						stateLis.add("BOTH");	
					}else{
					if(j==0){
						if (item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 10))) {
							stateLis.add("TOP");
							continue;
						}else{
							if (!item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 10))) {							
								stateLis.add("BOTH");
								continue;
							}
						}
							
					}
					if (j==length-1) {
						if (item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 10))) {
							stateLis.add("BOTTOM");	
							continue;
						}else{
							if (!item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 10))) {							
								stateLis.add("BOTH");
								continue;
							}
						}
						
					}
					if ((!item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 10))) && (item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 10)))) {
						stateLis.add("TOP");
					} else if (item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 10)) && item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 10))) {
						stateLis.add("MIDDLE");
					}else if ((item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 10))) && (!item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 10)))) {
						stateLis.add("BOTTOM");
					}else if ((!item.equals(orilist.get(j - 1).getCreatedtime().substring(5, 10))) && (!item.equals(orilist.get(j + 1).getCreatedtime().substring(5, 10))) ) {
						stateLis.add("BOTH");
					}
				}
				}
				
				
			
		}
		
				
	}

	/**
	 * Merges a feedback page into the normal adapter (type 0) or the feedback-list adapter (type
	 * 1) and records the returned min id and more-pages flag; minid 0 marks a first page, so
	 * existing rows are cleared first.
	 */
	private void refreshAdapter(int type, int minid, ViewFeedbackResponse res) {

		if (type == 0) {
			minid1 = res.getMinid();
			hasmore1 = res.isHasmore();
			if (minid == 0) {
				nAdapter.getnList().clear();
			}
			nAdapter.getnList().addAll(res.getFbList());
			nAdapter.notifyDataSetChanged();
		} else {
			minid2 = res.getMinid();
			hasmore2 = res.isHasmore();
			if (minid == 0) {
				fAdapter.getfList().clear();
			}
			fAdapter.getfList().addAll(res.getFbList());
			fAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the text with its first character drawn as an icon: the question icon for type 1 and
	 * the answer icon otherwise. Callers put a placeholder character first so that the icon covers
	 * it and not real text. Empty or null text returns null.
	 */
	private  SpannableString insertImage(int type, String resource) {
		SpannableString sp = null;
		
		if(!TextUtils.isEmpty(resource)){
			sp = new SpannableString(resource);
			Drawable drawable;
			if(type == 1){
				drawable = getResources().getDrawable(R.drawable.qicon);
			}else{
				drawable = getResources().getDrawable(R.drawable.aicon);
			}
			// A Drawable's bounds start empty; setting them to the intrinsic size makes the icon
			// draw at its natural size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			VerticalImageSpan span = new VerticalImageSpan(drawable);
			// 0 to 1 covers only the first character; EXCLUSIVE_EXCLUSIVE keeps text inserted at
			// either edge outside the span.
			sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightText:

			Intent intent = new Intent(this, ChatOnlineActivity2.class);
			// Opens the chat screen with fundid 0.
			intent.putExtra("fundid",0);
			startActivity(intent);
			
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads both lists from page 1 on every resume; this is also the first load after
		// onCreate, and after returning from a detail screen the redraw shows newly read titles in
		// grey.
		refReshData(hasmore1, minid1, 0, false);
		refReshData(hasmore2, minid2, 1, false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// The live tab maps to type 0 and the headline tab to type 1, matching loadData's routing.
		if (defaultchedkId==R.id.rb_live) {
			refReshData(hasmore1, minid1, 0, false);
		}else {
			refReshData(hasmore2, minid2, 1, false);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (defaultchedkId==R.id.rb_live) {
			// Pull-up requests only while the last response reported more pages; otherwise it just
			// ends the gesture and shows the toast.
			loadMoreData(hasmore1, minid1, 0, true);
		}else {
			loadMoreData(hasmore2, minid2, 1, true);
		}
		
	}

	/**
	 * 获取更多数据
	 * 
	 * @param hasmore
	 * @param minid
	 * @param type
	 * @param show
	 */
	private void loadMoreData(boolean hasmore, int minid, int type,boolean show) {
		if (hasmore) {
			loadData(minid, type);
		} else {
			delayRefresh(show);
		}
	}

	public void startLoadingAnim() {
		iv_loading.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.loadingdialog);
		iv_loading.startAnimation(anim);
	}

	public void stopLiadingAnim() {
		iv_loading.clearAnimation();
		iv_loading.setVisibility(View.GONE);
	}

	/**
	 * 刷新数据
	 * 
	 * @param minid
	 * @param type
	 */
	private void refReshData(boolean hasmore, int minid, int type,boolean show) {
		// minid is reset locally and hasmore and show are not consulted, so a refresh always asks
		// for page 1.
		minid = 0;
		if (type == 1) {
			// Zeroing the counter makes loadData request page 1 and makes its callback clear the
			// list first.
			pageno2=0;
		}else {
			pageno1=0;
		}
		
		loadData(minid, type);
	}

	/**
	 * 延迟刷新
	 */
	private void delayRefresh(final boolean isShowToast) {
		// Handler() binds to the calling thread's looper, here the UI thread, so the runnable runs
		// there after 500 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				pListView.onRefreshComplete();
				if (isShowToast) {
					showCustomToast("没有更多的数据啦");
				}
			}
		}, 500);
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int checkId) {
		// Stored so the pull gestures know which list to act on.
		defaultchedkId=checkId;
		switch (checkId) {
		case R.id.rb_live:
			// Child 0 is treated as the live button and child 1 as the headline button; background
			// 0 is fully transparent. Switching tabs only swaps adapters and reloads nothing.
			radiogroup.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
			radiogroup.getChildAt(1).setBackgroundColor(0);
			((RadioButton)radiogroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color_white));
			((RadioButton)radiogroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_color_black));
			mListView.setAdapter(lAdapter);
			break;
		case R.id.rb_big_news:
			radiogroup.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
			radiogroup.getChildAt(0).setBackgroundColor(0);
			((RadioButton)radiogroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_color_white));
			((RadioButton)radiogroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color_black));
			mListView.setAdapter(bAdapter);
			break; 
		default:
			break;
		}
	}


	/**
	 * Draws the live timeline; each row's marker is read from stateLis at the same position, so
	 * that list must match liveList in length.
	 */
	private class LiveAdapter extends BaseAdapter {

		private Context mContext;
		private List<News> liveList;
		 
		public List<News> getLiveList() {
			return liveList;
		}

		public void setLiveList(List<News> liveList) {
			this.liveList = liveList;
		}

		public LiveAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {

			return liveList.size();
		}

		@Override
		public Object getItem(int position) {

			// Rows are read directly from liveList, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows keep their old visibility and colours, so every property below is set
			// on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.live_list_item, null);
			}
			final News item = liveList.get(position);

			RelativeLayout relalay_item = (RelativeLayout) convertView.findViewById(R.id.linlayout_live_news_item);
			// The id is passed to the click listener through the view tag, as a string in the same
			// form as the entries in liveReadedlist.
			relalay_item.setTag(""+item.getId());
			relalay_item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Appends the id without checking for repeats, saves the whole list, then
					// opens the detail screen with the id as navsid and type 1.
					liveReadedlist.add(v.getTag()+"");
					saveLiveHaveRead();
					Intent intent = new Intent();
					intent.putExtra("navsid", v.getTag()+"");
					intent.putExtra("type", 1);
					
					intent.setClass(mContext, NewsDetailActivity.class);
					startActivity(intent);
				}
			});
			
			TextView tv_title = (TextView)convertView.findViewById(R.id.tv_catalyst_list_item_title);
			// contains compares strings, so this check and the tag must format the id the same
			// way.
			if(liveReadedlist.contains(""+item.getId())){
				tv_title.setTextColor(getResources().getColor(R.color.text_color_gray));
			}else{
				tv_title.setTextColor(getResources().getColor(R.color.text_color_black));
			}
			TextView tv_summary = (TextView)convertView.findViewById(R.id.tv_catalyst_list_item_content);
			TextView tv_time = (TextView)convertView.findViewById(R.id.tv_theme_livelist_item);
			
			tv_title.setText(item.getTitle());
			tv_summary.setText(item.getSummary());
			tv_time.setText(TimeUtils.dealTime2HHmm(item.getCreatedtime()));
			
			 // TOP and BOTH show the start bar, start icon and day label; BOTTOM and BOTH show the
			 // end icon; MIDDLE shows only the plain bar.
			 switch (stateLis.get(position)) {
			case "TOP":
				convertView.findViewById(R.id.linlayout_live_leftbar_start).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.linlayout_live_leftbar_normal).setVisibility(View.GONE);
				convertView.findViewById(R.id.linlayout_live_item_startico).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.iv_live_item_endico).setVisibility(View.GONE);
				 TextView tv_date = (TextView) convertView.findViewById(R.id.tv_live_item_date);
				 tv_date.setText( "[" +TimeUtils.dealTime2MMdd(item.getCreatedtime()) + "]");
				break;

			case "MIDDLE":
				convertView.findViewById(R.id.linlayout_live_leftbar_start).setVisibility(View.GONE);
				convertView.findViewById(R.id.linlayout_live_leftbar_normal).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.linlayout_live_item_startico).setVisibility(View.GONE);
				convertView.findViewById(R.id.iv_live_item_endico).setVisibility(View.GONE);
				break;
			case "BOTTOM":
				convertView.findViewById(R.id.linlayout_live_leftbar_start).setVisibility(View.GONE);
				convertView.findViewById(R.id.linlayout_live_leftbar_normal).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.linlayout_live_item_startico).setVisibility(View.GONE);
				convertView.findViewById(R.id.iv_live_item_endico).setVisibility(View.VISIBLE);
				break;
			case "BOTH":
				convertView.findViewById(R.id.linlayout_live_leftbar_start).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.linlayout_live_leftbar_normal).setVisibility(View.GONE);
				convertView.findViewById(R.id.linlayout_live_item_startico).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.iv_live_item_endico).setVisibility(View.VISIBLE);
				 TextView tv_date2 = (TextView) convertView.findViewById(R.id.tv_live_item_date);
				 tv_date2.setText( "[" +TimeUtils.dealTime2MMdd(item.getCreatedtime()) + "]");
				break;
			
			default: 
				break;
			}
			return convertView;
		}
	 

	}

	/**
	 * Draws headline rows; read state and clicks work as in LiveAdapter but use bigNewsReadedlist,
	 * and there are no run markers.
	 */
	private class BignewsAdapter extends BaseAdapter {

		private Context mContext;
		private List<News> bigList;

		public List<News> getBigList() {
			return bigList;
		}

		public void setBigList(List<News> bigList) {
			this.bigList = bigList;
		}

		public BignewsAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {

			return bigList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.bignews_list_item, null);
			}
			final News newsItem = bigList.get(position);
			LinearLayout linlay_item= (LinearLayout) convertView.findViewById(R.id.linlayout_big_news_item);
			// Tag format matches the contains check below, so opened rows turn grey after the next
			// redraw.
			linlay_item.setTag(newsItem.getId()+"");
			linlay_item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					bigNewsReadedlist.add(v.getTag()+"");
					saveHaveRead();
					Intent intent = new Intent();
					intent.putExtra("navsid", v.getTag()+"");
					intent.putExtra("type", 1);
					
					intent.setClass(mContext, NewsDetailActivity.class);
					startActivity(intent);
					
				}
			});
			TextView tv_title = (TextView)convertView.findViewById(R.id.tv_catalyst_list_item_title);
			
			
			TextView tv_time = (TextView)convertView.findViewById(R.id.tv_catalyst_list_item_time);
			TextView tv_content = (TextView)convertView.findViewById(R.id.tv_catalyst_list_item_content);
			
			tv_content.setText(newsItem.getSummary());
			tv_title.setText(newsItem.getTitle());
			if(bigNewsReadedlist.contains(newsItem.getId()+"")){
				tv_title.setTextColor(getResources().getColor(R.color.text_color_gray));
			}else{
				tv_title.setTextColor(getResources().getColor(R.color.text_color_black));
			}
			// Headline rows show a relative time, while the live rows show only hours and minutes.
			tv_time.setText(TimeUtils.friendlyFormat(newsItem.getCreatedtime()));
			
			return convertView;
		}
	}

	 
	/**
	 * Shows question and answer pairs; tapping a row shows or hides its answer.
	 */
	private class NormalAdapter extends BaseAdapter{

		private Context mContext;
		private List<FeedBack> nList;
		
		public NormalAdapter(Context mContext) {
			this.mContext = mContext;
		}
		
		@Override
		public int getCount() {
			return nList.size();
		}

		@Override
		public Object getItem(int position) {
			return nList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused, so a toggled
			// answer does not survive the row being rebuilt.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.normal_list_item, null);
			// The leading placeholder character becomes the icon in insertImage; trim removes only
			// outer whitespace, so it stays first.
			String resource1 = "产 " + nList.get(position).getQuestion();
			String resource2 = "产 产品经理回复: " + nList.get(position).getAnswer();
			((TextView)convertView.findViewById(R.id.sub_title)).setText(insertImage(1,resource1.trim()));
			final TextView subContent = ((TextView)convertView.findViewById(R.id.sub_content));
			subContent.setText(insertImage(2,resource2.trim()));
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					subContent.setVisibility(subContent.getVisibility()==View.VISIBLE?
									View.GONE: View.VISIBLE);
							
				}
			});
			return convertView;
		}

		public List<FeedBack> getnList() {
			return nList;
		}

		public void setnList(List<FeedBack> nList) {
			this.nList = nList;
		}
		
	}

	/**
	 * Shows feedback entries with author, question date, question and answer, each text line led
	 * by an icon.
	 */
	private class FBlistAdapter extends BaseAdapter {

		private Context mContext;
		private List<FeedBack> fList;

		public FBlistAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {

			return fList.size();
		}

		@Override
		public Object getItem(int position) {

			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflated anew on every call, like NormalAdapter.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.feed_back_list_item, null);
			((TextView) convertView.findViewById(R.id.author1)).setText("来自"
					+ fList.get(position).getAuthor());
			((TextView) convertView.findViewById(R.id.qtime)).setText(Util
					.dealTimeYMD(fList.get(position).getQtime()));
			// Same placeholder prefix as in NormalAdapter, replaced by the question and answer
			// icons.
			String resource1 = "产 " + fList.get(position).getQuestion();
			String resource2 = "产 产品经理回复: " + fList.get(position).getAnswer();

			((TextView) convertView.findViewById(R.id.question)).setText(insertImage(1,resource1.trim()));
			((TextView) convertView.findViewById(R.id.acontent)).setText(insertImage(2,resource2.trim()));
			return convertView;
		}

		public List<FeedBack> getfList() {
			return fList;
		}

		public void setfList(List<FeedBack> fList) {
			this.fList = fList;
		}

	}

}
