package com.galrirex.fund.ui.activity.caozuo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.GetFundIdListener;
import com.galrirex.fund.interfaces.RefreshHistoryHold;
import com.galrirex.fund.interfaces.RefreshOptionDetail;
import com.galrirex.fund.interfaces.ShowFeature;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager with two history fragments (month, all) for one fund, plus a subscribe/unsubscribe toggle
 * on the title bar.
 */
@EActivity
public class HistoryHoldActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,GetFundIdListener,NetResponseListener,NetLoadingListener{

	@ViewById(R.id.view_pager)
	AutoScrollViewPager mViewPager;
	private BaseFragmentPagerAdapter mAdapter;
	private List<Fragment> mList = new ArrayList<Fragment>();
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	@ViewById(R.id.feature)
	TextView featureView;
	ImageView backView;
	TextView rightView;
	@Extra
	int fundId;
	@Extra
	int isSub;
	private AlertDialog dialog;
	@ViewsById({R.id.button01,R.id.button02,})
	List<RadioButton> buttons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it already exists if the base setup reaches
		// initWidget and loadData.
		netManager = new NetManager(null, this, map);
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy. Both onEventMainThread handlers depend on this
		// registration.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_history_hold;
	}

	@Override
	public void initVariable() {
		MonthHistoryHoldFragment monthFragment = new MonthHistoryHoldFragment();
		AllHistoryHoldFragment allFragment = new AllHistoryHoldFragment();
		// Page order must match the order of buttons (button01, button02). onPageSelected and
		// onClick index buttons by page position.
		mList.add(monthFragment);
		mList.add(allFragment);
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("波段" + fundId + "号");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
		rightView = (TextView)view.findViewById(R.id.right_text);
		// isSub 0 means not subscribed. Any other value shows the cancel label.
		rightView.setText(isSub == 0 ? "订阅" : "取消订阅");
		rightView.setTextColor(getResources().getColor(R.color.text_color_blue));
		// Hidden here, yet setupEvents still attaches its click listener.
		rightView.setVisibility(View.GONE);
		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}

	private void initAdapter() {
		mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
				mList);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
	}

	@Override
	public void initWidget() {
		initAdapter();
		loadData();
	}
	
	private void loadData(){
		loadListData("209");//基金介绍
	}
	
	@Override
	public void setupEvents() {
		for(RadioButton button : buttons){
			button.setOnClickListener(this);
		}
		backView.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		resetButton();
		// Assumes a button exists for every page. A third page would index past the two-element
		// list.
		buttons.get(position).setChecked(true);
		buttons.get(position).setTextColor(getResources().getColor(R.color.text_color_white));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Posts RefreshOptionDetail so subscribers can refresh before this screen closes. The back
		// icon and back_layout both route here.
		EventBus.getDefault().post(new RefreshOptionDetail());
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button01:
			resetButton();
			buttons.get(0).setChecked(true);
			buttons.get(0).setTextColor(getResources().getColor(R.color.text_color_white));
			mViewPager.setCurrentItem(0, true);
			break;
		case R.id.button02:
			resetButton();
			buttons.get(1).setChecked(true);
			buttons.get(1).setTextColor(getResources().getColor(R.color.text_color_white));
			mViewPager.setCurrentItem(1, true);
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.back_layout:
			onBackPressed();
			break;
		case R.id.right_text:
			if(isSub == 0){
				// dycount is the local count of subscriptions. At 2 the limit dialog is shown
				// instead of sending the request.
				if(preHelper.getInt("dycount") == 2){
					showConfigDialog();
				}else{
					submitSubscribe("106",fundId);
				}
			}else{
				cancelSub("107",fundId);
			}
		default:
			break;
		}
	}
	
	private void resetButton(){
		// Hard-coded for exactly two buttons.
		buttons.get(0).setChecked(false);
		buttons.get(1).setChecked(false);
		buttons.get(0).setTextColor(getResources().getColor(R.color.text_color_blue));
		buttons.get(1).setTextColor(getResources().getColor(R.color.text_color_blue));
	}
	
	/**
	 * 加载基金数据
	 */
	private void loadListData(String apiNum) {
		if(!NetWorkTypeUtils.isNetUnavailable()) {
			final List<AParameter> parameters = AppUtils.CreateAparameters();
			// The fund is identified only by the fundId extra. The reply arrives under tag "209".
			parameters.add(new AParameter("fundid", fundId));
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	@Override
	public int getFundId() {
		return fundId;
	}

	@Override
	public void setFeature(String feature) {
		featureView.setText("操作风格: " + feature);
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
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			// Parsing happens on the calling thread. Only refreshData runs on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (java.lang.NumberFormatException e) {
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
			case 106:
				// All three keys are read before the status check. If any is missing,
				// JSONException skips this case entirely, even on success.
				String failedmsg = json.getString("failedmsg");
				String scorenotice = json.getString("scorenotice");
				int failedtype = json.getInt("failedtype");
				// Success is status code "001". On success, isSub, the label and dycount are
				// updated together.
				if("001".equals(NetStatusUtils.getStatusCode(json.getString("status")))){
					isSub = 1;
					rightView.setText("取消订阅");
					ToastHelper.showBottomInfo(this, "订阅成功，我们会将此基金经理的操作即时推送给您！");
					if(!TextUtils.isEmpty(scorenotice))
						ToastHelper.showBottomInfo(this, scorenotice);
					// Incremented here and decremented on a successful 107. The check in onClick
					// compares against 2.
					preHelper.putInt("dycount", preHelper.getInt("dycount")+1);
				}else{
					// failedtype 6 replaces the server's failedmsg with a fixed message.
					if(failedtype == 6){
						String strMsg = "亲，您的免费查看服务已经到期啦，想延长体验，马上攒积分免费兑换服务";
						ToastHelper.showBottomInfo(this, strMsg);
					}else{
						ToastHelper.showBottomInfo(this, failedmsg);
					}
				}
				break;
			case 107:
				String failedmsg1 = json.getString("failedmsg");
				if("001".equals(NetStatusUtils.getStatusCode(json.getString("status")))){
					isSub = 0;
					rightView.setText("订阅");
					ToastHelper.showBottomInfo(this, "取消订阅成功");
					preHelper.putInt("dycount", preHelper.getInt("dycount")-1);
				}else{
					ToastHelper.showBottomInfo(this, failedmsg1);
				}
				break;
			case 209://基金介绍
				featureView.setText(json.getString("feature"));
				featureView.setVisibility(View.VISIBLE);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void submitSubscribe(String apinum,int fundId){//订阅波段
		final List<AParameter> parameters = AppUtils.CreateAparameters();
		// Subscribe and cancel send the same "user.ids" parameter. Only the API number (106 or
		// 107) differs.
		parameters.add(new AParameter("user.ids", fundId));
		netManager.httpPost(this, parameters, apinum);
	}
	
	private void cancelSub(String apinum,int fundId){
		final List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("user.ids", fundId));
		netManager.httpPost(this, parameters, apinum);
	}
	public void onEventMainThread(RefreshHistoryHold refHold) {
		// Reads the state from a key built from the fund id. For example, fundId 12 reads
		// "fundid12".
		isSub = preHelper.getInt("fundid" + fundId);
		rightView.setText(isSub == 0 ? "订阅" : "取消订阅");
	}
	
	public void onEventMainThread(ShowFeature showFeature) {
		featureView.setVisibility(View.VISIBLE);
	}
	
	public void showConfigDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_sub_config_dialog, null);
		dialog = (new android.app.AlertDialog.Builder(this)).create();
		// show() comes before window.setContentView. The custom layout replaces the dialog's
		// content afterwards, and dialog.findViewById finds views only after that.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tipView = (TextView) dialog.findViewById(R.id.tipView);
		tipView.setText("最多只能订阅两个操盘手哦，你已经订阅两个了。");
		TextView view1 = (TextView) dialog.findViewById(R.id.post_login);
		view1.setText("重新修改订阅");
		TextView view2 = (TextView) dialog.findViewById(R.id.post_cancle);
		view2.setText("取消");
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either button dismisses the dialog before its own action runs.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.post_cancle:
					dialog.dismiss();
					break;
				case R.id.post_login:
					// Opens the subscription change screen with type 2.
					ChangeSubcriceActivity_.intent(HistoryHoldActivity.this).type(2).start();
					break;
				default:
					break;
				}
			}
		};
		dialog.findViewById(R.id.post_login)
				.setOnClickListener(onClickListener);
		dialog.findViewById(R.id.post_cancle).setOnClickListener(
				onClickListener);
	}

}
