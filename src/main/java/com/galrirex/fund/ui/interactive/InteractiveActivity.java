/*
 * Lists interactive topics under a yunyin theme card and opens DiscussActivity for whichever topic
 * or card is tapped. On start it waits 150 ms, then shows the cached first page if one is stored,
 * or else starts a pull-to-refresh that reaches requestData through onPullDownToRefresh. Each
 * successful response updates the list, the paging fields mMinid and mHasMore, and the card, and
 * refresh responses are also written to the cache. The card image is released in onStop and shown
 * again in onResume from the saved URL.
 */
package com.galrirex.fund.ui.interactive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.InteractiveAdapter;
import com.galrirex.fund.data.InteractiveResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.InteractiveTheme;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.utils.ACache;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 互动页面
 * 
 */
public class InteractiveActivity extends BaseActivity implements
PullToRefreshBase.OnRefreshListener2<ScrollView>,View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshScrollView  mRefreshView;
	private InteractiveAdapter mAdapter;
	private ListView mListView;
	//最小ID，默认为0，表示返回最新数据
	private int mMinid = 0;
	/**
	 * Topics per page, sent as pagesize.
	 */
	private int mPagesize = 10;
	private TextView mTvYunyin;
	private ImageView mIvYunyin;
	private InteractiveTheme mYunyinTheme;
		
	private ImageLoader mLoader;
	private DisplayImageOptions mOptions;
	/**
	 * 1 when more pages exist, according to the last response or the cached one.
	 */
	private int mHasMore=0;

	/**
	 * Image URL of the yunyin theme, kept so onResume can display it again.
	 */
	private String mStrYunUrl;
	
	/**
	 * Set only inside the delayed task in onCreate. requestData's refresh path writes to it, so a
	 * refresh response must not arrive before that task has run.
	 */
	private ACache mAcache;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_interactive);
		
		initLoader();
		initView();
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mAcache = ACache.get(InteractiveActivity.this);
				JSONObject jsonObj = mAcache.getAsJSONObject("interactivecache");
				if(jsonObj == null){
					// No cache entry: setRefreshing shows the indicator and starts a refresh
					// through the listener.
					mRefreshView.setRefreshing();
				}else{
					// Cached JSON goes through the same parser as a live refresh, which restores
					// the paging state so that pull-up continues after the cached page.
					InteractiveResponse resp = new InteractiveResponse(true);
					try {
						resp.paser(jsonObj);
						mAdapter.refresh(true, resp.getData());
						mHasMore = resp.getHasMore();
						mMinid = resp.getMinid();
						updateYunyin(resp.getYunyinData());					
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}
		}, 150);
		
	}
	
	@Override
	protected void onStop() {
		// Drops the drawable's callback and the image so the view does not hold the bitmap while
		// stopped; onResume loads it again.
		Drawable d = mIvYunyin.getDrawable();
		if (d != null)
			d.setCallback(null);
		mIvYunyin.setImageDrawable(null);
		mIvYunyin.setBackgroundDrawable(null);
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		//图片在onStop中被清除，这里重新显示
		Drawable d = mIvYunyin.getDrawable();
		// An empty URL (no yunyin data yet) falls back to the bundled image. Otherwise the loader
		// displays the URL again, from its memory or disk cache when present.
		if(d == null){
			if(TextUtils.isEmpty(mStrYunUrl)){
				mIvYunyin.setImageResource(R.drawable.hudongtopic);
			}else{
				mLoader.displayImage(mStrYunUrl, mIvYunyin, mOptions);
			}
		}
	}
	
	private void initLoader() {
		mLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and decoded as RGB_565, and the default topic
		// image is shown for an empty URI or a failed load.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).showImageForEmptyUri(R.drawable.hudongtopic)
				.showImageOnFail(R.drawable.hudongtopic).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	private void initView() {
		mRefreshView = (PullToRefreshScrollView) findViewById(R.id.ptrs_interactive);
		mRefreshView.setOnRefreshListener(this);
		mTvYunyin = (TextView) findViewById(R.id.tv_desc_interactive);
		mIvYunyin = (ImageView) findViewById(R.id.iv_pic_interactive);
		mListView = (ListView) findViewById(R.id.lv_theme_content_interactive);
		mAdapter = new InteractiveAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		//设置讨论分类风格图片的点击事件
		
		findViewById(R.id.layout_yunyin_theme_interactive).setOnClickListener(this);
	}
	
	private void requestData(final boolean isRefresh){
		// Without a network the indicator is stopped and a toast is shown; no request is made and
		// the paging state is unchanged.
		if(!NetWorkUtils.isNetworkAvailable(this)){
			mRefreshView.onRefreshComplete();
			showCustomToast(R.string.dialog_nonetwork_msg);
		}else{
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("minid",String.valueOf(mMinid)));
			parameters.add(new AParameter("pagesize",String.valueOf(mPagesize)));
			OneRequest req = new OneRequest("interactive",parameters);
			new NetworkTask(this, req, new InteractiveResponse(isRefresh), new NetworkTaskResponder() {
				
				@Override
				public void onPostExecute(Response result) {
					mRefreshView.onRefreshComplete();
					if(result.isSucc()){
						if(isRefresh){
							// Only refresh responses are cached, so the cache holds the newest
							// page; 60*2, that is 120, is the lifetime argument.
							mAcache.put("interactivecache", result.getJson(), 60*2);
						}			
						InteractiveResponse response=(InteractiveResponse)result;
						mAdapter.refresh(isRefresh, response.getData());
						mHasMore = response.getHasMore();
						mMinid = response.getMinid();
						updateYunyin(response.getYunyinData());
					}
				}
			}).execute();
		}
	}
	
	private void updateYunyin(InteractiveTheme data){
		// A null yunyin entry keeps the previous card, title and URL.
		if(data != null){
			mYunyinTheme = data;
			mTvYunyin.setText(data.getTopictitle());
			mStrYunUrl = data.getImgurl();
			mLoader.displayImage(mStrYunUrl, mIvYunyin, mOptions);
		}
	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Resets paging to the newest page before reloading.
		mMinid = 0;
		requestData(true);
	}

	/**
	 * 上拉加载更多数据
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Requests the next page only when hasMore is 1; otherwise it ends the indicator and shows
		// the toast after 200 ms.
		if (mHasMore == 1) {
			requestData(false);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshView.onRefreshComplete();
					showCustomToast(R.string.no_more_data);
				}
			}, 200);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_yunyin_theme_interactive:
			// Ignored until a response or the cache has supplied a yunyin theme.
			if(mYunyinTheme != null){
				goToDiscussActivity(mYunyinTheme);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 点击Item进入DisscussActivity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		goToDiscussActivity(mAdapter.getItem(position));
	}
	
	private void goToDiscussActivity(InteractiveTheme entity){
		// The theme goes under the "entity" key, which DiscussActivity reads as its topic.
		Intent it = new Intent(this,DiscussActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", entity);
		it.putExtras(bundle);
		startActivity(it);
	
	}
}
