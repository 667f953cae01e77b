/*
 * Shows a news feed screen hosted inside a parent activity: a pull-to-refresh scroll view holds an
 * auto-scrolling banner pager with dot indicators, a one-line headline ticker and a list of news
 * rows. Each load sends a themeindex request with pagesize and minid. A response that arrives
 * while minid is still 0 clears and refills the banner, the ticker and the list; later pages only
 * append rows. List data is handled in runs of 11 items: the first 8 of each run become plain rows
 * and the last 3 are folded into one image-grid row. The ticker is a Runnable on the UI Handler
 * that hides one headline and reveals the next every 5 seconds; onResume starts it and onPause
 * removes it.
 */
package com.galrirex.fund.ticai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.Nav;
import com.galrirex.fund.domain.News;
import com.galrirex.fund.domain.NewsItem;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.ui.interactive.DiscussActivity;
import com.galrirex.fund.utils.ACache;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.ResourceUtil;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.NoScrollGridView;
import com.galrirex.fund.widget.autoscroollview.AutoScrollViewPager;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Serves as the pull-to-refresh listener, the list's item-click listener and the banner's
 * page-change listener.
 */
public class NewInformationActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ViewPager.OnPageChangeListener {
	private String TAG = "NewInformationActivity";
	private PullToRefreshScrollView pScrollView;
	private ListView listView;
	private LinearLayout mContainer;
	private LinearLayout vLinear;
	private LinearLayout pointContainer;
	private AutoScrollViewPager viewPager;
	private ScrollView scrollView;
	private DisplayImageOptions options;
	private int sWidth;
	private double scale;
	private int pointIndex = 0;
	/**
	 * Index of the ticker TextView currently shown. The ticker runnable moves it forward and wraps
	 * it to 0 at the child count.
	 */
	private int runIndex = 0;
	// 滚动头条条目
	private List<String> runList = new ArrayList<String>();
	/**
	 * Rows the list adapter draws. The adapter keeps this same instance, so it is cleared and
	 * filled in place. It mixes plain NewsItems with grid rows whose getNews() is non-empty.
	 */
	private List<NewsItem> tList = new ArrayList<NewsItem>();
	private ThemePagerAdapter pAdapter;
	private ThemeListAdapter tAdapter;
	// 动画
	private Animation anim_in;
	private Animation anim_out;
	/**
	 * Created on the UI thread in initVariable. It runs both the ticker runnable and the show/hide
	 * messages that the runnable sends.
	 */
	private Handler mHandler;
	private Runnable runnable;
	private int DELAY_TIME = 3000;
	/**
	 * Page size of a full reload: 22 is two runs of 11 for loadListData. A load-more request asks
	 * for half, which is 11.
	 */
	private int DEFAULT_SIZE = 22;
	private int pageSize = DEFAULT_SIZE;
	/**
	 * Paging cursor sent as minid and replaced from each successful response. The value 0 marks a
	 * fresh load, which makes the response handler wipe the banner, the ticker and the list before
	 * adding.
	 */
	private int minid = 0;
	/**
	 * Copied from the last response; only the value 1 lets a pull-up request another page.
	 */
	private int hasmore = 0;
	public Set<Integer> readedlist = new HashSet<Integer>();
	private ImageView loadView;
	/**
	 * Set by the first request, so the full-screen loading image appears only before the first
	 * load. Later loads show only the pull indicator.
	 */
	private boolean isFirstEnterted = false;
	private int newHeight;
	private ACache mAcache;
	private SharedPreferences sp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. getScreenParam fills sWidth before initVariable derives newHeight and
		// before initVpagerAdapter sizes the banner. All views and adapters exist before
		// loadActualNewsData touches them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_information_act);
		getScreenParam();
		initVariable();
		initView();
		initVpagerAdapter();
		initListAdapter();
		loadActualNewsData();
	}

	@SuppressLint("HandlerLeak")
	private void initVariable() {
		sp = getSharedPreferences("newsList", Context.MODE_PRIVATE);
		// Banner height is 9/32 of the screen width. On a 1080-pixel-wide screen, newHeight =
		// (int) 303.75 = 303.
		scale = 0.28125;
		newHeight = (int) (sWidth * scale);
		Log.i(TAG, "" + sWidth);
		Log.i(TAG, "" + newHeight);
		options = Util.initOptions(true);
		anim_in = AnimationUtils.loadAnimation(this, R.anim.run_slide_up);
		anim_out = AnimationUtils.loadAnimation(this, R.anim.run_slide_down);
		// Message 0 slides a ticker TextView out and hides it; message 1 slides one in and shows
		// it. msg.obj carries the view.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					TextView tv1 = (TextView) msg.obj;
					tv1.startAnimation(anim_out);
					tv1.setVisibility(View.GONE);
					break;

				case 1:
					TextView tv2 = (TextView) msg.obj;
					tv2.startAnimation(anim_in);
					tv2.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
		};
		// One ticker step hides the child at runIndex, moves runIndex forward with wrap-around,
		// shows the new child and schedules itself again in 5000 ms. With three headlines that all
		// start GONE, the first step hides child 0 and shows child 1. A step from child 2 wraps
		// back to child 0.
		runnable = new Runnable() {
			@Override
			public void run() {
				// Until the headlines have been added, this re-posts itself with no delay, so the
				// step runs again as soon as the queue reaches it.
				if (null == mContainer || mContainer.getChildCount() == 0) {
					mHandler.post(this);
					return;
				}
				TextView tv = (TextView) mContainer.getChildAt(runIndex);
				if (tv.getAnimation() != null) {
					tv.clearAnimation();
				}
				// The hide message is queued before the show message, and the Handler delivers
				// them in that order.
				mHandler.obtainMessage(0, tv).sendToTarget();
				// Because runIndex wraps at the child count, this branch runs on every step. With
				// a single headline it wraps straight back to 0, and the same view is hidden and
				// then shown again.
				if (runIndex < mContainer.getChildCount()) {
					runIndex++;
					if (runIndex == mContainer.getChildCount()) {
						runIndex = 0;
					}
					TextView tv2 = (TextView) mContainer.getChildAt(runIndex);
					if (tv2.getAnimation() != null) {
						tv2.clearAnimation();
					}
					mHandler.obtainMessage(1, tv2).sendToTarget();
				}
				mHandler.postDelayed(this, 5000);
			}
		};
	}

	/**
	 * Stores the display width in pixels. That width sizes the banner, its scaled bitmaps and the
	 * grid rows.
	 */
	private void getScreenParam() {
		DisplayMetrics msMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(msMetrics);
		float density = msMetrics.density;
		sWidth = msMetrics.widthPixels;
	}

	/**
	 * Looks up the loading image and the pull-to-refresh scroll view and registers this activity
	 * for refresh gestures. mContainer is the vertical_container that the ticker fills.
	 */
	private void initView() {
		loadView = (ImageView) findViewById(R.id.load_view);
		pScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
		scrollView = pScrollView.getRefreshableView();
		distableAutoScrollToBottom(scrollView);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(true);
		pScrollView.setOnRefreshListener(this);

		mContainer = (LinearLayout) findViewById(R.id.vertical_container);
	}

	/**
	 * Swaps the scroll view for an animated loading image; stopLoading reverses this when a
	 * response arrives.
	 */
	private void startLoading() {
		loadView.setVisibility(View.VISIBLE);
		pScrollView.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.loadingdialog);
		loadView.startAnimation(anim);

	}

	private void stopLoading() {
		loadView.setVisibility(View.GONE);
		pScrollView.setVisibility(View.VISIBLE);
		loadView.clearAnimation();

	}

	/**
	 * Sizes the banner container to sWidth by newHeight and gives the pager an empty Nav list,
	 * which loadPagerData later fills in place. The pager advances itself every 3000 ms, cycles
	 * past the last page and stops while touched.
	 */
	private void initVpagerAdapter() {
		vLinear = (LinearLayout) findViewById(R.id.scroll_container);
		pointContainer = (LinearLayout) findViewById(R.id.point_container);
		vLinear.getLayoutParams().width = sWidth;
		vLinear.getLayoutParams().height = newHeight;
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
		pAdapter = new ThemePagerAdapter(this);
		pAdapter.setnList(new ArrayList<Nav>());
		viewPager.setAdapter(pAdapter);
		viewPager.setInterval(3000);
		viewPager.setCurrentItem(0);
		viewPager.setStopScrollWhenTouch(true);
		viewPager.setCycle(true);
		viewPager.setDirection(1);
		viewPager.setSlideBorderMode(0);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * The adapter inflates rows with the parent activity's context and shares tList by reference.
	 */
	private void initListAdapter() {
		listView = (ListView) findViewById(R.id.listview);

		tAdapter = new ThemeListAdapter(getParent(), tList);
		listView.setAdapter(tAdapter);
		listView.setOnItemClickListener(this);

	}

	// 装载ViewPager数据
	private void loadPagerData(List<Nav> navList) {
		// Adds to the list already held by the adapter; on a fresh load the response handler
		// clears it first. getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds
		// every page, and the dots are redrawn for the new page count.
		if (navList != null && navList.size() > 0) {
			pAdapter.getnList().addAll(navList);
		}
		pAdapter.notifyDataSetChanged();
		initPointContainer(pAdapter.getCount());
	}

	/**
	 * Replaces all dots with one ● per page, with the first one highlighted to match the pager's
	 * initial item 0. With size 0 the container ends up empty.
	 */
	private void initPointContainer(int size) {
		// getChildCount is never negative, so the old dots are always removed.
		if (pointContainer.getChildCount() >= 0) {
			pointContainer.removeAllViews();
		}
		for (int m = 0; m < size; m++) {
			TextView textView = new TextView(this);
			textView.setText("●");

			if (m == 0) {
				textView.setTextColor(getResources().getColor(
						R.color.text_color_grayblue));
			} else {
				textView.setTextColor(getResources().getColor(
						R.color.text_color_gray));
			}
			textView.setPadding(10, 0, 0, 0);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			pointContainer.addView(textView);
		}
	}

	/**
	 * Colours only the dot at selectedItem. An index past the last dot leaves every dot gray.
	 */
	private void setCheckedPoint(int selectedItem) {
		int size = pointContainer.getChildCount();
		for (int n = 0; n < size; n++) {
			if (n == selectedItem) {
				TextView textView = (TextView) pointContainer.getChildAt(n);
				textView.setTextColor(getResources().getColor(
						R.color.text_color_grayblue));
			} else {
				TextView textView = (TextView) pointContainer.getChildAt(n);
				textView.setTextColor(getResources().getColor(
						R.color.text_color_gray));
			}
		}
	}

	/**
	 * Appends the headlines to runList; on a fresh load the response handler clears it first. An
	 * empty result hides the ticker and its divider. Otherwise the divider is shown and
	 * initRunContainer builds the views.
	 */
	private void loadRunData(String[] strs) {
		if (strs != null && strs.length > 0) {
			for (int k = 0; k < strs.length; k++) {
				runList.add(strs[k]);
			}
		}
		int size = runList.size();
		if (size == 0) {
			findViewById(R.id.player_container).setVisibility(View.GONE);
			findViewById(R.id.line_view).setVisibility(View.GONE);
		} else {
			findViewById(R.id.line_view).setVisibility(View.VISIBLE);
			initRunContainer(size);
		}
	}

	/**
	 * Builds one hidden TextView per headline, each opening GoodStockHeadlingActivity on tap, then
	 * shows the ticker area. It does nothing once the container already has children, so later
	 * refreshes keep the views built from the first headline list.
	 */
	private void initRunContainer(int size) {
		if (null == mContainer || mContainer.getChildCount() != 0) {
			return;
		}
		for (int m = 0; m < size; m++) {
			final String runStr = runList.get(m);
			TextView textView = new TextView(this);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setText(runStr);
			// Every headline starts GONE; the ticker runnable makes them visible one at a time.
			textView.setVisibility(View.GONE);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(NewInformationActivity.this,
							GoodStockHeadlingActivity.class));
				}
			});
			mContainer.addView(textView);
		}
		findViewById(R.id.player_container).setVisibility(View.VISIBLE);
	}

	private void removeContainerViews() {
		if (null != mContainer) {
			mContainer.removeAllViews();
		}
	}

	// 装载列表数据
	private void loadListData(List<NewsItem> oriList) {
		// Splits the batch into whole runs of 11 plus a remainder. 22 items give ys = 2 and go to
		// dealNewsData. 25 items give ys = 2 and qm = 3 and go to dealOtherNewsData. An empty or
		// null batch only refreshes the list.
		if (null != oriList && oriList.size() > 0) {
			int size = oriList.size();
			if (size % 11 == 0) {
				int ys = size / 11;
				dealNewsData(oriList, ys);
			} else {
				int qm = size % 11;
				int ys = (size - qm) / 11;
				dealOtherNewsData(oriList, ys, qm);
			}
		}
		tAdapter.notifyDataSetChanged();
	}

	/**
	 * For each run of 11, offsets 0 to 7 are added as plain rows. Offsets 8 to 10 are copied into
	 * News objects held by one grid row, which is added after them. So 22 items become 18 rows,
	 * and only offsets 8 to 10 satisfy the test below.
	 */
	private void dealNewsData(List<NewsItem> oriList, int ys) {
		for (int k = 0; k < ys; k++) {
			NewsItem newsItem2 = new NewsItem();
			newsItem2.setNews(new ArrayList<News>());
			for (int m = k * 11; m < (k * 11 + 11); m++) {
				NewsItem newItem = oriList.get(m);
				if (m < (k * 11) || m >= (k * 11 + 8)) {// 11组数据中属于二次加工的集合,每个集合中有三个News实体
					News subNew = new News();
					subNew.setId(newItem.getId());
					subNew.setTitle(newItem.getTitle());
					subNew.setSummary(newItem.getSummary());
					subNew.setTime(newItem.getTime());
					subNew.setStocks(newItem.getStocks());
					subNew.setName(newItem.getName());
					subNew.setThemeid(newItem.getThemeid());
					subNew.setImgurl(newItem.getImgurl());
					newsItem2.getNews().add(subNew);
				} else {
					tList.add(newItem);// 11组数据中显示的常规新闻实体
				}
			}
			// The grid row is added after its run's eight plain rows, so it is the ninth row of
			// each run.
			tList.add(newsItem2);
		}
		Log.i("Customer", "处理后新闻数据大小为:" + tList.size());
	}

	/**
	 * Whole runs are split as in dealNewsData: offsets 0 to 7 become plain rows and 8 to 10 go
	 * into one grid row. For 25 items, the two runs give 18 rows and the 3 leftovers add 3 plain
	 * rows, 21 in all.
	 */
	private void dealOtherNewsData(List<NewsItem> oriList, int ys, int qm) {
		for (int k = 0; k < ys; k++) {
			NewsItem newsItem2 = new NewsItem();
			newsItem2.setNews(new ArrayList<News>());
			for (int m = k * 11; m < (k * 11 + 11); m++) {
				NewsItem newItem = oriList.get(m);
				if (m < (k * 11 + 8) || m >= (k * 11 + 11)) {
					tList.add(newItem);// 11组数据中显示的常规新闻实体
				} else {
					News subNew = new News();
					subNew.setId(newItem.getId());
					subNew.setTitle(newItem.getTitle());
					subNew.setSummary(newItem.getSummary());
					subNew.setTime(newItem.getTime());
					subNew.setStocks(newItem.getStocks());
					subNew.setName(newItem.getName());
					subNew.setThemeid(newItem.getThemeid());
					subNew.setImgurl(newItem.getImgurl());
					newsItem2.getNews().add(subNew);
				}
			}
			tList.add(newsItem2);
		}

		// Leftover offsets 0..7 become plain rows and 8..9 go into this trailing row. It is
		// appended only when it holds News (qm > 8): an empty one would be drawn as a plain row
		// without title or time.
		NewsItem newsItem = new NewsItem();
		newsItem.setNews(new ArrayList<News>());
		for (int i = 0; i < qm; i++) {

			NewsItem item = oriList.get(ys * 11 + i);
			if (i < 0 || i > 7) {
				News subNew = new News();
				subNew.setId(item.getId());
				subNew.setTitle(item.getTitle());
				subNew.setSummary(item.getSummary());
				subNew.setTime(item.getTime());
				subNew.setStocks(item.getStocks());
				subNew.setName(item.getName());
				subNew.setThemeid(item.getThemeid());
				subNew.setImgurl(item.getImgurl());
				newsItem.getNews().add(subNew);
			} else {
				tList.add(item);
			}
		}
		// With qm = 10, as for 21 items, offsets 8 and 9 fill this row with two News, and the grid
		// cells are then sized for two columns.
		if (newsItem.getNews().size() > 0) {
			tList.add(newsItem);
		}
		Log.i("Customer", "处理后新闻数据大小为:" + tList.size());
	}

	// 真实的新闻请求
	private void loadActualNewsData() {
		// With no network this returns before any request, so stopLoading is not called on this
		// path. The refresh indicator is still completed.
		if (!NetWorkUtils.isNetworkAvailable(getParent())) {
			((TiCaiMainActivity) getParent())
					.showCustomToast(R.string.network_error);
			pScrollView.onRefreshComplete();
			return;
		}
		// Only the first request shows the full-screen loader. isFirstEnterted is set before the
		// request has completed.
		if (!isFirstEnterted) {
			startLoading();
		}

		isFirstEnterted = true;

		// pagesize is 22 on a fresh load and 11 when loading more. minid is 0 on a fresh load and
		// otherwise the cursor from the last response.
		List<AParameter> prams = new ArrayList<AParameter>();
		prams.add(new AParameter("pagesize", "" + pageSize));
		prams.add(new AParameter("minid", "" + minid));
		OneRequest req = new OneRequest("themeindex", prams);
		// The request runs with the parent activity as context, and its result reaches
		// onPostExecute, which casts it to ThemeIndexResponse on success.
		new NetworkTask(getParent(), req, new ThemeIndexResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// The loader and the pull indicator are cleared whether or not the request
						// succeeded.
						stopLoading();
						pScrollView.onRefreshComplete();
						if (result.isSucc()) {
							ThemeIndexResponse res = (ThemeIndexResponse) result;
							// minid is read when the response arrives, so a pull-down that reset
							// it to 0 makes this a full rebuild. The banner, the ticker strings
							// and the rows are cleared before new data is added.
							if (minid == 0) {
								pAdapter.getnList().clear();
								runList.clear();
								tList.clear();
								loadPagerData(res.getNavList());
								loadRunData(res.getHeadlines());
							}

							// The cursor and the more-flag are updated before the rows are
							// appended, and the next pull-up sends this minid back.
							hasmore = res.getHasmore();
							minid = res.getMinid();
							loadListData(res.getNewsList());

						}

					}
				}).execute();
	}

	/**
	 * Two or more codes give the first two, joined with a comma, between the prefix 相关个股: and the
	 * suffix 等; for example, {A, B, C} gives 相关个股:A,B等. A single code is returned alone, with no
	 * prefix or suffix. Null or empty input gives an empty string.
	 */
	private String dealRelativeStocks(String[] stocks) {
		if (null != stocks && stocks.length != 0) {
			int length = stocks.length;
			String relativeStr = "";
			if (length >= 2) {
				StringBuilder builder = new StringBuilder();
				for (int m = 0; m < 2; m++) {
					builder.append(stocks[m]).append(",");
				}
				relativeStr = builder.toString();
				// lastIndexOf finds the comma appended after the final code, so only that trailing
				// comma is cut.
				if (!TextUtils.isEmpty(relativeStr)) {
					relativeStr = relativeStr.substring(0,
							relativeStr.lastIndexOf(","));
				}
				relativeStr = "相关个股:" + relativeStr + "等";
			} else {
				StringBuilder builder = new StringBuilder();
				for (int m = 0; m < length; m++) {
					builder.append(stocks[m]).append(",");
				}
				relativeStr = builder.toString();
				if (!TextUtils.isEmpty(relativeStr)) {
					relativeStr = relativeStr.substring(0,
							relativeStr.lastIndexOf(","));
				}
			}
			return relativeStr;
		}
		return "";
	}

	/**
	 * Posts the ticker step right away. If the headlines are not built yet, the step keeps
	 * re-posting until they are.
	 */
	private void startRunAnimation() {
		Log.i(TAG, "跑马灯数量:" + runList.size());
		mHandler.post(runnable);
	}

	/**
	 * Removes any pending ticker step, then clears animations still running on the headline views.
	 * Their visibility is left as it is.
	 */
	private void stopRunAnimation() {
		mHandler.removeCallbacks(runnable);
		clearAnimation(true);
	}

	/**
	 * With clear true, it stops any animation on each headline view; with false, it hides every
	 * one instead. An empty container returns at once.
	 */
	private void clearAnimation(boolean clear) {
		int childCount = mContainer.getChildCount();
		if (childCount == 0) {
			return;
		}
		for (int m = 0; m < childCount; m++) {
			if (clear) {
				if (mContainer.getChildAt(m).getAnimation() != null) {
					mContainer.getChildAt(m).clearAnimation();
				}
			} else {
				mContainer.getChildAt(m).setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here keeps the ticker from running while the screen is not in front. onResume
		// starts it again from the current runIndex.
		stopRunAnimation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startRunAnimation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		// Resets paging, so the request asks for 22 items from minid 0 and the response handler
		// replaces everything.
		minid = 0;
		pageSize = DEFAULT_SIZE;
		loadActualNewsData();
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		// Asks for 11 more items from the stored minid only when the last response set hasmore to
		// 1. Otherwise the indicator is closed and a no-more-data toast is shown 500 ms later
		// through the ticker's Handler.
		if (hasmore == 1) {
			pageSize = DEFAULT_SIZE / 2;
			loadActualNewsData();
		} else {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshView.onRefreshComplete();
					((TiCaiMainActivity) getParent()).showCustomToast("没有更多的数据啦");
				}
			}, 500);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// position indexes tList directly. The detail screen opens with type 2 and the row's id
		// and theme id as strings, then the id is recorded as read; the title turns gray the next
		// time the row is bound.
		NewsItem item = (NewsItem) tAdapter.getItem(position);
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("navsid", "" + item.getId());
		intent.putExtra("themeid", "" + item.getThemeid());
		startActivity(intent);

		updateOnItemClick(item.getId());
	}

	/**
	 * Writes the set's size under newsReaded and, for the first id the iterator returns, a string
	 * copy under newsRead_<id>, committing synchronously.
	 */
	private void saveArray() {
		SharedPreferences sp = getSharedPreferences("newsList", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = sp.edit();
		mEdit.putInt("newsReaded", readedlist.size());
		Iterator<Integer> iterator = readedlist.iterator();
		if (iterator.hasNext()) {
			Integer i = iterator.next();
			mEdit.remove("newsRead_" + i);
			mEdit.putString("newsRead_" + i, "" + i);
		}
		mEdit.commit();
	}

	/**
	 * Replaces readedlist with ids parsed from the string keys newsRead_0 up to
	 * newsRead_<count-1>, where count is read from newsReaded. A missing key yields 1.
	 */
	private void loadArray() {
		SharedPreferences msp = getSharedPreferences("newsList", Context.MODE_PRIVATE);
		readedlist.clear();
		int size = msp.getInt("newsReaded", 0);

		for (int i = 0; i < size; i++) {
			readedlist.add(Integer.valueOf(msp.getString("newsRead_" + i, "1")));
		}
	}

	/**
	 * Marks a news id as read by storing it as an int under newsRead_<id> in the newsList file;
	 * commit writes synchronously.
	 */
	private void updateOnItemClick(int newsId) {
		sp.edit().putInt("newsRead_" + newsId, newsId).commit();
	}

	/**
	 * A row counts as read when the stored int equals its id, with -1 read when the key is absent.
	 * News id 42 is read once newsRead_42 holds 42. An id of -1 matches the default and so always
	 * counts as read.
	 */
	private boolean isContainNewsId(int newsId) {
		int id = sp.getInt("newsRead_" + newsId, -1);
		return (newsId == id);
	}

	/**
	 * Draws tList. A row whose getNews() is non-empty becomes an image grid; any other row becomes
	 * a plain news item with image, title, summary, related stocks and time.
	 */
	private class ThemeListAdapter extends BaseAdapter {
		private Context context;
		private List<NewsItem> list;

		public ThemeListAdapter(Context context, List<NewsItem> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			if (list != null && list.size() > 0) {
				return list.size();
			}
			return 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are found once per inflated row and cached in the tag. Recycled rows reuse
			// them, so each branch below sets the visibility of both the grid and
			// common_container.
			final ThemeListHolder holder;
			if (convertView == null) {
				View view = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
				holder = new ThemeListHolder();
				convertView = view;
				holder.image = (ImageView) convertView.findViewById(R.id.ticai_image);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.sumary = (TextView) convertView.findViewById(R.id.desprition);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.relative = (TextView) convertView.findViewById(R.id.relative_stock);
				holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
				convertView.setTag(holder);
			} else {
				holder = (ThemeListHolder) convertView.getTag();
			}
			final NewsItem item = list.get(position);
			if (null != item.getNews() && item.getNews().size() > 0) {
				convertView.findViewById(R.id.common_container).setVisibility(View.GONE);
				List<News> news = item.getNews();
				final NewsGridAdapter adapter = new NewsGridAdapter(context, news);
				holder.gridView.setAdapter(adapter);
				ViewGroup.LayoutParams pram = holder.gridView.getLayoutParams();
				// Each column gets an equal share of the width minus 10 dp on each side, rounded
				// down. If dip2px gives 30 on a 1080-pixel screen, three cells get (1080 - 60) / 3
				// = 340 each and the grid is 1020 wide.
				int measure = (sWidth - ResourceUtil.dip2px(context, 10) * 2) / adapter.getCount();
				pram.width = adapter.getCount() * measure;
				holder.gridView.setLayoutParams(pram);
				holder.gridView.setNumColumns(adapter.getCount());
				// A new listener per bind holds this row's News list, so a tap opens the theme of
				// the cell that was tapped.
				holder.gridView.setOnItemClickListener(new GridItemClickListener(news));
				holder.gridView.setVisibility(View.VISIBLE);
			} else {
				holder.gridView.setVisibility(View.GONE);
				convertView.findViewById(R.id.common_container).setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.getImgurl())) {
					ImageLoader.getInstance().displayImage(item.getImgurl(), holder.image, options);
				}
				holder.image.setOnClickListener(new ThemeClickListener(item));
				String title = item.getTitle();
				holder.title.setText(Util.dealHtmlContent(title));

				String summary = item.getSummary();
				// Summaries of 25 or more characters are cut to their first 25. Shorter ones get
				// seven spaces appended, so a 10-character summary becomes 17 characters.
				if (!TextUtils.isEmpty(summary) && summary.length() >= 25) {
					summary = summary.substring(0, 25);
				} else {
					summary = summary + "       ";
				}
				holder.sumary.setText(Util.dealHtmlContent(summary));
				if (null != item.getStocks() && item.getStocks().length != 0) {
					holder.relative.setVisibility(View.VISIBLE);
					holder.relative.setText(dealRelativeStocks(item.getStocks()));
				} else {
					holder.relative.setVisibility(View.GONE);
				}
				holder.time.setText(TimeUtils.friendlyFormat(item.getTime()));
				// Read rows get a gray title and unread rows a black one. Read state is looked up
				// in SharedPreferences on each bind.
				if (isContainNewsId(item.getId())) {
					holder.title.setTextColor(context.getResources().getColor(R.color.text_color_gray));
				} else {
					holder.title.setTextColor(context.getResources().getColor(R.color.text_color_black));
				}
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views: gridView serves grid rows, and the rest serve plain rows.
	 */
	private class ThemeListHolder {
		private TextView time;
		private TextView title;
		private TextView sumary;
		private ImageView image;
		private TextView relative;
		private NoScrollGridView gridView;
	}

	/**
	 * Turns each Nav into a full-width image page. The list is set once in initVpagerAdapter and
	 * grown in place by loadPagerData.
	 */
	private class ThemePagerAdapter extends PagerAdapter {
		private List<Nav> nList;
		private Context context;

		public ThemePagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
			// so a refreshed Nav list is shown even when the count stays the same.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			if (nList != null && nList.size() > 0) {
				return nList.size();
			}
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page is the ImageView returned by instantiateItem, so that same view is
			// removed.
			container.removeView((ImageView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final Nav nav = nList.get(position);
			final ImageView imageView = new ImageView(context);
			// Navtype 0 opens DiscussActivity with the topic's title, its summary with HTML
			// stripped, the comment count and the navid. Navtype 1 opens TiCaiKuActivity by theme
			// id. Any other value opens NewsDetailActivity with type 0.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					if (nav.getNavtype() == 0) {
						intent = new Intent(NewInformationActivity.this, DiscussActivity.class);
						intent.putExtra("topictitle", Util.dealHtmlContent(nav.getTopictitle()));
						intent.putExtra("topicsummary", android.text.Html.fromHtml(nav.getTopicsummary()).toString());
						intent.putExtra("commentcount", nav.getCommentcount());
						Bundle bundle = new Bundle();
						bundle.putSerializable("entity", null);
						intent.putExtra("navsid", nav.getNavid());
						intent.putExtras(bundle);
					} else if (nav.getNavtype() == 1) {
						intent = new Intent(NewInformationActivity.this, TiCaiKuActivity.class);
						intent.putExtra("themeid", nav.getNavid());
						Log.i(TAG, "navsid==" + nav.getNavid());
					} else {
						intent = new Intent(NewInformationActivity.this, NewsDetailActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("navsid", nav.getNavid());
					}
					startActivity(intent);
				}
			});
			String url = nav.getImgurl();
			if (!TextUtils.isEmpty(url)) {
				// Only a successful load sets an image. On failure or cancel nothing is set, and
				// the page stays blank.
				ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					}

					@Override
					public void onLoadingComplete(String url, View image, Bitmap bitmap) {
						// The loaded bitmap is scaled to exactly sWidth by newHeight, the banner's
						// size, before it is set.
						Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, sWidth, newHeight, true);
						imageView.setImageBitmap(newBitmap);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
			}

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setAdjustViewBounds(true);
			container.addView(imageView);
			return imageView;
		}

		public List<Nav> getnList() {
			return nList;
		}

		public void setnList(List<Nav> nList) {
			this.nList = nList;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Highlights the dot for the newly shown banner page.
		setCheckedPoint(index);
		pointIndex = index;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * When a plain row's image is tapped, opens TiCaiKuActivity for that row's theme, passing the
	 * theme id as a string.
	 */
	private class ThemeClickListener implements View.OnClickListener {
		private NewsItem item;

		public ThemeClickListener(NewsItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(NewInformationActivity.this, TiCaiKuActivity.class);
			intent.putExtra("themeid", "" + item.getThemeid());
			startActivity(intent);
			Log.i(TAG, "题材themeid===" + item.getThemeid());
		}
	}

	/**
	 * Draws one image cell per News in a grid row. A News with no image URL gets the cube drawable
	 * as its background.
	 */
	private class NewsGridAdapter extends BaseAdapter {
		private List<News> news;
		private Context context;

		public NewsGridAdapter(Context context, List<News> news) {
			this.context = context;
			this.news = news;
		}

		@Override
		public int getCount() {
			if (news != null && news.size() > 0) {
				return news.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return news.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(R.layout.grid_image_layout, null);
				holder = new GridHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.grid_image);
				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.image.setAdjustViewBounds(true);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}

			News item = news.get(position);
			if (!TextUtils.isEmpty(item.getImgurl())) {
				ImageLoader.getInstance().displayImage(item.getImgurl(), holder.image, options);
			} else {
				holder.image.setBackgroundResource(R.drawable.cube);
			}
			return convertView;
		}

	}

	private class GridHolder {
		ImageView image;
	}

	/**
	 * Opens TiCaiKuActivity with the theme id of the tapped grid cell. A null or empty list
	 * ignores taps.
	 */
	private class GridItemClickListener implements AdapterView.OnItemClickListener {

		private List<News> items;

		public GridItemClickListener(List<News> gItems) {
			this.items = gItems;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
			if (items == null || items.size() <= 0) {
				return;
			}
			News subItem = items.get(position);
			Intent intent = new Intent(NewInformationActivity.this, TiCaiKuActivity.class);
			intent.putExtra("themeid", "" + subItem.getThemeid());
			startActivity(intent);
		}
	}
}
