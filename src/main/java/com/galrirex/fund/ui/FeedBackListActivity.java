/*
 * Shows two tabbed lists of feedback entries, each a question with its answer, and pages them in
 * from the server with pull-to-refresh. The radio group picks the list: type 0 data goes to
 * NormalAdapter and type 1 data goes to FBlistAdapter. Both lists keep their own cursor and
 * has-more flag. A pull down reloads the shown list from minid 0, and a pull up asks for the next
 * page only while its flag is set. onResume reloads both lists. Every row prefixes its text with a
 * placeholder character, which insertImage swaps for a question or answer icon.
 */
package com.galrirex.fund.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ViewFeedbackRequest;
import com.galrirex.fund.data.ViewFeedbackResponse;
import com.galrirex.fund.domain.FeedBack;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AbsListView.OnScrollListener,RadioGroup.OnCheckedChangeListener {

	private ListView mListView;
	private FBlistAdapter fAdapter;
	private NormalAdapter nAdapter;
	private PullToRefreshListView pListView;
	/**
	 * Cursor and has-more flag from the last type 0 response, used for the next pull-up page of
	 * the NormalAdapter list.
	 */
	private int minid1;
	/**
	 * Cursor and has-more flag for the type 1 list, held in the same way as the type 0 pair.
	 */
	private int minid2 = 0;
	private boolean hasmore2 = false;
	private boolean hasmore1;
	private final int REQUEST_CODE_FK = 1;
	private RadioGroup rGroup;
	/**
	 * Tracks the checked tab; pull handlers compare it with rb_income to choose type 0 or type 1.
	 */
	private int defaultchedkId = R.id.rb_income;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feed_back_list);
		initView();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.fbView).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("意见反馈");
		((TextView) findViewById(R.id.rightText)).setText("我的反馈");
		findViewById(R.id.rightText).setVisibility(View.VISIBLE);
		findViewById(R.id.rightText).setOnClickListener(this);
		pListView = (PullToRefreshListView) findViewById(R.id.listview);
		pListView.setOnRefreshListener(this);
		mListView = pListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setFadingEdgeLength(0);
		// An empty ColorDrawable as selector gives rows no pressed highlight.
		mListView.setSelector(new ColorDrawable());
		mListView.setVerticalScrollBarEnabled(true);
		nAdapter = new NormalAdapter(this);
		// Both lists are set before any adapter is attached, because getCount reads the list
		// directly and would fail on a null list.
		nAdapter.setnList(new ArrayList<FeedBack>());
		fAdapter = new FBlistAdapter(this);
		fAdapter.setfList(new ArrayList<FeedBack>());
		rGroup = (RadioGroup) findViewById(R.id.rg_subscribe);
		rGroup.setOnCheckedChangeListener(this);
		
		// Starts on nAdapter, matching the rb_income default in defaultchedkId.
		mListView.setAdapter(nAdapter);
	}

	/**
	 * Replaces the type 0 list with five fixed sample entries and reattaches the adapter, with no
	 * network call.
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
	 * Requests one page of up to 10 entries after the given cursor; minid 0 asks for the first
	 * page.
	 */
	private void loadData(final int minid, final int type) {
		if(!NetworkHelper.isNetworkAvailable(this)){
			// Even without a network the pull indicator must be closed, or the list would stay in
			// its refreshing state.
			delayRefresh(false);
			showDialog("当前网络连接不稳定，请检查你的网络设置");
			return;
		}
		ViewFeedbackRequest req = new ViewFeedbackRequest();
		req.setMinid(minid);
		req.setPagesize(10);
		req.setType(type);
		new NetworkTask(this, req, new ViewFeedbackResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						delayRefresh(false);
						// A failed response only closes the indicator; the lists and cursors stay
						// as they were.
						if (result.isSucc()) {
							ViewFeedbackResponse res = (ViewFeedbackResponse) result;
							refreshAdapter(type, minid, res);
						}
					}
				}).execute();
	}

	/**
	 * Stores the response's cursor and has-more flag for the given type, then appends its entries.
	 * A request made with minid 0 clears the list first, so a refresh replaces the data while a
	 * page with minid 5 is appended.
	 */
	private void refreshAdapter(int type, int minid, ViewFeedbackResponse res) {
		if(type == 0){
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
	 * Adapter for type 1 entries, showing author, formatted question time, question and answer.
	 */
	private class FBlistAdapter extends BaseAdapter {

		private List<FeedBack> fList;
		private Context mContext;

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
			// Inflates a fresh row on every call and does not reuse convertView.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.feed_back_list_item, null);
			((TextView) view.findViewById(R.id.author1)).setText("来自"
					+ fList.get(position).getAuthor());
			((TextView) view.findViewById(R.id.qtime)).setText(Util.dealTimeYMD(fList
					.get(position).getQtime()));
			// The leading character and space are a placeholder; insertImage covers index 0 with
			// the question icon.
			String resource1 = "产 " + fList.get(position).getQuestion();
			
			((TextView) view.findViewById(R.id.question))
					.setText(insertImage(1,resource1.trim()));
			// The answer text also starts with the placeholder, which gets the answer icon (type
			// 2).
			String resource2 = "产 产品经理回复: " + fList.get(position).getAnswer();
			((TextView) view.findViewById(R.id.acontent))
					.setText(insertImage(2,resource2.trim()));
			return view;
		}

		public List<FeedBack> getfList() {
			return fList;
		}

		public void setfList(List<FeedBack> fList) {
			this.fList = fList;
		}

	}

	/**
	 * Adapter for type 0 entries, showing only question and answer; tapping a row shows or hides
	 * the answer.
	 */
	private class NormalAdapter extends BaseAdapter {

		private List<FeedBack> nList;
		private Context mContext;

		public NormalAdapter(Context context) {
			mContext = context;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.normal_list_item, null);
			String resource1 = "产 " + nList.get(position).getQuestion();
			String resource2 = "产 产品经理回复: " + nList.get(position).getAnswer();
			((TextView) view.findViewById(R.id.sub_title))
					.setText(insertImage(1,resource1.trim()));
			final TextView subContent = ((TextView) view.findViewById(R.id.sub_content));
			subContent.setText(insertImage(2,resource2.trim()));
			// The visibility lives only in this inflated view, so a rebuilt row goes back to the
			// layout's default.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					subContent.setVisibility(subContent.getVisibility() == View.VISIBLE?View.GONE: View.VISIBLE);
				}
			});
			return view;
		}

		public List<FeedBack> getnList() {
			return nList;
		}

		public void setnList(List<FeedBack> nList) {
			this.nList = nList;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists reload from the first page each time the screen resumes, including the return
		// from FeedBackActivity.
		refReshData(hasmore1, minid1, 0, false);
		refReshData(hasmore2, minid2, 1, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightText:
			Intent intent = new Intent(this, ChatOnlineActivity2.class);
			intent.putExtra("fundid", 0);
			startActivity(intent);
			break;
		case R.id.fbView:
			Intent fbIntent = new Intent(this, FeedBackActivity.class);
			startActivityForResult(fbIntent, REQUEST_CODE_FK);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView ablistView, int position) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull down always restarts the checked tab's list from minid 0.
		if(defaultchedkId == R.id.rb_income){
			refReshData(hasmore1, minid1, 0, false);
		} else {
			refReshData(hasmore2, minid2, 1, false);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(defaultchedkId == R.id.rb_income){
			// Pull up asks for the next page from the stored cursor and shows a toast if nothing
			// more is available.
			loadMoreData(hasmore1, minid1, 0, true);
		} else {
			loadMoreData(hasmore2, minid2, 1, true);
		}
	}

	/**
	 * Ignores its hasmore, minid and show arguments and always loads the first page of the given
	 * type.
	 */
	private void refReshData(boolean hasmore, int minid, int type, boolean show) {
		loadData(0, type);
	}

	private void loadMoreData(boolean hasmore, int minid, int type, boolean show) {
		// With no more data the indicator is closed after the delay, and show decides whether the
		// no-more-data toast appears.
		if (hasmore) {
			loadData(minid, type);
		} else {
			delayRefresh(show);
		}
	}

	private void delayRefresh(final boolean isShowToast) {
		// A Handler made on the UI thread posts to its looper, so onRefreshComplete runs on the UI
		// thread 500 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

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
		// Saved first so later pulls act on the newly checked tab.
		defaultchedkId = checkId;
		switch (checkId) {
		case R.id.rb_income:
			// Child 0 is the rb_income button and child 1 the rb_style button; the checked one
			// gets blue background and white text.
			radiogroup.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
			radiogroup.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
			((RadioButton)radiogroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color_white));
			((RadioButton)radiogroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_color_black));
			// Switching only swaps adapters; each adapter keeps its loaded list, so nothing is
			// reloaded.
			mListView.setAdapter(nAdapter);
            break;
		case R.id.rb_style:
			radiogroup.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.bg_color_blue));
			radiogroup.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
			((RadioButton)radiogroup.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_color_white));
			((RadioButton)radiogroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color_black));
			mListView.setAdapter(fAdapter);
			break;
		}
	}
	
	/**
	 * Returns text whose first character is drawn as the question icon (type 1) or the answer icon
	 * (any other type). Returns null for empty input.
	 */
	private SpannableString insertImage(int type,String resource){
		SpannableString sp = null;
		if(!TextUtils.isEmpty(resource)){
			sp = new SpannableString(resource);
			Drawable drawable = null;
			if(type == 1) {
				drawable = getResources().getDrawable(R.drawable.qicon);
			} else {
				drawable = getResources().getDrawable(R.drawable.aicon);
			}
			// An ImageSpan needs drawable bounds to measure and draw, so the intrinsic size is
			// used.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			VerticalImageSpan span = new VerticalImageSpan(drawable);
			// The span covers only index 0, the placeholder character, and leaves the rest as
			// plain text.
			sp.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}
}
