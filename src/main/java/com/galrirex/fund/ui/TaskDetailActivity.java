/*
 * Shows one task's detail screen, chosen by the integer "taskid" extra. onCreate reads the id, and
 * only when it is non-zero does init bind the views, fill the description and button label through
 * typeShow, and ask the shared TaskDetailValueResponse to load the task. That response reports
 * back to handler with one of two message codes. The handler paints the image and switches between
 * the action button and the completion panel. A tap on the button goes to startActivityOR, which
 * opens a screen or broadcasts a main-tab switch, then always closes this activity.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.data.TaskDetailValueResponse;
import com.galrirex.fund.utils.NetWorkUtils;

public class TaskDetailActivity extends BaseActivity  implements OnClickListener  {
	
	
	private static final String TAG  = TaskDetailActivity.class.getSimpleName();
	
	private int id ;
	
	private Button butTask;
	
	private TextView textTask  , textTaskOk;
	
	private ImageView imageTask ;
	
	private LinearLayout linearTaskOk;
	
	private TaskDetailValueResponse response ;
	
	
	private DisplayImageOptions options ;
	
	private ImageLoader loader ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_detail_activity);
		// getIntExtra returns 0 when the extra is absent, so 0 also marks a missing id; with 0,
		// init is skipped and no view is bound or given a listener, including the back control.
		id = getIntent().getIntExtra("taskid", 0);
		if(id!= 0 ){
			init();
		}else{
			showCustomToast("数据传递错误");
		}
		
		
	}
	
	private void init(){
		// Views are bound and typeShow runs before the request at the end, because handler writes
		// to imageTask, butTask, linearTaskOk and textTaskOk when the reply arrives.
		response = TaskDetailValueResponse.getTaskDetailValueResponse(); 
		textTask = (TextView) findViewById(R.id.text_task);
		imageTask = (ImageView) findViewById(R.id.image_task);
		linearTaskOk = (LinearLayout) findViewById(R.id.linear_task_ok);
		textTaskOk = (TextView) findViewById(R.id.text_task_ok);
		butTask = (Button) findViewById(R.id.but_ok);
		loader = ImageLoader.getInstance();
		// Used by the displayImage call in handler: ic_empty shows while loading and for an empty
		// URL, images are cached in memory, EXIF orientation is applied and bitmaps decode as
		// RGB_565.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageOnLoading(R.drawable.ic_empty)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		findViewById(R.id.back).setOnClickListener(this);
		typeShow(id);
		if (NetWorkUtils.isNetworkAvailable(this)) {
			// The id, handler and both codes go to the request; on success msg.obj carries a
			// TaskDetailData under UPDATA_DATA, and failure arrives as UPDATA_DATA_EREE.
			response.getNetTitleDate(this, id, handler, UPDATA_DATA, UPDATA_DATA_EREE);
		}else{
			showCustomToast("无网络");
		}
	}
	
	/**
	 * Maps the task id to a description and a button label. Every case except 2 also sets the
	 * button's listener, so for id 2 the button keeps its layout label and a tap does nothing. An
	 * id with no case, for example 15, gets the not-found text and a hidden image, and its button
	 * reaches the default of startActivityOR, which only finishes.
	 */
	private void  typeShow(int id){
		switch (id) {
		case 2:
			textTask.setText(getResources().getString(R.string.task_detail_6));
			break;
		case 3:
			textTask.setText(getResources().getString(R.string.task_detail_7));
			butTask.setText("去看行情");
			butTask.setOnClickListener(this);
			break;
		case 4:
			textTask.setText(getResources().getString(R.string.task_detail_1));
			butTask.setText("查看最新的操盘消息");
			butTask.setOnClickListener(this);
			break;
		case 5:
			textTask.setText(getResources().getString(R.string.task_detail_8));
			butTask.setText("马上去竞猜");
			butTask.setOnClickListener(this);
			break;
		case 6:
			textTask.setText(getResources().getString(R.string.task_detail_9));
			butTask.setText("马上去订阅");
			butTask.setOnClickListener(this);
			break;
		case 7:
			textTask.setText(getResources().getString(R.string.task_detail_10));
			butTask.setText("马上去添加");
			butTask.setOnClickListener(this);
			break;
		case 8:
			textTask.setText(getResources().getString(R.string.task_detail_11));
			butTask.setText("马上去绑定");
			butTask.setOnClickListener(this);
			break;
		case 9:
			textTask.setText(getResources().getString(R.string.task_detail_15));
			butTask.setText("马上去好股池");
			butTask.setOnClickListener(this);
			break;
		case 10:
			textTask.setText(getResources().getString(R.string.task_detail_12));
			butTask.setText("马上去注册");
			butTask.setOnClickListener(this);
			break;
		case 11:
			textTask.setText(getResources().getString(R.string.task_detail_13));
			butTask.setText("马上去反馈");
			butTask.setOnClickListener(this);
			break;
		case 12:
			textTask.setText(getResources().getString(R.string.task_detail_14));
			butTask.setText("马上去上传头像");
			butTask.setOnClickListener(this);
			break;
		case 23:
			textTask.setText(getResources().getString(R.string.task_detail_16));
			butTask.setText("马上去回帖");
			butTask.setOnClickListener(this);
			break;
		default:
			textTask.setText("没有此任务");
			imageTask.setVisibility(View.GONE);
			butTask.setText("返回");
			butTask.setOnClickListener(this);
			break;
		}
	}
	

	/**
	 * Each id either starts one fixed activity, or starts the main activity and broadcasts
	 * CHANGE_MAIN_TAB with a currentItem index. Ids 3 and 7 send 3, ids 5 and 23 send 2, and id 9
	 * sends 1. Id 10 also passes fromwhere 38 to the register screen.
	 */
	private  void startActivityOR(int id ){
		Intent intent ;
		switch (id) {
		case 3:
			startMianActivity(this);
			intent = new Intent("CHANGE_MAIN_TAB");
			intent.putExtra("currentItem", 3);
			sendBroadcast(intent);
			break;
		case 4:
			intent = new Intent(this, NoticeListActivity.class);
			startActivity(intent);
			break;
		case 5:
			startMianActivity(this);
			intent = new Intent("CHANGE_MAIN_TAB");
			intent.putExtra("currentItem", 2);
			sendBroadcast(intent);
			break;
		case 6:
			intent = new Intent(this, SubscribeFundActivity.class);
			startActivity(intent);
			break;
		case 7:
			startMianActivity(this);
			intent = new Intent("CHANGE_MAIN_TAB");
			intent.putExtra("currentItem", 3);
			sendBroadcast(intent);
			break;
		case 8:
			intent = new Intent(this, BindPhoneActivity.class);
			startActivity(intent);
			break;
		case 9:
			startMianActivity(this);
			intent = new Intent("CHANGE_MAIN_TAB");
			intent.putExtra("currentItem", 1);
			sendBroadcast(intent);
			break;
		case 10:
			intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("fromwhere", 38);
			startActivity(intent);
			break;
		case 11:
			intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case 12:
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		case 23:
			startMianActivity(this);
			intent = new Intent("CHANGE_MAIN_TAB");
			intent.putExtra("currentItem", 2);
			sendBroadcast(intent);
			break;
		default:
			break;
		}
		
		
		// Reached on every path, unknown ids included, so this screen closes after any button tap.
		finish();
	}
	
	@Override
	public void onClick(View v) {
		
		// Only back and but_ok are given this listener; back just closes, while but_ok acts on the
		// id kept from onCreate.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.but_ok:
			startActivityOR(id);
			break;
		default:
			break;
		}
	}
	
	private static final int UPDATA_DATA = 0x25 ;
	
	/**
	 * The failure code is derived from the success code, so the two values always differ.
	 */
	private static final int UPDATA_DATA_EREE =  UPDATA_DATA+1 ;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case UPDATA_DATA :
				
				TaskDetailValueResponse.TaskDetailData data = (TaskDetailValueResponse.TaskDetailData) msg.obj;
				loader.displayImage(data.getImgurl(), imageTask, options);
				// A completestate of 1 hides the button and shows the completion panel; any other
				// value does the reverse, so each reply replaces whatever state an earlier one
				// set.
				if (data.getCompletestate() == 1) {
					butTask.setVisibility(View.GONE);
					linearTaskOk.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(data.getContent())) {
						textTaskOk.setText(data.getContent());
					}else{
						// Empty or null content clears the text explicitly instead of leaving
						// earlier text in place.
						textTaskOk.setText("");
					}
				}else{
					butTask.setVisibility(View.VISIBLE);
					linearTaskOk.setVisibility(View.GONE);
				}
				break;
				
			case UPDATA_DATA_EREE:
				showCustomToast("网络错误");
				break;
			default:
				break;
			}
		}
	};
	
}
