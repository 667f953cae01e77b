/*
 * Shows a set of impression tags and a paged comment list for the item whose id arrives in the
 * intent extras, and lets the user like a tag or post a comment. Every request goes through the
 * shared NetManager with a numeric API string as its tag. dispatchResponseToUi parses each reply
 * and hands the JSON plus tag to refreshData on the UI thread, which switches on that tag. The
 * isRefresh flag is shared between the request sites and the comment-list handler and decides
 * whether a page replaces the adapter's data or is appended. minid and hasmore, copied from each
 * comment-list reply, drive the next page request when scrolling stops.
 */
package com.galrirex.fund.ui.activity.interact;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.Comments;
import com.galrirex.fund.bean.FundImpression;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.ImpressionAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 功能：操盘手印象
 */
@EActivity
public class ImpressionActivity extends BaseActivity implements View.OnClickListener
		, SwipeRefreshLayout.OnRefreshListener, NetResponseListener, NetLoadingListener {
	/**
	 * Bound by AndroidAnnotations from the layout; initTitle needs it set before it calls
	 * setSupportActionBar.
	 */
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	ImageView backView;
	TextView titleView;

	private SwipeRefreshLayout mSwipeLayout;
	private ScrollView impression_scroll;
	private View moreView;
	/**
	 * Starts at 1, so the first isFastDoubleClick call compares against a time near the epoch and
	 * returns false, letting the first load-more through.
	 */
	private long lastClickTime = 1;
	private ProgressBar pg;
	private View editLine;
	//控件
	private TextView impression_tv1,impression_tv2,impression_tv3,impression_tv4,impression_tv5;
	private TextView ib_ok_dialog,et_content_dialog;
	private int lastVisibleIndex;
	private RewriteListView impression_listview;
	private ImpressionAdapter impreadaptere;
	//专家印象列表
	private List<FundImpression> fundimprelist=new ArrayList<FundImpression>();
	//评论列表
	private List<Comments> listimpre=new ArrayList<Comments>();
	//基金代码
	private int id;
	// 用于多少秒之后在主线程中运行的Runnable
	private Handler handler = new Handler();
	//最大条数
	private int MaxNum = 52;
	/**
	 * True means the next 424 reply replaces the adapter contents instead of appending, and tells
	 * the offline branches to stop the swipe spinner.
	 */
	private boolean isRefresh=false;
	//首次onResume时initWidget已加载过数据
	private boolean firstResume=true;
	//判断有无更多
	private int hasmore;
	/**
	 * Paging cursor copied from each 424 reply and sent back as "minid"; 0 asks for the first
	 * page.
	 */
	private int minid=0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_impression;
	}

	@Override
	public void initVariable() {

	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		// 设置Toolbar为ActionBar
		setSupportActionBar(toolbar);
		// 设置最左侧图标
		setSupportCustomToolBar();
		initCustomTitle();
	}

	// 初始化自定义toolbar～
	private void initCustomTitle() {
		// Inflated with no parent so it can be added to the toolbar below with explicit
		// MATCH_PARENT sizes.
		View titleIncludeView = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(titleIncludeView);
		//左侧图片
		backView = (ImageView) titleIncludeView.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);
		//中间Title
		titleView = (TextView) titleIncludeView.findViewById(R.id.title);
		titleView.setText("操盘手印象");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		// Added at full width and height so the custom title, not the default ActionBar title,
		// fills the toolbar.
		toolbar.addView(titleIncludeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 每次回到页面时重新加载数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The first resume follows initWidget, which has already sent both requests, so only later
		// resumes reload.
		if (firstResume) {
			// initWidget has already requested the first pages.
			firstResume = false;
			return;
		}
		// Set before the request so the first comment page replaces the list instead of being
		// appended to stale rows.
		isRefresh = true;
		this.loadNetData("212");
		this.loadNetData3("424",0);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void initWidget() {
		// map is inherited from the base activity; this activity is passed as the response
		// listener.
		netManager = new NetManager(null,this,map);
		impression_listview = (RewriteListView)findViewById(R.id.impression_listview);
		impression_tv1=(TextView) findViewById(R.id.impression_tv1);
		impression_tv2=(TextView) findViewById(R.id.impression_tv2);
		impression_tv3=(TextView) findViewById(R.id.impression_tv3);
		impression_tv4=(TextView) findViewById(R.id.impression_tv4);
		impression_tv5=(TextView) findViewById(R.id.impression_tv5);
		// Footer row whose progress bar is shown while the next comment page is pending.
		moreView = getLayoutInflater().inflate(R.layout.layout_load, null);
		pg = (ProgressBar) moreView.findViewById(R.id.pg);
		impression_listview.addFooterView(moreView);
		impression_listview.setOnScrollListener(new MyListView());
		//发表专家印象按钮
		ib_ok_dialog = (TextView) findViewById(R.id.ib_ok_dialog);
		editLine = findViewById(R.id.edit_line);
		ib_ok_dialog.setOnClickListener(this);
		ib_ok_dialog.setTextColor(getResources().getColor(R.color.text_color_gray));
		//编辑专家印象
		et_content_dialog =(TextView) findViewById(R.id.et_content_dialog);
		et_content_dialog.addTextChangedListener(new EditChangeListener());
		et_content_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_content_dialog.requestFocus();
			}
		});
		//获取基金代码
		id=getIntent().getExtras().getInt("id");
		// Initial fetch: the tags, then the first comment page (cursor 0).
		this.loadNetData("212");
		this.loadNetData3("424",0);
	}

	/**
	 * Posts only fundid plus the common parameters; used for the tag list request.
	 */
	private void loadNetData(String apiNum) {
		// Offline: no request is sent, and a pending pull-to-refresh spinner is stopped.
		if(NetWorkTypeUtils.isNetUnavailable()){
			if(isRefresh){
				mSwipeLayout.setRefreshing(false);
			}
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("fundid", id));
			netManager.httpPost(this,parameters,apiNum);
		}
	}
	/**
	 * The minid parameter shadows the field; callers pass either 0 or the field's current value.
	 * Pages are requested 10 at a time.
	 */
	private void loadNetData3(String apiNum,int minid) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			if(isRefresh){
				mSwipeLayout.setRefreshing(false);
			}
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("objecttype",1));
			parameters.add(new AParameter("objectid", id));
			parameters.add(new AParameter("minid",minid));
			parameters.add(new AParameter("pagesize",10));
			netManager.httpPost(this,parameters,apiNum);
		}
	}
	/**
	 * Posts a comment on the same object as the list; onClick always passes replyid 0.
	 */
	private void loadNetData1(String apiNum,int replyid,String comment) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			if(isRefresh){
				mSwipeLayout.setRefreshing(false);
			}
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("objecttype",1));
			parameters.add(new AParameter("objectid", id));
			parameters.add(new AParameter("replyid", replyid));
			parameters.add(new AParameter("comment", comment));
			netManager.httpPost(this,parameters,apiNum);
		}
	}
	/**
	 * The like parameters are added only for "213"; any other API number would be sent with the
	 * common parameters alone.
	 */
	private void loadNetData2(String apiNum,int impressionid) {
		if(NetWorkTypeUtils.isNetUnavailable()){
			if(isRefresh){
				mSwipeLayout.setRefreshing(false);
			}
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		}else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			if("213".equals(apiNum)){
				parameters.add(new AParameter("impressionid", impressionid));
				parameters.add(new AParameter("fundid", id));
			}
			netManager.httpPost(this,parameters,apiNum);
		}
	}
	@Override
	public void setupEvents() {
		//设置点击事件
		impression_tv1.setOnClickListener(this);
		impression_tv2.setOnClickListener(this);
		impression_tv3.setOnClickListener(this);
		impression_tv4.setOnClickListener(this);
		impression_tv5.setOnClickListener(this);
		ib_ok_dialog.setOnClickListener(this);
		impreadaptere =new ImpressionAdapter(this);
		impression_listview.setAdapter(impreadaptere);
		// mSwipeLayout is assigned only here, and the offline branches of the load methods
		// dereference it whenever isRefresh is true.
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light);
		mSwipeLayout.setDistanceToTriggerSync(100);
	}

	/**
	 * Waits two seconds, then resends both requests and hides the spinner right away rather than
	 * when the replies arrive.
	 */
	@Override
	public void onRefresh() {
		// 延时两秒
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isRefresh = true;
				loadNetData("212");
				loadNetData3("424",0);
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

	/**
	 * 判断两次点击间隔是否小于2s
	 * @return
	 */
	private boolean isFastDoubleClick() {
		// Example: lastClickTime 10000, now 11500 gives 1500 < 2000, so true, with the time
		// unchanged; at 12500 it returns false and stores 12500. The window is measured from the
		// last accepted call, not the last attempt.
		boolean f = false;

		if ((System.currentTimeMillis() - lastClickTime) < 2000) {
			f = true;
		} else
			lastClickTime = System.currentTimeMillis();

		return f;
	}
	//按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.impression_tv1:
				// Each tag view maps to the same index in fundimprelist. The like is sent, then
				// the tags are re-fetched so the counts update.
				this.loadNetData2("213",this.fundimprelist.get(0).getImpressionid());
				this.loadNetData("212");
				break;
			case R.id.impression_tv2:
				this.loadNetData2("213",this.fundimprelist.get(1).getImpressionid());
				this.loadNetData("212");
				break;
			case R.id.impression_tv3:
				this.loadNetData2("213",this.fundimprelist.get(2).getImpressionid());
				this.loadNetData("212");
				break;
			case R.id.impression_tv4:
				this.loadNetData2("213",this.fundimprelist.get(3).getImpressionid());
				this.loadNetData("212");
				break;
			case R.id.impression_tv5:
				this.loadNetData2("213",this.fundimprelist.get(4).getImpressionid());
				this.loadNetData("212");
				break;
			//发表专家印象
			case R.id.ib_ok_dialog:
				String comment = et_content_dialog.getText().toString();
				// Resets the cursor; the 425 success branch then reloads the first page.
				minid=0;
				loadNetData1("425",0,comment);
				et_content_dialog.setText("");
				// 隐藏虚拟键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the clicked view's window token to close the soft keyboard after sending.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
		}

	}


	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The body is read and parsed on the calling thread; only the parsed JSON is passed to
			// the UI thread.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The tag is converted to the integer that refreshData switches on.
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 处理数据
	 */
	protected void refreshData(JSONObject json,Integer apinum) {
		try {
			switch (apinum) {
				case 212://基金印象接口
					// All five tag views are hidden first, then one is shown per entry in order,
					// so entries past the fifth are not displayed. For example, name "A" with
					// count 3 shows "A+3".
					fundimprelist =JsonHelper.deserializeList(json.getJSONArray("data").toString(), FundImpression.class);
					impression_tv1.setVisibility(View.GONE);
					impression_tv2.setVisibility(View.GONE);
					impression_tv3.setVisibility(View.GONE);
					impression_tv4.setVisibility(View.GONE);
					impression_tv5.setVisibility(View.GONE);
					if (fundimprelist!=null&&fundimprelist.size()>0) {
						FundImpression funimpre;
						for (int i = 0; i < fundimprelist.size(); i++) {
							funimpre= fundimprelist.get(i);
							if(i==0){
								impression_tv1.setVisibility(View.VISIBLE);
								impression_tv1.setText(funimpre.getImpressionname()+"+"+funimpre.getPraisecount());
							}else if(i==1){
								impression_tv2.setVisibility(View.VISIBLE);
								impression_tv2.setText(funimpre.getImpressionname()+"+"+funimpre.getPraisecount());
							}else if(i==2){
								impression_tv3.setVisibility(View.VISIBLE);
								impression_tv3.setText(funimpre.getImpressionname()+"+"+funimpre.getPraisecount());
							}else if(i==3){
								impression_tv4.setVisibility(View.VISIBLE);
								impression_tv4.setText(funimpre.getImpressionname()+"+"+funimpre.getPraisecount());
							}else if(i==4){
								impression_tv5.setVisibility(View.VISIBLE);
								impression_tv5.setText(funimpre.getImpressionname()+"+"+funimpre.getPraisecount());
							}
						}
					}
					break;

				case 213://基金印象点赞接口
					// The status is matched by suffix: ending in "001" means liked, "008" means
					// already liked, and any other status is shown raw.
					if(json.getString("status").endsWith("001")){
						ToastHelper.showBottomInfo(this,"赞成功");
					}else if(json.getString("status").endsWith("008")){
						ToastHelper.showBottomInfo(this,"已点过");
					}else {
						ToastHelper.showBottomInfo(this,""+json.getString("status"));
					}
					break;
				case 424://基金评论列表
					// The cursor and more-flag are stored before the list is parsed, so an empty
					// page still updates them.
					hasmore=json.getInt("hasmore");
					minid=json.getInt("minid");
				    listimpre = JsonHelper.deserializeList(json.getJSONArray("comments").toString(), Comments.class);
					// A null or empty page leaves the adapter untouched and isRefresh unchanged.
					if(listimpre!=null&&listimpre.size()>0) {
						if (isRefresh) {
							// Replaces the rows with this first page and clears the flag, so later
							// pages append.
							impreadaptere.refresh(listimpre);
							impreadaptere.notifyDataSetChanged();
							isRefresh = false;
						} else {
							impreadaptere.addData(listimpre);
							impreadaptere.notifyDataSetChanged();
						}
					}
					break;

				case 425://基金评论发布接口
					// On success, the first comment page is reloaded in replace mode so the new
					// comment shows, and the send button returns to gray.
					if(json.getString("status").endsWith("001")) {
						isRefresh = true;
						this.loadNetData3("424",0);
						ib_ok_dialog.setTextColor(getResources().getColor(R.color.text_color_gray));
						ToastHelper.showBottomInfo(this, "发表成功");
					}
					else
						ToastHelper.showBottomInfo(this, "发表失败");
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/****
	 * 编辑发表专家印象
	 */
	private class EditChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The send button and underline turn blue when the field has text and gray when it is
			// empty.
			if (s == null || TextUtils.isEmpty(s.toString())) {
				ib_ok_dialog.setTextColor(getResources().getColor(R.color.text_color_gray));
				ib_ok_dialog.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_white_bg));
				editLine.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			} else{
				ib_ok_dialog.setTextColor(getResources().getColor(R.color.text_color_blue));
				ib_ok_dialog.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_white_bg));
				editLine.setBackgroundColor(getResources().getColor(R.color.line_color_blue));
			}
		}
	}
	/**
	 * 滑动停止时加载更多评论
	 */
	private class MyListView implements AbsListView.OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads more only when scrolling settles and the last reply reported hasmore 1;
			// isFastDoubleClick limits this to one attempt per two seconds.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasmore == 1) {
				switch(hasmore){
					case 1:
						if(!isFastDoubleClick()) {
							moreView.setVisibility(View.VISIBLE);
							pg.setVisibility(View.VISIBLE);
							// After two seconds, the page after the stored cursor is requested in
							// append mode. The footer spinner is hidden as soon as the request is
							// sent, not when it returns.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									isRefresh = false;
									loadNetData3("424",minid);
									pg.setVisibility(View.GONE);
								}
							}, 2000);
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
