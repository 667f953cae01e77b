/*
 * Shows a chat conversation in a ListView and keeps it in step with a server through three
 * numbered calls. initWidget wires the input box, the list and pull-to-refresh, then requests the
 * first page (call 405); each pull asks for an older page of the same call. Text or an image
 * picked from the album or camera goes out as call 406; on success the echoed message is appended
 * and call 407 reloads the list. Every reply passes through paserJson, which fills the shared
 * datas list, and updateUI, which pushes it into the adapter. A Handler message repeats call 407
 * about every 2 seconds until onDestroy stops it.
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
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.Chat;
import com.galrirex.fund.entity.Emojicon;
import com.galrirex.fund.entity.Faceicon;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.fund.widget.KJChatKeyboard;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.SystemBarTintManager;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;

public class ChatActivity extends KJActivity implements NetStatusListener{
	ImageView back;
	private ListView mRealListView;
	private KJChatKeyboard box;
	private ChatAdapter adapter;
	/**
	 * Replaced wholesale by each 405 or 407 reply in paserJson rather than appended to, and
	 * reversed from the order the server sends.
	 */
	List<Chat> datas = new ArrayList<Chat>();
	private String mintime;
	private String maxtime;
	/**
	 * The only message the handler reacts to; its delayed sends form the polling loop.
	 */
	private static final int REFRESH_COMPLETE = 0x110;
	private SwipeRefreshLayout refresh_layout;
	private int status_bar_color = R.color.bg_color_deepblue;
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
	private static final int REQUEST_CODE_GETIMAGE_C = 2;
	private Dialog dialog_choose_img_way;
	private Bitmap bitmap;
	private String base64photo;
	/**
	 * 1 for text, 2 for an image; read by the 406 reply handler to decide which fields go into the
	 * appended Chat.
	 */
	int send_type;
	/**
	 * 2 marks a pull for older history, so the reply is prepended; any other value makes the reply
	 * replace the list. Reset to 0 after each 405 reply.
	 */
	int message_type;
	private String content_message;
	int type =1;
	private String max_instead="";
	private String min_instead;
	int pagesize = 20;
	/**
	 * Starts at 1 because the first load asks for page 1; each pull increments it before
	 * requesting, so the first pull asks for page 2, the next for page 3.
	 */
	int pageIndex = 1;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	Date cDate = new Date(System.currentTimeMillis());
	/**
	 * Set in onDestroy; the 407 reply handler checks it before scheduling another poll.
	 */
	private boolean destroyed;
    /**
     * Created as a field of an activity, so it binds to the main thread's looper and handleMessage
     * runs on the UI thread, where touching views is allowed.
     */
    private Handler mhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
            case REFRESH_COMPLETE:

            	// Sends call 407; its reply schedules the next REFRESH_COMPLETE, which keeps the
            	// loop going.
            	LoadMaxData();

            	LogUtils.e("刷新完毕之后,再次刷新");
            	break;
			}
		}
    	
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setSystemBarColor(status_bar_color);
    }



	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private void destroyBitmap() {
		// The isRecycled check stops a second recycle of the same bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	 /**
	  * Call 407 carries only the fixed fundid, with no page or time, so its reply stands for the
	  * current list and replaces the adapter contents.
	  */
	 private void LoadMaxData() {
		 
		 
		 List<AParameter> list = new ArrayList<AParameter>();
		 list.add(new AParameter("fundid", 0));
		 // The number passed here is the key that paserJson and updateUI switch on to pick how the
		 // reply is handled.
		 NetCallBackBackground callBack = new NetCallBackBackground(getClass().getSimpleName(), 407);
			 callBack.setNetListener(this);	
			 NetManager.RequestASyncBackground(list, callBack);
			}
	 
	 
	/**
	 * 
	 * @category 设置通知栏颜色
	 * 
	 * @param color
	 *            状态栏颜色值
	 */
	public void setSystemBarColor(int color) {
		// Tinting is applied only on API 19 and above; older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(color);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.act_chat);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		box = (KJChatKeyboard)findViewById(R.id.chat_msg_input_box);
		mRealListView = (ListView) findViewById(R.id.chat_listview);
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeResources(R.color.bg_color_blue);
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping the pending poll first means no further 407 request is queued after the
				// screen closes; onDestroy does the same.
				mhandler.removeMessages(REFRESH_COMPLETE);
				finish();
			}
		});

		// 将ListView的选项取消
		mRealListView.setSelector(android.R.color.transparent);// 将ListView点击时的背景颜色去掉
		
		initMessageInputToolBox();
		Loaddata();

		refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

			@Override
			public void onRefresh() {
				
				// With no network the pull returns early and pageIndex stays unchanged, so the
				// next pull asks for the same page.
				if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
					ToastUtil.show(ChatActivity.this, "请检查网络");
					return;
				}else {
					
					pageIndex++;
					LoadHistorydata(pageIndex);
					// Makes the 405 reply for this page go through adapter.addAll(0, ...), putting
					// older messages above the ones shown.
					message_type=2;
					
				}
			}
			
		});
		
		adapter = new ChatAdapter(this, datas, getOnChatItemClickListener());
		mRealListView.setAdapter(adapter);
		

	}
	   
	   /**
	    * Uses the same call number as Loaddata but sends timespan 0 and the given page, so both
	    * replies share the 405 branch and message_type tells them apart.
	    */
	   protected void LoadHistorydata(int pageindex) {

			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("fundid", 0));
			list.add(new AParameter("timespan", 0));
			list.add(new AParameter("pagesize", pagesize));
			list.add(new AParameter("pageindex", pageindex));//页数
			NetCallBackBackground callBack = new NetCallBackBackground(getClass().getSimpleName(), 405);
			callBack.setNetListener(this);		
			NetManager.RequestASyncBackground(list, callBack);
			
		}
	    
	    
		protected void Loaddata() {
				List<AParameter> list = new ArrayList<AParameter>();
				list.add(new AParameter("fundid", 0));
				list.add(new AParameter("timespan", String.valueOf(dealChatTime())));
				list.add(new AParameter("pagesize", pagesize));
				list.add(new AParameter("pageindex", 1));//页数
				NetCallBackBackground callBack = new NetCallBackBackground(getClass().getSimpleName(), 405);
				callBack.setNetListener(this);		
				NetManager.RequestASyncBackground(list, callBack);
		}
		
		
		// 返回自2010-01-01 00:00:00起经过的秒数
		public static long dealChatTime() {

		 	String prama1 = "2010-01-01 00:00:00";
		 	Long timeMillis = 0L;
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  

	        Date d1;
			try {
				d1 = formatter.parse(prama1);
				timeMillis = (System.currentTimeMillis() - d1.getTime())/1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
	
		    return timeMillis;
		}

	/**
	 * Call 406 serves both text and image sends, so the reply handler relies on send_type to know
	 * which fields to read.
	 */
	private void LoadMessage(String content, int appType) {
			List<AParameter> list = new ArrayList<AParameter>();
					list.add(new AParameter("fundid", 0));
					list.add(new AParameter("message", content));
					list.add(new AParameter("apptype", appType));
					NetCallBackBackground callBack = new NetCallBackBackground(getClass().getSimpleName(), 406);
					callBack.setNetListener(this);		
					NetManager.RequestASyncBackground(list, callBack);
					
		}

	private void initMessageInputToolBox() {
		
		box.setOnOperationListener(new OnOperationListener() {

			@Override
			public void send(final String content) {
				
				
				if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
					ToastUtil.show(ChatActivity.this, "请检查网络");
					return;
				}else {
					// Both flags are set before the request goes out, so the 406 reply is read as
					// a text send.
					send_type=1;
					message_type=1;
					content_message =content;
					LoadMessage(content,1);
					
					mRealListView.setSelection(mRealListView.getBottom());
				}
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

			// Index 0 opens the album and 1 the camera; any other index only scrolls the list.
			@Override
			public void selectedFunction(int index) {
				mRealListView.setSelection(mRealListView.getBottom());
				switch (index) {
				case 0:
					goToAlbum();
					break;
				case 1:
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Both the album and camera results come back through onActivityResult, keyed
					// by the request code used here.
					ChatActivity.this.startActivityForResult(Intent.createChooser(intent,
							"选择拍照"), REQUEST_CODE_GETIMAGE_C);
					break;
				}
			}

			@Override
			public void selecteAt() {

			}

		});

		List<String> faceCagegory = new ArrayList<String>();

		File facetemp = new File("");

		if (facetemp.isDirectory()) {
			File[] faceFolderArray = facetemp.listFiles();
			for (File folder : faceFolderArray) {
				if (folder.isHidden()) {
					continue;
				}
				faceCagegory.add(folder.getAbsolutePath());
			}
		}
		// Touching the list closes the keyboard and the input panel.
		mRealListView.setOnTouchListener(getOnTouchListener());
		
		
	}

	protected void LoadSendMessage(String content, int i) {
	}

	private void initListView() {
		byte[] emojiBytes = { (byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x81 };
		
	}

	/**
	 * 测试方法：延时1秒后在主线程执行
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
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        if(keyCode==KeyEvent.KEYCODE_BACK){
            box.hideLayout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	private void goToAlbum() {
		// Below API 19 the picker is opened with ACTION_GET_CONTENT; from API 19 with ACTION_PICK
		// on external images. Both use the same request code, so one branch handles either result.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					REQUEST_CODE_GETIMAGE_BYSDCARD);

		} else { // 4.4及以上系统使用ACTION_PICK
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),REQUEST_CODE_GETIMAGE_BYSDCARD);

		}		

	}
	
	    @Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		
			// Cancelled or failed picks do nothing.
			if (resultCode == android.app.Activity.RESULT_OK) {
	            
				// 相册
				if (requestCode ==REQUEST_CODE_GETIMAGE_BYSDCARD) {
					Uri uri = data.getData();
					if (uri != null) {
						String path = null;
						String[] projects = { MediaStore.Images.Media.DATA };
						try {
							// First tries to decode through the content resolver; only if that
							// leaves bitmap null is the file path looked up in the DATA column and
							// decoded directly.
							bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							if (bitmap != null) {
								bitmap.recycle();
							}
							bitmap = null;
						}
						if (bitmap == null) {
							Cursor cursor = getContentResolver().query(uri, projects, null, null,
									null);
							if (null != cursor) {
								int column_index = cursor
										.getColumnIndexOrThrow(projects[0]);
								cursor.moveToFirst();
								path = cursor.getString(column_index); 
								cursor.close();
							}

							bitmap = BitmapFactory.decodeFile(path); 

						} 
	                   
						bitmap = ImageUtil.imageZoom(bitmap,200);
						
						if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
							ToastUtil.show(ChatActivity.this, "请检查网络");
							return;
						}else {
							// Marks the 406 reply as an image send, so the appended Chat gets an
							// image URL and no text.
							send_type=2;
							message_type=1;
							LogSendPhonto(bitmap);
							
							mRealListView.setSelection(mRealListView.getBottom());
						}
					}

			    }

				// 拍照
				if (requestCode == REQUEST_CODE_GETIMAGE_C) {
					// Tries the returned URI as a file path first; if that yields no bitmap, falls
					// back to the "data" extra, where the camera puts a small thumbnail when no
					// output file was given.
					Uri sourceUri = data.getData();
					bitmap = null;
					
					if (sourceUri != null) {
						bitmap = BitmapFactory.decodeFile(sourceUri.getPath());
					} 
					
					if (bitmap == null) {
						Bundle bundle = data.getExtras();
						if (bundle == null) {
							// Neither a decodable URI nor extras came back, so nothing is sent.
							Toast.makeText(this, "请用系统相机拍照....", Toast.LENGTH_LONG).show();
							return;
						} else {
							bitmap = (Bitmap) bundle.get("data");
						}
					} 
					bitmap = ImageUtil.imageZoom(bitmap,200);
					if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
						ToastUtil.show(this, "请检查网络");
						return;
					}else {
						send_type=2;
						message_type=1;
						LogSendPhonto(bitmap);
						
						mRealListView.setSelection(mRealListView.getBottom());
					}
				}

			}
                   
		}
	    private void LogSendPhonto(Bitmap photo) {
	    	
	    	// When photo is null the field keeps whatever the previous send left in it, or null if
	    	// none.
	    	if (photo!=null) {
	    		base64photo = ImageUtil.bitmapToString(photo);
			}
	    	
	    	List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("fundid", 0));
			list.add(new AParameter("base64photo", base64photo));
			list.add(new AParameter("apptype", 1));
			NetCallBackBackground callBack = new NetCallBackBackground(getClass().getSimpleName(), 406);
			callBack.setNetListener(this);		
			NetManager.RequestASyncBackground(list, callBack);

		}
		

	private View.OnTouchListener getOnTouchListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				box.hideLayout();
                box.hideKeyboard(aty);
				// Returning false lets the list still handle the touch, so scrolling works while
				// the panel is closed.
				return false;
			}
		};
	}

	private OnChatItemClickListener getOnChatItemClickListener() {
		return new OnChatItemClickListener() {
			@Override
			public void onTextClick(int position) {

			}

			@Override
			public void onPhotoClick(int position) {

			}

			@Override
			public void onFaceClick(int position) {

			}
		};
	}

	@Override
	public void onError(int apinum) {
		
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {

		switch (apinum) {
		
		case 405:
			try {
				datas = JsonHelper.deserializeList(json
						.getJSONArray("data").toString(), Chat.class);
				Collections.reverse(datas);
				LogUtils.e("大小"+datas.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 407:
			try{
				datas = JsonHelper.deserializeList(json
						.getJSONArray("data").toString(), Chat.class);
				
				}catch(JSONException e){
					e.printStackTrace();
				}
			Collections.reverse(datas);
			break;

		default:
			break;
		}

	}
	
	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		
		case 405:

			try {
				// A status ending in "001" counts as success; otherwise a toast is shown. Either
				// way the refresh spinner is stopped.
				if (json.getString("status").endsWith("001")) {

					refresh_layout.setRefreshing(false);

				}else {

					ToastUtil.show(this, "没有数据");
					refresh_layout.setRefreshing(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (datas != null && datas.size() > 0) {
					if (message_type==2) {
						adapter.addAll(0, datas);
					}else {
						adapter.refresh(datas);
						
					}
				
	        	// Lists longer than 6 items scroll to the bottom; shorter ones stay at the top.
	        	if (datas.size()>6) {
					
					mRealListView.setSelection(mRealListView.getBottom());
					
				}else {
					
					mRealListView.setSelection(mRealListView.getTop());
				}
	        	
					
					// A non-empty 405 reply arms the poll: REFRESH_COMPLETE fires after 2 seconds
					// and calls LoadMaxData, whose 407 reply re-arms it. Messages are refreshed
					// about every 2 seconds until REFRESH_COMPLETE is removed. A pending poll is
					// replaced so that only one loop runs.
					mhandler.removeMessages(REFRESH_COMPLETE);
					mhandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2*1000);

			}
			// The history pull ends with its reply, even an empty one, so later polls replace the
			// list again.
			message_type=0;
			break;
			
		case 406:
			
			try {
				
				// On success the input is closed, the pending poll is dropped and the echoed
				// message is appended; LoadMaxData then sends a fresh 407 whose reply starts the
				// 2-second cycle again.
				if (json.getString("status").endsWith("001")) {
				box.hideLayout();
                box.hideKeyboard(aty);
                mhandler.removeMessages(REFRESH_COMPLETE);
				
                if (send_type==1) {
                	mRealListView.setSelection(mRealListView.getBottom());
                	Chat chat = new Chat();
					// Fields come from the top level of the reply. A missing key throws
					// JSONException, which skips the append and the LoadMaxData call, so polling
					// is not restarted by this reply.
					chat.setSendertype(json.getInt("sendertype"));
					chat.setMessage(json.getString("message"));
					chat.setImgurl(json.getString("imgurl"));
					LogUtils.e("内容是多少"+json.getString("message")+ json.getString("createdtime"));
					chat.setCreatedtime(json.getString("createdtime"));
					adapter.add(chat);

				}
                if (send_type==2) {
                	mRealListView.setSelection(mRealListView.getBottom());
					Chat chat = new Chat();
					chat.setSendertype(json.getInt("sendertype"));
					chat.setImgurl(json.getString("imgurl"));
					chat.setCreatedtime(json.getString("createdtime"));
					adapter.add(chat);
				}
                
                LoadMaxData();
                
				}
				
			}  catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			break;
		case 407:
			
			// While the activity is alive the poll is re-armed for every 407 reply, before the
			// status is checked, so the 2-second cycle keeps going even when the status does not
			// end in "001".
			if (!destroyed) {
				mhandler.removeMessages(REFRESH_COMPLETE);
				mhandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2*1000);
			}
			
			try {
				// message_type is 2 only between a pull and its 405 reply, so a 407 reply arriving
				// in that window prepends datas instead of replacing the list.
				if (json.getString("status").endsWith("001")) {
					
					mRealListView.setSelection(mRealListView.getBottom());

					if (datas != null && datas.size() > 0) {
						if (message_type==2) {
							adapter.addAll(0, datas);
							
						}else {
							adapter.refresh(datas);
							
						}
					} 
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			

			break;
			
		default:
			break;
		}

	}

	/**
	 * Callbacks for taps on a list row, given by row position.
	 */
	public interface OnChatItemClickListener {
		void onTextClick(int position);
		void onPhotoClick(int position);
		void onFaceClick(int position);
	}

	@Override
	protected void onDestroy() {
		// Set before removing messages, so a 407 reply that arrives after this cannot schedule
		// another poll.
		destroyed = true;
		mhandler.removeMessages(REFRESH_COMPLETE);
		LogUtils.e("取消");
		super.onDestroy();
	}

}
