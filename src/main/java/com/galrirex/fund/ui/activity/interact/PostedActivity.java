/*
 * Composes a forum post from a title, a content text, an optional image and a sub-topic id, then
 * sends it and opens the new post. Two text watchers enable the toolbar publish button only while
 * the title has 1 to 24 characters and the content 3 or more. An image comes from the camera
 * (request 106) or the gallery (request 107) and lands in onActivityResult, which stores it in the
 * shared bitmap field. On publish, loadData scales that bitmap, encodes it and posts it with
 * title, content and type1 under tag "438". dispatchResponseToUi handles that tag; on success it
 * queues a delayed message, and mhandler then shows the notice, opens the post and finishes.
 */
package com.galrirex.fund.ui.activity.interact;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.dialog.StockProgressDialog;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.ui.activity.caozuo.ImageBroswerActivity;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetworkHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    发帖主页面
 */
@EActivity
public class PostedActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, NetResponseListener {

    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    
    private EditText meditText, meditText2;
	private boolean xuanze;
    private UserInfoHelper user;
	private  ImageView imageView;
	String iamgess;
	ArrayList<String> images;
	// 子主题id
	int type_id;
	// 选择图片
	private static final int REQUEST_PICK_PHOTO = 1;
	/**
	 * Request code for the sub-topic picker started from the position row; its result sets
	 * publish_position and may set type1.
	 */
	protected static final int REQUEST_NEXT = 0;
	static final String SELECT_IMAGE_ = "";
	private RelativeLayout mrelativeLayout;
	private TextView mtextView;
	private static final int SELECT_IMAGE_CODE = 1001;
	// 帖子id;
	int post_id;
	// 发表
	TextView sen_message;
	/**
	 * Notice text from a successful publish response, shown by mhandler when the delayed message
	 * fires.
	 */
	String toast_text;
	private Dialog dialog_choose_img_way;
	/**
	 * Label returned by the sub-topic picker and shown in mtextView; starts empty.
	 */
	String publish_position="";
	private StockProgressDialog mDialog;
	private ImageView img_delete, img_select;
	/**
	 * File path of the latest gallery pick, looked up through MediaStore and read by the preview
	 * click listener at tap time.
	 */
	String path = null;
	Uri uri;
	private String str_choosed_img = "";
	/**
	 * The attached image; null means no image. loadData encodes it, and destroyBitmap and each new
	 * pick recycle it first.
	 */
	private Bitmap bitmap = null;
	private String base64photo;
	private List<String> mDatas;
	int height;
	int width;

	Bitmap bitmap2 = null;

	/**
	 * Sub-topic id sent as the "type" parameter; stays 0 unless the launch intent or the picker
	 * supplies an id other than -1.
	 */
	int type1 = 0;

	/**
	 * The user helper is built before super.onCreate and the NetManager after it, passing this
	 * activity and the inherited map.
	 */
	protected void onCreate(final Bundle arg0) {
		user = new UserInfoHelper(this);
		super.onCreate(arg0);
		netManager = new NetManager(null, this,map);
	}

	/**
	 * Posts only when the network is available, otherwise only a bottom toast is shown. The type
	 * sent is read from the field type1. With an image, bitmap is passed through
	 * ImageUtil.imageZoom with 200 and replaced by the result before encoding; without one an
	 * empty string is sent as base64photo. The string argument is the request tag that
	 * dispatchResponseToUi matches.
	 */
	private void loadData(String string,int typ) {
		if (!NetworkHelper.isNetworkAvailable(this)) {
			ToastHelper.showBottomInfo(this, "当前网络连接不稳定,请检查你的网络设置");
		} else {
			if (null != bitmap) {
				bitmap = ImageUtil.imageZoom(bitmap, 200);
				base64photo= ImageUtil.bitmapToString(bitmap);
			}
			else {
				base64photo="";
			}
			LogUtils.i(TAG,"++++++++++++++++++++++++++"+base64photo);
			ArrayList<String> params = new ArrayList<>();
			// Starts from the common parameter list built by AppUtils, then appends the four post
			// fields.
			List<AParameter> mAParams = AppUtils.CreateAparameters();
			mAParams.add(new AParameter("title", meditText.getText()));
			mAParams.add(new AParameter("content", meditText2.getText()));
			mAParams.add(new AParameter("type", type1));
			mAParams.add(new AParameter("base64photo", base64photo));
			netManager.httpPost(this, mAParams, string);
		}
	}

	/**
	 * Configures the global ImageLoader; the isInited check makes later calls do nothing. Images
	 * are cached in memory and on disk, decoded as RGB_565, scaled exactly and faded in over 300
	 * ms.
	 */
	private void initImageLoader() {
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
			displayBuilder.cacheInMemory(true);
			displayBuilder.cacheOnDisk(true);
			displayBuilder.considerExifParams(true);
			displayBuilder.bitmapConfig(Bitmap.Config.RGB_565);
			displayBuilder.imageScaleType(ImageScaleType.EXACTLY);
			displayBuilder.displayer(new FadeInBitmapDisplayer(300));

			ImageLoaderConfiguration.Builder loaderBuilder = new ImageLoaderConfiguration.Builder(
					getApplication());
			loaderBuilder.defaultDisplayImageOptions(displayBuilder.build());
			loaderBuilder.memoryCacheSize(getMemoryCacheSize());
			File cacheDir;
			try {
				// Disk cache sits in an images folder under the external cache dir, capped at 500L
				// * 1024 * 1024 bytes; if creating it throws IOException the trace is printed and
				// the loader is still initialised without this disk cache setting.
				cacheDir = new File(getExternalCacheDir() + File.separator
						+ "images");
				loaderBuilder
						.diskCache(new LruDiskCache(cacheDir,
								DefaultConfigurationFactory
										.createFileNameGenerator(),
								500L * 1024 * 1024));
			} catch (IOException e) {
				e.printStackTrace();
			}

			ImageLoader.getInstance().init(loaderBuilder.build());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_posted;
	}

	@Override
	public void initVariable() {

	}

	/**
	 * 设置标题
	 */
	@Override
	public void initTitle() {
		// Order matters: the toolbar must be the action bar before the custom title view is added
		// to it.
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initCustomTitle() {

		// The title layout is inflated with no parent and added to the toolbar at the end, filling
		// it.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		sen_message = (TextView) view.findViewById(R.id.right_text);
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		tv_title.setText(R.string.fatie_title);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
		LinearLayout backView = (LinearLayout) view
				.findViewById(R.id.back_layout);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The publish button starts disabled in the grey style; only the text watchers switch it
		// to the white-on-blue style.
		sen_message.setBackgroundResource(R.drawable.bg_reply3);
		sen_message.setText("发表");
		sen_message.setVisibility(View.VISIBLE);
		sen_message.setPadding(40, 15, 40, 15);
		sen_message.setTextColor(Color.parseColor("#434749"));
		sen_message.setEnabled(false);
		sen_message.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Offline, only a dialog appears. Otherwise the button is disabled and greyed
				// before sending, so a second tap cannot resend until a text change re-enables it.
				if (!NetworkHelper
						.isNetworkAvailable(PostedActivity.this)) {
					showDialog("当前网络连接不稳定，请检查你的网络设置");
				} else {
					String title = meditText.getText().toString();
					String content = meditText2.getText().toString();
					sen_message.setEnabled(false);
					sen_message.setBackgroundResource(R.drawable.bg_reply3);
					sen_message.setTextColor(Color.parseColor("#434749"));
					LogUtils.i(TAG,"默认的位置==================>"+type1);
					// Tag "438" is the one dispatchResponseToUi checks for this request.
					loadData("438",type1);
					AppMsg.makeText(PostedActivity.this, "正在发表...",
							AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER_VERTICAL).show();
				}

			}
		});

		toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Binds the image row, text fields and position row and installs both text watchers. The
	 * launch extra "id", when not -1, becomes type1 and hides the position row so the topic cannot
	 * be changed; otherwise type1 stays 0 until the picker returns.
	 */
	@Override
	public void initWidget() {
		img_select = (ImageView) findViewById(R.id.img_select);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		imageView = (ImageView) findViewById(R.id.imag_photo);

		// Recycles the bitmap and restores the select icon, so a later publish sends an empty
		// photo.
		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				destroyBitmap();
				imageView.setImageBitmap(null);
				img_delete.setVisibility(View.GONE);
				img_select.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			}
		});

		img_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChooseIMG_WAYDialog();

			}
		});
		meditText = (EditText) findViewById(R.id.til_title);
		meditText2 = (EditText) findViewById(R.id.til_content);
		meditText.setHint("点击输入标题(不超过25个字)");
		meditText2.setHint("点击输入内容(不少于2个字)");
		mtextView = (TextView) findViewById(R.id.tv_content);
		mtextView.setText("好股论坛");
		mrelativeLayout = (RelativeLayout) findViewById(R.id.position_layout);
		mrelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PostedActivity.this,
						SelectActivity_.class);
				startActivityForResult(intent, REQUEST_NEXT);
			}
		});
		// Integer division counts 116 dp tiles across the width minus 12 dp; if dip2px gave 36 and
		// 348 on a 1080 px screen, (1080 - 36) / 348 = 3.
		int i=getResources().getDisplayMetrics().widthPixels- DisplayOptionUtils.dip2px(12,this);
		int index = i
				/ DisplayOptionUtils.dip2px(116,this);
		initeditText2();
		initeditText();
		type_id = this.getIntent().getIntExtra("id", -1);
		LogUtils.i(TAG,"传过来的值+++++++++++++++++++++++++"+type_id);
		if(type_id!=-1)
		{
			type1=type_id;
			mrelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A new dialog is built on each call. Tapping outside, other_view or cancel only closes it.
	 * The camera choice drops any current bitmap and starts capture with request 106; the local
	 * choice starts a gallery chooser with request 107. Both end in onActivityResult.
	 */
	private void showChooseIMG_WAYDialog() {
		dialog_choose_img_way = new Dialog(this, R.style.MyDialogStyle);
		dialog_choose_img_way.setContentView(R.layout.layou_dialog_choose_img);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});

		dialog_choose_img_way.findViewById(R.id.dialog_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.findViewById(R.id.choose_by_camera)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog_choose_img_way.cancel();
						if (null != bitmap) {
							destroyBitmap();
						}
						// 拍照
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, 106);

						ToastHelper.showBottomInfo(PostedActivity.this, "选择拍照");
					}
				});
		dialog_choose_img_way.findViewById(R.id.choose_by_local)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						destroyBitmap();

						// Before KitKat the gallery URI and image type are set together by
						// setDataAndType; from KitKat on setType is used, which clears the data
						// URI the constructor set.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(Intent.createChooser(intent,
									"图片选择"), 107);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							startActivityForResult(Intent.createChooser(intent,
									"图片选择"), 107);
						}

						ToastHelper.showBottomInfo(PostedActivity.this,
								"选择本地图库");
					}
				});

		dialog_choose_img_way.show();
	}

	/**
	 * View加载的图片进行回收
	 */
	private void destroyBitmap() {
		// Does nothing when no bitmap is held or it is already recycled; afterwards the field is
		// null only if it was recycled here.
		if (bitmap != null && !bitmap.isRecycled()) {
			// 回收并且置为null
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Title watcher. Both watchers use the same enable rule: title length 1 to 24 and content
	 * length 3 or more, so a 25-character title or 2-character content keeps the button disabled.
	 */
	private void initeditText() {
		meditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				boolean b1 = meditText.getText().length() < 25;
				boolean b3 = meditText.getText().length() != 0;
				boolean b2 = meditText2.getText().length() > 2;
				boolean b4 = meditText2.getText().length() != 0;

				if (b1 && b2 && b3 && b4) {

					// 可点击
					sen_message.setEnabled(true);
					sen_message.setBackgroundResource(R.drawable.bg_reply4);
					sen_message.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					sen_message.setEnabled(false);
					sen_message.setBackgroundResource(R.drawable.bg_reply3);
					sen_message.setTextColor(Color.parseColor("#434749"));
				}
				int length = s.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable paramEditable) {
				String msg = paramEditable.toString();
				int length = msg.length();
				// 再次判断
				if (length > 25) {
					Toast.makeText(PostedActivity.this, "标题限制在25字以内",
							Toast.LENGTH_SHORT).show();
					msg = msg.subSequence(0, 25).toString();
					meditText.setText(msg);
					meditText.setSelection(25);
				}
			}
		});
	}

	/**
	 * Content watcher with the same enable rule; afterTextChanged only toasts below 2 characters,
	 * including when the text becomes empty, and never edits the text.
	 */
	private void initeditText2() {

		meditText2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				boolean b1 = meditText.getText().length() < 25;
				boolean b3 = meditText.getText().length() != 0;
				boolean b2 = meditText2.getText().length() > 2;
				boolean b4 = meditText2.getText().length() != 0;

				if (b1 && b2 && b3 && b4) {

					// 可点击
					sen_message.setEnabled(true);
					sen_message.setBackgroundResource(R.drawable.bg_reply4);
					sen_message.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					sen_message.setEnabled(false);
					sen_message.setBackgroundResource(R.drawable.bg_reply3);
					sen_message.setTextColor(Color.parseColor("#434749"));
				}
				int length = s.length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable paramEditable) {
				String msg2 = paramEditable.toString();
				int length = msg2.length();
				// 再次判断
				if (length < 2) {

					Toast.makeText(PostedActivity.this, "内容不少于2字",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	public void setupEvents() {

	}

	/**
	 * Handles the sub-topic picker and the two image requests; results other than RESULT_OK leave
	 * all state as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_NEXT && resultCode == RESULT_OK) {
			// The picker returns its label under "OK" and its id under "id_post"; an id of -1
			// keeps the previous type1.
			publish_position = data.getStringExtra("OK");
			type_id = data.getIntExtra("id_post", -1);
			LogUtils.i(TAG,"发表位置======================>"+type_id);
			if (type_id != -1)
				type1 = type_id;
			mtextView.setText(publish_position);
		}

		if ((requestCode == 107 || requestCode == 106) && resultCode == RESULT_OK) {

			// The previous bitmap is recycled before decoding the new one, so only one image is
			// held.
			if (null != bitmap) {
				bitmap.recycle();
				bitmap = null;
			}

			switch (requestCode) {
			case 106:
				// Camera result: first decodes a file at the returned URI's path; if that yields
				// nothing, it takes the "data" extra bitmap. The preview and icons are updated
				// only in that second branch.
				Uri uri = data.getData();
				if (uri != null) {
					bitmap = BitmapFactory.decodeFile(uri.getPath());
				}
				if (bitmap == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {

						bitmap = (Bitmap) bundle.get("data");

						imageView.setImageBitmap(bitmap);
						img_select.setVisibility(View.GONE);
						img_delete.setVisibility(View.VISIBLE);
						imageView.setVisibility(View.VISIBLE);

					}
				}

				break;
			case 107:
				// Gallery result: decode through MediaStore; an OutOfMemoryError also leaves
				// bitmap null, so decoding then falls back to the file path found by the cursor
				// below.
				if (data != null) {
					this.uri = data.getData();

					ContentResolver cr = this.getContentResolver();
					String[] projects = { MediaStore.Images.Media.DATA };
					try {
						bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), this.uri);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						if (bitmap != null) {
							bitmap.recycle();
						}
						bitmap = null;
					}

					// 获取图片的路径
					path = null;
					// Reads the DATA column of the first row as the file path; the cursor is
					// closed in finally even if reading throws.
					Cursor cursor = cr.query(this.uri, projects, null, null, null);
					if (cursor != null) {
						try {
							int colunm_index = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							if (colunm_index != -1 && cursor.moveToFirst()) {
								path = cursor.getString(colunm_index);
							}
						} finally {
							cursor.close();
						}
					}
					// path here holds the value for this pick, refreshed by the cursor query above.
					if (bitmap == null) {
						// decodeFile yields null when the file cannot be decoded, which leaves the
						// preview empty.
						bitmap = BitmapFactory.decodeFile(path);
					}
					// 给控件设置图片
					imageView.setImageBitmap(bitmap);
					img_select.setVisibility(View.GONE);
					img_delete.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.VISIBLE);
					// Tapping the preview opens ImageviewLocalActivity with the path field as it
					// is at tap time.
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(PostedActivity.this,
									ImageviewLocalActivity.class);
							intent.putExtra("imgpath", path);
							startActivity(intent);
						}
					});
					break;
				}

				// Reached only when a gallery result arrives with no data intent.
				ToastHelper.showBottomInfo(this, "选择图片文件时出错");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Three screens of 4-byte pixels; a 1080 x 1920 screen gives 1080 * 1920 * 4 * 3 = 24,883,200
	 * bytes.
	 */
	private int getMemoryCacheSize() {
		int memoryCacheSize;

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		memoryCacheSize = screenWidth * screenHeight * 4 * 3;
		return memoryCacheSize;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Returning true marks the long click as consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return true;
	}

	/**
	 * Created without a looper, so it runs on the thread that built the activity. On
	 * REFRESH_COMPLETE it toasts the server's notice, opens InvitationActivity_ with the new
	 * post_id and finishes this screen.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
					Toast.makeText(PostedActivity.this,toast_text , Toast.LENGTH_SHORT)
							.show();
					// 跳转到帖子界面
					Intent intent = new Intent(PostedActivity.this, InvitationActivity_.class);
					intent.putExtra("post_id", post_id);
					startActivity(intent);
					PostedActivity.this.finish();
					break;
			}
		}
	};

	private static final int REFRESH_COMPLETE = 0X110;
	protected static final int TIME = 1120;

	/**
	 * Reads the body string once, parses it as JSON and acts only on tag "438". The status is
	 * mapped through NetStatusUtils, where "001" means success. The message is queued before
	 * post_id and toast_text are assigned, but it runs 3000 ms later on mhandler, after both
	 * assignments in this call.
	 */
	@Override
	public void dispatchResponseToUi(Response res, String tag) {//接口返回参数处理
		try {
			String jsonStr = res.body().string();
			JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG,"API接口" + tag + "返回参数为"+ jsonStr);
			if("438".equals(tag)){
				String result = NetStatusUtils.getStatusCode(json.getString("status") );
				if("001".equals(result)){//请求、解析成功
					mhandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 3000);// 3000毫秒后执行一次
					post_id = json.getInt("data");
					toast_text = json.getString("scorenotice");
				}else{
					// Any non-success status shows a failure message and keeps the user on this
					// screen to retry.
					AppMsg.makeText(this, "帖子发表失败",AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER_VERTICAL).show();
				}
			}

		} catch (IOException e) {

			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据图片的Uri查找图片，找到后设置图片的点击事件
	 */
	private void sendPicByUri(Uri selectedImage) {
		Cursor cursor = this.getContentResolver().query(selectedImage, null,
				null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			final String picturePath = cursor.getString(columnIndex);
			cursor.close();
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		} else {
			final File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			} else {
				// 点击查看大图
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String[] urls = new String[1];
						urls[0] = file.getAbsolutePath();

						Intent intent = new Intent(PostedActivity.this,
								ImageBroswerActivity.class);
						intent.putExtra("position", 0);
						intent.putExtra("imageurls", urls);
						startActivity(intent);
					}
				});
			}
		}
	}

}
