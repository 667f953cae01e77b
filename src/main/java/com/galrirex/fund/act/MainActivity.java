/*
 * Hosts the app's five bottom tabs: each button maps to an index 0 to 4 that picks one fragment in
 * frags and its tag in tags. Switching hides every added fragment, then adds or shows the chosen
 * one. The starting tab and its sub-position come from the launching intent, and a SwitchMainFrag
 * event restarts this activity with new values instead of switching in place. On creation it
 * requests the stock code list (api 311, saved through StockQueryHelper) and update info (api
 * 701); paserJson builds updateInfo, and updateUI then chooses a forced download, an update prompt
 * or nothing. A push launch bundle opens a detail screen one second after start.
 */
package com.galrirex.fund.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.app.DownApkService;
import com.galrirex.fund.chance.ChanceFrg;
import com.galrirex.fund.entity.AppUpdateInfo;
import com.galrirex.fund.entity.SwitchMainFrag;
import com.galrirex.fund.fragment.CounselorFrg;
import com.galrirex.fund.fragment.InteractFrg;
import com.galrirex.fund.fragment.MarketPlaceFrg;
import com.galrirex.fund.fragment.OperationFrg;
import com.galrirex.fund.interact.InvitationActivity;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.operation.OperationIndividualActivity;
import com.galrirex.fund.widget.DialogUtil;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.DoubleClickHelper;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.db.StockQueryHelper;
import com.galrirex.support.entity.HideChancePop;
import com.galrirex.support.entity.StockInfo;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseActivity;
import com.galrirex.support.utils.AppUtil;
import com.galrirex.support.utils.ContextUtil;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序入口activity
 */
public class MainActivity extends BaseActivity implements NetStatusListener{
	/**当前显示的界面下标*/
	private int current_index;
	/**子界面的显示模块标记*/
	private int subposition = 0;
	/**底部按钮布局*/
	private LinearLayout button01, button02, button03, button04, button05;
	/**底部按钮图标*/
	private ImageView image01, image02, image03, image04, image05;
	/**底部按钮文本*/
	private TextView text01, text02, text03, text04, text05;
	/**界面布局集合*/
	private List<Fragment> frags = new ArrayList<>();
	/**fragment的tag集合*/
	private List<String> tags = new ArrayList<>();
	/** 应用更新数据*/
	private AppUpdateInfo updateInfo;
	/** 安装包保存路径*/
	private String installUrl = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "wlfund.apk";
	/** 顾问页引导图*/
	private int[] drawableDuides2 = {R.drawable.counselor_tips};
	/**
	 * Created in initData; onBackPressed finishes the activity only when its click() returns true,
	 * so a single back press does not leave.
	 */
	private DoubleClickHelper backHelper;
	/**
	 * These four are filled from the launchBundle in onCreate and read by createIntent: clienttype
	 * selects the target screen and newsdp carries its parameter (a URL, a numeric id or a stock
	 * code).
	 */
	private String title = "";
	private String summary = "";
	private String newsdp = "";
	private int clienttype;
	
	@Override
	public int getTitleId() {
		return 0;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_main;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: getDataFromIntent must set current_index and subposition before initData,
		// which uses them to decide which fragment gets arguments; setUpWidget (via initWidget)
		// then indexes frags and tags, which initData filled.
		getDataFromIntent();
		initData();
		initWidget();
		checkUpdate();
		// Registration lets onEventMainThread receive SwitchMainFrag events; onDestroy unregisters
		// it.
		EventBus.getDefault().register(this);
		
		/**推送消息处理*/
		Bundle bundle = this.getIntent().getBundleExtra("launchBundle");
		// The bundle is the one StartActivity forwards under the same key when the app is opened
		// from a push message.
		if(bundle != null){
			title = bundle.getString("title");
			summary = bundle.getString("summary");
			newsdp = bundle.getString("newsdp");
			clienttype = bundle.getInt("clienttype");
			// The target screen opens one second later, on top of this activity; createIntent
			// returns null for an unknown clienttype, and then nothing is started.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent mIntent = createIntent(MainActivity.this);
					if (mIntent != null) {
						startActivity(mIntent);
					}
				}
			}, 1000);
		}
	}
	/**处理点击推送消息需要响应的操作*/
	private Intent createIntent(Context context) {
		Intent intent = null;
		// Maps clienttype to a screen: 1000 message details with newsdp as url, 1001 chat, 1002
		// operation detail with newsdp as fundId, 1003 invitation with newsdp as id, 1004 market
		// index page with newsdp as stockno.
		switch(clienttype) {
			case 1000: {
				intent = new Intent(context, MessageDetailsActivity.class);
				intent.putExtra("url", newsdp);
				intent.putExtra("title", "");
				break;
			}
			case 1001: {
				intent = new Intent(context, ChatActivity.class);
				break;
			}
			case 1002: {
				intent = new Intent(context, OperationIndividualActivity.class);
				int fundId = 0;
				if (!TextUtils.isEmpty(newsdp)) {
					// An empty newsdp leaves fundId at 0; a non-numeric value makes
					// Integer.valueOf throw NumberFormatException.
					fundId =  Integer.valueOf(newsdp);
				}
				intent.putExtra("fundId", fundId);
				break;
			}
			case 1003: {
				intent = new Intent(context, InvitationActivity.class);
				int postid = 0;
				if (!TextUtils.isEmpty(newsdp)) {
					postid = Integer.valueOf(newsdp);
				}
				intent.putExtra("id", postid);
				break;
			}	
			case 1004: {
				intent = new Intent(context, MarketIndexPageActivity.class);
				String stockno = "";
				if (!TextUtils.isEmpty(newsdp)) {
					stockno = newsdp;
				}
				intent.putExtra("pagetype", 2);
				intent.putExtra("stockno", stockno);
				break;
			}	
			default:
				break;
			}
		return intent;
	}

	/**
	 * 初始化界面数据
	 */
	private void initData() {
		// All five fragments are created up front, but none is attached here; addFragment attaches
		// each one on its first visit.
		backHelper = new DoubleClickHelper(this);
		// 添加操作咨询列表
		OperationFrg frag01 = new OperationFrg();
		ChanceFrg frag02 = new ChanceFrg();
		CounselorFrg frag03 = new CounselorFrg();
		// 添加互动列表
		InteractFrg frag04 = new InteractFrg();
		MarketPlaceFrg frag05= new MarketPlaceFrg();
		Bundle bundle = new Bundle();
		// Only the fragment of the starting tab gets the subposition argument; for example
		// currentindex 3 with subposition 2 gives InteractFrg a bundle holding 2, while tabs 1 and
		// 2 never get arguments.
		if(current_index == 0){  //说明当前显示的是操作咨询界面
			bundle.putInt("subposition", subposition);
			frag01.setArguments(bundle);
		}else if(current_index == 3){
			bundle.putInt("subposition", subposition);
			frag04.setArguments(bundle);
		}else if(current_index == 4){  
			bundle.putInt("subposition", subposition);
			frag05.setArguments(bundle);
		}
		// The positions in frags must match those in tags and the button indices 0 to 4 used by
		// onClick and choiceButton.
		frags.add(frag01);
		frags.add(frag02);
		frags.add(frag03);
		frags.add(frag04);
		frags.add(frag05);

		tags.add("operation"); // 操作咨询
		tags.add("chance"); // 大众机会
		tags.add("counselor"); // 我的顾问
		tags.add("interact"); // 社群
		tags.add("market"); //视点
	}

	@Override
	public void initWidget() {
		initAllStock();
		setUpWidget();
	}
	/**初始化股票代码*/
	private void initAllStock(){
		// Requests api 311 with no parameters; the response is handled in paserJson, which stores
		// the stock list.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 311);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
		
	}
	/**校验当前版本是否需要升级*/
	private void checkUpdate(){
		List<AParameter> params = new ArrayList<AParameter>();
		// Requests api 701 with id 1; paserJson parses the reply into updateInfo and updateUI acts
		// on it.
		params.add(new AParameter("id", 1)); 
		NetCallBackBackground callBack = new NetCallBackBackground(className, 701);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBack);
	}
	/**
	 * 获取上个Activity传入的数据
	 */
	private void getDataFromIntent() {
		// When the extra is missing, the app starts on tab 0.
		current_index = getIntent().getIntExtra("currentindex", 0);
		if(current_index == 0){
			subposition = getIntent().getIntExtra("subposition", 0);
		}else if(current_index == 3){
			// Tabs 3 and 4 default to subposition 1 and tab 0 to 0; for tabs 1 and 2, subposition
			// stays at its initial 0.
			subposition = getIntent().getIntExtra("subposition", 1);
		}else if(current_index == 4){
			subposition = getIntent().getIntExtra("subposition", 1);
		}
	}

	/**
	 * 装载控件
	 */
	private void setUpWidget() {
		button01 = (LinearLayout) findViewById(R.id.button01);
		button02 = (LinearLayout) findViewById(R.id.button02);
		button03 = (LinearLayout) findViewById(R.id.button03);
		button04 = (LinearLayout) findViewById(R.id.button04);
		button05 = (LinearLayout) findViewById(R.id.button05);

		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		button04.setOnClickListener(this);
		button05.setOnClickListener(this);

		image01 = (ImageView) findViewById(R.id.image_01);
		image02 = (ImageView) findViewById(R.id.image_02);
		image03 = (ImageView) findViewById(R.id.image_03);
		image04 = (ImageView) findViewById(R.id.image_04);
		image05 = (ImageView) findViewById(R.id.image_05);

		text01 = (TextView) findViewById(R.id.text_01);
		text02 = (TextView) findViewById(R.id.text_02);
		text03 = (TextView) findViewById(R.id.text_03);
		text04 = (TextView) findViewById(R.id.text_04);
		text05 = (TextView) findViewById(R.id.text_05);

		// Highlights the starting tab and attaches its fragment; both need the views found above
		// and the lists filled by initData.
		choiceButton(current_index); // 初始状态
		addFragment(current_index); // 添加当前Fragment
	}

	/**
	 * 重置按钮样式
	 */
	public void resetButton() {
		image01.setImageResource(R.drawable.btmico_index);
		image02.setImageResource(R.drawable.btmico_opportunity);
		image03.setImageResource(R.drawable.btmico_service);
		image04.setImageResource(R.drawable.btmico_interact);
		image05.setImageResource(R.drawable.btmico_market);

		text01.setTextColor(ContextUtil.getColor(R.color.text_color_black));
		text02.setTextColor(ContextUtil.getColor(R.color.text_color_black));
		text03.setTextColor(ContextUtil.getColor(R.color.text_color_black));
		text04.setTextColor(ContextUtil.getColor(R.color.text_color_black));
		text05.setTextColor(ContextUtil.getColor(R.color.text_color_black));
	}

	/**
	 * 选择按钮样式
	 * 
	 * @param index
	 */
	public void choiceButton(int index) {
		// Resetting all five first ensures only the chosen tab is drawn in the highlight color and
		// icon.
		resetButton();
		switch (index) {
		case 0:
			image01.setImageResource(R.drawable.btmico_indexblue);
			text01.setTextColor(ContextUtil.getColor(R.color.bg_color_deepblue));
			break;
		case 1:
			image02.setImageResource(R.drawable.btmico_opportunityblue);
			text02.setTextColor(ContextUtil.getColor(R.color.bg_color_deepblue));
			break;
		case 2:
			image03.setImageResource(R.drawable.btmico_serviceblue);
			text03.setTextColor(ContextUtil.getColor(R.color.bg_color_deepblue));
			break;
		case 3:
			image04.setImageResource(R.drawable.btmico_interactblue);
			text04.setTextColor(ContextUtil.getColor(R.color.bg_color_deepblue));
			break;
		case 4:
			image05.setImageResource(R.drawable.btmico_marketblue);
			text05.setTextColor(ContextUtil.getColor(R.color.bg_color_deepblue));
			break;
		}
		// current_index is updated here as well, so calling choiceButton alone keeps the stored
		// tab in step with the highlight.
		current_index = index;  //更新当前选中的界面
		// Leaving for any tab other than 1 (the chance tab, ChanceFrg) posts HideChancePop on the
		// EventBus.
		if(current_index != 1){
			EventBus.getDefault().post(new HideChancePop());	
		}
	}

	/**
	 * 添加fragment
	 * 
	 * @param index
	 */
	public void addFragment(int index) {
		// After destruction no transaction is started, which keeps the fragment manager from being
		// used once the activity is gone.
		if(isDestroyed)
			return;
		// Hiding runs in its own committed transaction before the add or show below, so the
		// previously visible fragment is hidden.
		hideAllFragment();
		FragmentTransaction ft = fm.beginTransaction();
		// The tag lookup decides between a first visit, which adds the instance from frags into
		// content_fl under its tag, and a return visit, which just shows the existing fragment.
		Fragment fragment = fm.findFragmentByTag(tags.get(index));
		if (fragment == null)
			ft.add(R.id.content_fl, frags.get(index), tags.get(index));
		else
			ft.show(fragment);
		ft.commit();
	}

	/**
	 * fragment集体隐藏
	 */
	private void hideAllFragment() {
		FragmentTransaction ft = fm.beginTransaction();
		int size = tags.size();
		for (int i = 0; i < size; i++) {
			Fragment fragment = fm.findFragmentByTag(tags.get(i));
			if (fragment != null) {
				ft.hide(fragment);
			}
		}
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button01:
			current_index = 0;
			break;
		case R.id.button02:
			current_index = 1;
			break;
		case R.id.button03:
			// The counselor guide dialog appears only on the first tap: the stored "counselor"
			// flag is then set to 1.
			if(pHelper.getInt("counselor" , 0) == 0){
				DialogUtil.CreateDialog(this, drawableDuides2);
				pHelper.putInt("counselor", 1);
			}
			current_index = 2;
			break;
		case R.id.button04:
			current_index = 3;
			break;
		case R.id.button05:
			current_index = 4;
			break;
		}
		// Every click, including one on the tab already shown, re-runs the highlight and the
		// hide-then-show sequence.
		choiceButton(current_index); // 改变底部按钮状态
		addFragment(current_index); // 添加需要显示的fragment
	}
	@Override
	public void onBackPressed() {
		if (backHelper.click())
			finish();
	}

	@Override
	public void onError(int api_index) {
		
	}

	@Override
	public void paserJson(int api_index, JSONObject json) {
		// Both branches only parse data here; for 701, updateUI decides what to do with
		// updateInfo.
		switch(api_index){
			case 311:
				List<StockInfo> infos = null;
				try {
					// If data is missing or malformed, the JSONException leaves infos null and
					// nothing is saved.
					infos = JsonHelper.deserializeList(json.getJSONArray("data").toString(), StockInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (infos == null)
					break;
				KLog.i(className, "返回股票代码数量为------" + infos.size());
				// The whole deserialized list is handed to StockQueryHelper to store the stock
				// codes.
				StockQueryHelper.build().saveAllStock(MainActivity.this, infos);
				break;
		    case 701:
				try {
					// softVersion(软件版本号)  softVersionName(软件版本名称)  softDesc(软件描述)softDownloadUrl（软件下载路径） 
					updateInfo = new AppUpdateInfo();
					updateInfo.setFlag(json.getInt("flag"));
					updateInfo.setSoftversion(json.getInt("softVersion"));
					updateInfo.setSoftversionname(json.getString("softVersionName"));
					updateInfo.setSoftdesc(json.getString("softDesc"));
					updateInfo.setSoftdownloadurl(json.getString("softDownloadUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void updateUI(int api_index, JSONObject json) {
		switch(api_index){
		    case 701:
				// Acts only when the server version code is greater than the installed one; flag 1
				// forces the download without asking, while other flags show the prompt.
				if(updateInfo != null && updateInfo.getSoftversion() > AppUtil.getVerCode(this)){
					if(updateInfo.getFlag() == 1){//强制升级
						// For a forced update any earlier file at installUrl is deleted first, so
						// a fresh package is always fetched.
						File file = new File(installUrl);
						if(file.exists())
							file.delete();
						startDownloadService(updateInfo.getSoftdownloadurl());
					}else{
						//显示升级提醒弹出窗
						showUpdateDialog();
					}
				}
		    	break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * 跳转到其他Fragment
	 * @param frag
	 */
	public void onEventMainThread(SwitchMainFrag frag) {
		if (frag != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("currentindex", frag.getPosition());
			intent.putExtra("subposition", frag.getSubposition());
			startActivity(intent);
			finish();
		}
	}
	/** 显示升级提醒弹出框*/
	@SuppressLint("InflateParams")
	private void showUpdateDialog(){
		// The dialog can be dismissed by back or by tapping outside, which behaves the same as
		// choosing later.
		final Dialog dialog= new Dialog(this, R.style.CustomDialog_NoTitle_Translucent);
		View view = mInflater.inflate(R.layout.layout_update_tip, null);
		((TextView)view.findViewById(R.id.version_code)).setText("版本号: "+ updateInfo.getSoftversionname());
		((TextView)view.findViewById(R.id.update_desc)).setText(updateInfo.getSoftdesc());
		dialog.setContentView(view);
		// The dialog is as wide as the screen less two margins of dpToPx(30); for example, if that
		// returns 90 on a 1080-pixel-wide screen, the width is 1080 - 180 = 900.
		int dialogWidth = BaseContext.getDisplayMetrics().widthPixels - ResourcesUtils.dpToPx(30)*2;
		dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		final View.OnClickListener clickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before either button's action runs.
				dialog.dismiss();
				switch(v.getId()){
				    case R.id.now_update: //立即升级
				       	File file = new File(installUrl);
				   		// With no saved package, the download starts directly.
				   		if(!file.exists()){
				   			startDownloadService(updateInfo.getSoftdownloadurl());
				   		}else{
				   			KLog.i(className, "服务器上安装包的版本号----"+updateInfo.getSoftversion());
				   			// A saved package is reused only if its version code is not below the
				   			// server's and its package name and signatures match this app;
				   			// otherwise it is deleted and downloaded again. An unreadable file
				   			// reads as version 0, so it is always replaced.
				   			if(updateInfo.getSoftversion() > getLocalAPKCode(installUrl)
				   					|| !matchesInstalledSignature(installUrl)){ 
				   				file.delete();
								startDownloadService(updateInfo.getSoftdownloadurl());
				   			}else{
				   				KLog.i(className, "你已经下载了最新的安装包了");
				   				// The saved file at installUrl is passed to the system installer
				   				// as a file URI.
				   				autoInstallAPK(Uri.parse("file://" + installUrl));
				   			}
				   		}
				    	break;
				   case R.id.late_update: //稍后更新
				    	break;
				}
			}};
		view.findViewById(R.id.now_update).setOnClickListener(clickListener);
		view.findViewById(R.id.late_update).setOnClickListener(clickListener);
		dialog.show();
	}
	/**
	 * 开启下载服务
	 */
	private void startDownloadService(String downLoadUrl) {
		// Without a connection only a toast is shown; an empty URL returns silently, and in both
		// cases no service is started.
		if(!NetWorkUtils.isConnectedByState(this)){
			ToastUtil.show(this, R.string.net_connection_failed);
			return;
		}
		if(TextUtils.isEmpty(downLoadUrl))
			return;
		Intent service = new Intent(this, DownApkService.class);
		service.putExtra("download_url", downLoadUrl);
		startService(service);
	}
	
	/**
	 * 获取本地安装包的版本号
	 * @param path 本地安装包的路径
	 * @return
	 */
	private int getLocalAPKCode(String path) {
        // Stays 0 when the archive cannot be parsed, which makes any server version of 1 or more
        // count as newer.
        int versionCode = 0;
		PackageManager pm = getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null)
     	   versionCode = packageInfo.versionCode;
        KLog.i(className, "本地安装包的版本号----"+versionCode);
        return versionCode;
	}
	
	/**
	 * 校验本地安装包的包名和签名是否与当前应用一致
	 * @param path 本地安装包的路径
	 * @return
	 */
	private boolean matchesInstalledSignature(String path) {
		PackageManager pm = getPackageManager();
		try {
			// The archive's signatures are read from the file, and the installed app's signatures
			// are read by package name.
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// A missing or empty signature set on either side counts as a mismatch.
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| installedInfo.signatures == null)
				return false;
			if (!getPackageName().equals(archiveInfo.packageName))
				return false;
			// Arrays.equals compares the two Signature arrays element by element, in order, so the
			// same signers in a different order do not match.
			return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 自动安装APK
	 * @param uri
	 */
	private void autoInstallAPK(Uri uri) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(uri,"application/vnd.android.package-archive");
		// NEW_TASK starts the installer as a separate task from this activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
}
