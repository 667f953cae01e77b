/*
 * Shows the user's profile screen: points total, pending task count, unread message count, avatar,
 * and entries that each open another screen. On each resume it starts an integral request (when a
 * network is available) and then fills the views straight away from values cached in userService.
 * When the request finishes, the result comes back to the handler as message DATA_R. The handler
 * overwrites the views and saves the fresh values to userService, so the next resume starts from
 * them. Visitors see zeros and a login prompt instead of the avatar.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.data.AccountManagerResponse;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.data.IntegralGetRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.ui.activity.myperson.CommunityActivity_;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;

import java.io.Serializable;

public class MyPersonActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code handed to IntegralGetRequest and checked in the handler; it only has to match
	 * between those two places.
	 */
	private static final int DATA_R = 1560;
	
	private LinearLayout imageNotUser, mLayoutRegister, mobile,loginGuide;
	private ImageView imageUser, imageTips;
	private TextView textMessage, textIntegral, textTask;

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.comment_defaulthead)
	.cacheInMemory(true).cacheOnDisc(true).build();

	
	 /**
	  * Receives the integral result; for DATA_R messages msg.obj is cast to IntegralNumber, so the
	  * request must post that type with this code.
	  */
	 private Handler handler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				if (msg.what == DATA_R) {
					IntegralGetRequest.IntegralNumber integralNumber=(IntegralGetRequest.IntegralNumber) msg.obj;
					textIntegral.setText(Util.toNumberSwitch2(String.valueOf(integralNumber.getTotalscore())));
					textTask.setText(String.valueOf(integralNumber.getNumofneedcomplettask()));
					textMessage.setText(String.valueOf(integralNumber.getMessagecount()));
					// The tips marker shows only for a non-zero message count; INVISIBLE rather
					// than GONE keeps its space in the layout.
					if(integralNumber.getMessagecount()!=0){
						imageTips.setVisibility(View.VISIBLE);
					}else{
						imageTips.setVisibility(View.INVISIBLE);
					}
					// Counts are saved as strings made by String.valueOf, the same form setData
					// reads back and compares against "0".
					userService.saveTotalscore(String.valueOf(integralNumber.getTotalscore()));
					userService.saveNumofneedcomplettask(String.valueOf(integralNumber.getNumofneedcomplettask()));
					userService.saveMessagecount(String.valueOf(integralNumber.getMessagecount()));
				}
			}	
	 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_person_activity_layout);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title)).setText("我的");
		((LinearLayout) findViewById(R.id.back)).setVisibility(View.INVISIBLE);
		imageNotUser = (LinearLayout) findViewById(R.id.image_not_user);
		imageNotUser.setOnClickListener(this);
		imageUser = (ImageView) findViewById(R.id.image_user);
		textMessage = (TextView) findViewById(R.id.text_message);
		textIntegral = (TextView) findViewById(R.id.text_person_integral);
		textTask = (TextView) findViewById(R.id.text_person_task);
		imageTips = (ImageView) findViewById(R.id.iv_myperson_tips);
		mobile = (LinearLayout) findViewById(R.id.text_colligation_mobile);
		mobile.setOnClickListener(this);
		findViewById(R.id.text_my_subscribe).setOnClickListener(this);
		findViewById(R.id.text_buy).setOnClickListener(this);
		findViewById(R.id.text_feedback).setOnClickListener(this);
		findViewById(R.id.text_shares).setOnClickListener(this);
		findViewById(R.id.text_aide).setOnClickListener(this);
		findViewById(R.id.text_set).setOnClickListener(this);
		findViewById(R.id.text_loss).setOnClickListener(this);
		findViewById(R.id.layout_interact_myperson).setOnClickListener(this);
		findViewById(R.id.layout_realtrade_myperson).setOnClickListener(this);
		mLayoutRegister = (LinearLayout)findViewById(R.id.layout_register_mypersion);
		mLayoutRegister.setOnClickListener(this);
		findViewById(R.id.but_person_message).setOnClickListener(this);
		findViewById(R.id.but_person_integral).setOnClickListener(this);
		findViewById(R.id.but_person_task).setOnClickListener(this);
		findViewById(R.id.but_community).setOnClickListener(this);
		imageUser.setOnClickListener(this);
		findViewById(R.id.text_new_user_guide).setOnClickListener(this);
		loginGuide = (LinearLayout)findViewById(R.id.linear_person_tow);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is asynchronous, so setData below runs first with cached values and the
		// handler replaces them once the result arrives.
		if(NetworkHelper.isNetworkAvailable(this)){
			getNetTitleDate();
		}
		setData();
	}
	
	/**
	 * Switches the layout between visitor mode (zeros, register row, placeholder avatar, no login
	 * guide) and logged-in mode (cached counts, real avatar, login guide).
	 */
	private void setData(){
		if (userService.isVisitor()) {
			mobile.setVisibility(View.GONE);
			textMessage.setText("0");
			textIntegral.setText("0");
			textTask.setText("0");
			mLayoutRegister.setVisibility(View.VISIBLE);
			imageUser.setImageResource(R.drawable.comment_defaulthead);
			imageNotUser.setVisibility(View.VISIBLE);
			imageUser.setVisibility(View.GONE);
			loginGuide.setVisibility(View.GONE);
		} else {
			mLayoutRegister.setVisibility(View.GONE);
			textIntegral.setText(Util.toNumberSwitch2(userService.getTotalscore()));
			textTask.setText(userService.getNumofneedcomplettask());
			textMessage.setText(userService.getMessagecount());
			// Level 1 shows the bind-phone entry; gotoOpenAccount uses the same level check to
			// send these users to BindPhoneActivity.
			if (userService.getLevelId() == 1) {
				mobile.setVisibility(View.VISIBLE);
			} else {
				mobile.setVisibility(View.GONE);
			}
			if(userService.getMessagecount().equals("0")){
				imageTips.setVisibility(View.INVISIBLE);
			}else{
				imageTips.setVisibility(View.VISIBLE);
			}
			// The default head is set first, so it stays in place when the image URL is empty, the
			// network is down, or loading fails.
			imageUser.setImageResource(R.drawable.comment_defaulthead);
			imageNotUser.setVisibility(View.GONE);
			imageUser.setVisibility(View.VISIBLE);
			loginGuide.setVisibility(View.VISIBLE);
			// An avatar download is attempted only for a non-empty URL and only while a network is
			// available.
			if (!("").equals(userService.getUserimg())) {
				if (NetworkHelper.isNetworkAvailable(this)) {
					setImagLaoad(userService.getUserimg());
				}
			}
		}
	}
	
	/**
	 * Loads the avatar URL into imageUser using the memory and disc caching options above. The
	 * only callback that acts is onLoadingFailed, which puts back the default head.
	 */
	private void setImagLaoad(String str) {
		ImageLoader.getInstance().displayImage(str, imageUser, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						imageUser.setImageResource(R.drawable.comment_defaulthead);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_person_message:
			startActivity(new Intent(this,NoticeListActivity.class));
			// Opening the notice list clears the count locally; on return, setData reads the saved
			// "0" and hides the tips marker until a network result replaces it.
			userService.saveMessagecount("0");
			textMessage.setText("0");
			break;
		case R.id.but_person_integral:
			// Integer.valueOf needs the cached score to be a plain integer string, which is the
			// form the handler saves.
			int totalscore=Integer.valueOf(userService.getTotalscore());
			Intent integrallogIntent=new Intent(this,IntegralLogActivity.class);
			integrallogIntent.putExtra("totalscore",totalscore);
			startActivity(integrallogIntent);
			break;
		case R.id.but_person_task:
			startActivity(new Intent(this,ScoreTaskListActivity2.class));
			break;
		case R.id.text_colligation_mobile:
			startActivity(new Intent(this,BindPhoneActivity.class));
			break;
		case R.id.text_new_user_guide:
			startActivity(new Intent(this,NewUserGuideActivity.class));
			break;
		case R.id.layout_register_mypersion:
			if (userService.isVisitor()) {
				Intent intent = new Intent(this, RegisterActivity.class);
				// The fromwhere extra tags which entry launched the target screen: this class
				// sends 0 for register, 2 for the avatar, and 116 for the real-trade entry.
				intent.putExtra("fromwhere", 0);
				startActivity(intent);
			}
			break;
		case R.id.layout_interact_myperson:
			startActivity(new Intent(this, MyInterativeActivity.class));
			break;
		// This case and the image_user case behave the same: visitors go to login, and logged-in
		// users go to settings.
		case R.id.image_not_user:
			if (userService.isVisitor()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromwhere", 2);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, SettingActivity.class));
			}
			break;
		case R.id.image_user:
			if (userService.isVisitor()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromwhere", 2);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, SettingActivity.class));
			}
			break;
		case R.id.text_my_subscribe:
			startActivity(new Intent(this, MySubActivity.class));
			break;
		case R.id.text_buy:
			startActivity(new Intent(this, SimuTradeActivity.class));
			break;
		case R.id.text_loss:
			startActivity(new Intent(this, MyCheckOneActivity.class));
			break;
		case R.id.text_shares:
			startActivity(new Intent(this, InviteRecordActivity.class));
			break;
		case R.id.text_aide:
			Intent intent = new Intent(this, ChatOnlineActivity2.class);
			intent.putExtra("fundid", 0);
			startActivity(intent);
			break;
		case R.id.but_community:
			startActivity(new Intent(this,CommunityActivity_.class));
			break;
		case R.id.text_feedback:
			startActivity(new Intent(this, FeedBackListActivity.class));
			break;
		case R.id.text_set:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.layout_realtrade_myperson:
			gotoOpenAccount();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the shared request instance and passes the handler and DATA_R, so the result is
	 * delivered as a message rather than returned.
	 */
	private void getNetTitleDate() {
		IntegralGetRequest request = IntegralGetRequest.getInstance();
		request.getNetIntegralDate(this, handler, DATA_R);

	}

	/**
	 * Checks the network first and shows a toast if it is missing, then shows a progress dialog
	 * that the response dismisses whatever the outcome. On success it opens AccountManagerActivity
	 * with the account data; a status ending in "002" opens OpenAccountActivity. Any other failure
	 * only closes the dialog.
	 */
	private void requestData() {
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_error);
			return;
		}
		final StockProgressDialog dialog = StockProgressDialog.show(this, R.string.loading_message);
		CommonRequestUtil.requestZqAccountManager(this, new CommonRequestUtil.OnNetworkResponseListener() {
			
			@Override
			public void onResponse(Response result) {
				dialog.dismiss();
				if(result.isSucc()){
					AccountManagerResponse resp = (AccountManagerResponse)result;
					Bundle bundle = new Bundle();
					// getData() is passed as a Serializable extra under "accountinfo", so the
					// returned object must implement Serializable for this cast.
					bundle.putSerializable("accountinfo", (Serializable) resp.getData());
					Intent it = new Intent(MyPersonActivity.this, AccountManagerActivity.class);
					it.putExtras(bundle);
					startActivity(it);
				}else if (result.getStatus().endsWith("002")){	//未开户
					startActivity(new Intent(MyPersonActivity.this,OpenAccountActivity.class));
				}
			}
		});
	
	}
	
	/**
	 * Routes the real-trade entry: visitors go to login and level-1 users go to phone binding,
	 * both with fromwhere 116; everyone else gets the account query.
	 */
	private void gotoOpenAccount() {
		if (userService.isVisitor()) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromwhere", 116);
			startActivity(intent);
		} else {
			if(userService.getLevelId()==1){
				Intent intent = new Intent(this,BindPhoneActivity.class);
				intent.putExtra("fromwhere",116);
				startActivity(intent);
			}else{
				this.requestData();
			}
		}
	}
}
