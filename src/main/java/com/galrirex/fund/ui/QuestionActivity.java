/*
 * Lets a user type a question and hands it to the chat screen. Tutor and question status come from
 * the launching intent (from MyInterativeActivity or TutorActivity) or otherwise from a status
 * request to the server. setCurrentLayout then inflates one of two layouts into the container: a
 * first-time form with three preference pickers, or a returning-user form showing a tutor. On
 * commit, validChooseEdit checks the input. A first-time user's preferences are posted through
 * TutorInfoRequest, and mHandler moves on to InteractiveChatActivity. A returning user goes
 * straight to the chat screen.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.data.MyStatusResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.TutorInfoRequest;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.TutorDialog;
import com.galrirex.fund.widget.TutorDialog.onTutortClick;

import java.util.HashMap;
import java.util.Map;

public class QuestionActivity extends BaseActivity implements OnClickListener, onTutortClick{

	private TextView tipview;			//专属导师提示语
	private TextView textview01, textview02, textview03;	// 三个可选模块提示语
	private TextView tutorview;
	private ImageView timageview;
	private EditText eidttext;
	/**
	 * hasquestioned picks the layout in setCurrentLayout and decides whether the three choices
	 * must be filled before committing.
	 */
	private boolean hasquestioned, isallot, hasattended;
	private TutorDialog dialog;
	/**
	 * Each stays empty until the matching picker reports a value through OnRadioClick;
	 * validChooseEdit rejects a first-time commit while any is empty.
	 */
	private String choose01= "", choose02= "",choose03="";
	private String inputcontent = "";
	/**
	 * -1 is the default when no tutor id arrives in the intent; lasttutorid stays 0 until the
	 * status reply sets it.
	 */
	private int tutorid = -1, lasttutorid;//专属导师id
	private String tutorname, lasttutorname;           //导师名字
	private String tutorimage, lasttutorimage;          //导师照片URL
	private String canceltutorname;
	private boolean cancelattend;					   //判断是否取消关注导师
	private DisplayImageOptions options;
	private String fromactivity;                        //跳转来源页面
	private final int REQ_QUESTION = 201;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.empty_question_layout);
				
		initTitle();
		
		initVarible();
		
		getDataFromIntent();
	}

	/**
	 * Both named sources give the state directly and build the layout at once. Any other source,
	 * including a null extra, waits for requestMyStatus to build the layout when its reply
	 * arrives.
	 */
	private void getDataFromIntent() {
		fromactivity = getIntent().getStringExtra("fromActivity");
		if("MyInterativeActivity".equals(fromactivity)){//从 MyInterativeActivity 跳转过来，状态由intent传入
			hasquestioned = getIntent().getBooleanExtra("hasquestioned", false);
			hasattended = getIntent().getBooleanExtra("hasattended", false);
			tutorname = getIntent().getStringExtra("tutorname");
			tutorid = getIntent().getIntExtra("tutorid", -1);
			tutorimage = getIntent().getStringExtra("tutorimage");
			cancelattend = getIntent().getBooleanExtra("cancelattend", false);
			canceltutorname = getIntent().getStringExtra("canceltutorname");
			isallot = getIntent().getBooleanExtra("isallot", false);
			setCurrentLayout();
		}else if("TutorActivity".equals(fromactivity)){
			// Coming from a tutor page always counts as a returning user, so the tutor layout is
			// shown without the preference pickers.
			hasquestioned = true;
			hasattended = getIntent().getBooleanExtra("hasattended", false);
			tutorname = getIntent().getStringExtra("tutorname");
			tutorid = getIntent().getIntExtra("tutorid", -1);
			tutorimage = getIntent().getStringExtra("tutorimage");
			setCurrentLayout();
		}else{
			requestMyStatus();//请求是否关注导师，是否已提问
		}									
	}

	private void initVarible() {
		dialog = new TutorDialog(this, this);
		options = Util.initOptions(true);
	}

	private void initTitle() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("提问");
	}
	
	/**
	 * 
	 * 方法名：setCurrentLayout
	 * 功能：设置当前布局，
	 */
	private void setCurrentLayout() {
		// Every view lookup below happens after the new layout is added. Each layout therefore
		// binds only the ids it contains: choice_layut_* and content_0* exist only in the
		// first-time branch.
		ViewGroup container = (ViewGroup) findViewById(R.id.container);
		LayoutInflater inflate = LayoutInflater.from(this);
		View view;
		
		if (!hasquestioned) {//无历史提问记录
			view = inflate.inflate(R.layout.first_question_layout, null);
			// The container is emptied first, so a second call (for example from a late status
			// reply) replaces the form instead of stacking a second copy.
			clearViewGroup(container);
			container.addView(view);
			findViewById(R.id.choice_layut_01).setOnClickListener(this);
			findViewById(R.id.choice_layut_02).setOnClickListener(this);
			findViewById(R.id.choice_layut_03).setOnClickListener(this);
			
			textview01 = (TextView) findViewById(R.id.content_01);
			textview02 = (TextView) findViewById(R.id.content_02);
			textview03 = (TextView) findViewById(R.id.content_03);
			
			eidttext = (EditText) findViewById(R.id.content);
			eidttext.setHint("我们建议您完成上面的选择项再提问，以便我们为您提供个性化的服务");
		}else{//有历史提问记录
			view = inflate.inflate(R.layout.has_question_layout, null);
			clearViewGroup(container);
			container.addView(view);
			tipview = (TextView) findViewById(R.id.attend_tip);
			tutorview = (TextView) findViewById(R.id.tutor_name);
			timageview = (ImageView) findViewById(R.id.tutor_img);
			eidttext = (EditText) findViewById(R.id.content);
			eidttext.setHint("请输入要咨询的问题");
			if("TutorActivity".equals(fromactivity)){//从TutorActivity跳转过来时由该导师回答
				tipview.setText("你的提问将由你的专属导师回答");
			}else{
				// Priority for the tip text: an attended tutor first, then a cancelled attendance
				// (which also hides the tutor block), otherwise the last answering tutor.
				if (hasattended) {
					tipview.setText("你的提问将由你的专属导师回答");
				}else if(cancelattend){
					tipview.setText("您目前已取消关注导师：" + canceltutorname + "。现在将由其他导师为您回答问题，立刻提问");
					findViewById(R.id.tutor_container).setVisibility(View.GONE);
				}
				else {
					tipview.setText("你的提问将由上次回复的导师优先回答");
				}
			}
			tutorview.setText(tutorname);
			// With no image URL the view only gets a gray background; otherwise
			// TutorImageLoadListener swaps the background as loading progresses.
			if(TextUtils.isEmpty(tutorimage)){
				timageview.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));;
			}else{
				ImageLoader.getInstance().displayImage(tutorimage, timageview, options, new TutorImageLoadListener());
			}
		}
		// The commit button exists in both layouts, so its listener is attached after either
		// inflation.
		addOnCommitSJ();
	}

	
	/**
	 * 
	 * 方法名：clearViewGroup
	 * 功能：用于清空view，防止view 被意外添加
	 */
	private void clearViewGroup(ViewGroup view) {
		// removeAllViews runs only when the container has children, so an empty container is left
		// untouched.
		if(view.getChildCount()>0){
			view.removeAllViews();
		}
	}

	/**
	 * 
	 * 方法名：addOnCommitSJ
	 * 功能：用于提问
	 */
	private void addOnCommitSJ() {
		findViewById(R.id.commit).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 
	 * 方法名：requestMyStatus
	 * 功能：获取我的个人状态，是否关注，是否提问	isAttend=true 指定导师，有提问内容则优先回答
	 */
	private void requestMyStatus() {
		// With no network only a toast is shown and no layout is inflated, so the container stays
		// empty.
		if(!NetworkHelper.isNetworkAvailable(this)){
			showCustomToast("当前网络连接不可用，请检查");
		}else{
            /*网络请求数据*/
			OneRequest req = new OneRequest("queryattendquesandfilldata");
			new NetworkTask(this, req, new MyStatusResponse(),new NetworkTaskResponder() {
				
				@Override
				public void onPostExecute(Response result) {
					if (result.isSucc()) {
						MyStatusResponse res = (MyStatusResponse) result;
						hasquestioned = res.isIsquestioned();
						hasattended = res.isIsattendtutor();
						tutorid = res.getTutorid();
						tutorname = res.getTutorname();
						tutorimage = res.getTutorimage();
						// A user who has asked before without an attended tutor falls back to the
						// last answering tutor. When lasttutorid is 0 or less, no tutor is known
						// and the user is sent to PaiduiQuestionActivity instead.
						if(hasquestioned){//判断是否有指定导师
							if(hasattended) { // 有指定导师
								tutorid = res.getTutorid();
								tutorname = res.getTutorname();
								tutorimage = res.getTutorimage();
							} else {
								lasttutorid = res.getLastanstutorid();
								lasttutorname = res.getLastanstutorname();
								lasttutorimage = res.getLasttutorimage();
								if (lasttutorid > 0){ //判断最后一次提问回答的导师
									tutorid = lasttutorid;
									tutorname = lasttutorname;
									tutorimage = lasttutorimage;
								}else {
									Intent intent = new Intent(QuestionActivity.this, PaiduiQuestionActivity.class);
									startActivity(intent);
									finish();
								}
							}
						}
						setCurrentLayout();
					}else{
						// Among failures, only a status ending in "004" (for example "1004") shows
						// a toast; every other failure is silent.
						if(result.getStatus().endsWith("004")){
							showCustomToast("查询失败");
						}
					}
				}
			}).execute();
		}
	}

	/**
	 * 
	 * 方法名：requestMyStatus2
	 * 功能：获取最后一次回答导师
	 */
	private void requestMyStatus2() {
		/*网络请求数据*/
		OneRequest req = new OneRequest("queryattendquesandfilldata");
		// Unlike requestMyStatus, this runs without a network check. On success it only refreshes
		// the attendance flag and the last tutor fields, then opens the chat with them.
		new NetworkTask(this, req, new MyStatusResponse(),new NetworkTaskResponder() {
			
			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {
					MyStatusResponse res = (MyStatusResponse) result;
					hasattended = res.isIsattendtutor();
					lasttutorid = res.getLastanstutorid();
					lasttutorname = res.getLastanstutorname();
					lasttutorimage = res.getLasttutorimage();
					goToChatActivity2();
				}else{
					if(result.getStatus().endsWith("004")){
						showCustomToast("查询失败");
					}
				}
			}
		}).execute();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		//手动发表提问
		case R.id.commit:
			// The text is trimmed before validation, so input made only of spaces counts as empty.
			inputcontent = eidttext.getText().toString().trim();
			validChooseEdit();//验证
			break;
		case R.id.choice_layut_01:
			// The int argument is the picker type that OnRadioClick receives back (0 fund, 1 risk,
			// 2 style). The current choice is passed along with it.
			dialog.createOne("资金", new String[]{"0-10万", "10-30万","30-50万","50-100万","100万以上"}, 0, choose01).show();
			break;
		case R.id.choice_layut_02:
			dialog.createOne("风险", new String[]{"高风险承受能力", "中风险承受能力","低风险承受能力"}, 1, choose02).show();
			break;
		case R.id.choice_layut_03:
			dialog.createOne("风格", new String[]{"短线强势", "中短波段","中长稳健","长线价值"}, 2, choose03).show();
			break;
		}
	}


	/**
	 * 
	 * 方法名：validChooseEdit
	 * 功能：验证提问发表内容
	 */
	private void validChooseEdit() {
		// Checks run in order, and the first failure shows its toast. The three choices are
		// required only for a first-time user. The trimmed text must be non-empty and at most 500
		// characters: 500 passes, 501 is rejected.
		if(!NetworkHelper.isNetworkAvailable(this)){
			showCustomToast("当前网络连接不可用，请检查");
		}else if(!hasquestioned && (TextUtils.isEmpty(choose01)|| TextUtils.isEmpty(choose02)||TextUtils.isEmpty(choose03))){
			showCustomToast("请完成全部的内容再提交哦!");
		}else if(TextUtils.isEmpty(inputcontent)){
			showCustomToast("请完成全部的内容再提交哦!");
		}else if(!TextUtils.isEmpty(inputcontent) && inputcontent.length() > 500) {
			showCustomToast("字数超过最大限制");
		}else{
			commitquestion();
		}
	}

	/**
	 * 
	 * 方法名：commitquestion
	 * 功能：提交提问信息
	 */
	private void commitquestion() {
		// A first-time question first posts the three choices. The remaining profile keys go as
		// empty strings and type is "1". The chat screen opens only when mHandler receives message
		// 1.
		if(!hasquestioned){
			Map<String, String> map = new HashMap<String, String>();
			map.put("fund", choose01);
			map.put("risk", choose02);
			map.put("style", choose03);
			map.put("carveblock","");
			map.put("fundproperties","");
			map.put("dptime","");
			map.put("holdwish","");
			map.put("zsabbr","");
			map.put("personalproperties","");
			map.put("type","1");
			TutorInfoRequest integral = TutorInfoRequest.getInstance();
			integral.getNetPostInfo(this, mHandler, 1, map);
		}else{
			goToChatActivity();
		}
	}

	/**
	 * 
	 * 方法名：goToChatActivity
	 * 功能：跳转到聊天页面，传入导师信息和提问内容
	 */
	private void goToChatActivity() {
		// finish() removes this screen, so Back from the chat does not return to the question
		// form.
		Intent intent = new Intent(QuestionActivity.this, InteractiveChatActivity.class);
		intent.putExtra("tutorid", tutorid);
		intent.putExtra("tutorname", tutorname);
		intent.putExtra("tutorimage", tutorimage);
		intent.putExtra("message", inputcontent);
		intent.putExtra("hasattended", hasattended);
		intent.putExtra("cancelattend", cancelattend);
		intent.putExtra("isallot", isallot);
		startActivity(intent);
		finish();
	}

	/**
	 * 
	 * 方法名：goToChatActivity2
	 * 功能：跳转到聊天页面，传入最后一次回答的导师信息和提问内容
	 */
	private void goToChatActivity2() {
		// Same extras as goToChatActivity, except that the tutor fields come from the last
		// answering tutor.
		Intent intent = new Intent(QuestionActivity.this, InteractiveChatActivity.class);
		intent.putExtra("tutorid", lasttutorid);
		intent.putExtra("tutorname", lasttutorname);
		intent.putExtra("tutorimage", lasttutorimage);
		intent.putExtra("message", inputcontent);
		intent.putExtra("hasattended", hasattended);
		intent.putExtra("cancelattend", cancelattend);
		intent.putExtra("isallot", isallot);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


	@Override
	public void OnRadioClick(String body, int type) {
		switch (type) {
		case 0:
			this.choose01 = body;
			if(!TextUtils.isEmpty(choose01)){
				textview01.setText(body);
			}
			break;
		case 1:
			this.choose02 = body;
			if(!TextUtils.isEmpty(choose02)){
				textview02.setText(body);
			}
			break;
		case 2:
			this.choose03 = body;
			if(!TextUtils.isEmpty(choose03)){
				textview03.setText(body);
			}			
			break;
		}
	}


	@Override
	public void OnRatingClick(float Rating) {
		
	}


	@Override
	public void OnShareClick(int share) {
		
	}


	@Override
	public void OnHineClick() {
		
	}


	@Override
	public void OnMobileClick(String mobile) {
		
	}

	
	/**
	 * Keeps a gray placeholder background while the image loads, fails or is cancelled, and clears
	 * it to transparent (0) once a bitmap arrives.
	 */
	private class TutorImageLoadListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String url, View view) {
			view.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
		}

		@Override
		public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
			((ImageView) view).setBackgroundColor(0);
		}

		@Override
		public void onLoadingFailed(String url, View view, FailReason reason) {
			view.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
		}

		@Override
		public void onLoadingStarted(String url, View view) {
			view.setBackgroundColor(getResources().getColor(R.color.bg_color_lightgray));
		}
		
	}

	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * start activities.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 is the only one acted on; it follows a first-time submission and opens the
			// chat with the current tutor fields.
			case 1:// 提问
				goToChatActivity();
				break;
			default:
				break;
			}
		}

	};
}
