/*
 * Runs a chat screen for one stock's circle: it loads messages, sends text and photos, and keeps
 * polling for new messages. Every request goes through NetManager with API number 632 (fetch a
 * page) or 633 (send), and replies return through paserJson, which stores the parsed page and time
 * cursors in fields, and updateUI, which reads those fields to fill the list. message_type decides
 * whether a 632 reply is an older page to prepend or a page that replaces the list. After each 632
 * reply the handler schedules another poll two seconds later; the back button, a successful send
 * and onDestroy cancel the pending one.
 */
package com.galrirex.fund.mycounselor;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.Emojicon;
import com.galrirex.fund.entity.Faceicon;
import com.galrirex.fund.bean.QuanData;
import com.galrirex.fund.entity.QuanMessage;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.fund.widget.QuanChatKeyboard;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.SystemBarTintManager;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;

public class QuanActivity extends KJActivity implements NetStatusListener{

	String stock_name;
	String stock_number;
	TextView title;
	private ListView mRealListView;
	private QuanChatKeyboard box;
	private QuanAdapter adapter;
	List<QuanMessage> datas=new ArrayList<QuanMessage>();
	private SwipeRefreshLayout refresh_layout;
	//通知栏颜色
	private int status_bar_color = R.color.bg_color_deepblue;
	/**
	 * Page type for the first load in onCreate; LoadMaxData polls with 1 and pull-to-refresh asks
	 * with 0.
	 */
	int type=1;
	/**
	 * Newest time seen so far, sent with each poll; it starts empty, so polls before the first
	 * reply with a non-empty maxtime send an empty refresh time.
	 */
	private String max_instead="";
	/**
	 * Oldest time seen so far, used by pull-to-refresh; it stays null until a 632 reply carries a
	 * non-empty mintime.
	 */
	private String min_instead;
	/**
	 * Set in onDestroy so that a 632 reply arriving afterwards does not schedule another poll.
	 */
	private boolean destroyed;
	
	//圈子提问回复时间
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// REFRESH_COMPLETE is posted only from updateUI (case 632), so each poll started here
			// leads, through its reply, to the next one.
			switch (msg.what) {
			case REFRESH_COMPLETE:
				LoadMaxData(max_instead,1,stock_number);
				LogUtils.e("刷新完毕之后,再次刷新");
				
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read first because the first load below sends stock_number; updateUI then
		// uses refresh_layout and adapter, which exist only after initWidget runs.
		stock_number=getIntent().getStringExtra("stockno");
		stock_name=getIntent().getStringExtra("stockname");
	
		LogUtils.e("股票号是多少"+stock_name);
		setSystemBarColor(status_bar_color);
		LoadMessage(stock_number,type,"");
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		initWidget();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// onKeyDown already consumes the back press to hide the input panel, so this finish on key
		// release is what closes the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			     this.finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.act_quan);
		
	}
	
	ImageView back;
	@Override
	public void initWidget() {
		super.initWidget();
		
		//设置标题
		title=(TextView)findViewById(R.id.title);
		title.setText(stock_name);
		
		box = (QuanChatKeyboard) findViewById(R.id.chat_msg_input_box);
		mRealListView = (ListView) findViewById(R.id.chat_listview);
		
		refresh_layout=(SwipeRefreshLayout)findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeResources(R.color.bg_color_blue);
		
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops a pending poll so that no new request starts while the screen closes.
				mhandler.removeMessages(REFRESH_COMPLETE);
				finish();
			}
		});
		
		mRealListView.setSelector(android.R.color.transparent);
		initMessageInputToolBox();
		//设置适配器
		initListView();
		
		refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Asks for the page of 5 messages older than min_instead; message_type 2 makes
				// updateUI insert that page at the top instead of replacing the list.
				Loaddata(min_instead,0,stock_number);
				message_type=2;
			}
		});
		
	}
	
	/**
	 * 加载数据
	 * */
	protected void Loaddata(String refreshTime,int pagetype,String stockNo) {
		// Unlike LoadMessage and LoadMaxData, this request also sends a pagesize, and its stock
		// comes from the field stock_number.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stock_number));
		list.add(new AParameter("refreashtime", refreshTime));
		list.add(new AParameter("pagetype", pagetype));
		list.add(new AParameter("pagesize", 5));
		// API number 632 routes the reply to the 632 cases of paserJson and updateUI.
		NetCallBackBackground callBack = new NetCallBackBackground(getClass()
				.getSimpleName(), 632);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}


	//第一次加载数据
	private void LoadMessage(String stockNo,int type,String refreshTime) {
		// First page: an empty refresh time together with the page type from onCreate.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockNo));
		list.add(new AParameter("refreashtime", refreshTime));
		list.add(new AParameter("pagetype", type));
		NetCallBackBackground callBack = new NetCallBackBackground(getClass()
				.getSimpleName(), 632);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}


	public void setSystemBarColor(int color) {
		// Status bar tinting is applied only on KitKat and later; older versions keep the default
		// bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(color);
		}
	}

	/**
	 * 初始化输入框
	 * */
	private void initMessageInputToolBox() {
		
		//设置回调
		box.setOnOperationListener(new OnOperationListener() {
			@Override
			public void send(String content) {
				// Any value other than 2 makes the next 632 reply replace the list rather than
				// prepend to it.
				message_type=1;
				
				LoadSendMessage(content,1);
				mRealListView.setSelection(mRealListView.getBottom());
			}

			@Override
			public void selectedFace(Faceicon content) {
			}

			@Override
			public void selectedEmoji(Emojicon emoji) {
			}

			@Override
			public void selectedBackSpace(Emojicon back) {
				
			}

			@Override
			public void selectedFunction(int index) {
				
				mRealListView.setSelection(mRealListView.getBottom());
				
				
				// Index 0 opens the gallery and 1 the camera; any other index only scrolls the
				// list.
				switch (index) {
				
				case 0: {
					goToAlbum();
					break;
					
				}
			
				case 1: {
					
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
					// The photo comes back to onActivityResult under REQUEST_CODE_GETIMAGE_C.
					startActivityForResult(Intent.createChooser(intent, "选择拍照"),  
							REQUEST_CODE_GETIMAGE_C); 
					
					break;
				}
				default:
					break;
				}
			}
			

			@Override
			public void selecteAt() {
				// Opens QuanPeopleActivity for this stock; picked names are appended to the input
				// in onEventMainThread when a QuanData event arrives.
				new ActivityBuilder(QuanPeopleActivity.class).set("stock_number", stock_number).start();
			}
		});


		List<String> categories = new ArrayList<String>();
		File emojiFromat = new File("");
		if (emojiFromat.isDirectory()) {
		    File[] listFiles = emojiFromat.listFiles();
		    for (File file : listFiles) {
		        if (!file.isHidden())
		            categories.add(file.getAbsolutePath());
		    }
		}

		// Touching the list closes the input panel and keyboard; returning false lets the list
		// still scroll.
		mRealListView.setOnTouchListener(getOnTouchListener());

	}
	/**
	 * 销毁图片
	 */
	private void destroyBitmap() {
		// Setting the field to null after recycling makes a second call do nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	/**
	 * A poll asks for pagetype 1 after the newest known time refreshTime.
	 */
	private void LoadMaxData(String refreshTime,int pagetype,String stockNo) {
		LogUtils.e("时间是多少---轮询2"+refreshTime);
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockNo));
		list.add(new AParameter("refreashtime", refreshTime));
		list.add(new AParameter("pagetype", pagetype));
		NetCallBackBackground callBack = new NetCallBackBackground(getClass()
				.getSimpleName(), 632);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}


	
	/**
	 * 发送文字消息
	 * */
	protected void LoadSendMessage(String message,int apptype) {
		// Text is sent with apptype 1 under API number 633, so its reply goes to paserJson case
		// 633.
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stock_number));
		list.add(new AParameter("message", message));
		list.add(new AParameter("apptype", apptype));
		NetCallBackBackground callBack = new NetCallBackBackground(getClass()
				.getSimpleName(), 633);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	
	}


	private void initListView() {
		byte[] bs = { -16, -97, -104, -127 };
		// paserJson swaps datas for a new list on every reply, so new rows reach the adapter only
		// through refresh or addAll in updateUI.
		adapter = new QuanAdapter(this, datas, getOnChatItemClickListener());
		mRealListView.setAdapter(adapter);
	}
	/**
	 * 创造一个回复消息
	 */
	private void createReplayMsg() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 点击后退按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the activity's default back handling never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			box.hideLayout();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 跳转到图库
	 */
	private void goToAlbum() {
		// Before KitKat the picker uses GET_CONTENT; from KitKat on it picks from the MediaStore
		// images. Both use the same request code, so one branch of onActivityResult handles either
		// result.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					REQUEST_CODE_GETIMAGE_BYSDCARD);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					REQUEST_CODE_GETIMAGE_BYSDCARD);
		}

	}
	
	
	private String base64photo;
	
	private Bitmap bitmap;
	private Dialog dialog_choose_img_way;
	private static final int REQUEST_CODE_GETIMAGE_C = 2;
	/**
	 * 发送图片，使用手机自带的图片查看
	 */
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks return without sending anything.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = null;
					String[] pojo = { MediaStore.Images.Media.DATA };
					try {
						// On an IOException bitmap is cleared, so the file-path fallback below
						// runs.
						bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
						if (bitmap != null) {
							bitmap.recycle();
						}
						bitmap = null;
					}
					if (null == bitmap) {
						// Fallback: the DATA column gives a file path to decode; if the query
						// returns no cursor, path stays null.
						Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
						if (cursor != null) {
							int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
							cursor.moveToFirst();
							path = cursor.getString(columnIndex);
							cursor.close();
						}
						bitmap = BitmapFactory.decodeFile(path);
					}
					// Either source is scaled down with ImageUtil.imageZoom before it is encoded
					// and sent.
					bitmap = ImageUtil.imageZoom(bitmap, 200);// 压缩
					LogSendPhonto(bitmap, 1, stock_number);
				}
			}
			if (requestCode == REQUEST_CODE_GETIMAGE_C) {
				// Cleared first so that a camera result which decodes nothing falls through to the
				// extras.
				bitmap = null;
				Uri uri = data.getData();
				if (uri != null) {
					bitmap = BitmapFactory.decodeFile(uri.getPath());
				}
				if (bitmap == null) {
					Bundle bundle = data.getExtras();
					if (bundle == null) {
						Toast.makeText(this, "请用系统相机拍照....", Toast.LENGTH_LONG)
								.show();
						return;
					} else {
						// ACTION_IMAGE_CAPTURE with no output URI returns a small bitmap under the
						// "data" extra.
						bitmap = (Bitmap) bundle.get("data");
					}
				}
				bitmap = ImageUtil.imageZoom(bitmap, 200);// 压缩
				LogSendPhonto(bitmap,1,stock_number );

			}
		}

	}
	/**
	 *发送消息(发送图片)
	 * @param bit 图片
	 * @param type 消息类型
	 * @param stockNo 股票代码
	 * */
	private void LogSendPhonto(Bitmap bit, int type,String stockNo) {
		// The string is rebuilt only for a non-null bitmap; otherwise base64photo keeps the value
		// from the previous photo.
		if (bit != null) {
			base64photo = ImageUtil.bitmapToString(bit);
		}
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockNo));
		list.add(new AParameter("base64photo", base64photo));
		list.add(new AParameter("apptype", type));
		// Same API number 633 as a text send, so the reply is handled in the same way.
		NetCallBackBackground callBack = new NetCallBackBackground(getClass()
				.getSimpleName(), 633);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);

	}


	/**
	 * 当ListView被触摸时候
	 * */
	private View.OnTouchListener getOnTouchListener() {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				box.hideLayout(); 
				box.hideKeyboard(aty);
				return false;
			}
		};
	}


	/**
	 * 当Item中控件被点击事件
	 * */
	private OnChatItemClickListener getOnChatItemClickListener() {
		return new OnChatItemClickListener() {
			@Override
			public void onTextClick(int position) {
			}

			@Override
			public void onFaceClick(int position) {
			}

			@Override
			public void onPhotoClick(int position) {
			}
		};
	}


	/**
	 * 圈子点击条目
	 * */
	public interface OnChatItemClickListener {
		public void onTextClick(int position);

		public void onFaceClick(int position);

		public void onPhotoClick(int position);

	}






	@Override
	public void onError(int apinum) {
		
	}

	private final static int REFRESH_COMPLETE =0X110;    
	private String maxtime;
	private String mintime;
	int message_type;
	//  解析数据
	@Override
	public void paserJson(int apinum, org.json.JSONObject json) {
		
		// Runs before updateUI for the same reply and hands data to it only through the fields
		// datas, max_instead and min_instead.
		switch (apinum) {

		//问题和回复
		case 632:
			try {
				// If the reply has no data array, nothing below runs and datas keeps the previous
				// page. Empty times keep the old cursors: a maxtime of "" leaves max_instead as it
				// was, so the next poll asks from the same time.
				datas=JsonHelper.deserializeList(json.getJSONArray("data").toString(),
						QuanMessage.class);
				
				mintime=json.getString("mintime");
				maxtime=json.getString("maxtime");
				
				if (!"".equals(maxtime)) {
					max_instead = maxtime;
				}
				if (!"".equals(mintime)) {
					min_instead=mintime;
				}
				
				
				LogUtils.e("大小"+datas.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
			
			// 提问
		case 633:
			try {
				String status = json.getString("status");
				// A status ending in "001" counts as success; the pending poll is replaced by an
				// immediate one so the sent message shows without the two-second wait.
				if (status.endsWith("001")) {
					mhandler.removeMessages(REFRESH_COMPLETE);
					LoadMaxData(max_instead,1,stock_number);
				}else {
					ToastUtil.show(this, "发送失败");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;

	 

		default:
			break;
		}
	}

	//显示数据
	@Override
	public void updateUI(int apinum, org.json.JSONObject json) {
		switch (apinum) {
		
		case 632:
			try {
				String status=json.getString("status");
				// Both branches stop the refresh spinner; the status only decides whether the "no
				// data" toast is shown.
				if (status.endsWith("001")) {
					refresh_layout.setRefreshing(false);
				}else {
					ToastUtil.show(this, "没有数据");
					refresh_layout.setRefreshing(false);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// An older page (message_type 2) is inserted at the top and the flag is reset.
			// Otherwise a non-empty page replaces the list and an empty poll result changes
			// nothing; for example, a poll returning 0 messages leaves the list as it is, while a
			// pull returning 3 adds them above the current rows.
			if (message_type==2) {
				adapter.addAll(0, datas);
				message_type=0;
			}else if (null != datas&&datas.size()>0) {
				adapter.refresh(datas);
				// The scroll target depends on the size of this reply: more than 6 messages
				// scrolls to the bottom, and 6 or fewer to the top.
				if (datas.size()>6) {
					mRealListView.setSelection(mRealListView.getBottom());
				}else {
					mRealListView.setSelection(mRealListView.getTop());
				}
				
			}
			
			// This is posted after every 632 response while the activity is alive, whether it
			// succeeded or not and whether it was a poll or an older page, which keeps the polling
			// loop alive. A pending poll is replaced so that only one loop runs.
			if (!destroyed) {
				mhandler.removeMessages(REFRESH_COMPLETE);
				mhandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
			}
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// The flag is set before the pending poll is removed, so a 632 reply that arrives later
		// cannot post a new one.
		destroyed = true;
		mhandler.removeMessages(REFRESH_COMPLETE);
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
		LogUtils.e("取消");
		
		super.onDestroy();
	}

	public void onEventMainThread(QuanData quandata){
		// If the text already ends with "@", only the name and a space are added: "hi @" with user
		// "bob" becomes "hi @bob ", while "hi" becomes "hi@bob ".
		if (box.getContent().endsWith("@")) {
			box.getmEtMsg().append(quandata.getUsername()+" ");
		}else
			box.getmEtMsg().append("@"+quandata.getUsername()+" ");
		
		}
	
}
