/*
 * Shows the user's personal page and keeps it current by redrawing cached profile values and then
 * refreshing them from the server. Each onResume first fills the views through setData from the
 * inherited infoHelper, splitting on visitor versus signed-in user. For a signed-in user it
 * requests API 612 for the avatar. If the network is up, it then requests 621 for the profile
 * summary. Responses come back through dispatchResponseToUi, which parses the body off the main
 * thread and hands the JSON to refreshData on the UI thread, switching on the API number. A tap on
 * the position entry sends 636, whose result picks how MyPositionActivity_ is opened.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.Response;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.PositionShares;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.common.SystemBarTintManager;
import com.galrirex.fund.interfaces.RefreshUserInfo;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.message.MessageActivity_;
import com.galrirex.fund.ui.activity.trade.SimuTradeActivity;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.ScreenUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class MineActivity extends BaseActivity implements View.OnClickListener,
		NetResponseListener, NetLoadingListener {

	private CircleImageView mine_zhuce;
	private CircleImageView imageUser;
	private LinearLayout imageNotUser;
	private TextView textMessage;
	private TextView text_user_message;
	private TextView textIntegral;
	private TextView text_registered;
	private TextView mine_level, mine_medal, butmage;
	private ProgressBar mine_probar;
	private LinearLayout mine_lin_addimage;
	private LinearLayout mine_addgrade, mine_grade;
	private LinearLayout mine_lin1, mine_lin2;
	/**
	 * Reset to 0 on every onResume and set to the length of the 621 "imgarr" array only when that
	 * array is non-empty, so the medal label shows 0 whenever the server returns no badges.
	 */
	private int medal; // 勋章个数
	private ImageView imageTips;
	private LinearLayout loginGuide, image_user;
	/**
	 * Both stay null until the first 621 response arrives; leveldesc feeds the level dialog and
	 * progress drives the progress bar.
	 */
	private String progress, leveldesc;
	private AlertDialog dialog;
	private View view;
	private CircleImageView view_image;
	/**
	 * Shared by the avatar load: a null or empty URL shows the default head portrait, and loaded
	 * images are cached in memory and on disk so each resume does not fetch them again.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.headportrait).cacheInMemory(true)
			.cacheOnDisc(true).build();

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine;
	}

	@Override
	public void initVariable() {
		// Registration lets onEventMainThread receive RefreshUserInfo posts; it is paired with the
		// unregister in onDestroy so the bus drops its reference to a destroyed activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);// 解除注册
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initWidget() {
		// Must run before any loadNetData or loadNetData1 call, since both post through this
		// inherited netManager.
		netManager = new NetManager(null, this, map);

		imageNotUser = (LinearLayout) findViewById(R.id.image_not_user);

		imageNotUser.setOnClickListener(this);
		// 登陆头像显示设置
		imageUser = (CircleImageView) findViewById(R.id.image_denglu);

		mine_zhuce = (CircleImageView) findViewById(R.id.mine_zhuce);

		mine_zhuce.setImageResource(R.drawable.loginphoto);

		// 消息数显示设置（登陆时显示）
		textMessage = (TextView) findViewById(R.id.text_message);
		text_user_message = (TextView) findViewById(R.id.text_user_message);

		// 积分数显示设置
		textIntegral = (TextView) findViewById(R.id.text_person_integral);
		// 关于小红点显示设置
		imageTips = (ImageView) findViewById(R.id.iv_myperson_tips);
		loginGuide = (LinearLayout) findViewById(R.id.linear_person_tow);
		butmage = (TextView) findViewById(R.id.butmage);

		text_registered = (TextView) findViewById(R.id.text_registered);
		image_user = (LinearLayout) findViewById(R.id.image_user);
		mine_lin1 = (LinearLayout) findViewById(R.id.mine_lin1);
		mine_lin2 = (LinearLayout) findViewById(R.id.mine_lin2);
		mine_lin_addimage = (LinearLayout) findViewById(R.id.mine_lin_addimage);
		mine_level = (TextView) findViewById(R.id.mine_level);
		mine_medal = (TextView) findViewById(R.id.mine_medal);
		mine_probar = (ProgressBar) findViewById(R.id.mine_probar);
		mine_grade = (LinearLayout) findViewById(R.id.mine_grade);
		mine_addgrade = (LinearLayout) findViewById(R.id.mine_addgrade);
		mine_grade.setOnClickListener(this);
		mine_probar.setOnClickListener(this);
		findViewById(R.id.layout_interact_position).setOnClickListener(this);
		mine_addgrade.setOnClickListener(this);
		mine_lin1.setOnClickListener(this);
		mine_medal.setOnClickListener(this);
		mine_level.setOnClickListener(this);
		loginGuide.setOnClickListener(this);
		mine_lin_addimage.setOnClickListener(this);
		findViewById(R.id.text_my_subscribe).setOnClickListener(this);
		findViewById(R.id.text_buy).setOnClickListener(this);
		findViewById(R.id.text_feedback).setOnClickListener(this);
		findViewById(R.id.text_shares).setOnClickListener(this);
		findViewById(R.id.text_aide).setOnClickListener(this);
		findViewById(R.id.text_set).setOnClickListener(this);
		findViewById(R.id.text_loss).setOnClickListener(this);
		findViewById(R.id.layout_interact_myperson).setOnClickListener(this);
		findViewById(R.id.text_registered).setOnClickListener(this);
		findViewById(R.id.but_person_nicheng).setOnClickListener(this);
		findViewById(R.id.but_person_message).setOnClickListener(this);
		findViewById(R.id.but_person_integral).setOnClickListener(this);
		findViewById(R.id.but_community).setOnClickListener(this);
		imageUser.setOnClickListener(this);
		findViewById(R.id.text_new_user_guide).setOnClickListener(this);
		ScrollView mScrollView = (ScrollView) findViewById(R.id.scrollView);
		distableAutoScrollToBottom(mScrollView);
	}

	@Override
	public void setupEvents() {

	}

	/*
	 * 生命周期oResume中加载需要改变的数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the refresh so that a 621 response with an empty "imgarr" does not keep a
		// stale medal count from an earlier visit.
		medal = 0;
		setData();
		// This check covers only the 621 request; setData may already have issued 612, which does
		// its own connectivity check inside loadNetData1.
		if (NetworkHelper.isNetworkAvailable(this)) {
			loadNetData1("621");// 我的信息
		}
	}

	/**
	 * Relies on the views found in initWidget and redraws only from locally stored values, so the
	 * page shows something before any response arrives.
	 */
	private void setData() {
		// Visitors get zeroed counters, the login image and registration prompt, and no avatar
		// request. Signed-in users get stored counts, the avatar view and a 612 request.
		if (infoHelper.isVisitor()) {
			// 对各种情况下数据的显示进行处理
			text_registered.setVisibility(View.VISIBLE);
			textMessage.setText("0");
			text_user_message.setText("0");
			textIntegral.setText("0");
			imageUser.setImageResource(R.drawable.headportrait);
			imageNotUser.setVisibility(View.VISIBLE);
			mine_lin1.setVisibility(View.VISIBLE);
			mine_lin2.setVisibility(View.GONE);
			imageUser.setVisibility(View.GONE);
			image_user.setVisibility(View.GONE);
			loginGuide.setVisibility(View.GONE);
		} else {
			textIntegral.setText(infoHelper.getNumComTask());
			textMessage.setText(infoHelper.getMessageCount());
			text_user_message.setText(infoHelper.getMessageCount());
			// The bind-phone guide is shown only when the stored level id is exactly 1.
			if (infoHelper.getLevelId() == 1) {
				loginGuide.setVisibility(View.VISIBLE);
			} else {
				loginGuide.setVisibility(View.GONE);
			}
			text_registered.setVisibility(View.GONE);
			// Compares the stored string, which refreshData writes as String.valueOf of an int, so
			// a stored count of zero reads exactly "0".
			if (infoHelper.getMessageCount().equals("0")) {
				imageTips.setVisibility(View.INVISIBLE);
			} else {
				imageTips.setVisibility(View.VISIBLE);
			}
			imageUser.setImageResource(R.drawable.headportrait);
			imageNotUser.setVisibility(View.GONE);
			mine_lin1.setVisibility(View.GONE);
			imageUser.setVisibility(View.VISIBLE);
			image_user.setVisibility(View.VISIBLE);
			mine_lin2.setVisibility(View.VISIBLE);
			// The default portrait set just above stays in place until this 612 response delivers
			// a URL to setImagLaoad.
			loadNetData1("612");// 头像

		}
	}

	/**
	 * 根据接口号调用所需数据
	 * 
	 * @param apiNum
	 */
	private void loadNetData1(String apiNum) {
		// 判断网络有无
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	/**
	 * Loads into imageUser asynchronously with the shared options. Only the failure callback
	 * changes state, putting the default portrait back; completion is just logged.
	 */
	private void setImagLaoad(String url) {
		ImageLoader.getInstance().displayImage(url, imageUser, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						imageUser.setImageResource(R.drawable.headportrait);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						Log.i("Tag:", "onLoadingComplete：" + imageUri + ","
								+ view + "," + loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.text_registered:// 立即注册

			if (infoHelper.isVisitor()) {
				intent = new Intent(this, RegisteredActivity_.class);
				intent.putExtra("fromwhere", 0);
				startActivity(intent);
			}
			break;
		case R.id.image_not_user:// 登陆按钮

			// The same branch handles the login image and the avatar: visitors go to sign-in with
			// "fromwhere" 2, and signed-in users go to settings.
			if (infoHelper.isVisitor()) {
				// 游客时进入登陆界面
				intent = new Intent(this, SignInActivity_.class);
				intent.putExtra("fromwhere", 2);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, SettingActivity_.class));
			}
			break;
		case R.id.image_denglu:// 登陆头像

			if (infoHelper.isVisitor()) {
				intent = new Intent(this, SignInActivity_.class);
				intent.putExtra("fromwhere", 2);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, SettingActivity_.class));
			}
			break;
		case R.id.mine_probar:// 等级说明
			showConfigDialog();
			break;
		case R.id.mine_addgrade:// 获取更多
			startActivity(new Intent(this, MyMedalActivity_.class));
			break;
		case R.id.mine_lin_addimage:// 用户勋章
			startActivity(new Intent(this, MyMedalActivity_.class));
			break;
		case R.id.mine_lin1:// 握手交流
			startActivity(new Intent(this, MessageActivity_.class));
			// The on-screen counters are zeroed at once. The stored message count is left
			// unchanged until the next 621 response rewrites it on resume.
			textMessage.setText("0");
			text_user_message.setText("0");
			break;
		case R.id.but_person_message:// 握手交流
			startActivity(new Intent(this, MessageActivity_.class));
			textMessage.setText("0");
			text_user_message.setText("0");
			break;
		case R.id.but_person_integral:// 积分
			// The stored total score must parse as an int. refreshData stores it as
			// String.valueOf(json.getInt("totalscore")), so after a 621 response it parses.
			int totalscore = Integer.valueOf(infoHelper.getTotalScore());
			intent = new Intent(this, IntegralManagementActivity_.class);
			intent.putExtra("totalscore", totalscore);
			startActivity(intent);

			break;
		case R.id.mine_medal:// 我的勋章
			startActivity(new Intent(this, MyMedalActivity_.class));
			break;
		case R.id.linear_person_tow:// 绑定手机
			startActivity(new Intent(this, BindPhoneActivity_.class));

			break;
		case R.id.layout_interact_position:// 仓位股
			// Always asks for page 1; the navigation happens later in refreshData case 636, once
			// the response arrives.
			loadNetData("636", 1);
			break;
		case R.id.layout_interact_myperson:// 我的收藏
			startActivity(new Intent(this, ShoucangActivity_.class));
			break;
		case R.id.text_buy:// 模拟交易
			startActivity(new Intent(this, SimuTradeActivity.class));
			break;
		case R.id.text_shares:// 邀请好友
			startActivity(new Intent(this, InviteFriendsActivity_.class));
			break;
		case R.id.text_aide:// 买基助手
			intent = new Intent(this, GoodAssistantActivity_.class);
			intent.putExtra("fundid", 0);
			startActivity(intent);
			break;
		case R.id.but_community:// 达人社区
			startActivity(new Intent(this, CommunityActivity_.class));
			break;
		case R.id.text_feedback:// 意见反馈
			startActivity(new Intent(this, FeedBackListActivity_.class));
			break;
		case R.id.text_set:// 设置
			startActivity(new Intent(this, SettingActivity_.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 根据接口号，获取数据
	 * 
	 * @param apiNum
	 * @param pageindex
	 */
	private void loadNetData(String apiNum, int pageindex) {
		// 判断网络有无
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			// Only the 636 request gets extra parameters. Any other API number posts just the
			// common parameters from AppUtils.
			if ("636".equals(apiNum)) {// 获取持仓股票/基金
				// The stored customer id must be a decimal integer string, because it is converted
				// before being sent.
				parameters.add(new AParameter("customerid", Integer.valueOf(infoHelper
						.getCustomerId())));
				parameters.add(new AParameter("pageindex", pageindex));
				parameters.add(new AParameter("pagesize", 15));
			}
			netManager.httpPost(this, parameters, apiNum);
		}
	}

	/**
	 * 设置状态栏颜色
	 * 
	 * @param color
	 */
	private void setStatusColor(int color) {
		// The translucent-status flag exists only from KitKat on, so older versions keep the
		// default status bar and no margin is added.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(color);
		}
	}

	@SuppressLint("InlinedApi")
	private void setTranslucentStatus(boolean b) {
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		if (b) {
			// Pushes the layout down by the status-bar height before the bar turns translucent, so
			// the title does not sit under it.
			setFrameMargin();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		window.setAttributes(winParams);
	}

	/**
	 * 调整title 距离上边距
	 */
	private void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.mine_layout);
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mView
			.getLayoutParams();
		params.topMargin = ScreenUtils.getStatusHeight(this);
		mView.setLayoutParams(params);
	}

	/**
	 * 消息订阅
	 * 
	 * @param refreshInfo
	 *            刷新信息
	 */
	public void onEventMainThread(RefreshUserInfo refreshInfo) {
		// Runs on the main thread because of the EventBus method name, so it may touch butmage
		// directly.
		butmage.setText("你好， " + infoHelper.getName());
	}

	/**
	 * 配置弹出框
	 */
	public void showConfigDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.layout_post_dialog2,
				null);
		// show() is called before setContentView because AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier. Each tap builds a new dialog and
		// overwrites the field.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layout);
		window.setGravity(Gravity.CENTER);
		// 设置窗口大小
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		TextView tipView = (TextView) layout.findViewById(R.id.tipView);
		// Before the first 621 response leveldesc is null, and TextView shows null as empty text.
		tipView.setText(leveldesc);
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
			// The body is read and parsed on the calling thread. Only the view update is posted,
			// via runOnUiThread, because refreshData touches widgets.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The tag must be one of the API numbers passed to httpPost. Numbers other
					// than 612, 621 and 636 fall through refreshData's switch with no effect.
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
	 * 刷新各个专区数据
	 * 
	 * @param json
	 */
	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			int numofneedcomplettask = 0, level, messagecount;
			String levelname;
			String status, imgurl;
			JSONArray array;
			switch (apinum) {
			case 612:// 获取头像
				status = json.getString("status");
				// The data object is read before the status is checked, so a response without
				// "data" or "imgurl" throws JSONException, is logged below and leaves the default
				// portrait.
				imgurl = json.getJSONObject("data").getString("imgurl");
				// Only a status whose last three characters are "001" triggers the avatar load.
				if (status.endsWith("001")) {
					setImagLaoad(imgurl);
				}
				break;
			case 621:// 我的信息
				numofneedcomplettask = json.getInt("numofneedcomplettask");
				messagecount = json.getInt("messagecount");
				level = json.getInt("level");
				levelname = json.getString("levelname");
				leveldesc = json.getString("leveldesc");
				progress = json.getString("progress");
				// getJSONArray throws when "imgarr" is missing, so the null test never fires; an
				// empty array leaves the existing badge views and medal count as they were.
				array = json.getJSONArray("imgarr");
				if (array != null && array.length() > 0) {
					medal = array.length();
					// Clears the badge row first because this branch runs on every resume, and it
					// would otherwise add the same badges again each time.
					mine_lin_addimage.removeAllViews();
					for (int i = 0; i < array.length(); i++) {
						view = getLayoutInflater().inflate(
								R.layout.layout_dynamic_add_pictures, null);
						view_image = (CircleImageView) view
								.findViewById(R.id.add_image);
						ImageLoader.getInstance().displayImage(
								array.get(i).toString(), view_image);
						mine_lin_addimage.addView(view);
					}
				}
				textIntegral.setText(""+numofneedcomplettask);
				textMessage.setText(String.valueOf(messagecount));
				text_user_message.setText(""+messagecount);
				// The greeting is set first and then replaced with the visitor label for visitors,
				// so this order decides which text wins.
				if (!TextUtils.isEmpty(infoHelper.getName())) {
					butmage.setText("你好， " + infoHelper.getName());
				}
				if (infoHelper.isVisitor()) {
					butmage.setText("游客");
				} else {
					mine_level.setText("Lv." + level + "[" + levelname + "]");
					setProgressBarVisibility(true);
					// The progress string is a fraction scaled to the bar, and the cast truncates.
					// For example, "0.35" becomes 0.35 × 100 = 35, and an empty string gives 0.
					if (!"".contentEquals(progress)) {
						mine_probar.setProgress(Integer.valueOf(
								(int) (Float.valueOf(progress) * 100)).intValue());
					} else {
						mine_probar.setProgress(0);
					}
				}
				mine_medal.setText("勋章 " + medal);
				// Uses the server count rather than the stored string, so the red dot matches the
				// number just shown.
				if (messagecount != 0) {
					imageTips.setVisibility(View.VISIBLE);
				} else {
					imageTips.setVisibility(View.INVISIBLE);
				}
				// Persisting these lets setData show them on the next resume before the network
				// answers. Because totalscore is read last, a missing field throws after the views
				// are updated and skips all three saves.
				infoHelper.setTotalScore(String.valueOf(json
						.getInt("totalscore")));
				infoHelper.setNumComTask(String
						.valueOf(numofneedcomplettask));
				infoHelper.setMessageCount(String.valueOf(messagecount));
				break;
			case 636:// 获取买入股票/基金
				// A null or empty list chooses the second branch, which adds "position" 2 to the
				// intent; a non-empty list opens the same screen with no extra.
				List<PositionShares> listposishar = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(),
						PositionShares.class);
				if (listposishar != null && listposishar.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(this, MyPositionActivity_.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("position", 2);
					intent.setClass(this, MyPositionActivity_.class);
					startActivity(intent);
				}
				break;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

}
