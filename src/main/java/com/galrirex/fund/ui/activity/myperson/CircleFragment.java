/*
 * Shows discussion pages for the user's stock positions and a comment bar for posting to the
 * selected stock. Each onResume posts request "636"; the response is parsed into MyPositions,
 * fills a four-column grid and up to four title tabs, builds one QuanFragment page per tab, and
 * posts the chosen stock number as a String EventBus event. stockname and stocktitle hold the
 * current target stock; they are updated by page selection, by the response handler and by
 * MyPositions events. The comment bar sends text or a Base64 image under tag "633", and also has
 * face icons, an @ people picker and an image-source dialog. netManager is created in onCreateView
 * and the views are bound in onViewCreated, so both are ready before onResume reloads.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.chart.httptask.UserInfoHelper;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.entity.MyPositions;
import com.galrirex.fund.bean.QuanData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.ui.activity.caozuo.WebDisplayActivity_;
import com.galrirex.fund.ui.activity.ticai.Refresher;
import com.galrirex.fund.ui.adapter.MyRecyViewAdapter2;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CircleFragment extends BaseFragment implements OnClickListener,
		NetResponseListener {
	/**
	 * Face-icon panel; biaoqin_view toggles it, and the edit text, photo and @ buttons hide it.
	 */
	private LinearLayout linyout_biaoqin;
	TextWatcher textWatcher;
	/**
	 * Replaced by each "636" response; its full size tells the page-3 restore whether there are
	 * exactly four positions or more than four.
	 */
	private List<MyPositions> listposishar = new ArrayList<MyPositions>();
	private TextView textView1, textView2, textView3, textView4;
	private ViewPager pager;
	private ArrayList<Fragment> data;
	private ImageButton img_more;
	private RelativeLayout layout_img_more;
	RecyclerView recycler_2;
	MyRecyViewAdapter2 adapter2;
	CircleImageView biaoqin_view;
	/**
	 * Stock numbers of the first four positions, filled by list index in refreshData;
	 * title1..title4 below hold the matching names.
	 */
	String stock_name1;
	String stock_name2;
	String stock_name3;
	String stock_name4;
	String title1;
	String title2;
	String title3;
	String title4;
	/**
	 * Current target stock; loadSendMessage and loadSendImg send to it, and it is passed as an
	 * extra to QuanPeopleActivity_.
	 */
	private String stockname;
	private String stocktitle;
	/**
	 * Stock shown on the fourth page, which can be any position picked from the grid and is not
	 * limited to index 3.
	 */
	private String adapter_stockname;
	private String adapter_stocktitle;
	private LinearLayout linyout_more;
	MyPositions positions = new MyPositions();
	QuanData quandata = new QuanData();
	CircleImageView img_face1, img_face2, img_face3, img_face4, img_face5,
			img_face6, img_face7, img_face8, img_face9, img_face10;
	/**
	 * 1 means the face panel is hidden and 2 means it is shown; the biaoqin_view click toggles it.
	 */
	int is_ok = 1;
	/**
	 * Never reassigned in this class, so every click on the photo button takes its first case.
	 */
	int is_photo = 1;
	int is_at = 1;
	/**
	 * 1 while the edit text is empty, when the button opens the people picker; 2 while it has
	 * text, when the button sends.
	 */
	int sendMode;
	EditText edittext;
	TextView text;
	CircleImageView photo, at;

	private Dialog dialog_choose_img_way;
	private Bitmap bitmap;
	private String base64photo;
	View editLine;
	View view_lin;
	private ImageView position_image;
	private RelativeLayout relativeLayout_title;
	LinearLayout linearLayout_shurukuang;
	private TextView text_promt;
	LinearLayout edittext_change;
	LinearLayout layout_tishi;
	LinearLayout linearLayout1;
	TextView text_tishi;
	private UserInfoHelper user;
	/**
	 * 1 means the grid is collapsed and the tabs are shown; 2 means the grid is expanded.
	 */
	int is_more = 1;
	/**
	 * Number of positions, capped at 4; it chooses which branch of refreshData builds the pages.
	 */
	int length;
	/**
	 * Last selected page index; it survives reloads so refreshData can reselect the same page.
	 */
	int pager_number;
	/**
	 * Last grid position tapped; it starts at 3 so page 3 highlights the fourth grid item until
	 * another item is tapped.
	 */
	private int adpater_position = 3;
	/**
	 * Takes is_test before its increment, so it is 0 on the first resume and 1 on the second;
	 * refreshData uses it to tell a first load from a reload.
	 */
	int test_number;
	/**
	 * Text length after the previous edit; it starts at -1 so the first typed "@" counts as
	 * growth.
	 */
	private int lastTextLength = -1;
	int pagertitle;
	int is_test;
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_circle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before super so the onEventMainThread handlers get MyPositions and QuanData
		// posts; onDestroy unregisters.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This fragment is passed as the listener, so responses arrive in dispatchResponseToUi; it
		// must exist before onResume calls Loaddata.
		netManager = new NetManager(null, this, map);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initAdapter() {
	}

	@Override
	public void onResume() {
		// Post-increment: test_number gets the old is_test, e.g. 0 then 1 on the first two
		// resumes.
		test_number = is_test++;
		// Refreshes positions on each resume; user is set in initWidget, which runs from
		// onViewCreated before the first resume.
		Loaddata("636", user.getCustomerId());
		// Resets the @ and photo icons, which their click handlers switched to the selected look
		// before leaving for another screen.
		at.setBackgroundResource(R.drawable.ico_at);
		photo.setBackgroundResource(R.drawable.ico_photo);
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initAdapter();
		initWidget();
	}

	/**
	 * Adds the customer id to the common parameters and posts under the given tag; when offline it
	 * only shows a toast, so the views keep their previous state.
	 */
	private synchronized void Loaddata(String tag, int customerId) {

		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(getActivity(),
					R.string.network_not_connected);
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("customerid", customerId));
			netManager.httpPost(getActivity(), list, tag);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

@Override
public void initWidget() {
	// Built once here and captured by the jump-image listener below.
	String url = AppNetConfig.HTTP_URL_HOST_TEST + "customer/searchstock";
	layout_tishi=(LinearLayout) getView().findViewById(R.id.layout_tishi);
	position_image=(ImageView) getView().findViewById(R.id.jump_img);
	position_image.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			WebDisplayActivity_.intent(getActivity()).weburl(url).start();
		}
	});
	relativeLayout_title=(RelativeLayout) getView().findViewById(R.id.relativeLayout);
	view_lin=getView().findViewById(R.id.view_lin);
	linearLayout_shurukuang=(LinearLayout) getView().findViewById(R.id.layout_shurukuang);
	editLine=getView().findViewById(R.id.edit_line);
	// Must be set before onResume, which reads the customer id from it.
	user=new UserInfoHelper(getActivity());
	img_face1 = (CircleImageView) getView().findViewById(R.id.img_face1);
	img_face1.setOnClickListener(this);
	img_face2 = (CircleImageView) getView().findViewById(R.id.img_face2);
	img_face2.setOnClickListener(this);
	img_face3 = (CircleImageView) getView().findViewById(R.id.img_face3);
	img_face3.setOnClickListener(this);
	img_face4 = (CircleImageView) getView().findViewById(R.id.img_face4);
	img_face4.setOnClickListener(this);
	img_face5 = (CircleImageView) getView().findViewById(R.id.img_face5);
	img_face5.setOnClickListener(this);
	img_face6 = (CircleImageView) getView().findViewById(R.id.img_face6);
	img_face6.setOnClickListener(this);
	img_face7 = (CircleImageView) getView().findViewById(R.id.img_face7);
	img_face7.setOnClickListener(this);
	img_face8 = (CircleImageView) getView().findViewById(R.id.img_face8);
	img_face8.setOnClickListener(this);
	img_face9 = (CircleImageView) getView().findViewById(R.id.img_face9);
	img_face9.setOnClickListener(this);
	img_face10 = (CircleImageView) getView().findViewById(R.id.img_face10);
	img_face10.setOnClickListener(this);
	linearLayout1 = (LinearLayout) getView().findViewById(R.id.linear_title);
	text_promt = (TextView) getView().findViewById(R.id.text_prompt);
	at = (CircleImageView) getView().findViewById(R.id.at);
	biaoqin_view = (CircleImageView) getView().findViewById(R.id.biaoqin);
	photo = (CircleImageView) getView().findViewById(R.id.photo);
	Drawable drawable = getActivity().getResources().getDrawable(
			R.drawable.ico_quanzi);
	// Bounds are set because setCompoundDrawables draws the drawable with its existing bounds; the
	// send button uses it in picker mode.
	drawable.setBounds(0, 0, drawable.getMinimumWidth(),
			drawable.getMinimumHeight());
	pager = (ViewPager) getView().findViewById(R.id.viewpager);
	data = new ArrayList<Fragment>();
	// Installs the page listener early; it reads textView1..textView4, which InitTextView binds at
	// the end of this method, before any adapter is set.
	inpager();
	linyout_more = (LinearLayout) getView().findViewById(R.id.layou_more);
	linyout_biaoqin = (LinearLayout) getView().findViewById(R.id.layout_biaoqin);
	recycler_2 = (RecyclerView) getView().findViewById(R.id.recyclerview_2);
	// Looked up in the hosting activity's views, not the fragment's, so the activity layout must
	// contain them.
	img_more = (ImageButton) getActivity().findViewById(R.id.img_more);
	layout_img_more = (RelativeLayout) getActivity().findViewById(
			R.id.layout_img_more);
	adapter2 = new MyRecyViewAdapter2(getActivity());
	recycler_2.setLayoutManager(new GridLayoutManager(getActivity(), 4));
	recycler_2.setAdapter(adapter2);
	adapter2.setNotificationLister(new MyRecyViewAdapter2.NotificationLister() {
		@Override
		public void onitemClick(View view, int position) {
			// Saved so that reselecting page 3 in onPageSelected highlights this grid item.
			adpater_position = position;
			adapter2.setI_psontion(position);
			adapter2.notifyDataSetChanged();
			LogUtils.i("====================> i",
					new StringBuilder(String.valueOf(position)).toString());
			// Grid items 0 to 3 open the page with the same index, and any higher item opens page
			// 3; e.g. tapping item 6 selects page 3.
			switch (position) {
			case 0:
				pager.setCurrentItem(position);
				break;
			case 1:
				pager.setCurrentItem(position);
				break;
			case 2:
				pager.setCurrentItem(position);
				break;
			case 3:
				pager.setCurrentItem(position);
				break;
			default:
				pager.setCurrentItem(3);
				break;
			}
			// If the grid is collapsed, only the arrow icon changes; if it is expanded, it is
			// collapsed and the tabs are shown again.
			switch (is_more) {
			case 1:
				img_more.setBackgroundResource(R.drawable.ico_jiantouup);
				break;
			case 2:
				img_more.setBackgroundResource(R.drawable.ico_jiantouxia);
				linyout_more.setVisibility(View.GONE);
				linearLayout1.setVisibility(View.VISIBLE);
				text_promt.setVisibility(View.GONE);
				is_more = 1;
				break;
			default:
				break;
			}
		}
	});

	// Same expand/collapse toggle as img_more, so a tap on the surrounding layout also works.
	layout_img_more.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Case 1 hides the tabs, shows the grid and prompt, and sets the flag to 2; case 2
			// reverses each step.
			switch (is_more) {
			case 1:
				img_more.setBackgroundResource(R.drawable.ico_jiantouup);
				linearLayout1.setVisibility(View.GONE);
				linyout_more.setVisibility(View.VISIBLE);
				text_promt.setVisibility(View.VISIBLE);
				is_more = 2;
				break;
			case 2:
				img_more.setBackgroundResource(R.drawable.ico_jiantouxia);
				linyout_more.setVisibility(View.GONE);
				linearLayout1.setVisibility(View.VISIBLE);
				text_promt.setVisibility(View.GONE);
				is_more = 1;
				break;
			default:
				break;
			}

		}
	});

	img_more.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (is_more) {
			case 1:
				img_more.setBackgroundResource(R.drawable.ico_jiantouup);
				linearLayout1.setVisibility(View.GONE);
				linyout_more.setVisibility(View.VISIBLE);
				text_promt.setVisibility(View.VISIBLE);
				is_more = 2;
				break;
			case 2:
				img_more.setBackgroundResource(R.drawable.ico_jiantouxia);
				linyout_more.setVisibility(View.GONE);
				linearLayout1.setVisibility(View.VISIBLE);
				text_promt.setVisibility(View.GONE);
				is_more = 1;
				break;
			default:
				break;
			}
		}
	});

	//圈子发表评论区域
	edittext = (EditText) getView().findViewById(R.id.edit_text);
	edittext_change=(LinearLayout) getView().findViewById(R.id.edittext_changing);
	text_tishi=(TextView) getView().findViewById(R.id.text_tixin);
	text = (TextView) getView().findViewById(R.id.send);
	text.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.gray_round_white_bg));
	text.setCompoundDrawables(drawable, null, null, null);
	text.setText("圈内人");
	// Starts in picker mode, with the gray button matching the empty edit text.
	sendMode = 1;
	edittext_change.setVisibility(View.VISIBLE);
	edittext.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			linyout_biaoqin.setVisibility(View.GONE);
			biaoqin_view.setBackgroundResource(R.drawable.ico_face);
		}
	});
	// 评论状态的改变
	textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Switches the button between send mode and picker mode depending on whether the text
			// is empty; clearing the text also resets the @, face and photo icons.
			boolean b1 = edittext.getText().length() != 0 ? true : false;
			if (b1) {
				editLine.setBackgroundColor(getResources().getColor(
						R.color.line_color_blue));
				text.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.blue_round_white_bg));
				text.setText("发送");
				text.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				text.setCompoundDrawables(null, null, null, null);
				sendMode = 2;
			} else {
				at.setBackgroundResource(R.drawable.ico_at);
				biaoqin_view.setBackgroundResource(R.drawable.ico_face);
				photo.setBackgroundResource(R.drawable.ico_photo);
				editLine.setBackgroundColor(getResources().getColor(
						R.color.line_color_gray));
				text.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_round_white_bg));
				text.setText("圈内人");
				text.setTextColor(getResources().getColor(
						R.color.text_color_gray));
				text.setCompoundDrawables(drawable, null, null, null);
				sendMode = 1;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Opens the picker only when the text grew and now ends in "@". Typing "ab@" after
			// "ab" gives 2 < 3 and opens it; deleting "ab@c" back to "ab@" gives 4 < 3, which is
			// false.
			if (s.toString().length() > 0) {
				String ss = s.toString().substring(s.toString().length() - 1);
				if (lastTextLength < s.toString().length() && "@".equals(ss)) {
					Intent intent = new Intent(
							CircleFragment.this.getActivity(),
							QuanPeopleActivity_.class);
					intent.putExtra("stock_number", stockname);
					intent.putExtra("stock_title", stocktitle);
					intent.putExtra("test", 2);
					startActivity(intent);
				}
			}
			// Recorded after every change, including a change to empty text.
			lastTextLength = s.toString().length();
		}
	};
	edittext.addTextChangedListener(textWatcher);
	text.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Mode 1 opens the people picker with test 1; mode 2 sends the message.
			if (sendMode == 1) {
				Intent intent = new Intent(CircleFragment.this.getActivity(),QuanPeopleActivity_.class);
				intent.putExtra("stock_number", stockname);
				intent.putExtra("stock_title", stocktitle);
				intent.putExtra("test", 1);
				startActivity(intent);
			}
			if (sendMode == 2) {
				if (NetWorkTypeUtils.isNetUnavailable()) {
					AppMsg.makeText(CircleFragment.this.getActivity(), "网络连接异常,请检查你的网络设置",
							AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER)
							.show();
				} else {
					AppMsg.makeText(CircleFragment.this.getActivity(), "发表中...",
							AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER)
							.show();
					// Sends under tag "633". dispatchResponseToUi acts only on "636", so this
					// response is only logged. Clearing the text then runs the watcher, which
					// returns the button to picker mode, and Refresher is posted once the request
					// is queued.
					loadSendMessage("633", stockname, edittext.getText()
							.toString());
					edittext.setText("");
					EventBus.getDefault().post(new Refresher(true));
				}
			}
		}
	});

	// 表情的跳转
	biaoqin_view.setOnClickListener(new OnClickListener() {//点击表情的
		@Override
		public void onClick(View v) {
			// Case 1 shows the panel and hides the soft keyboard so the panel is not covered; case
			// 2 hides the panel again.
			switch (is_ok) {
			case 1:
				is_ok = 2;
				biaoqin_view.setBackgroundResource(R.drawable.ico_face_c);
				linyout_biaoqin.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) CircleFragment.this
						.getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
				break;
			case 2:
				is_ok = 1;
				biaoqin_view.setBackgroundResource(R.drawable.ico_face);
				linyout_biaoqin.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	});
	// 发图片
	photo.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Marks photo as selected, closes the face panel and resets the @ icon, then asks how
			// to pick the image.
			switch (is_photo) {
			case 1:
				photo.setBackgroundResource(R.drawable.ico_photo_c);
				biaoqin_view.setBackgroundResource(R.drawable.ico_face);
				linyout_biaoqin.setVisibility(View.GONE);
				at.setBackgroundResource(R.drawable.ico_at);
				showChooseIMG_WAYDialog();
				break;
			default:
				break;
			}

		}
	});
	//@
	at.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Opens the same picker with test 2 that typing "@" opens, after marking @ as selected
			// and closing the face panel.
			photo.setBackgroundResource(R.drawable.ico_photo);
			at.setBackgroundResource(R.drawable.ico_at_c);
			linyout_biaoqin.setVisibility(View.GONE);
			biaoqin_view.setBackgroundResource(R.drawable.ico_face);
			Intent intent = new Intent(CircleFragment.this.getActivity(),
					QuanPeopleActivity_.class);
			intent.putExtra("stock_number", stockname);
			intent.putExtra("stock_title", stocktitle);
			intent.putExtra("test", 2);
			startActivity(intent);
		}
	});

	// addData has an empty body; InitTextView binds the four tabs, which belong to the activity.
	addData();
	InitTextView();
}

	protected void showChooseIMG_WAYDialog() {
		// A new dialog is built on each call. Tapping outside, the other_view area or cancel
		// closes it without choosing.
		dialog_choose_img_way = new Dialog(getActivity(), R.style.MyDialogStyle);
		dialog_choose_img_way.setContentView(R.layout.layou_dialog_choose_img);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.findViewById(R.id.dialog_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.findViewById(R.id.choose_by_camera)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						// Recycles any earlier image before the camera result replaces it; the
						// result returns with request code 106.
						if (bitmap != null) {
							destroyBitmap();
						}
						// 调用照相机
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, 106);
						ToastHelper.showBottomInfo(getActivity(), "选择拍照");
					}
				});
		dialog_choose_img_way.findViewById(R.id.choose_by_local)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						// destroyBitmap checks for null itself, so no guard is needed here.
						destroyBitmap();
						// api level >18
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
							startActivityForResult(
									Intent.createChooser(intent, "图片选择"), 107);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							startActivityForResult(
									Intent.createChooser(intent, "图片选择"), 107);
						}
						ToastHelper.showBottomInfo(getActivity(), "选择本地图库");
					}
				});
		dialog_choose_img_way.show();
	}

	/**
	 * Recycles only a live bitmap and drops the reference; System.gc only requests a collection.
	 */
	private void destroyBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}

	/**
	 * Posts stock number, message text and apptype 1 with the common parameters; unlike
	 * loadSendImg it has no network check, so the caller must check first.
	 */
	protected void loadSendMessage(String apiTag2, String stock_number2,
			String edittext_string) {
		List<AParameter> list = AppUtils.CreateAparameters();

		list.add(new AParameter("stockno", stock_number2));
		list.add(new AParameter("message", edittext_string));
		list.add(new AParameter("apptype", 1));
		netManager.httpPost(getActivity(), list, apiTag2);
	}

	// 初始化顶部的textview
	private void InitTextView() {
		textView1 = (TextView) getActivity().findViewById(R.id.text1);
		textView2 = (TextView) getActivity().findViewById(R.id.text2);
		textView3 = (TextView) getActivity().findViewById(R.id.text3);
		textView4 = (TextView) getActivity().findViewById(R.id.text4);
		// The first tab starts highlighted, matching page 0.
		textView1.setTextColor(getResources().getColor(R.color.bg_color_blue));
		textView1.setOnClickListener(new MyOnClickListener(0));
		textView2.setOnClickListener(new MyOnClickListener(1));
		textView3.setOnClickListener(new MyOnClickListener(2));
		textView4.setOnClickListener(new MyOnClickListener(3));

	}

	/**
	 * Each instance keeps a fixed page index given at construction; a click moves the pager to
	 * that page.
	 */
	private class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(index);
		}

	}

	private void inpager() {
		// Every tab is recolored on each selection: the selected one blue and the others black.
		// Pages 0 to 2 take stock_name1 to stock_name3, and page 3 takes the stock chosen for the
		// fourth slot.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
					pager_number = 0;
					// Posts the page's stock number as a String event, then makes it the send
					// target.
					EventBus.getDefault().post(stock_name1);
					stockname = stock_name1;
					stocktitle = title1;
					adapter2.setI_psontion(arg0);
					adapter2.notifyDataSetChanged();
					textView1.setTextColor(getResources().getColor(
							R.color.bg_color_blue));
				} else {
					textView1.setTextColor(getResources().getColor(
							R.color.text_color_black));
				}
				if (arg0 == 1) {
					pager_number = 1;
					EventBus.getDefault().post(stock_name2);
					stockname = stock_name2;
					stocktitle = title2;
					adapter2.setI_psontion(arg0);
					adapter2.notifyDataSetChanged();
					textView2.setTextColor(getResources().getColor(
							R.color.bg_color_blue));
				} else {
					textView2.setTextColor(getResources().getColor(
							R.color.text_color_black));
				}
				if (arg0 == 2) {
					pager_number = 2;
					EventBus.getDefault().post(stock_name3);
					stockname = stock_name3;
					stocktitle = title3;
					adapter2.setI_psontion(arg0);
					adapter2.notifyDataSetChanged();
					textView3.setTextColor(getResources().getColor(
							R.color.bg_color_blue));
				} else {
					textView3.setTextColor(getResources().getColor(
							R.color.text_color_black));
				}
				if (arg0 == 3) {
					
					pager_number = 3;
					EventBus.getDefault().post(adapter_stockname);
					stockname = adapter_stockname;
					stocktitle = adapter_stocktitle;
					// Highlights the remembered grid item instead of item 3; e.g. after tapping
					// grid item 6, reselecting page 3 highlights item 6.
					adapter2.setI_psontion(adpater_position);
					adapter2.notifyDataSetChanged();
					textView4.setTextColor(getResources().getColor(
							R.color.bg_color_blue));
				} else {
					textView4.setTextColor(getResources().getColor(
							R.color.text_color_black));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void addData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_face2:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face02]"));
			break;
		case R.id.img_face3:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face03]"));
			break;
		case R.id.img_face4:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face04]"));
			break;
		case R.id.img_face5:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face05]"));
			break;
		case R.id.img_face6:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face06]"));
			break;
		case R.id.img_face7:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face07]"));
			break;
		case R.id.img_face10:
			edittext.append(SmileUtils
					.getSmiledText(getActivity(), "[face010]"));
			break;
		case R.id.img_face9:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face09]"));
			break;
		case R.id.img_face8:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face08]"));
			break;
		case R.id.img_face1:
			edittext.append(SmileUtils.getSmiledText(getActivity(), "[face01]"));
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 106 is the camera. The code first decodes the file at the returned URI path; if
		// that gives no bitmap, it uses the "data" extra that ACTION_IMAGE_CAPTURE returns without
		// an output URI.
		super.onActivityResult(requestCode, resultCode ,data);
		if (requestCode == 106 && data != null) {
			Uri uri = data.getData();// 读取相机的url地址
			try {
				if (uri != null) {
					bitmap = BitmapFactory.decodeFile(uri.getPath());
				}
				if (bitmap == null) {
					Bundle bundle = data.getExtras();
					if (bundle == null) {
						// With no URI bitmap and no extras there is nothing to send, so it returns
						// before loadSendImg.
						return;
					}
					bitmap = (Bitmap) bundle.get("data");
				}
				loadSendImg("633", stockname);
				EventBus.getDefault().post(new Refresher(true));
			} catch (OutOfMemoryError e) {
			}
		}
		// Request 107 is the gallery. It decodes through the content resolver and, if that fails,
		// decodes from the DATA column path; sendPicByUri then decodes again with downscaling
		// before sending.
		if (requestCode == 107) { // 读取系统相册的返回值
			if (null != data) {
				Uri uri = data.getData();
				String path = null;// 要获取的路径
				String[] projects = new String[] { MediaStore.Images.Media.DATA };
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getActivity().getContentResolver(), uri);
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
				if (bitmap == null) {
					Cursor cursor = getActivity().getContentResolver().query(uri, projects,
							null, null, null);
					if (cursor != null) {
						int column_index = cursor
								.getColumnIndexOrThrow(projects[0]);
						cursor.moveToFirst();
						path = cursor.getString(column_index);
						cursor.close();
					}
					bitmap = BitmapFactory.decodeFile(path);
				}
				sendPicByUri(uri);
			}
		}
	}

	// 请求返回以后的处理状态
	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		JSONObject json;
		try {
			// The body is read and parsed on the calling thread; only the UI update is moved to
			// the main thread. It is dropped if the fragment has no activity.
			String jsonStr = res.body().string();
			json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			LogUtils.i(TAG, "数据大小" + listposishar.size());
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only the positions response ("636") updates the views; other tags are
						// just logged.
						if ("636".equals(tag)) {
							refreshData(json, Integer.valueOf(tag));
						}
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void refreshData(JSONObject json, Integer apiTag) {
		switch (apiTag.intValue()) {
		case 636:
			try {
				listposishar = JsonHelper.deserializeList(json
						.getJSONArray("data").toString(), MyPositions.class);
				// A null or empty list takes the else branch, which hides the content and detaches
				// the pager.
				if (null != listposishar && listposishar.size() > 0) {
					length = listposishar.size();
					layout_tishi.setVisibility(View.GONE);
					linearLayout_shurukuang.setVisibility(View.VISIBLE);
					relativeLayout_title.setVisibility(View.VISIBLE);
					// The grid gets every position, while the tabs and pages use at most four;
					// e.g. 6 positions give 6 grid items and 4 pages.
					refreshList(listposishar);
					if (length > 4) {
						length = 4;
					}
					if (length == 4) {
						stock_name1 = listposishar.get(0).getStockno();
						stock_name2 = listposishar.get(1).getStockno();
						stock_name3 = listposishar.get(2).getStockno();
						stock_name4 = listposishar.get(3).getStockno();
						title1 = listposishar.get(0).getStockname();
						title2 = listposishar.get(1).getStockname();
						title3 = listposishar.get(2).getStockname();
						title4 = listposishar.get(3).getStockname();
						textView1.setText(title1);
						textView2.setText(title2);
						textView3.setText(title3);
						textView4.setText(title4);
						// Each response builds new page fragments and a new adapter, so the pager
						// is rebuilt on every reload.
						QuanFragment c1 = new QuanFragment();
						QuanFragment c2 = new QuanFragment();
						QuanFragment c3 = new QuanFragment();
						QuanFragment c4 = new QuanFragment();
						data = new ArrayList<Fragment>();
						data.add(c1);
						data.add(c2);
						data.add(c3);
						data.add(c4);
						vpAdapter adapter = new vpAdapter(
								getChildFragmentManager(), data);
						pager.setAdapter(adapter);
						layout_img_more.setVisibility(View.VISIBLE);
						LogUtils.i(TAG,"这是多少=-============================>"+test_number);
						// On the first load (test_number 0), stock 1 becomes the target and the
						// fourth slot defaults to stock 4. On later loads the page in pager_number
						// is selected again, and its stock is reposted and made the target.
						if(test_number!=0){
							if(pager_number==0){
								pager.setCurrentItem(0);
								EventBus.getDefault().post(stock_name1);
								stockname = stock_name1;
								stocktitle = title1;
								adapter_stockname=stock_name4;
								adapter_stocktitle=title4;
							}
							if(pager_number==1){
								pager.setCurrentItem(1);
								EventBus.getDefault().post(stock_name2);
								stockname = stock_name2;
								stocktitle = title2;
								adapter_stockname=stock_name4;
								adapter_stocktitle=title4;
							}
							if(pager_number==2){
								pager.setCurrentItem(2);
								EventBus.getDefault().post(stock_name3);
								stockname = stock_name3;
								stocktitle = title3;
								adapter_stockname=stock_name4;
								adapter_stocktitle=title4;
							}
							if(pager_number==3){
								pager.setCurrentItem(3);
								// With exactly four positions, page 3 resets to the fourth stock.
								// With more than four, the stock picked earlier for page 3 stays,
								// and stockname is reposted.
								if(listposishar.size()==4){
									textView4.setText(title4);
									adapter_stockname=stock_name4;
									adapter_stocktitle=title4;
									EventBus.getDefault().post(stock_name4);
								}else if(listposishar.size()>4){
									textView4.setText(adapter_stocktitle);
									EventBus.getDefault().post(stockname);
								}
							}
						}else{
							EventBus.getDefault().post(stock_name1);
							stockname = stock_name1;
							stocktitle = title1;
							adapter_stockname=stock_name4;
							adapter_stocktitle=title4;
						}
						
					}
					if (length == 3) {
						stock_name1 = listposishar.get(0).getStockno();
						stock_name2 = listposishar.get(1).getStockno();
						stock_name3 = listposishar.get(2).getStockno();
						title1 = listposishar.get(0).getStockname();
						title2 = listposishar.get(1).getStockname();
						title3 = listposishar.get(2).getStockname();
						textView1.setText(title1);
						textView2.setText(title2);
						textView3.setText(title3);
						textView4.setText("");
						QuanFragment c1 = new QuanFragment();
						QuanFragment c2 = new QuanFragment();
						QuanFragment c3 = new QuanFragment();
						data = new ArrayList<Fragment>();
						data.add(c1);
						data.add(c2);
						data.add(c3);
						vpAdapter adapter = new vpAdapter(
								getChildFragmentManager(), data);
						pager.setAdapter(adapter);
						layout_img_more.setVisibility(View.GONE);
						// In the 3-, 2- and 1-position branches the restore is skipped when
						// test_number is 1, the second resume. Otherwise page 0 and stock 1 are
						// posted first, then pager_number is reselected if that page exists.
						if(test_number!=1){
							pager.setCurrentItem(0);
							EventBus.getDefault().post(stock_name1);
							if(pager_number==0){
								pager.setCurrentItem(0);
								EventBus.getDefault().post(stock_name1);
								stockname = stock_name1;
								stocktitle = title1;
							}
							if(pager_number==1){
								pager.setCurrentItem(1);
								EventBus.getDefault().post(stock_name2);
								stockname = stock_name2;
								stocktitle = title2;
							}
							if(pager_number==2){
								pager.setCurrentItem(2);
								EventBus.getDefault().post(stock_name3);
								stockname = stock_name3;
								stocktitle = title3;
							}
						}
					}
					if (length == 2) {
						stock_name1 = listposishar.get(0).getStockno();
						stock_name2 = listposishar.get(1).getStockno();
						title1 = listposishar.get(0).getStockname();
						title2 = listposishar.get(1).getStockname();
						textView1.setText(title1);
						textView2.setText(title2);
						textView3.setText("");
						textView4.setText("");
						QuanFragment c1 = new QuanFragment();
						QuanFragment c2 = new QuanFragment();
						data = new ArrayList<Fragment>();
						data.add(c1);
						data.add(c2);
						vpAdapter adapter = new vpAdapter(
								getChildFragmentManager(), data);
						pager.setAdapter(adapter);
						layout_img_more.setVisibility(View.GONE);
						if(test_number!=1){
							pager.setCurrentItem(0);
							EventBus.getDefault().post(stock_name1);
							if(pager_number==0){
								pager.setCurrentItem(0);
								EventBus.getDefault().post(stock_name1);
								stockname = stock_name1;
								stocktitle = title1;
							}
							if(pager_number==1){
								pager.setCurrentItem(1);
								EventBus.getDefault().post(stock_name2);
								stockname = stock_name2;
								stocktitle = title2;
							}
						}
					}
					if (length == 1) {
						stock_name1 = listposishar.get(0).getStockno();
						title1 = listposishar.get(0).getStockname();
						textView1.setText(title1);
						textView2.setText("");
						textView3.setText("");
						textView4.setText("");
						QuanFragment c1 = new QuanFragment();
						data = new ArrayList<Fragment>();
						data.add(c1);
						vpAdapter adapter = new vpAdapter(
								getChildFragmentManager(), data);
						pager.setAdapter(adapter);
						layout_img_more.setVisibility(View.GONE);
						// Only page 0 exists here, so only pager_number 0 is restored.
						if(test_number!=1){
							if(pager_number==0){
								pager.setCurrentItem(0);
								EventBus.getDefault().post(stock_name1);
								stockname = stock_name1;
								stocktitle = title1;
							}
						}

					}

				} else {
					// No positions: shows the hint, hides the comment bar, title and more button,
					// clears the grid and removes the pager adapter.
					layout_tishi.setVisibility(View.VISIBLE);
					linearLayout_shurukuang.setVisibility(View.GONE);
					adapter2.clearItems();
					layout_img_more.setVisibility(View.GONE);
					view_lin.setVisibility(View.GONE);
					relativeLayout_title.setVisibility(View.GONE);
					vpAdapter adapter = new vpAdapter(
							getChildFragmentManager(), data);
					pager.setAdapter(null);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		}
	}

	// send img
	protected void loadSendImg(String apiTag2, String stock_number) {
		// When offline it only shows a toast. Otherwise it sends the bitmap as Base64, or an empty
		// string if there is none, with an empty message.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(getActivity(),
					R.string.network_not_connected);
		} else {
			if (bitmap != null) {
				base64photo = ImageUtil.bitmapToString(bitmap);
			} else {
				base64photo = "";
			}
			LogUtils.i(TAG, "++++++++++++++++++++++++++" + base64photo);
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("stockno", stock_number));
			list.add(new AParameter("apptype", 1));
			list.add(new AParameter("base64photo", base64photo));
			list.add(new AParameter("message", ""));
			netManager.httpPost(getActivity(), list, apiTag2);
		}
	}

	protected void refreshList(List<MyPositions> datas2) {
		// A null or empty list leaves the grid as it was.
		if (datas2 == null || datas2.size() == 0) {
			return;
		} else {
			adapter2.clearItems();
			adapter2.addItems(datas2);
		}
	}

	/**
	 * Handles a MyPositions event: that stock fills the fourth slot, becomes the send target,
	 * renames tab 4 and is reposted as a stock-number event. The page does not change.
	 */
	public void onEventMainThread(MyPositions positions) {
		adapter_stockname = positions.getStockno();
		adapter_stocktitle = positions.getStockname();
		stockname = adapter_stockname;
		stocktitle = adapter_stocktitle;
		textView4.setText(positions.getStockname());
		EventBus.getDefault().post(positions.getStockno());
	}

	public void onEventMainThread(QuanData quandata) {
		// Adds the picked username after an "@": if the text already ends in "@", only the name is
		// added, e.g. "hi @" becomes "hi @name ". The trailing space keeps the watcher from
		// reopening the picker.
		if (edittext.getText().toString().endsWith("@")) {
			edittext.append(quandata.getUsername() + " ");
		} else {
			edittext.append("@" + quandata.getUsername() + " ");
		}
	}

	/**
	 * Serves the page fragments from the list given at construction; the count is the list size.
	 * getItemPosition keeps the superclass behaviour.
	 */
	class vpAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public vpAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	/**
	 * Reads the file path from the DATA column and sends a downscaled decode of it. If the query
	 * returns no cursor, it only checks the URI path and shows a toast when the file is missing;
	 * nothing is sent in that case.
	 */
	private void sendPicByUri(Uri selectedImage) {
		Cursor cursor = getActivity().getContentResolver().query(selectedImage,
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();

			// Guards against both a null path and the literal text "null".
			if (picturePath != null && !picturePath.equals("null")) {
				bitmap = getimage(picturePath);
				loadSendImg("633", stockname);
				EventBus.getDefault().post(new Refresher(true));
			} else {
				Toast toast = Toast.makeText(getActivity(), "找不到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(getActivity(), "找不到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	// 按比例缩放读取图片
	private Bitmap getimage(String srcPath) {
		// Two passes: the first reads only the dimensions, the second decodes with a sample size.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1920f;// 这里设置高度为1920f
		float ww = 1080f;// 这里设置宽度为1080f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side is compared with its limit. For 4000x3000, be = (int)(4000/1080) =
		// 3; a square image matches neither branch, so be stays 1 and it is decoded at full size.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1.
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

}
