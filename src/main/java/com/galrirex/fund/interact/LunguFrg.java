/*
 * Shows a pull-to-refresh list of discussion posts, with a header that holds an auto-scrolling
 * banner pager and a column of pinned top posts. onRefresh and loadMore both go through initData,
 * which sends request 433 with the paging cursor minid. paserJson stores the reply's cursor,
 * more-flag and posts in fields, and updateUI then reads them to clear or append the adapter and
 * rebuild the header through setData. Tapping a row's collect icon records that row in clickedItem
 * and sends request 436, whose reply toggles the row's collect flag. Both requests report back
 * through onError and updateUI.
 */
package com.galrirex.fund.interact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.bean.BannerArea;
import com.galrirex.fund.bean.PostContent;
import com.galrirex.fund.bean.TopPosts;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.fund.person.HisMedalActivity;
import com.galrirex.fund.person.PersonCenterActivity;
import com.galrirex.fund.widget.AutoScrollViewPager;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LunguFrg  extends BaseRecyclerRefreshFragment<PostContent> implements NetStatusListener, TryAgainListener{
    /**
     * Filled by paserJson from the 433 reply and read by updateUI; initData replaces it with an
     * empty list before each request.
     */
    private List<PostContent> listdetails;
	/**
	 * True clears the adapter before the next page is added (refresh); false appends to it (load
	 * more).
	 */
	private boolean isRefresh=true;
	/**
	 * Paging cursor sent with request 433: zero on refresh, and after each reply it holds the
	 * reply's minid, so loadMore asks for the page that follows.
	 */
	private int minid = 0;
	/**
	 * Copied from the reply; 0 turns load-more off, 1 turns it on, and any other value leaves the
	 * recycler's setting as it was.
	 */
	private int hasmore = 0;
	private boolean collectSucceeded = true;
	/**
	 * The row whose collect icon was tapped last; the 436 reply toggles this row, so a second tap
	 * before the first reply arrives retargets it.
	 */
	private PostContent clickedItem;
	/**
	 * Stays 0 until the first successful reply; while 0, errors switch to the failure screen and
	 * success shows a toast.
	 */
	private int first_loaded=0;
	/**
	 * Overwritten on every row bind, so it only refers to the avatar of the row bound most
	 * recently.
	 */
	private CircleImageView post_atlas;
	LinearLayout view_lin;
	
	AutoScrollViewPager view_pager;
	private ViewPagerAdapter pagerAdapter;
	@Override
	public int getTitleId(){
		return 0;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment as the retry listener, so the failure screen's retry action
		// lands in tryAgain.
		tryListener = this;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWidget();
		// With no connection the failure screen is shown at once and no request is sent.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		}else{
			onRefresh();
		}
	}
	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		// Resetting the cursor makes request 433 fetch the first page again.
		this.minid = 0;
		initData();
	}
	@Override
	public void loadMore() {
		isRefresh = false;
		initData();
	}
	@Override
	public void onClick(View v) {
	}
	/**
	 * 新增收藏接口
     */
	private void requestSignin(int id, int type) {
		// Type is 1 to collect and 2 to uncollect, chosen from the row's current collect flag in
		// the click handler.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("id", id));
		list.add(new AParameter("type", type));
		NetCallBackBackground callBack = new NetCallBackBackground(
				className, 436);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	/**
	 * 讨论股接口
	 */
	private void requestDiscussstock(){
		List<AParameter>list = new ArrayList<AParameter>();
		list.add(new AParameter("minid", minid));
		// Each page asks for 10 posts, starting after the cursor in minid.
		list.add(new AParameter("pagesize", 10));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				433);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public QuickAdapter2<PostContent> getAdapter() {
		 mAdapter = new QuickAdapter2<PostContent>(getActivity(),R.layout.layout_post_list_item){
				@Override
				public void convert(final BaseAdapterHelper helper, final PostContent item) {
					post_atlas = (CircleImageView) helper.getView(R.id.post_atlas);
					// Only an exact empty string falls back to the default portrait; any other
					// value, null included, goes to the image loader.
					if ("".equals(item.getHeadimg())) {
						helper.setImageResource(R.id.post_atlas, R.drawable.other_portrait_small);
					}else {
						ImageLoader.getInstance().displayImage(item.getHeadimg(), post_atlas, ImageLoadConfig.options);
					}
					helper.setVisible(R.id.post_lin,false);
					helper.setVisible(R.id.post_grade,false);
					// Long nicknames are cut to their first 12 characters, so a 15-character name
					// shows characters 0 to 11.
					helper.setText(R.id.post_nickname,item.getNickname().length()>12? item.getNickname().substring(0,12):item.getNickname());
					if (item.getLevel()>0) {//等级
						helper.setVisible(R.id.post_grade,true);
						helper.setText(R.id.post_grade,"Lv" + item.getLevel());
					}
					if (item.getImgarr()!=null) {//img数组

						String[] imgArr = item.getImgarr();
						int length = imgArr.length;
						if (length > 0) {

							// At most five thumbnails exist, so extra image URLs are ignored; with
							// 3 URLs the loop runs i = 2, 1, 0 and fills slots 3, 2 and 1 while
							// slots 4 and 5 stay hidden.
							if (length > 5)
								length = 5;
							helper.setVisible(R.id.post_lin, true);
							// All five slots are hidden here and shown again only when their
							// index exists, because recycled rows keep their earlier visibility.
							helper.setVisible(R.id.post_image1, false);
							helper.setVisible(R.id.post_image2, false);
							helper.setVisible(R.id.post_image3, false);
							helper.setVisible(R.id.post_image4, false);
							helper.setVisible(R.id.post_image5, false);
							for (int i = length - 1; i >= 0; i--) {
								switch (i) {
									case 4:
										helper.setVisible(R.id.post_image5, true);
										ImageLoader.getInstance().displayImage(imgArr[4], helper.getImageView(R.id.post_image5), ImageLoadConfig.options);
										break;
									case 3:
										helper.setVisible(R.id.post_image4, true);
										ImageLoader.getInstance().displayImage(imgArr[3], helper.getImageView(R.id.post_image4), ImageLoadConfig.options);
										break;
									case 2:
										helper.setVisible(R.id.post_image3, true);
										ImageLoader.getInstance().displayImage(imgArr[2], helper.getImageView(R.id.post_image3), ImageLoadConfig.options);
										break;
									case 1:
										helper.setVisible(R.id.post_image2, true);
										ImageLoader.getInstance().displayImage(imgArr[1], helper.getImageView(R.id.post_image2), ImageLoadConfig.options);
										break;
									case 0:
										helper.setVisible(R.id.post_image1, true);
										ImageLoader.getInstance().displayImage(imgArr[0], helper.getImageView(R.id.post_image1), ImageLoadConfig.options);
										break;
									default:
										break;
								}
							}
						}
					}
					// A flag of 0 shows the uncollected icon; any other value shows the collected
					// one.
					if(item.getIscollect()==0){
						helper.setImageResource(R.id.post_enshrine,R.drawable.sico_collection);
					}else{
						helper.setImageResource(R.id.post_enshrine,R.drawable.sico_collected);
					}
					helper.setText(R.id.post_title,item.getTitle())
							.setText(R.id.post_details,item.getContent())
							.setText(R.id.post_name,item.getDatetime())
							.setText(R.id.post_quantity,item.getCommentcount()+"");
					// One listener serves the avatar, medal strip, post body and collect icon, and
					// tells them apart by view id.
					final View.OnClickListener onclick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()){
								case R.id.post_person://个人信息
									new ActivityBuilder(PersonCenterActivity.class).set("customerid", item.getCustomerid()).start();
									break;
								case R.id.post_lin://个人勋章
									new ActivityBuilder(HisMedalActivity.class).set("customerid", item.getCustomerid()).start();
									break;
								case R.id.post_deti://主贴详情
									new ActivityBuilder(InvitationActivity.class).set("id",item.getId()).start();
									break;
								case R.id.post_enshrine://收藏功能
									if(item.getIscollect()==0){//收藏
										// The 436 handler reads the clicked post and redraws its
										// icon.
										clickedItem=item;
										requestSignin(item.getId(), 1);
									}else{//取消收藏
										clickedItem=item;
										requestSignin(item.getId(), 2);
									}
									break;
								default:
									break;
							}
						}
					};
					helper.getView(R.id.post_deti).setOnClickListener(onclick);
					helper.getImageView(R.id.post_enshrine).setOnClickListener(onclick);
					helper.getView(R.id.post_lin).setOnClickListener(onclick);
					helper.getView(R.id.post_person).setOnClickListener(onclick);
				}
			};
		return mAdapter;
	}
	@Override
	public View getHeaderView() {
		// The inflated header and its pager and strip are kept in fields so setData can fill them
		// after each list reply.
		headerView=mInflater.inflate(R.layout.layout_viewpager,null);
		view_pager=(AutoScrollViewPager) headerView.findViewById(R.id.view_pager);
		view_lin=(LinearLayout) headerView.findViewById(R.id.view_lin);
		return headerView;
	}
	@Override
	public void initTitle() {}
	@Override
	public void initData() {
		// The list is emptied before the request, so a failed parse leaves nothing to add rather
		// than the previous page.
		listdetails=new ArrayList<PostContent>();
		// The spinner or load-more footer is ended as soon as the request is sent, not when the
		// reply arrives.
		if (isRefresh) {
			mRefreshLayout.onRefreshComplete();
		}else{
			mRecyclerView.onLoadMoreComplete();
		}
		requestDiscussstock();
	}
	@Override
	public void initWidget() {

	}
	@Override
	public void tryAgain() {
		// All other views are hidden so only the loading progress shows while the first page is
		// fetched again.
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}
	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);
		// After at least one success, existing content stays on screen and the error is shown only
		// as a toast.
		if (first_loaded==0) {
			showFailUI();
		}
		ToastUtil.show(mContext,R.string.net_connection_failed);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch(apinum){
			case 433:
				try {
					// A JSONException from any of these keys stops the rest of the assignments, so
					// earlier fields may already be updated while later ones keep older values.
					this.minid = json.getInt("minid");
					this.hasmore = json.getInt("hasmore");
					listdetails = JsonHelper.deserializeList(json.getJSONArray("postcontent").toString(),PostContent.class);// 讨论股解析位置
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void updateUI(int apinum, JSONObject json) {
		hideRefreshOrLoadMoreStatus();
		if (first_loaded==0) {
			ToastUtil.show(mContext,"刷新成功");//只调用了刷新，没有上拉加载
		}
		first_loaded = 1;
		switch(apinum){
			case 433:
				try {
					if (listdetails != null) {
						if (isRefresh) {
							// Refresh replaces the rows; load more keeps them and appends the new
							// page.
							mAdapter.clear();
						}
						mAdapter.addAll(listdetails);
						if (hasmore == 0) {
							mRecyclerView.setHasLoadMore(false);
						} else if (hasmore == 1) {
							mRecyclerView.setHasLoadMore(true);
						}
						setData(json);
						mRecyclerView.addHeaderView(headerView);
						showContent(true);
					}
				}catch(Exception e) {}
				break;
			case 436:
				try {
					// Only a status string ending in 001 counts as success; otherwise the row
					// keeps its flag and collectSucceeded becomes false.
					if (json.getString("status").endsWith("001")) {
						PostContent postcontent=clickedItem;
						// The toast is chosen from the flag before it is toggled: 0 means the tap
						// collected the post.
						if(postcontent.getIscollect()==0){
							if (getActivity() != null)
								ToastUtil.show(getActivity(), "收藏成功");
						}else{
							if (getActivity() != null)
								ToastUtil.show(getActivity(), "取消收藏成功");
						}
						if(postcontent.getIscollect()==0){
							postcontent.setIscollect(1);
						}else{
							postcontent.setIscollect(0);
						}
						// A full rebind redraws the toggled icon, since the adapter is not told
						// which row changed.
						mAdapter.notifyDataSetChanged();
						this.collectSucceeded = true;
					} else {
						this.collectSucceeded = false;
					}
				} catch (Exception e) {
					}
				break;
		}
	}
	public void setData(JSONObject json){
		// A new pager adapter is built on every list reply, so banners from the previous reply are
		// dropped.
		pagerAdapter=new ViewPagerAdapter(getActivity());
		ViewGroup.LayoutParams param = view_pager.getLayoutParams();
		// The banner height is a fixed share of the screen width; a 1080-pixel-wide screen gives
		// 1080 × 0.28125 = 303.75, truncated to 303.
		int newHeight =(int)(getScreenWidth(getActivity())*0.28125);
		param.height=newHeight;
		view_pager.setLayoutParams(param);
		setUpViewPager(view_pager);	
		view_pager.setAdapter(pagerAdapter);
		/* 顶部轮播广告及通告 */
		try{
			List<BannerArea> lists = JsonHelper.deserializeList(json.getJSONArray("banners").toString(),BannerArea.class);
			// getnList clears the list before returning it, so this addAll replaces the banners
			// instead of adding to them.
			pagerAdapter.getnList().addAll(lists);
			pagerAdapter.notifyDataSetChanged();
			/* 顶部公告 */
			final List<TopPosts> listtitle=JsonHelper.deserializeList(json.getJSONArray("topposts").toString(), TopPosts.class);
			// Old rows are removed first so repeated refreshes do not stack pinned posts.
			view_lin.removeAllViews();
			if(listtitle.size()>0&&listtitle!=null){
				for(int i=0;i<listtitle.size();i++){
					View view=getActivity().getLayoutInflater().inflate(R.layout.layout_lungu_list_item, null);
					final LinearLayout lungu_lin=(LinearLayout) view.findViewById(R.id.lungu_lin);
					ImageView lungu_image=(ImageView) view.findViewById(R.id.lungu_image);
					TextView lungu_title=(TextView) view.findViewById(R.id.lungu_title);
					View lungu_xiantiao=view.findViewById(R.id.lungu_xiantiao);
					final TopPosts topposts=listtitle.get(i);
					lungu_image.setBackgroundResource(R.drawable.tag_zhiding);
					lungu_title.setText(topposts.getTitle());
					// The first row shows its divider and the last hides it, while middle rows
					// keep the layout's setting; with one row, i == 0 wins and the divider shows.
					if(i==0){
						lungu_xiantiao.setVisibility(View.VISIBLE);
					}else if(i==listtitle.size()-1){
						lungu_xiantiao.setVisibility(View.INVISIBLE);
					}
					lungu_lin.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new ActivityBuilder(InvitationActivity.class).set("id",topposts.getId()).start();
						}
					});
					view_lin.addView(view);
				}
			}}catch (JSONException e){
			e.printStackTrace();
		}
	}
	private void setUpViewPager(AutoScrollViewPager viewPager){
		// Pages advance every 5000 ms, wrap around at the end, and stop scrolling while touched.
		viewPager.setInterval(5000L);
		viewPager.setCurrentItem(0);
		viewPager.setStopScrollWhenTouch(true);
		viewPager.setCycle(true);
		viewPager.setDirection(1);
		viewPager.setSlideBorderMode(0);
		viewPager.startAutoScroll();
	}
	/**
	 * Returns the default display's width in pixels, read into a fresh DisplayMetrics.
	 */
	public static int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();//创建了一张白纸
		wm.getDefaultDisplay().getMetrics(outMetrics);//给白纸设置宽高
		return outMetrics.widthPixels;
	}

	private class ViewPagerAdapter extends PagerAdapter {
		private List<BannerArea> bList = new ArrayList<BannerArea>();
		public ViewPagerAdapter(Context context) {
		}
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the ViewPager drop and rebuild every page after
			// notifyDataSetChanged, so replaced banners show up.
			return POSITION_NONE;
		}
		@Override
		public int getCount() {
			return bList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The returned view_image is the page key; isViewFromObject matches it by identity and
			// destroyItem removes it from the container.
			final BannerArea area = bList.get(position);
			ImageView imageview=(ImageView) getActivity().getLayoutInflater().inflate(R.layout.layout_image, null);
			ImageView view_image = (ImageView) imageview.findViewById(R.id.view_image);
			container.addView(imageview);
			String url = area.getImgurl();
			// An empty or null URL gets a light gray background instead of an image load.
			if(!TextUtils.isEmpty(url)){
				ImageLoader.getInstance().displayImage(url, view_image, ImageLoadConfig.options);
			}else{
				view_image.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_color_lightgray));
			}
			final View.OnClickListener onclick=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 0 opens the post by id, 1 opens the banner's URL in the message screen, and
					// other values do nothing on tap.
					switch(area.getIspost()){
						case 0://进入帖子详情
							new ActivityBuilder(InvitationActivity.class).set("id",area.getId()).start();
							break;
						case 1://普通广告推广链接
							new ActivityBuilder(MessageDetailsActivity.class).set("url", area.getGotourl()).set("title","正文").start();
							break;
						default:
							break;
					}
				}
			};
			view_image.setOnClickListener(onclick);
			return view_image;
		}
		/**
		 * Clears the banner list on every call, so callers always receive an empty list to fill.
		 */
		public List<BannerArea> getnList(){
			bList.clear();
			return bList;
		}
	}
}
