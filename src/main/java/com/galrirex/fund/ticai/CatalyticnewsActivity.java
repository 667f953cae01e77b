/*
 * Shows a paged list of catalyst news for a theme, optionally narrowed to one stock, and splits it
 * into a "past week" section and an older section. onCreate reads the theme id, stock number and
 * title from the intent, and initView wires the pull-to-refresh list and issues the first
 * loadData. Each response callback stores hasmore, replaces or extends catalystlist, then calls
 * countWeek to recount both sections before the adapter redraws. Pull-down resets to page 1 and
 * pull-up advances the page, so pageindex must be set before loadData runs.
 */
package com.galrirex.fund.ticai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.AppStack;
import com.galrirex.fund.R;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ThemeCatalyticNewsResponse;
import com.galrirex.fund.domain.CatalysticNews;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fw.auth.AParameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 某概念/某股票的催化新闻列表
 */
public class CatalyticnewsActivity extends BaseActivity implements
		OnRefreshListener2<ListView>, OnClickListener {

	/**
	 * Page size and 1-based page number sent with each request; pageindex is reset to 1 on
	 * pull-down and incremented on pull-up.
	 */
	private int pagesize = 20;
	private int pageindex = 1;
	private ArrayList<CatalysticNews> catalystlist;
	private int themeid;
	private String stockno;
	private View noNewsTips;
	private TextView txtTips;
	private View loading;
	private CatalyticnewsActivity mActivity;
	/**
	 * Server flag copied from each response: 0 stops pull-up from requesting another page, and any
	 * other value allows it.
	 */
	private int hasmore;
	private PullToRefreshListView mPullToRefreshView;
	private ListView listView;
	CatalyticnewsAdapter mAdapter;
	private String themeName;
	private TextView topTitleText;
	/**
	 * Number of loaded items dated within the last seven days, and the number that are older. The
	 * adapter places the second section header at index weekCounts, so both values must be
	 * recounted whenever catalystlist changes.
	 */
	private int weekCounts = 0;
	private int onceCounts = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.catalytic_news_list_activity);
		if (getIntent().getExtras() != null) {
			themeid = getIntent().getExtras().getInt("themeid", 1);
			// The literal string "null" stands for no stock; loadData checks for it and then
			// leaves out the stockno parameter.
			stockno = getIntent().getExtras().getString("stockno", "null");
			themeName = getIntent().getExtras().getString("themeName", "null");
		} else {
			themeid = 1;
			stockno = "null";
			themeName = "未找到";
			// Without extras the defaults are used, and the toast shows them as "1:null".
			Toast.makeText(this, "intent空,请重新进入页面。" + themeid + ":" + stockno,
					Toast.LENGTH_SHORT).show();
		}
		initView();
	}

	private void initView() {
		topTitleText = (TextView) findViewById(R.id.tv_catalyst_top_title);
		topTitleText.setText(new StringBuilder(themeName).append("催化新闻")
				.toString());
		mActivity = this;
		catalystlist = new ArrayList<CatalysticNews>();
		noNewsTips = findViewById(R.id.no_news_tips);
		txtTips = (TextView) findViewById(R.id.no_data_tips);
		loading = findViewById(R.id.loading_pb);
		findViewById(R.id.back).setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pListView);
		mPullToRefreshView.setOnRefreshListener(this);
		listView = mPullToRefreshView.getRefreshableView();

		mAdapter = new CatalyticnewsAdapter();
		mPullToRefreshView.setAdapter(mAdapter);
		// hasmore starts at 1, so a pull-up before the first response arrives still requests page
		// 2.
		hasmore = 1;
		loadData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageindex = 1;
		// The list is emptied and redrawn at once, and the page-1 response then fills it again.
		catalystlist.clear();
		mAdapter.notifyDataSetChanged();
		loadData();
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		if (hasmore == 0) {
			// With no more pages, the refresh indicator is closed after 300 ms from a posted
			// runnable rather than directly inside this callback.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onRefreshComplete();
				}
			}, 300);
			Toast.makeText(this, "没有更多啦", Toast.LENGTH_SHORT).show();
		} else {
			pageindex++;
			loadData();
		}
	}

	public void loadData() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("themeid", "" + themeid));
		// stockno is compared by content against "null", so only a real stock number is sent.
		if (!stockno.equals("null"))
			parameters.add(new AParameter("stockno", stockno));
		parameters.add(new AParameter("pagesize", pagesize + ""));
		parameters.add(new AParameter("pageindex", pageindex + ""));
		OneRequest req = new OneRequest("themecatalyticnews", parameters);
		new NetworkTask(this, req, new ThemeCatalyticNewsResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						ThemeCatalyticNewsResponse responder = (ThemeCatalyticNewsResponse) result;
						hasmore = responder.isHasmore();
						// Page 1 replaces the whole list and later pages append. With 20-item
						// pages, page 3 follows the 40 items already shown.
						if (pageindex == 1) {
							catalystlist.clear();
							catalystlist.addAll(responder.getCatalystList());
						} else {
							catalystlist.addAll(responder.getCatalystList());
						}

						// countWeek runs over the full accumulated list before
						// notifyDataSetChanged, because getView reads weekCounts and onceCounts to
						// place the headers.
						countWeek();

						mAdapter.notifyDataSetChanged();
						mPullToRefreshView.onRefreshComplete();
					}
				}).execute();

	}

	public class CatalyticnewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return catalystlist.size();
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
			// Rows are recycled, so each branch below sets the header's visibility and texts
			// explicitly instead of relying on the inflated defaults.
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.catalytic_news_list_item, null);
			}
			CatalysticNews item = new CatalysticNews();
			item = catalystlist.get(position);
			// Example: 30 items with 8 from the past week give "近1周 [8条]" on row 0 and "1周前 [22条]"
			// on row 8. With weekCounts 0, only row 0 has a header, and it shows the older count.
			// When every item is recent, no row reaches index weekCounts and no second header
			// appears. The split lines up with the sections only if items are ordered newest
			// first.
			if (position == 0 || position == weekCounts) {
				convertView.findViewById(R.id.catalytic_news_list_itemtopbar)
						.setVisibility(View.VISIBLE);
				if (position == 0 && weekCounts != 0) {
					((TextView) convertView
							.findViewById(R.id.tv_notice_list_section_title))
							.setText("近1周");
					((TextView) convertView
							.findViewById(R.id.tv_notice_list_section_counts))
							.setText("[" + weekCounts + "条]");
				} else {
					((TextView) convertView
							.findViewById(R.id.tv_notice_list_section_title))
							.setText("1周前");
					((TextView) convertView
							.findViewById(R.id.tv_notice_list_section_counts))
							.setText("[" + onceCounts + "条]");
				}
			} else {
				convertView.findViewById(R.id.catalytic_news_list_itemtopbar)
						.setVisibility(View.GONE);
			}
			TextView tv_title = (TextView) convertView
					.findViewById(R.id.tv_catalyst_list_item_title);
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_catalyst_list_item_time);

			tv_title.setText(item.getTitle());
			tv_time.setText(TimeUtils.friendlyFormat(item.getTime()));
			LinearLayout linlay_tiem = (LinearLayout) convertView
					.findViewById(R.id.linlay_catalytic_news_list_item);
			// The news id rides on the row's tag, so the click listener opens the matching
			// article. It is passed as "navsid", together with themeid as a string and type 2.
			linlay_tiem.setTag(item.getNewsid());
			linlay_tiem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("themeid", themeid + "");
					intent.putExtra("type", 2);
					intent.putExtra("navsid", v.getTag() + "");
					intent.setClass(mActivity, NewsDetailActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Both branches finish the activity.
			if (AppStack.getSize() > 1) {
				CatalyticnewsActivity.this.finish();
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * Counts the recent items across all of catalystlist; an empty list leaves both counts at 0.
	 */
	public void countWeek() {
		weekCounts = 0;
		onceCounts = 0;
		int length = catalystlist.size();
		if (length == 0)
			return;
		for (int i = 0; i < length; i++) {
			CatalysticNews item = catalystlist.get(i);
			if (isInThisWeek(item.getTime())) {
				weekCounts++;
			}
		}
		// Every item that is not recent counts as older, so the two totals always add up to the
		// list size.
		onceCounts = length - weekCounts;
	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" time and returns true only when it is later than the current
	 * moment minus seven days. For example, with now at 10:00 on the 15th, a time of 10:01 on the
	 * 8th counts and 09:59 on the 8th does not.
	 */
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

		if (input.compareTo(week) != 1)
			return false;
		return true;
	}
}
