/*
 * Shows two swipeable pages, OperationFragment and GoodStockFragment, under a custom toolbar whose
 * two radio buttons select them. Button clicks, swipes and the ViewGoodStock event all drive the
 * same pager, and onPageSelected keeps the buttons' checked look and currentItem in step with it.
 * currentItem survives recreation through the saved-state Bundle. On each resume a POST tagged
 * "128" is sent, and its JSON reply comes back through dispatchResponseToUi. That reply is handed
 * to refreshData on the UI thread, which swaps the message icon.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.common.SystemBarTintManager;
import com.galrirex.fund.interfaces.RefreshMainPage;
import com.galrirex.fund.interfaces.ViewGoodStock;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.message.MessageActivity_;
import com.galrirex.fund.ui.activity.ticai.ThemeSearchActivity;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.ScreenUtils;
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操盘手界面
 *
 */

@EActivity
public class OperationActivity extends BaseActivity implements View.OnClickListener,
													ViewPager.OnPageChangeListener,NetResponseListener,NetLoadingListener{
	
	/**
	 * Page order is fixed: index 0 is the operation fragment and index 1 is the good-stock
	 * fragment, and onClick, changeTitleTab and the event handler rely on these indexes.
	 */
	private List<Fragment> mList;
	@ViewById(R.id.view_pager)
	AutoScrollViewPager mViewPager;
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	@StringRes(R.string.cao_pan_shou)
	String caoPanShou;

	BaseFragmentPagerAdapter mAdapter;
	@StringRes(R.string.good_stock)
	String goodStock;
	ImageView backView;
	RadioButton button01;
	RadioButton button02;
	/**
	 * Selected page index: it starts at 0, is restored in onCreate, is applied in initWidget, and
	 * is updated by tab clicks and page selection.
	 */
	private int currentItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		netManager=new NetManager(null, this,map);
		if(savedInstanceState!=null){
			// The key "currentitem" must match the one written in onSaveInstanceState, or the
			// restored index falls back to 0.
			currentItem=savedInstanceState.getInt("currentitem");
		}
		super.onCreate(savedInstanceState);
		// This registration is undone in onDestroy; calling registerEventBus as well would
		// register the same subscriber twice, which EventBus rejects.
		EventBus.getDefault().register(this);
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_operation;
	}

	@Override
	public void initVariable() {
		// initWidget passes this list to the adapter, so it must be filled before initWidget runs.
		mList = new ArrayList<Fragment>();
		OperationFragment oFragment=new OperationFragment();
		GoodStockFragment gFragment=new GoodStockFragment();
		mList.add(oFragment);
		mList.add(gFragment);
	}
	
	public void registerEventBus() {
		EventBus.getDefault().register(this);
	}
	
	public void unRegisterEventBus(){
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initTitle() {
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * 初始化自定义Title
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_operation_title, null);
		button01= (RadioButton) view.findViewById(R.id.button01);
		button02=(RadioButton) view.findViewById(R.id.button02);
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		backView=(ImageView) view.findViewById(R.id.message);
		// The cast assumes the message icon's parent in layout_operation_title is a FrameLayout;
		// the 10dp left margin is converted to pixels for the current screen density.
		FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) backView.getLayoutParams();
		params.leftMargin=ResourceUtils.dip2px(this, 10.0F);
		backView.setLayoutParams(params);
		backView.setOnClickListener(this);
		view.findViewById(R.id.search).setOnClickListener(this);
		// The search view gets a click listener but is hidden, so the search branch of onClick
		// only fires if it is made visible.
		view.findViewById(R.id.search).setVisibility(View.GONE);
		toolbar.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	}
	@Override
	public void initWidget() {
		mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(currentItem);
	}

	@Override
	public void setupEvents() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tag "128" travels with the request; dispatchResponseToUi turns it into the integer
		// 128 that refreshData switches on.
		loadTipData("128");
		EventBus.getDefault().post(new RefreshMainPage());
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	
	private void loadTipData(String apiNum) {
		// With no network the request is skipped, and the icon keeps whatever image it last had.
		if(!NetWorkTypeUtils.isNetUnavailable()){
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("type", Integer.valueOf(1)));
			netManager.httpPost(this, parameters, apiNum);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentitem", currentItem);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each tab click first clears both buttons and then styles the chosen one. It moves the
		// pager with smooth scrolling, and when the page actually changes, onPageSelected applies
		// the same styling again.
		switch (v.getId()) {
		case R.id.button01:
			resetButton();
			button01.setChecked(true);
			button01.setTextColor(getResources().getColor(R.color.text_color_white));
			button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
			mViewPager.setCurrentItem(0,true);
			currentItem=0;
			break;
		case R.id.button02:
			resetButton();
			button02.setChecked(true);
			button02.setTextColor(getResources().getColor(R.color.text_color_white));
			button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
			mViewPager.setCurrentItem(1,true);
			currentItem=1;
			break;
		case R.id.message:
			Intent intent=new Intent(OperationActivity.this,MessageActivity_.class);
			startActivity(intent);
			break;
		case R.id.search:
			intent=new Intent(OperationActivity.this,ThemeSearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the toolbar buttons matched to swipes, which do not go through onClick.
		changeTitleTab(position);
		currentItem=position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	/**
	 * 改变标题tab样式
	 * 
	 * @param position
	 */
	private void changeTitleTab(int position) {
		resetButton();
		// Any position other than 0 or 1 leaves both buttons in the reset, unchecked look.
		switch (position) {
		case 0:
			button01.setChecked(true);
			button01.setTextColor(getResources().getColor(R.color.text_color_white));
			button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
			break;
		case 1:
			button02.setChecked(true);
			button02.setTextColor(getResources().getColor(R.color.text_color_white));
			button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
			break;
		default:
			break;
		}
		
	}
	/**
	 * The unchecked look is blue text and no background; the checked look set elsewhere is white
	 * text on blue_round_blue_bg.
	 */
	private void resetButton(){
		button01.setChecked(false);
		button02.setChecked(false);
		button01.setBackgroundDrawable(null);
		button02.setBackgroundDrawable(null);
		button01.setTextColor(getResources().getColor(R.color.text_color_blue));
		button02.setTextColor(getResources().getColor(R.color.text_color_blue));
	}

	/**
	 * Handles ViewGoodStock events on the main thread. It moves from page 0 to page 1 without
	 * smooth scrolling, does nothing if page 1 is already shown, and does nothing if the pager
	 * view is not bound yet.
	 */
	public void onEventMainThread(ViewGoodStock viewStock) {
		if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
			mViewPager.setCurrentItem(1);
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
			// The body is read and parsed on the calling thread, and only the view update is
			// posted to the UI thread. If reading or parsing fails, the exception is printed and
			// the icon is left unchanged.
			String jsonStr=res.body().string();
			final JSONObject json=new JSONObject(jsonStr);
			LogUtils.i(TAG,"API接口"+tag+"返回参数为"+jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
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
	
	
	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (apinum) {
			case 128://新消息提示
				// If "data" or "hasnewmessage" is missing, a JSONException is caught and the icon
				// is not changed. A value of 1 shows message_p, and any other number, such as 0 or
				// 2, shows the plain message icon.
				if(json.getJSONObject("data").getInt("hasnewmessage")==1){
				backView.setImageResource(R.drawable.message_p);
				}else{
					backView.setImageResource(R.drawable.message);
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置状态栏颜色
	 * @param color
	 */
	private  void setStatusColor(int color) {
		   // The tint is applied only from API 19 (KITKAT) up, where the status bar is first made
		   // translucent and then given the colour resource passed in as color.
		   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		      setTranslucentStatus(true);
		      SystemBarTintManager tintManager = new SystemBarTintManager(this);
		      tintManager.setStatusBarTintEnabled(true);
		      tintManager.setStatusBarTintResource(color);
		   }
		}

		@SuppressLint("InlinedApi")
		private  void setTranslucentStatus(boolean b) {
		   Window window = getWindow();
		   WindowManager.LayoutParams params = window.getAttributes();
		   // Setting uses OR and clearing uses AND-NOT, so the other window flags are kept. Only
		   // when enabling translucency is the content pushed down.
		   if (b) {
			   setFrameMargin();
		      params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		   } else {
		      params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		   }
		   window.setAttributes(params);
		}
		private void setFrameMargin(){
			LinearLayout mView=(LinearLayout) findViewById(R.id.operation_layout);
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mView.getLayoutParams();
			// The top margin equals the status bar height, so operation_layout starts below a
			// translucent status bar instead of underneath it.
			params.topMargin=ScreenUtils.getStatusHeight(this);
			mView.setLayoutParams(params);
		}
}
