/*
 * Shows a paged list of live news items from API 806, with a header naming the market phase. When
 * offline or after a failed request, it falls back to the last first-page response cached under
 * "pan". onResume posts onRefresh, which resets the paging cursor and goes through initData to
 * requestLiveData. The response reaches paserJson, which fills liveHome, and then updateUI(int,
 * JSONObject), which shows it. These steps share liveHome, minid and isRefresh: a refresh clears
 * the list before new rows go in, while a load-more appends. Tapped items are remembered per id in
 * pHelper and drawn in grey.
 */
package com.galrirex.fund.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.entity.LiveHome;
import com.galrirex.fund.entity.LiveHomeContent;
import com.galrirex.fund.market.LiveSpecialActivity;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.cache.ACache;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFrg extends BaseRecyclerRefreshFragment<LiveHomeContent> implements TryAgainListener,NetStatusListener{

	private ACache mCache;
	private LiveHome liveHome;
	/**
	 * Paging cursor sent as "minid". It is 0 on refresh and then taken from each response, so a
	 * load-more asks for the page after the rows already shown.
	 */
	private int minid = 0;
	private int pagesize = 20;// 请求条数
	/**
	 * Lets the full fail UI appear only once. Later errors without a cache just show a toast,
	 * until tryAgain sets this back to true.
	 */
	private boolean isShowIcon = true;// 是否显示网络状态
	private TextView tvTitle;// livehead title
	private int hasmore;// 是否有更多

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the fragment as its own retry listener, so the fail UI's retry calls tryAgain
		// below.
		this.tryListener = this;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
	}

	@Override
	public void initWidget() {
		mCache = ACache.get(mContext);
	}

	@Override
	public void onResume() {
		super.onResume();
		 // Posted to mHandler instead of called directly, so the refresh runs as a later message.
		 // It reloads the list on every resume.
		 mHandler.post(new Runnable() {
		  @Override 
			public void run() { 
			  onRefresh(); 
			} 
			 });
	}
	@Override
	public View getHeaderView() {
		headerView = mInflater.inflate(R.layout.layout_live_home_head, null);
		tvTitle = (TextView)headerView.findViewById(R.id.tv_live_head_title);
		return headerView;
	}

	@Override
	public void initData() {

		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {// 无网络
			// Offline: the cached first page is parsed and replaces liveHome only when its status
			// ends in "001". Otherwise liveHome keeps its earlier value.
			String cache = mCache.getAsString("pan");
			if (!TextUtils.isEmpty(cache)) {
				try {
					JSONObject json = new JSONObject(cache);
					if (json.getString("status").endsWith("001")) {
						liveHome = JsonHelper.deserialize(json.toString(), LiveHome.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showContent(true);
				hideRefreshOrLoadMoreStatus();
				// The cache holds a first page only, so it is applied on refresh. Appending it on
				// load-more would repeat rows already in the list.
				if (isRefresh) {
					updateUI();
				}
			} else {
				showFailUI();
			}
			ToastUtil.show(mContext, R.string.net_connection_failed);

		} else {// 有网络
			requestLiveData();
		}

	}

	/**
	 * 直播数据接口
	 */
	private void requestLiveData() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("newstag", 0));// 直播为0
		list.add(new AParameter("minid", minid));// 获取最小的id
		list.add(new AParameter("pagesize", pagesize));// 每页大小
		// 806 is the api number that paserJson and updateUI switch on; they ignore any other
		// number.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 806);
		callBack.setNetListener(this);// 网络请求状态监听
		NetManager.RequestASyncBackground(list, callBack);// 网络请求
	}

	@Override
	public QuickAdapter2<LiveHomeContent> getAdapter() {
		return new QuickAdapter2<LiveHomeContent>(mContext, R.layout.layout_live_home_item) {
			@Override
			public void convert(BaseAdapterHelper helper, LiveHomeContent item) {

				// 根据html标签，实例化消息标题
				TextView tvTitle = helper.getTextView(R.id.tv_live_title);
				// The title is HTML-decoded twice, so doubly escaped entities end up as plain
				// text, e.g. "&amp;amp;" becomes "&amp;", then "&".
				tvTitle.setText(Html.fromHtml(Html.fromHtml(item.getTitle().toString().replaceAll("&quot", "\""))
						.toString()));
				// 从缓存中取值，判断消息有没有被点击过，若点击过，改变字体颜色为浅灰色
				String clicktag = pHelper.getString("pan_item_click" + item.getId(), "");
				if (!TextUtils.isEmpty(clicktag)) {
					tvTitle.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_gray));
				} else {
					tvTitle.setTextColor(mContext.getResources()
							.getColor(R.color.text_color_black));
				}
				// 根据类型显示时间或者专题
				TextView tvCreatedtime = helper.getTextView(R.id.tv_live_createdtime);
				ImageView imgSpecial = helper.getImageView(R.id.img_live_special);
				int newstype = item.getNewstype();
				// Type 0 rows show a timestamp: "HH:mm" for today's items and "MM/dd HH:mm" for
				// older ones. Type 1 rows are specials, shown with an icon instead of the time.
				if (newstype == 0) {
					if (TimeUtils.isToday(item.getCreatedtime())) {
						tvCreatedtime.setText(TimeUtils.getTimeString(item.getCreatedtime(),
								"HH:mm"));
					} else {
						tvCreatedtime.setText(TimeUtils.getTimeString(item.getCreatedtime(),
								"MM/dd HH:mm"));
					}
					tvCreatedtime.setVisibility(View.VISIBLE);
					imgSpecial.setVisibility(View.GONE);
				} else if (newstype == 1) {
					tvCreatedtime.setVisibility(View.GONE);
					imgSpecial.setVisibility(View.VISIBLE);
				}
				// 显示评论数
				TextView tvComment = helper.getTextView(R.id.tv_live_comment);
				int comment = item.getCommentcount();
				// Comment counts under 30 are hidden: 29 shows nothing, while 30 shows "30".
				if (comment < 30) {
					tvComment.setVisibility(View.GONE);
				} else {
					tvComment.setVisibility(View.VISIBLE);
					tvComment.setText(String.valueOf(comment));
				}
				ImageView imgIcon = helper.getImageView(R.id.img_live_image);
				String strImgUrl = item.getImgurl();
				if (!TextUtils.isEmpty(strImgUrl)) {
					ImageLoader.getInstance().displayImage(strImgUrl, imgIcon,
							ImageLoadConfig.options);
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		// Resetting minid makes the request start from the newest page. isRefresh tells updateUI
		// to clear the list and tells the 806 handler to rewrite the cache.
		minid = 0;
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
		isRefresh = false;
		initData();
	}

	@Override
	public void onError(int apinum) {

		// Same fallback as the offline branch of initData: the cached first page when there is
		// one, otherwise the fail UI once and toasts after that.
		String cache = mCache.getAsString("pan");
		if (!TextUtils.isEmpty(cache)) {
			try {
				JSONObject json = new JSONObject(cache);
				if (json.getString("status").endsWith("001")) {
					liveHome = JsonHelper.deserialize(json.toString(), LiveHome.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showContent(true);
			hideRefreshOrLoadMoreStatus();
			if (isRefresh) {
				updateUI();
			}
		} else if (isShowIcon) {
			showLoadingProgress(false);
			showFailUI();
			isShowIcon = false;
		} else {
			ToastUtil.show(mContext, R.string.net_connection_failed);
		}

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
			case 806:
				// Only deserializes. The UI is touched afterwards in updateUI(int, JSONObject),
				// which reads the liveHome set here.
				liveHome = JsonHelper.deserialize(json.toString(), LiveHome.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
			case 806:
				// Only a status ending in "001" updates the list, and only a refresh response is
				// written to the cache, so what is stored under "pan" is a first page.
				if (liveHome.getStatus().endsWith("001")) {
					updateUI();
					if (isRefresh) {
						mCache.put("pan", json.toString());
					}
				}
				// The content view is shown and loading indicators cleared whether or not the
				// status matched.
				showContent(true);
				hideRefreshOrLoadMoreStatus();
				break;
			default:
				break;
		}

	}

	private void updateUI() {
		// Content has been shown, so later errors with no cache fall through to the toast in
		// onError.
		isShowIcon = false;
		if (liveHome != null && liveHome.getData() != null) {
			if (isRefresh) {
				mAdapter.clear();
			}
			int newstag = liveHome.getNewstag();
			// newstag 1, 2 and 3 set the header to the phase before, during and after the session.
			// Other values leave the header text unchanged.
			switch (newstag) {
				case 1:
					tvTitle.setText("盘前");
					break;
				case 2:
					tvTitle.setText("盘中");
					break;
				case 3:
					tvTitle.setText("盘后");
					break;
				default:
					break;
			}
			minid = liveHome.getMinid();
			hasmore = liveHome.getHasmore();
			mAdapter.addAll(liveHome.getData());
			// Only hasmore == 1 keeps load-more on; any other value, including 0, stops further
			// paging.
			if (hasmore != 1) {
				mRecyclerView.setHasLoadMore(false);
			} else {
				mRecyclerView.setHasLoadMore(true);
			}
			mRecyclerView.addHeaderView(headerView);
		}
	}

	@Override
	public void tryAgain() {
		// Resets the screen to a bare progress view, then re-enables the one-time fail UI before
		// refreshing.
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showContent(false);
		showLoadingProgress(true);
		isShowIcon = true;
		onRefresh();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

		// Offline taps only show a toast, so the item is neither marked read nor opened.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			ToastUtil.show(mContext, R.string.net_connection_failed);
		} else {
			LiveHomeContent bignews = mAdapter.getItem(position);
			// 缓存被点击过的消息
			String clicktag = pHelper.getString("pan_item_click" + bignews.getId(), "");
			// The first tap stores the id under "pan_item_click" plus the id and redraws the row,
			// which convert then paints grey. Later taps skip this.
			if (TextUtils.isEmpty(clicktag)) {
				pHelper.putString("pan_item_click" + bignews.getId(), "" + bignews.getId());
				mAdapter.notifyItemChanged(position);
			}
			// 跳转详情
			if (bignews.getNewstype() == 1) {
				ActivityBuilder builder = new ActivityBuilder(LiveSpecialActivity.class);
				builder.set("specialid", Integer.valueOf(mAdapter.getItem(position).getId()));
				builder.start();
			} else if (!TextUtils.isEmpty(bignews.getGotourl())) {
				new ActivityBuilder(MessageDetailsActivity.class).set("url", bignews.getGotourl())
						.set("summary", bignews.getSummary()).set("share", Integer.valueOf(1))
						.set("title", "正文").start();
			}
		}
	}

	/**
	 * 滚到到顶部
	 */
	public void ScrollTop() {
		// Casts to LinearLayoutManager. The jump is skipped when the first visible row is already
		// position 0.
		LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
		if (layoutManager.findFirstVisibleItemPosition() != 0) {
			layoutManager.scrollToPosition(0);
		}
	}

}
