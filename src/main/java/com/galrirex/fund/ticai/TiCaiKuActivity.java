/*
 * Shows one theme's detail screen: a header with the name, a monitor toggle and stats, a two-page
 * pager (rise chart and driving-logic text), a news/stock tab pair, and a bull/bear vote plus a
 * comment thread, all inside a pull-to-refresh sticky scroll view. onCreate reads the theme id,
 * and intint wires the views, adapters and listeners. onResume then requests news, stocks and
 * comments, and starts a handler loop that re-requests the theme detail every five minutes until
 * onStop. Each responder fills its views, records empty results in newsNot or stockNot, and calls
 * setNewStock to re-apply the visible tab. Paging state lives in pageindexNews, pageindexStock,
 * mMinids and mHasMores, while reply state lives in mIsFeedBack, mReplyId and mReplyComment and is
 * shared by the comment click handler, onOkClick and getNetPostComment.
 */
package com.galrirex.fund.ticai;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStickyScrollView;
import com.handmark.pulltorefresh.library.extras.StickyScrollView;
import com.nineoldandroids.view.ViewHelper;
import com.galrirex.chart.httptask.domain.News;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.chart.view.MoreDataListView;
import com.galrirex.chart.view.MoreNoHeightListView;
import com.galrirex.fund.CommentDialogOkListener;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyViewPagerAdapter;
import com.galrirex.fund.adapter.ThemeCommentListAdapter;
import com.galrirex.fund.adapter.TiCaiKuNewsAdapter;
import com.galrirex.fund.adapter.TiCaiKuStockAdapter;
import com.galrirex.fund.data.CatalyticNews;
import com.galrirex.fund.data.DiscussResponse;
import com.galrirex.fund.data.EffectDiscussRequest;
import com.galrirex.fund.data.PostCommentRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.Stocklist;
import com.galrirex.fund.data.ThemeDetail;
import com.galrirex.fund.data.XiadanPraiseOppeNetManager;
import com.galrirex.fund.domain.DiscussComment;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.ui.BaseFragmentActivity;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.customerview.LineView;
import com.galrirex.fund.widget.ShareActionSheet;
import com.galrirex.fund.widget.StockProgressDialog;
import com.galrirex.fund.widget.TutorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, page-change, pull-to-refresh and comment-dialog listener, so onClick
 * dispatches on view id and the two refresh callbacks drive the paging fields declared further
 * down.
 */
public class TiCaiKuActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		PullToRefreshBase.OnRefreshListener2<StickyScrollView>, CommentDialogOkListener {
	
	private static final String TAG = TiCaiKuActivity.class.getName();
	// 传入的题材Id
	private String themeid = "3";
	// 选择类型：2 时默认显示个股列表
	private int subchoicetype;
	//是否在监控数据
	private boolean isInspect = false;
	private TutorDialog tutorDialog;
	/**
	 * Only used to pick the pager's first page during setup.
	 */
	private int currIndex = 0;

	// 题材标题
	private TextView title, inspect, attention, freshet;
	private ImageView imagConform, imagRise;// 排序状态图
	/**
	 * Falls back to a placeholder text when the server sends no driving logic, and is pushed into
	 * the second pager page.
	 */
	private String logorBoby = "";// 题材驱动逻辑

	// 涨停图相关属性
	// ViewPager
	private ViewPager viewpagers;
	private TextView textOne, textTow;
	private MyViewPagerAdapter myViewPagerAdapter;
	/**
	 * Order matters: index 0 is the type-2 chart page and index 1 is the type-1 text page, and
	 * postThemeDetail reaches them as size-2 and size-1.
	 */
	private List<TiCaiKuTopFragmants> fragmants;
	// 显示层
	private LinearLayout showTopPager;
	private ImageView imagBut;

	// 个股相关属性
	private List<ThemeDetail.StockRise> stockRises = new ArrayList<ThemeDetail.StockRise>();
	// 新闻List
	private MoreNoHeightListView listNews;
	// 新闻适配器
	private TiCaiKuNewsAdapter newsAdapter;
	// 新闻页数
	private int pageindexNews = 1;
	// 新闻Text
	private TextView textNewn, textStock;
	// 个股显示层
	private LinearLayout showStock;
	// 个股列表
	private MoreDataListView listStock;
	// 个股排序
	private boolean isRiseTak = true, isConformTak = false;
	// 列表类型：true 为新闻列表；false 为个股列表
	private boolean isShowNews;
	//新闻为空标志
	private boolean newsNot;
	//个股为空标志
	private boolean stockNot;
	// 个股适配器
	private TiCaiKuStockAdapter stockAdapter;
	// 页数
	private int pageindexStock = 1;

	// 用户评论属性
	// 动态变换的头部标题
	private TextView titleTop;
	// 评论的题材标题
	private TextView tiCaiBa;
	// UI上占位控件
	private View bottomNum, topNum;
	// 标题高度
	private int height;
	/**
	 * Reply state: set when a comment with no replies is tapped and consumed by onOkClick and
	 * getNetPostComment. mReplyId and mStrReplyContent are reset to -1 and empty after a
	 * successful post.
	 */
	private String mStrReplyContent;// 评论内容
	private int mReplyId;// 回复的评论Id
	private DiscussComment mReplyComment;

	// 看涨、看跌文本
	private TextView txtRise, txtDrop;
	private LineView riseNumber, dropNumber;
	// 评论列表
	private ListView commentList;
	// 评论列表适配器
	private ThemeCommentListAdapter commentListAdapter;

	private StickyScrollView scrollView;
	// 下拉刷新控件
	private PullToRefreshStickyScrollView stickyScrollView;
	// 底部Text
	private View bottomComment;
	// 无数据提示文本
	private TextView textNotData;
	private ImageView imageNotData;
	// 空的显示
	private LinearLayout notDataShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticaiku_layout);
		// The id may arrive as a String or as an int extra under the same key. The String wins; if
		// it is empty, the int is used with -1 as the default. Example: an int extra 12 makes
		// getStringExtra return null, so themeid becomes "12"; no extra at all gives "-1".
		themeid = getIntent().getStringExtra("themeid");
		subchoicetype = getIntent().getIntExtra("subchoicetype", 0);
		int themeids = getIntent().getIntExtra("themeid", -1);
		if(TextUtils.isEmpty(themeid)){
			themeid=String.valueOf(themeids);
		}
		// 判断是否为null，以及是否为-1
		if (TextUtils.isEmpty(themeid) || themeid == null
				|| themeid.equals("-1")) {
			showCustomToast("数值传递异常");
		}
		height = findViewById(R.id.linear_ticaiku_fund).getHeight();
		intint();
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads news page 1, stock page 1 and the first comment page (minid 0), so
		// returning from a detail screen shows fresh lists. The theme detail is not requested here
		// directly: the posted runnable fetches it on its first pass.
		if (NetworkHelper.isNetworkAvailable(this)) {
			pageindexNews = 1;
			postCatalyticNews(pageindexNews);

			pageindexStock = 1;
			postStock(pageindexStock);

			mMinids = 0;
			postComment(mMinids);
			
			// The flag must be true before posting, or the first run would not reschedule itself.
			isRunHandler=true;
			handler.post(runnable);
		} else {
			showCustomToast("无网络");
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The flag stops a running pass from rescheduling, and removeCallbacks drops the pass
		// already queued; together they end the five-minute loop.
		isRunHandler=false;
		handler.removeCallbacks(runnable);
	}
	/**
	 * Activity 控件获得实例
	 */
	private void intint() {
		// 返回键
		findViewById(R.id.image_ticaiku_back).setOnClickListener(this);
		// 分享键
		findViewById(R.id.image_ticaiku_rale).setOnClickListener(this);
		tutorDialog = new TutorDialog(this, null);
		// 题材名
		title = (TextView) findViewById(R.id.text_ticaiku_title);
		// 监控键
		inspect = (TextView) findViewById(R.id.text_ticaiku_inspect);
		// 关注度
		attention = (TextView) findViewById(R.id.text_ticaiku_attention);
		// 日均涨幅
		freshet = (TextView) findViewById(R.id.text_ticaiku_freshet);
		// 添加事件
		inspect.setOnClickListener(this);
		attention.setOnClickListener(this);
		freshet.setOnClickListener(this);

		// 涨停图实体类
		viewpagers = (ViewPager) findViewById(R.id.viewpagers_ticaiku_freshet);
		// 小圆点1
		textOne = (TextView) findViewById(R.id.text_ticaiku_one);
		// 小圆点2
		textTow = (TextView) findViewById(R.id.text_ticaiku_tow);
		// viewPagers显示层
		showTopPager = (LinearLayout) findViewById(R.id.viewpagers_ticaiku_freshet_show);
		fragmants = new ArrayList<TiCaiKuTopFragmants>();
		myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),
				fragmants);
		viewpagers.setAdapter(myViewPagerAdapter);
		// Builds both pager pages before setCurrentItem, so the adapter already holds items.
		setTopBoby("");
		viewpagers.setCurrentItem(currIndex);
		// Marks the first dot as current to match page 0.
		setRound(true);
		viewpagers.setOnPageChangeListener(this);
		// 个股相关属性
		textNewn = (TextView) findViewById(R.id.text_ticaiku_but_now);
		textStock = (TextView) findViewById(R.id.text_ticaiku_but_stock);
		// 老老
		imagBut = (ImageView) findViewById(R.id.imag_ticaiku_laolao);
		textNewn.setOnClickListener(this);
		textStock.setOnClickListener(this);
		imagBut.setOnClickListener(this);

		// An alpha of 50 on the 0–255 scale makes the jump button mostly transparent.
		Drawable drawable = imagBut.getDrawable();
		drawable.setAlpha(50);
		imagBut.setImageDrawable(drawable);

		// 新闻ListView
		listNews = (MoreNoHeightListView) findViewById(R.id.listView_ticaiku_news);
		// 个股ListView
		listStock = (MoreDataListView) findViewById(R.id.listView_ticaiku_stock);
		showStock = (LinearLayout) findViewById(R.id.linear_ticaiku_stock_show);
		// 涨控
		imagRise = (ImageView) findViewById(R.id.imag_ticaiku_rise);
		// 关联控
		imagConform = (ImageView) findViewById(R.id.imag_ticaiku_conform);
		// 点击事件
		findViewById(R.id.linear_ticaiku_but_rise).setOnClickListener(this);
		findViewById(R.id.linear_ticaiku_but_conform).setOnClickListener(this);
		findViewById(R.id.imag_ticaiku_conform).setOnClickListener(this);
		findViewById(R.id.imag_ticaiku_conform_help).setOnClickListener(this);

		// 新闻列表适配器
		newsAdapter = new TiCaiKuNewsAdapter(this);
		// Starts the news list as having more. Its load-more callback below opens
		// CatalyticnewsActivity rather than fetching another page inline.
		listNews.setHasmore(true);
		listNews.onLoadDataComplete();
		listNews.setAdapter(newsAdapter);
		listNews.setMoreDataListViewListener(new MoreNoHeightListView.MoreNoHeightListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMoreData(int pageIndex) {
				Intent intent=new Intent(TiCaiKuActivity.this,CatalyticnewsActivity.class);
				// Passes the id as an int, so a non-numeric themeid throws NumberFormatException
				// here.
				intent.putExtra("themeid", Integer.valueOf(themeid));
				intent.putExtra("themeName", title.getText().toString());
				startActivity(intent);
			}
		});
		// 新闻条目点击事件
		listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				News news = newsAdapter.getItem(position);
				Log.d(TAG, "新闻点击:" + String.valueOf(news.getId()));
				Intent intent = new Intent();
				intent.putExtra("type", 2);
				intent.putExtra("navsid", String.valueOf(news.getId()));
				// The id goes to NewsDetailActivity as a String, unlike the int passed to
				// CatalyticnewsActivity.
				intent.putExtra("themeid", themeid);
				intent.setClass(TiCaiKuActivity.this, NewsDetailActivity.class);
				startActivity(intent);
			}
		});

		// 个股List事件绑定
		// 个股适配器
		stockAdapter = new TiCaiKuStockAdapter(this);
		listStock.setAdapter(stockAdapter);
		// 个股上拉刷新事件
		listStock.setMoreDataListViewListener(new MoreDataListView.MoreDataListViewListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMoreData(int pageIndex) {
				// Loads more stocks using the current pageindexStock.
				postStock(pageindexStock);
			}
		});
		// 个股条目点击事件绑定
		listStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Stocklist.TiCaiStockListData news = stockAdapter
						.getItem(position);
				Intent intent = new Intent(TiCaiKuActivity.this,
						StockSituationActivity.class);
				// Wraps the single tapped stock code in a one-element array and opens it at
				// position 0.
				intent.putExtra("stocknoarray",
						new String[] { news.getStockno() });
				intent.putExtra("position", 0);
				intent.putExtra("themeid", themeid);
				startActivity(intent);
			}
		});

		// 用户评论属性
		tiCaiBa = (TextView) findViewById(R.id.text_list_ticaiku_title);
		// 看涨、看跌文本
		txtRise = (TextView) findViewById(R.id.text_ticaiku_rise);
		txtDrop = (TextView) findViewById(R.id.text_ticaiku_drop);
		// 看涨比例
		riseNumber = (LineView) findViewById(R.id.text_ticaiku_rise_number);
		// 看空比例
		dropNumber = (LineView) findViewById(R.id.text_ticaiku_drop_number);
		dropNumber.setLent(false);
		// 评论列表
		commentList = (ListView) findViewById(R.id.text_list_ticaiku_boby);
		// 评论列表适配器
		commentListAdapter = new ThemeCommentListAdapter(this);
		commentList.setAdapter(commentListAdapter);
		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DiscussComment comment = commentListAdapter.getItem(position);
				// A comment with no replies opens the reply dialog in place. Any other comment
				// opens TiCaiCommentDetial with its fields copied into extras.
				if (comment.getCommentcount() == 0) {
					mIsFeedBack = true;
					mReplyComment = comment;
					String autor = comment.getAuthor();
					String content = comment.getComment();

					mStrReplyContent = autor + "：" + content;
					String tempTitle = "回复  " + autor;
					mReplyId = comment.getCommentid();
					// With mIsFeedBack true, onOkClick sends mReplyId as the reply id.
					showCommentDialog(tempTitle, "", "", TiCaiKuActivity.this);
				} else {
					Intent intent = new Intent(TiCaiKuActivity.this,
							TiCaiCommentDetial.class);
					intent.putExtra("commentId",
							String.valueOf(comment.getCommentid()));
					intent.putExtra("themeid", themeid);
					intent.putExtra("soncount", comment.getLikecount());
					intent.putExtra("comment", comment.getComment());
					intent.putExtra("time", comment.getCommentdate());
					intent.putExtra("name", comment.getAuthor());
					intent.putExtra("haspraise", comment.getDidlike());
					startActivity(intent);
				}

			}
		});
		// 点赞相关
		findViewById(R.id.but_ticaiku_rise_num).setOnClickListener(this);
		findViewById(R.id.but_ticaiku_drop_number).setOnClickListener(this);

		bottomComment = findViewById((R.id.text_but_ticaiku_comment));
		bottomComment.setOnClickListener(this);

		// 下拉刷新控件属性
		stickyScrollView = (PullToRefreshStickyScrollView) findViewById(R.id.refresh_ticaiku_discuss);
		// 实例
		scrollView = stickyScrollView.getScrollView();
		// 禁止自动滚动到底部
		distableAutoScrollToBottom(stickyScrollView.getRefreshableView());
		// 刷新监听
		stickyScrollView.setOnRefreshListener(this);
		// 标题
		titleTop = (TextView) findViewById(R.id.text_ticaiku_title_animation);

		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Posts the title-reset check only when the finger lifts or the gesture is
				// cancelled.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					handler.post(runnables);
				}
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
				return false;
			}
		});
		scrollView.setListener(new StickyScrollView.StickyScrollViewListener() {

			@Override
			public void onScrollChanged(StickyScrollView scrollView, int x,
					int y, int oldx, int oldy) {
				// Every scroll step re-evaluates the comment bar and resizes the floating title.
				setShowTiCaiCommentBut();
				getScrollYTop();
			}
		});

		bottomNum = findViewById(R.id.linear_bottom_ico_height);
		topNum = findViewById(R.id.linear_top_ico_height);
		notDataShow = (LinearLayout) findViewById(R.id.show_Not_data);
		imageNotData = (ImageView) findViewById(R.id.imag_ticaiku_not);
		textNotData = (TextView) findViewById(R.id.text_ticaiku_not);
		// Sets the tab colours and isShowNews. The calls below then override the panel visibility
		// to the loading placeholder until the first response calls setNewStock again.
		if (subchoicetype == 2) {
			setNewStock(false);
		} else {
			setNewStock(true);
		}
		showStock.setVisibility(View.GONE);
		listNews.setVisibility(View.GONE);
		notDataShow.setVisibility(View.VISIBLE);
		textNotData.setVisibility(View.GONE);
		startText(true);

	}
	//标题
	private int topSize;
	/**
	 * Drives the floating title from the scroll offset. txtHeight is half the title bar's height,
	 * and guropWidth is the title group's width divided by 100 using integer division. Below
	 * txtHeight, only the big title shrinks; above it, titleTop grows in three bands of the offset
	 * Heights = scrollY - txtHeight. A group narrower than 100 px gives guropWidth 0.
	 */
	private void getScrollYTop() {
		int scrollY = scrollView.getScrollY();
		int txtHeight = findViewById(R.id.linear_ticaiku_title_amr).getHeight() / 2;
		int guropWidth = findViewById(R.id.text_ticaiku_title_gourp).getWidth() / 100;
		titleTop.setVisibility(View.VISIBLE);
		titleTop.setTextColor(getResources().getColor(R.color.bg_color_black));
		if (scrollY > txtHeight) {
			titleTop.setTextColor(getResources().getColor(R.color.text_color_white));
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleTop.getLayoutParams();
			int Heights = scrollY - txtHeight;
			
			// First band (Heights up to 100): height = Heights, width = Heights × guropWidth,
			// scale 0.4. Example: group 720 px gives guropWidth 7; with txtHeight 60 and scrollY
			// 110, Heights is 50, so the title is 50 px high and 350 px wide.
			if (Heights <= 100) {
				int Widths = Heights * guropWidth;
				params.height = Heights;
				
				params.width = Widths;
				titleTop.setLayoutParams(params);
				ViewHelper.setScaleX(titleTop, (float) (0.40));
				ViewHelper.setScaleY(titleTop, (float) (0.40));
				
				// Records whether the offset grew since the last call in this band; isDowe is only
				// logged by runnables.
				if (Heights > topSize) {
					isDowe = false;
				} else {
					isDowe = true;
				}
				topSize = Heights;
			} else if (Heights * guropWidth <= findViewById(R.id.text_ticaiku_title_gourp).getWidth()) {
				params.height = dip2px(48);
				params.width = Heights * guropWidth;
				titleTop.setLayoutParams(params);
				float Scales = (Heights * 0.60f) / 100.0f;
				ViewHelper.setScaleX(titleTop, Scales);
				ViewHelper.setScaleY(titleTop, Scales);
			} else {
				params.height = dip2px(48);
				params.width = findViewById(R.id.text_ticaiku_title_gourp).getWidth();
				titleTop.setLayoutParams(params);
				ViewHelper.setScaleX(titleTop, 1.0f);
				ViewHelper.setScaleY(titleTop, 1.0f);
			}
		} else {
			titleTop.setTextColor(getResources().getColor(R.color.bg_color_black));
			// Shrinks the big title linearly. With txtHeight 60, boomtScale is (60/3) × 2 = 40, so
			// scrollY 20 gives 1 - 12/40 = 0.7, and scrollY 60 gives 0.1.
			if (scrollY != 0) {
				float boomtScale = ((txtHeight / 3) * 2.0f);
				float Scales = ((1 - (scrollY * 0.60f) / boomtScale));
				ViewHelper.setScaleX(title, Scales);
				ViewHelper.setScaleY(title, Scales);
			} else {
				ViewHelper.setScaleX(title, 1.0f);
				ViewHelper.setScaleY(title, 1.0f);
			}
		}
	}

	/**
	 * Shows the bottom comment bar and hides the jump button once the comment section can be on
	 * screen; otherwise it does the reverse. Each visibility change is guarded so views are only
	 * touched when their state changes.
	 */
	private void setShowTiCaiCommentBut() {
		int scrollY = scrollView.getScrollY();
		// getScrollViewHeights
		int height = scrollView.getHeight();
		// getTopCogHeights
		int top = topNum.getHeight() - bottomNum.getHeight()
				- tiCaiBa.getMeasuredHeight() - dip2px(50);

		// If the section already fits in the viewport, the bar shows at any scroll. Otherwise,
		// with top 1800 and height 1000, it shows once scrollY reaches 800.
		if (top < height) {
			if (bottomComment.getVisibility() != View.VISIBLE) {
				bottomComment.setVisibility(View.VISIBLE);
			}
			if (View.INVISIBLE != imagBut.getVisibility()) {
				imagBut.setVisibility(View.INVISIBLE);
			}
		} else if (scrollY >= top - height) {
			if (bottomComment.getVisibility() != View.VISIBLE) {
				bottomComment.setVisibility(View.VISIBLE);
			}
			if (View.INVISIBLE != imagBut.getVisibility()) {
				imagBut.setVisibility(View.INVISIBLE);
			}
		} else {
			if (bottomComment.getVisibility() == View.VISIBLE) {
				bottomComment.setVisibility(View.GONE);
			}
			if (View.VISIBLE != imagBut.getVisibility()) {
				imagBut.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Applies a tab: isShow true selects news, false selects stocks. Of the four panels (loading
	 * placeholder, stock block, news list, empty text), it leaves only the list or the empty text
	 * visible, depending on newsNot or stockNot.
	 */
	private void setNewStock(boolean isShow) {
		isShowNews = isShow;
		if (isShow) {// 新闻加载状态
			textNewn.setTextColor(getResources().getColor(
					R.color.text_color_white));
			textNewn.setBackgroundColor(getResources().getColor(
					R.color.bg_color_blue));
			textStock.setTextColor(getResources().getColor(
					R.color.text_color_black));
			textStock.setBackgroundColor(getResources().getColor(
					R.color.text_color_white));
			if(newsNot){
				notDataShow.setVisibility(View.GONE);
				showStock.setVisibility(View.GONE);
				listNews.setVisibility(View.GONE);
				textNotData.setVisibility(View.VISIBLE);
			}else{
				textNotData.setVisibility(View.GONE);
				notDataShow.setVisibility(View.GONE);
				showStock.setVisibility(View.GONE);
				listNews.setVisibility(View.VISIBLE);
			}
			
		} else {// 个股加载状态
			textStock.setTextColor(getResources().getColor(
					R.color.text_color_white));
			textStock.setBackgroundColor(getResources().getColor(
					R.color.bg_color_blue));
			textNewn.setTextColor(getResources().getColor(
					R.color.text_color_black));
			textNewn.setBackgroundColor(getResources().getColor(
					R.color.text_color_white));
			if(stockNot){
				notDataShow.setVisibility(View.GONE);
				showStock.setVisibility(View.GONE);
				listNews.setVisibility(View.GONE);
				textNotData.setVisibility(View.VISIBLE);
			}else{
				textNotData.setVisibility(View.GONE);
				notDataShow.setVisibility(View.GONE);
				showStock.setVisibility(View.VISIBLE);
				listNews.setVisibility(View.GONE);
			}
		}
		// Any applied tab ends the placeholder's loading animation.
		startText(false);
	}

	/**
	 * 设置上边ViewPager里面的数据
	 * 
	 * @param rise
	 *            个股的数据
	 */
	private void setTopBoby(String rise) {
		// Clearing first keeps repeated calls from stacking pages.
		fragmants.clear();
		TiCaiKuTopFragmants firstFragment = new TiCaiKuTopFragmants();
		Bundle firstBundle = new Bundle();
		firstBundle.putInt("type", 2);
		firstFragment.setArguments(firstBundle);
		fragmants.add(firstFragment);

		TiCaiKuTopFragmants secondFragment = new TiCaiKuTopFragmants();
		Bundle secondBundle = new Bundle();
		secondBundle.putInt("type", 1);
		secondBundle.putString("boby", logorBoby);
		secondFragment.setArguments(secondBundle);
		fragmants.add(secondFragment);
		showTopPager.setVisibility(View.VISIBLE);
		myViewPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_ticaiku_back:// 返回键
			finish();
			break;
		case R.id.image_ticaiku_rale:// 分享键
			ShareActionSheet.setShareTopic("邀请分享");
			ShareActionSheet.showSheet(this);
			break;
		case R.id.text_ticaiku_inspect:// 监控键
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showCustomToast("无网络");
				return;
			}
			// A monitored theme sends prise 1 (cancel); an unmonitored one sends 0 (add).
			// isInspect only changes in the responder, after success.
			if(isInspect){
				getJianKu(2,1);
			}else{
				getJianKu(2,0);
			}
			break;
		case R.id.text_ticaiku_attention:// 关注度
			tutorDialog.createHineNoe("提示","关注度分为5个等级，很高，较高，一般，较低，很低，关注度越高表示市场对此题材越感兴趣。").show();
			break;
		case R.id.text_ticaiku_freshet:// 日均涨幅
			tutorDialog.createHineNoe("提示","题材所属股每日涨幅平均趋势，追涨找龙头、低位挖牛股，参考一下心中有数。").show();
			break;
		case R.id.text_ticaiku_but_now:// 相关新闻
			setNewStock(true);
			break;
		case R.id.text_ticaiku_but_stock:// 相关个股
			setNewStock(false);
			break;
		case R.id.linear_ticaiku_but_rise:// 按照涨幅排序
			// Alternates on each click. The first click on the rise header gives show type 1, the
			// next gives 2, and so on.
			if (isRiseTak) {
				isRiseTak = false;
				stockAdapter.setShowData(1);
				setKeato(1);
			} else {
				isRiseTak = true;
				stockAdapter.setShowData(2);
				setKeato(2);
			}
			break;
		case R.id.imag_ticaiku_conform_help:
			tutorDialog.createHineNoe("提示","为您呈现龙头相似度最高的个股，相似度越高表示受此题材的影响越大。").show();
			break;
		case R.id.linear_ticaiku_but_conform:// 按照相似度排序
			// isConformTak starts false, so the first click on the similarity header gives type 4,
			// then type 3.
			if (isConformTak) {
				isConformTak = false;
				stockAdapter.setShowData(3);
				setKeato(3);
			} else {
				isConformTak = true;
				stockAdapter.setShowData(4);
				setKeato(4);
			}
			break;
		case R.id.but_ticaiku_rise_num:// 点赞按钮
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showCustomToast("无网络");
				return;
			}
			// Votes use type 1: prise 0 for rise and 1 for drop.
			getJianKu(1,0);
			break;
		case R.id.but_ticaiku_drop_number:// 点踩按钮
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showCustomToast("无网络");
				return;
			}
			getJianKu(1,1);
			break;
		case R.id.text_but_ticaiku_comment:// 评论按钮
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showCustomToast("无网络");
				return;
			}
			mIsFeedBack = false;
			showCommentDialog(getString(R.string.write_viewpoint), "", "", this);
			break;
		case R.id.imag_ticaiku_laolao:// 点评下Bitton
			// Scrolls to the comment section and forces the bar visible at once, without waiting
			// for the scroll callback.
			scrollView.smoothScrollTo(
					0,
					topNum.getHeight() - bottomNum.getHeight()
							- tiCaiBa.getMeasuredHeight() - dip2px(50));
			bottomComment.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void setKeato(int type) {
		// Resets both icons first, so only the header for the active type shows a direction icon.
		// Types 1 and 3 use zhangdiejiangxu, and types 2 and 4 use zhangdieshengxu.
		imagConform.setImageResource(R.drawable.zhangdie);
		imagRise.setImageResource(R.drawable.zhangdie);
		switch (type) {
		case 1:
			imagRise.setImageResource(R.drawable.zhangdiejiangxu);
			break;
		case 2:
			imagRise.setImageResource(R.drawable.zhangdieshengxu);
			break;
		case 3:
			imagConform.setImageResource(R.drawable.zhangdiejiangxu);
			break;
		case 4:
			imagConform.setImageResource(R.drawable.zhangdieshengxu);
			break;
		default:
			break;
		}

	}

	private void setRound(boolean isShow) {
		if (isShow) {
			textOne.setTextColor(getResources().getColor(R.color.text_color_blue));
			textTow.setTextColor(getResources().getColor(R.color.text_color_gray));
		} else {
			textOne.setTextColor(getResources().getColor(R.color.text_color_gray));
			textTow.setTextColor(getResources().getColor(R.color.text_color_blue));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 highlights the first dot; any other page highlights the second.
		if (arg0 == 0) {
			setRound(true);
		} else {
			setRound(false);
		}
	}

	public List<ThemeDetail.StockRise> getStockRises() {
		return stockRises;
	}

	/**
	 * 加个动画
	 * 
	 * @param isColos
	 *            开启和关闭
	 */
	private void startText(boolean isColos) {
		// true starts the loadingdialog animation on the placeholder image, and false clears it.
		if (isColos) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.loadingdialog);
			imageNotData.startAnimation(anim);
		} else {
			imageNotData.clearAnimation();// 停止动画
		}
	}

	/**
	 * 题材详情请求
	 */
	private void postThemeDetail() {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("无网络");
			return;
		} else {
			// The responder ends the pull-to-refresh indicator first, whatever the outcome.
			ThemeDetail detail = ThemeDetail.getInstance();
			NetworkTaskHiddenResponder responder = new NetworkTaskHiddenResponder() {
				@Override
				public void onPostExecute(Response result) {
					stickyScrollView.onRefreshComplete();
					// Accepted when the result is non-null and either succeeded with a status
					// ending in 001, or has a status ending in 002.
					if (result != null && (result.isSucc()
							&& result.getStatus().endsWith("001")
							|| result.getStatus().endsWith("002"))) {
						ThemeDetail.ThemedetailResponse response = (ThemeDetail.ThemedetailResponse) result;
						// 题材名
						title.setText(response.getName());

						titleTop.setText(response.getName());
						// 是否在监控
						if(response.getHasmonitor()==1){
							isInspect=true;
							inspect.setText("取消监控");
							inspect.setBackgroundDrawable(null);
							inspect.setTextColor(getResources().getColor(R.color.text_color_gray));
						}else{
							isInspect=false;
							inspect.setText("监控");
							inspect.setBackgroundResource(R.drawable.red_round_shape);
							inspect.setTextColor(getResources().getColor(R.color.bg_color_exposedred));
						}
						// 关注度
						attention.setText("关注度 " + response.getAttention());
						// 日均涨幅
						freshet.setText("日均涨幅 "
								+ String.format("%.2f", (response.getAvgupratio() * 100))
								+ "%");

						// 看多，看空
						float floatPraiserate = new Double(
								response.getPraiserate()).floatValue();
						float floatOpposerate = new Double(
								response.getOpposerate()).floatValue();
						// When neither rate is positive (including NaN, which fails > 0), both
						// bars show an even 50/50.
						if (!(floatPraiserate > 0) && !(floatOpposerate > 0)) {
							// 无人投票时各占一半
							riseNumber.setBaiFei(50.0f);
							dropNumber.setBaiFei(50.0f);
							txtRise.setText("看涨(50.0%)");
							txtDrop.setText("看跌(50.0%)");
						} else {
							// Rates are fractions scaled to percent; for example, a praise rate of
							// 0.625 sets the bar to 62.5 and the text to 62.50%.
							riseNumber.setBaiFei(floatPraiserate * 100.0f);
							dropNumber.setBaiFei(floatOpposerate * 100.0f);

							txtRise.setText("看涨("
									+ String.format("%.2f", (floatPraiserate * 100.0f)) + "%)");
							txtDrop.setText("看跌("
									+ String.format("%.2f", (floatOpposerate * 100.0f)) + "%)");
						}
						tiCaiBa.setText(response.getName() + "题材吧");
						// 上涨个股
						if (response.getStockRises() != null) {
							stockRises.clear();
							stockRises.addAll(response.getStockRises());
						}
						// 题材逻辑驱动
						if (TextUtils.isEmpty(response.getDrivelogic())) {
							logorBoby = "暂无驱动逻辑内容";
						} else {
							logorBoby = response.getDrivelogic();
						}
						// 涨幅走势页
						if (response.getStockRises() != null&& response.getStockRises().size() >1) {
							TiCaiKuTopFragmants top = (TiCaiKuTopFragmants) myViewPagerAdapter
									.getItem(fragmants.size() - 2);
							top.setRiseString(response.getBeyondstocks());
							top.setData(response.getStockRises());
						}
						TiCaiKuTopFragmants topText = (TiCaiKuTopFragmants) myViewPagerAdapter
								.getItem(fragmants.size() - 1);
						// The text page is updated on every accepted response, so the placeholder
						// logic text appears even when the server omits it.
						topText.setBoby(logorBoby);
					} else if (result != null&& result.getStatus().endsWith("003")) {
						showCustomToast("系统内部异常");
					} else {
						showCustomToast("题材详细请求错误");
					}
				}
			};
			detail.postThemedetail(this, themeid, responder);
		}
	}

	/**
	 * 新闻请求
	 * 
	 * @param pageindex
	 *            当前页
	 */
	private void postCatalyticNews(final int pageindex) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("无网络");
			return;
		} else {
			CatalyticNews detail = CatalyticNews.getInstance();
			NetworkTaskHiddenResponder responder = new NetworkTaskHiddenResponder() {
				@Override
				public void onPostExecute(Response result) {
					stickyScrollView.onRefreshComplete();
					// A null list marks news as empty, and setNewStock re-applies whichever tab is
					// showing.
					if (result != null && result.isSucc()&& result.getStatus().endsWith("001")) {
						CatalyticNews.CatalyticNewsResponse response = (CatalyticNews.CatalyticNewsResponse) result;
						if(response.getNewsList()==null){
							newsNot=true;
						}else{
							newsNot=false;
						}
						setNewStock(isShowNews);
						// Page 1 replaces the adapter's data, while later pages are passed with
						// the append flag true.
						if (pageindex == 1) {
							newsAdapter.setData(response.getNewsList(), false);
						} else {
							newsAdapter.setData(response.getNewsList(), true);
						}

						// More pages advance pageindexNews and hand it to the list; otherwise the
						// list is told there is no more.
						if (response.isHasmore() > 0) {
							pageindexNews++;
							listNews.setPageIndex(pageindexNews);
							listNews.setHasmore(true);
							listNews.onLoadDataComplete();
						} else {
							listNews.setHasmore(false);
							listNews.onLoadDataComplete();
						}
					} else if (result != null&& result.getStatus().endsWith("002")) {
						newsNot=true;
						setNewStock(isShowNews);
					} else {
						showCustomToast("催化新闻请求错误");
					}
				}
			};
			detail.postCatalyticNews(this, themeid, "", String.valueOf(pageindex), responder);
		}
	}

	/**
	 * 相关个股请求
	 * 
	 * @param minid
	 *            下一页id
	 */
	private void postStock(final int minid) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("无网络");
			return;
		} else {
			Stocklist detail = Stocklist.getInstance();
			NetworkTaskHiddenResponder responder = new NetworkTaskHiddenResponder() {
				@Override
				public void onPostExecute(Response result) {
					stickyScrollView.onRefreshComplete();
					// Mirrors the news responder, except that the stock list is treated as one
					// page: more-loading is switched off after every successful load.
					if (result != null && result.isSucc()&& result.getStatus().endsWith("001")) {
						Stocklist.StocklistResponse response = (Stocklist.StocklistResponse) result;
						if(response.getNewsList()==null){
							stockNot=true;
						}else{
							stockNot=false;
						}
						setNewStock(isShowNews);
						// 第1页时替换数据
						if (minid == 1) {
							stockAdapter.setData(response.getNewsList(), false);
						} else {
							stockAdapter.setData(response.getNewsList(), true);
						}
						// Re-applies the adapter's current sort type and its icon, so freshly
						// loaded stocks keep the user's chosen order.
						stockAdapter.setShowData(stockAdapter.getType());
						setKeato(stockAdapter.getType());
						listStock.setHasmore(false);
						listStock.onLoadDataComplete();
					} else if (result != null&& result.getStatus().endsWith("002")) {
						stockNot=true;
						setNewStock(isShowNews);
					} else {
						showCustomToast("相关个股请求错误");
					}
				}
			};
			detail.postStockList(this, themeid, String.valueOf(minid), responder);
		}
	}

	/**
	 * 5 × 60000 ms gives 300000 ms, so the detail refreshes every five minutes.
	 */
	private long timeRest = 5 * 60000;
	private Handler handler = new Handler();
	private boolean isRunHandler = false;
	/**
	 * 题材详细5分钟自动上拉一次
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (NetworkHelper.isNetworkAvailable(TiCaiKuActivity.this)) {
				postThemeDetail();
				if (isRunHandler) {
					handler.postDelayed(runnable, timeRest);
				}
			} else {
				// Offline, it shows a toast and does not reschedule, so polling stays stopped
				// until the next onResume.
				showCustomToast("无网络");
			}
		}
	};

	
	/**
	 * 滑动停止后复位标题
	 */
	private Runnable runnables = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "停止:" + scrollView.getScrollY());
			// Near the top (scrollY below 10), it hides the floating title and restores the big
			// title's full scale.
			if (scrollView.getScrollY() == 0 || scrollView.getScrollY() < 10) {
				titleTop.setVisibility(View.GONE);
				ViewHelper.setScaleX(title, 1.0f);
				ViewHelper.setScaleY(title, 1.0f);
			}
			if (isDowe) {
				Log.d(TAG, "上拉");
			} else {
				Log.d(TAG, "下拉");
			}

		}
	};
	private boolean isDowe=false;

	/**
	 * 发表评论或回复
	 */
	private void getNetPostComment(final String replyid, String commentid,
			String comment, String replycomment) {
		// For level-1 users, a non-empty message from Util.isPostComment, given the stored
		// POST_COMMENT_DATE, blocks the post and is shown instead.
		if (userService.getLevelId() == 1) {
			String show = Util.isPostComment(this,
					PreferencesUtil.getLong(this, "POST_COMMENT_DATE"));
			if (!TextUtils.isEmpty(show)) {
				showCustomToast(show);
				return;
			}
		}
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("无网络");
			return;
		} else {
			// The progress dialog stays up until the responder dismisses it.
			final StockProgressDialog dialog = StockProgressDialog.show(this,
					R.string.post_request);
			PostCommentRequest request = PostCommentRequest.getInstance();
			NetworkTaskHiddenResponder hiddenResponder = new NetworkTaskHiddenResponder() {
				@Override
				public void onPostExecute(Response result) {// result 返回的数据
					stickyScrollView.onRefreshComplete();
					dialog.dismiss();
					if (result != null && result.isSucc()) {
						String data = ((PostCommentRequest.PostCommentResponse) result).getData();
						if (!TextUtils.isEmpty(data)) {
							showCustomToast(data);
						} else {
							showCustomToast("提交成功");
						}
						// Clears the reply target and rewinds comment paging to the first page.
						mReplyId = -1;
						mStrReplyContent = "";
						mMinids = 0;
						// A new comment reloads the list from the first page. A reply instead
						// opens the detail screen of the comment replied to.
						if (!mIsFeedBack) {
							postComment(mMinids);
						} else {
							if (mReplyComment != null) {
								Intent intent = new Intent(TiCaiKuActivity.this,
										TiCaiCommentDetial.class);
								intent.putExtra("commentId",
										String.valueOf(mReplyComment.getCommentid()));
								intent.putExtra("themeid", themeid);
								intent.putExtra("soncount",
										mReplyComment.getLikecount());
								intent.putExtra("comment",
										mReplyComment.getComment());
								intent.putExtra("time",
										mReplyComment.getCommentdate());
								intent.putExtra("name",
										mReplyComment.getAuthor());
								intent.putExtra("haspraise",
										mReplyComment.getDidlike());
								startActivity(intent);
							} else {
								showCustomToast("数据传递错误");
							}
						}

					} else {
						// The failure text depends on whether replyid equals "0".
						if (replyid.equals("0")) {
							showCustomToast("发评论失败");
						} else {
							showCustomToast("发回复失败");
						}
					}

				}
			};
			request.getNetPostComment2(this, "6", commentid, replyid, comment, replycomment,
					"", hiddenResponder);
		}

	}

	/**
	 * type 1 is a vote and type 2 is the monitor toggle; prise picks rise/drop or add/cancel. Only
	 * a successful monitor call changes isInspect and the button style, while a successful vote
	 * re-requests the detail to refresh the rates.
	 */
	private void getJianKu(final int type,final int prise) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("无网络");
			return;
		} else {
			XiadanPraiseOppeNetManager oppeNetManager = XiadanPraiseOppeNetManager
					.getInstance();
			final StockProgressDialog dialog = StockProgressDialog
					.show(this, R.string.post_request);
			NetworkTaskHiddenResponder hiddenResponder = new NetworkTaskHiddenResponder() {
				@Override
				public void onPostExecute(Response result) {
					dialog.dismiss();
					if (result != null && result.isSucc()) {
						if(type==1){
							showCustomToast("投票成功");
							postThemeDetail();
						}else if(type==2){
							if(prise==1){
								isInspect=false;
								inspect.setText("监控");
								inspect.setBackgroundResource(R.drawable.red_round_shape);
								inspect.setTextColor(getResources().getColor(R.color.bg_color_exposedred));
								showCustomToast("取消监控成功");
							}else{
								isInspect=true;
								inspect.setText("取消监控");
								inspect.setBackgroundDrawable(null);
								inspect.setTextColor(getResources().getColor(R.color.text_color_gray));
								showCustomToast("监控成功，请在题材库的“分类”里查看所有您监控的题材");
							}
						}
					}else if(result != null&& result.getStatus().endsWith("008")){
						showCustomToast("亲，你已经点过了哦");
					} else{
						if(type==1){
							showCustomToast("投票失败");
						}else if(type==2){
							showCustomToast("监控失败");
						}
					}
				}
			};
			// themeid must parse as an int; otherwise Integer.valueOf throws
			// NumberFormatException.
			oppeNetManager.praiseOrOppose(this, type, prise, Integer.valueOf(themeid), hiddenResponder);
		}
	}

	private boolean mIsFeedBack = false;
	/**
	 * 0 requests the first comment page. Each response then stores the server's minid here as the
	 * cursor for the next page.
	 */
	private int mMinids = 0;
	/**
	 * Copied from each comment response; the value 1 lets pull-up fetch another page.
	 */
	private int mHasMores = 0;

	private void postComment(final int minid) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("无网络");
		} else {
			EffectDiscussRequest detail = EffectDiscussRequest.getInstance();
			NetworkTaskHiddenResponder responder = new NetworkTaskHiddenResponder() {
				@Override
				public void onPostExecute(Response result) {
					stickyScrollView.onRefreshComplete();
					if (result != null && result.isSucc()
							&& result.getStatus().endsWith("001")) {
						DiscussResponse response = (DiscussResponse) result;
						mHasMores = response.getHasMore();
						// minid 0 refreshes the adapter with true (replace); any other cursor uses
						// false.
						if (minid == 0) {
							commentListAdapter.refresh(true, response.getData());
						} else {
							commentListAdapter
									.refresh(false, response.getData());
						}
						mMinids = response.getMinid();
						findViewById(R.id.text_ticaiku_not_comment_data).setVisibility(View.GONE);
					} else if (result != null
							&& result.getStatus().endsWith("002")) {
						// Status 002 shows the no-comments text but leaves the cursor and
						// mHasMores unchanged.
						findViewById(R.id.text_ticaiku_not_comment_data).setVisibility(View.VISIBLE);
					} else {
						showCustomToast("相关评论请求错误");
					}
				}
			};
			detail.getNetEffectDiscuss2(this, "6", themeid,
					String.valueOf(minid), responder);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			showCustomToast("无网络");
			stickyScrollView.onRefreshComplete();
		} else {
			// 题材详情
			postThemeDetail();
			pageindexNews = 1;
			postCatalyticNews(pageindexNews);
			pageindexStock = 1;
			postStock(pageindexStock);
			mMinids = 0;
			postComment(mMinids);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
		// Pull-up only pages comments, continuing from mMinids.
		if (mHasMores == 1) {
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showCustomToast("无网络");
				stickyScrollView.onRefreshComplete();
			} else {
				postComment(mMinids);
			}
		} else {
			/**
			 * 暂无更多数据
			 */
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stickyScrollView.onRefreshComplete();
					showCustomToast("暂无更多数据");
				}
			}, 200);
		}
	}

	@Override
	public void onOkClick(String title, String content) {
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast("无法连接到网络");
			return;
		}
		// The limit counts Java chars (UTF-16 units), so 500 is the largest accepted length.
		if (content.length() > 500) {
			showCustomToast("内容不能超过500字");
			return;
		}
		// Reply mode sends the stored comment id as the reply id; a fresh comment sends an empty
		// one.
		if (mIsFeedBack) {
			getNetPostComment(String.valueOf(mReplyId), themeid, content, "");
		} else {
			getNetPostComment("", themeid, content, "");
		}
	}

	/**
	 * Grows the pager to the fragment's text height only when that height exceeds 200 dp; it never
	 * shrinks the pager.
	 */
	private void setViewPagerHeight(TiCaiKuTopFragmants fragmants) {
		final int height = fragmants.getTextHeight();
		final int dropHeight = dip2px(200);
		Log.d(TAG, "height:" + height + "..dropHeight:" + dropHeight);
		if (height > dropHeight) {
			ViewPager.LayoutParams params = (ViewPager.LayoutParams) viewpagers.getLayoutParams();
			params.height = height;
			viewpagers.setLayoutParams(params);
		}
	}

	/***
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; at density 1.5, 33 dp gives
		// 49.5 + 0.5, which is 50 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/***
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(float pxValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Same rounding the other way; at density 3, 100 px gives 33.33 + 0.5, which truncates to
		// 33 dp.
		return (int) (pxValue / scale + 0.5f);
	}
}
