/*
 * Shows one forum post with its comment thread. A header request (api code 439) fills the post
 * header and the share data, a list request (440) pages comments five at a time, and a post
 * request (442) sends a new comment or a reply. Every answer arrives in dispatchResponseToUi,
 * moves to the UI thread and is routed by tag to refreshList and refreshData. The steps share
 * state through fields: minId is the post id, mi_id the paging cursor, ordertype the chosen sort,
 * and is_pro records which action started the current list load. EventBus events choose the
 * comment being replied to or ask for the header to be reloaded.
 */
package com.galrirex.fund.ui.activity.interact;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppStack;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.HearderDatas;
import com.galrirex.fund.bean.InvitationData;
import com.galrirex.fund.bean.Matchstock;
import com.galrirex.fund.bean.Replynested;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.ui.activity.ticai.Refresher;
import com.galrirex.fund.ui.adapter.HeaderRecyviewAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.ShareActionSheet;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 *
 */
@SuppressLint("NewApi")
@EActivity
public class InvitationActivity extends BaseActivity implements OnClickListener,
		NetResponseListener,OnMoreListener,SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Has one header row (setHeaderCount(1)) followed by the comment rows; it is created in
	 * initWidget.
	 */
	private HeaderRecyviewAdapter adapter;// 带头部的评论列表adapter

	SuperRecyclerView superView;
	/**
	 * Each 440 answer replaces this list with only its own page; the adapter keeps the rows built
	 * up across pages.
	 */
	private List<InvitationData> myDatas = new ArrayList<InvitationData>();
	private List<Matchstock> matchstocks = new ArrayList<Matchstock>();
	LinearLayoutManager myLinearLayoutManager;
	String url;//网页地址
	private String fen_content;//分享内容
	private String fen_title;//分享标题
	View editLine;
	// 评论
	private EditText editText;
	// 回帖
	TextView sendtextView;
    private int commentcount;
    /**
     * Menu toggle for butt_one: true means the sort menu layout_button is hidden and the next tap
     * shows it. Every sort button sets it back to true as it hides the menu.
     */
    private boolean fag=true;
    //自定义头部下方的四个按钮
    private Button butt_two;
    private Button butt_three;
    private Button butt_four;
    private Button butt_five;
    /**
     * Id of the comment being replied to, sent as replyid; 0 means a top-level comment, and it
     * goes back to 0 after a successful post.
     */
    private int subComentId = 0;
	TextView button_one;
	private ImageButton img_shuaxin;
	private ImageView img_back;
	private ImageButton button;
	//刷新用
	private static final int REFRESH_COMPLETE = 0X110;
	boolean is_shua = true;
	private Dialog dialog_choose_img_way;
	/**
	 * Acts only on REFRESH_COMPLETE, redrawing the list from the adapter's current items.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		};
	};
	///悬浮菜单
	RelativeLayout layout_button;

	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	//通知过来的
	int notification_id;
	//发帖过来的
	int post_id;
	//跳转过来的
	int Invitation_id;
	//收藏过来的
	int shoucang_id;
	//操盘手过来的
	int caopan_id;
	//评论通知过来的
	int message_id;
	String stateCode;
	int data_number;//数据多少
	/**
	 * Copied from the hasmore field of each 440 answer; onMoreAsked loads another page only when
	 * it is 1.
	 */
	int hasmoro;//是有还有更多页数
	/**
	 * Chooses how refreshData treats a 440 answer: 1 for the first load or the next page, 2 after
	 * a sort button (shows a result toast), 3 after posting a comment, which matches no case
	 * there.
	 */
	int is_pro;
	int test_number;

	private String headimgurl;
	private String nickname;
	private String title;
	private String content;
	private String datetime;
	private int fundid;
	private int level;
	private String levelname;
	private int customerid;
	private double praisenum;
	private int votetype;
	private int isvote;
	private double opposenum;
	private int ispraise;
	private String imgurl;
	private String user_name;
	int edit_test;




	public int getEdit_test() {return edit_test;
	}

	public void setEdit_test(int edit_test) {
		this.edit_test = edit_test;
	}
    /**
     * Post id sent as id or postid in all three requests; initWidget sets it from the intent.
     */
    int minId =0;
    /**
     * Sort order sent with 440: 0 time order, 1 reverse time, 2 hot, 3 original poster only, as
     * the sort buttons set it.
     */
    int ordertype =0;
	/**
	 * Paging cursor. 0 asks for the first page, and refreshList clears the list on it; after each
	 * 440 answer it takes the server's minid, so the next load continues from there.
	 */
	int  mi_id=0;

	/**
	 * Both loads start here with minId, and adapter.setHight needs the adapter, and only
	 * initWidget assigns either of them. These lines therefore rely on initWidget having run
	 * first; otherwise minId is still 0 and adapter is null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// netManager must exist before loadHeaderData and loadCommentData send through it.
		netManager=new NetManager(null,this,map);
		getWindow().setBackgroundDrawable(null);
		loadHeaderData("439");//头部的加载
		loadCommentData("440");//评论列表
		is_pro=1;
		// Registration turns on both onEventMainThread handlers; onDestroy undoes it.
		EventBus.getDefault().register(this);
		//获取屏幕的大小，去掉虚拟按键，状态栏之类的
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		adapter.setHight(height);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	/**
	 * Requests the post header for the current minId; the answer returns through
	 * dispatchResponseToUi with tag 439. With no network it only shows a toast and sends nothing.
	 */
	private void loadHeaderData(String apiCode) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> list=AppUtils.CreateAparameters();
			list.add(new AParameter("id", this.minId));
			netManager.httpPost(this, list, apiCode);
		}

	}

	/**
	 * Asks for one page of up to five comments in the current ordertype. With mi_id 0 the server
	 * starts from the first page; otherwise it continues after the cursor from the last answer.
	 * The answer is handled under tag 440.
	 */
	private void loadCommentData(String apiCode) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			List<AParameter> list=AppUtils.CreateAparameters();
			list.add(new AParameter("id", this.minId));
			list.add(new AParameter("minid", this.mi_id));
			list.add(new AParameter("pagesize",5));
			list.add(new AParameter("ordertype",this.ordertype));
			netManager.httpPost(this, list, apiCode);
		}

	}




	@Override
	public int getLayoutId() {
		return R.layout.activity_invitation;
	}

	@Override
	public void initVariable() {
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_mycsttitle,null);
		toolbar.removeView(view);
		//获取控件
		RelativeLayout layout_back = (RelativeLayout) view.findViewById(R.id.layout_back);
		img_shuaxin=(ImageButton) view.findViewById(R.id.img_refresh);
		button_one = (TextView) view.findViewById(R.id.butt_one);
		button_one.setOnClickListener(this);
		button=(ImageButton)view.findViewById(R.id.img_share);
		// -1 for both sizes is MATCH_PARENT, so the custom title fills the toolbar.
		toolbar.addView(view, -1, -1);
		layout_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With more than one entry in AppStack the activity just finishes; otherwise it
				// hands off to startToAct.
				if (AppStack.getSize() > 1) {
					finish();
				}else{
					startToAct();
				}
			}
		});
		//刷新
		img_shuaxin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(is_shua){
					// 刷新的一些用户提示
					ToastHelper.showBottomInfo(InvitationActivity.this, "刷新中...");
					// Takes the same path as pull-to-refresh: it resets paging and reloads both
					// the header and the comments.
					onRefresh();
				}
			}
		});
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Title, content and url come from the 439 answer and are null until it has
				// arrived.
				ShareActionSheet.showSheet(InvitationActivity.this, fen_title, fen_content,url);
			}
		});
	}

	@Override
	public void initWidget() {
		editLine = findViewById(R.id.edit_line);
		superView = (SuperRecyclerView) findViewById(R.id.list_view);
		setupSuperView(superView,this,this);
		myLinearLayoutManager = new LinearLayoutManager(this);
		superView.setLayoutManager(myLinearLayoutManager);
		layout_button = (RelativeLayout) findViewById(R.id.layout_button);
		
		adapter = new HeaderRecyviewAdapter(this);
		// Nothing in this class assigns these fields, so the header starts from default values
		// until the 439 answer reaches the adapter through setJson01 and setJson02.
		HearderDatas hearderDatas = new HearderDatas();
		hearderDatas.setNickname(nickname);
		hearderDatas.setTitle(title);
		hearderDatas.setContent(content);
		hearderDatas.setDatetime(datetime);
		hearderDatas.setHeadimgurl(headimgurl);
		hearderDatas.setFundid(fundid);
		hearderDatas.setLevel(level);
		hearderDatas.setLevelname(levelname);
		hearderDatas.setCustomerid(customerid);
		hearderDatas.setPraisenum(praisenum);
		hearderDatas.setVotetype(votetype);
		hearderDatas.setIsvote(isvote);
		hearderDatas.setOpposenum(opposenum);
		adapter.setLibary(hearderDatas);
		
		// One header row before the comments and no footer rows, so comment positions are shifted
		// by one.
		adapter.setHeaderCount(1);
		adapter.setBottomCount(0);
		adapter.setNotificationLister(new HeaderRecyviewAdapter.NotificationLister(){
			@Override
			public void onitemClick(View v, int position) {
				// Tapping an item closes the soft keyboard.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		editText = (EditText) findViewById(R.id.edit_text);
		sendtextView = (TextView) findViewById(R.id.send);
		editText.addTextChangedListener(new EditChangeListener());
		editText.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Pan mode shifts the window so the focused input stays visible above the
					// keyboard.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
			}
			
		});
		sendtextView.setEnabled(true);
		sendtextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
							// Only emptiness is checked; a comment made only of spaces is still
							// sent.
							if(editText.getText().length()!=0){
								lodataPinlun("442");
							}else{
								Toast.makeText(InvitationActivity.this,"请输入评论内容",Toast.LENGTH_LONG).show();
							}


					}
		});
		// Each launch path passes the post id under its own extra key, with -1 meaning absent.
		post_id =  getIntent().getIntExtra("post_id", -1);
		LogUtils.i(TAG,"我发帖的id"+post_id);
		Invitation_id=getIntent().getIntExtra("id", -1);
		LogUtils.i(TAG,"我跳转的id"+Invitation_id);
		shoucang_id=getIntent().getIntExtra("shoucang_id", -1);
		LogUtils.i(TAG,"我收藏界面的id==================================" +shoucang_id);
		//通知信息
		notification_id=getIntent().getIntExtra("notification_id", -1);
		LogUtils.i(TAG,"我通知界面的id==================================" +notification_id);
		//操盘手
		caopan_id=getIntent().getIntExtra("caopan_id", -1);
		LogUtils.i(TAG,"我操盘手界面的id==================================" +caopan_id);
		//评论通知
	  message_id=getIntent().getIntExtra("message_id", -1);
		LogUtils.i(TAG,"我评论通知界面的id==================================" +message_id);
      // When several extras are present, the later check wins: for example post_id 12 and
      // message_id 30 leave minId and the adapter id at 30.
      if(post_id != -1){
			 adapter.setId(post_id);
			 minId = post_id;
	  }
		if(Invitation_id != -1){
			adapter.setId(Invitation_id);
			minId = Invitation_id;
		}
		if(shoucang_id != -1){
			adapter.setId(shoucang_id);
			minId = shoucang_id;
		}
		if(notification_id != -1){
			adapter.setId(notification_id);
			minId = notification_id;
		}
		if(caopan_id != -1){
			adapter.setId(caopan_id);
			minId = caopan_id;
		}
		if(message_id != -1){
			adapter.setId(message_id);
			minId = message_id;
		}

		butt_two=(Button)findViewById(R.id.butt_two);
		butt_three=(Button)findViewById(R.id.butt_three);
		butt_four=(Button)findViewById(R.id.butt_four);
		butt_five=(Button)findViewById(R.id.butt_five);
		superView.setAdapter(adapter);
		butt_two.setOnClickListener(this);
		butt_three.setOnClickListener(this);
		butt_four.setOnClickListener(this);
		butt_five.setOnClickListener(this);
	}
	//发表评论
	protected void lodataPinlun(final String apiCode){
		// Posts the typed text as a comment on minId, with subComentId as replyid, so a reply
		// target picked through EventBus makes it a reply. The answer is routed under tag 442.
		// This uses a different connectivity check from the two loaders.
		if (!NetworkHelper.isNetworkAvailable(this)) {
			ToastHelper.showBottomAlert(this, "当前网络连接不稳定,请检查你的网络设置");
		} else {
			List<AParameter> list=AppUtils.CreateAparameters();
			list.add(new AParameter("postid", this.minId));
			list.add(new AParameter("content", editText.getText().toString()));
			list.add(new AParameter("replyid", this.subComentId));
			netManager.httpPost(this, list, apiCode);
		}
	}

	@Override
	public void setupEvents() {

	}
	//点击事件
	@Override
	public void onClick(View v) {
		// The four sort buttons share one pattern. Each sets ordertype and the title text and
		// resets mi_id to 0, so the first page replaces the list. Each also sets is_pro to 2, so
		// refreshData reports the result, and hides the menu.
		switch(v.getId()){
			case R.id.butt_five:
				fag=true;
				ToastHelper.showBottomInfo(this, "排序中..请稍等");
				mi_id = 0;
				test_number=1;
				button_one.setText("时间顺序");
				ordertype =0;
				loadCommentData("440");
				is_pro=2;
				layout_button.setVisibility(View.GONE) ;
				break;
			case R.id.butt_four:
				fag=true;
				ToastHelper.showBottomInfo(InvitationActivity.this,"排序中..请稍等");
				mi_id = 0;
				button_one.setText("只看楼主");
				ordertype =3;
				loadCommentData("440");
				is_pro=2;
				layout_button.setVisibility(View.GONE);
				break;
			case R.id.butt_two:
				fag=true;
				ToastHelper.showBottomInfo(InvitationActivity.this,"排序中..请稍等");
				button_one.setText("热门评论");
				mi_id = 0;
				ordertype =2;
				loadCommentData("440");
				is_pro=2;
				layout_button.setVisibility(View.GONE) ;
				break;
			case R.id.butt_three:
				fag=true;
				ToastHelper.showBottomInfo(this,"排序中..请稍等");
				test_number=1;
				mi_id = 0;
				button_one.setText("时间逆序");
				ordertype =1;
				loadCommentData("440");
				is_pro=2;
				layout_button.setVisibility(View.GONE);
				break;
			case R.id.butt_one :
				if(fag){
					layout_button.setVisibility(View.VISIBLE);
					fag=false;	
				}else{
					fag=true;
					layout_button.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			// The body is read and parsed on the calling thread, and only the UI work is posted to
			// the main thread. A read or parse failure is only printed, and nothing reaches the
			// UI.
			final String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					//评论列表
					if ("440".equals(tag)) {
						try {
							myDatas = JsonHelper.deserializeList(
									json.getJSONArray("data").toString(),
									InvitationData.class);
							LogUtils.i(TAG,"数据大小"+myDatas.size());
							data_number=myDatas.size();
							JSONArray array = json.getJSONArray("data");
							if (array != null && array.length() > 0) {
								// The same data array is walked again so that each item's nested
								// replys object can be attached by index; an empty object leaves
								// replys null. If an item lacks replys, the JSONException ends the
								// loop, and later items get no setReplys call.
								for (int m=0; m < array.length(); m++) {
									JSONObject jsonObj= array.getJSONObject(m).getJSONObject("replys");
									Replynested replys = null;
									if(jsonObj.length()>0){
										replys = JsonHelper.deserialize(jsonObj.toString(), Replynested.class);
									}
									myDatas.get(m).setReplys(replys);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// An empty page has to clear the adapter here, because refreshList returns
						// early on an empty list.
						if(myDatas.size()==0){
							adapter.clearItems();
						}
						// refreshList runs before refreshData so it still sees the mi_id used for
						// this request; refreshData then replaces it with the server's next
						// cursor.
						refreshList(myDatas);
						refreshData(json,Integer.valueOf(tag));
					}
//发表评论
					if ("442".equals(tag)) {
						refreshData(json,Integer.valueOf(tag));
					}
					//.话题介绍
					if ("439".equals(tag)) {
						refreshData(json,Integer.valueOf(tag));
					}

				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unlike refreshList, it clears the adapter every time before adding myDatas, whatever the
	 * cursor.
	 */
	protected void refreshList2(List<InvitationData> datas) {
		if(myDatas==null||myDatas.size()==0){return;}
		LogUtils.i(TAG,"mi_id*************************"+mi_id);
			adapter.clearItems();
			adapter.addItems(myDatas);
	}
	/**
	 * On the first page (mi_id 0) the adapter is cleared, so a new sort or a refresh replaces the
	 * old rows; on later pages the batch is appended.
	 */
	private void refreshList(List<InvitationData> myDatas) {
		if(myDatas==null||myDatas.size()==0){return;}
		LogUtils.i(TAG,"mi_id*************************"+mi_id);
		if(mi_id==0) {
			adapter.clearItems();
		}
		adapter.addItems(myDatas);
		// For example, a five-comment page scrolls to position 6, a count that includes the header
		// row.
		myLinearLayoutManager.scrollToPosition(myDatas.size() + 1);
		superView.setLayoutManager(myLinearLayoutManager);

	}

	/**
	 * 数据提交成功后，对界面的刷新
	 */
	private void refreshData(JSONObject json,int apinum) {
		// The status is read for 440 only when is_pro is 1 or 2, and for 442. Any other is_pro
		// value skips the status check but still updates paging.
		switch (apinum){
			case 440://评论列表
				try {
					switch (is_pro){
						case 1:
							stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
							if ("001".equals(stateCode)) {
							}
							break;
						case 2:
							stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
							if ("001".equals(stateCode)) {
								ToastHelper.showBottomInfo(this,"排序完成");
								mi_id=0;
								adapter.notifyDataSetChanged();
							} else {
								ToastHelper.showBottomInfo(this,"失败");
							}
							break;
					}
					// Read after the status switch, so these update for every is_pro value; a
					// missing key leaves the earlier values in place.
					hasmoro=json.getInt("hasmore");
					mi_id = json.getInt("minid");
					LogUtils.i(TAG, "mi_id+++++++++++++"+mi_id);
					LogUtils.i(TAG, "hasmoro============="+hasmoro);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 442://添加评论
				try {
					stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
					// 001 is the code treated as success here.
					if ("001".equals(stateCode)) { 
						AppMsg.makeText(this, "评论成功,获得10点经验", AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER_VERTICAL).show();
						//发帖成功后，刷新数据
						is_pro=3;
						mi_id = 0;
						loadCommentData("440");
						// Resets the reply target, the hint and the input, so the next send is a
						// top-level comment.
						subComentId=0;
						editText.setHint("写评论");
						editText.setText(null);
						sendtextView.setTextColor(getResources().getColor(R.color.text_color_gray));
						
			    	}else{
			    		AppMsg.makeText(this, R.string.post_fail, AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER_VERTICAL).show();
			    	}
					break;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 状态解析失败时继续按帖子信息处理
			case 439://帖子信息
				try {
					// If a key is missing, the keys after it are not read, but the adapter still
					// gets the full JSON below.
					url=json.getString("url");
					LogUtils.i(TAG, "网页内容============="+url);
					fen_title = json.getString("title");
					fen_content = json.getString("content");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.setJson01(json);
				adapter.setJson02(json);
				break;
			default:
				break;
		}
	}
	//刷新
	@Override
	public void onRefresh() {
		// Without network no request is sent, so the spinner has to be stopped here.
		if (NetWorkTypeUtils.isNetUnavailable()) {
			superView.getSwipeToRefresh().setRefreshing(false);
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			// Resetting hasmoro and mi_id restarts paging from the first page; is_pro keeps its
			// last value.
			hasmoro=0;
			 mi_id = 0;
			LogUtils.i(TAG, "mi_id------------"+mi_id);
			loadCommentData("440");
			loadHeaderData("439");

		}
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		// The footer spinner is hidden at once; the next page is appended when its answer arrives.
		superView.hideMoreProgress();
		if (NetWorkTypeUtils.isNetUnavailable()) {
			superView.hideMoreProgress();
			ToastHelper.showBottomInfo(this, R.string.network_not_connected);
		} else {
			// Continues from the mi_id set by the last 440 answer, with is_pro 1 so no sort toast
			// appears.
			if(hasmoro==1){
			  is_pro=1;
			 loadCommentData("440");
			}else{
				superView.hideMoreProgress();
				ToastHelper.showBottomInfo(this, "没有更多数据");
			}
		}
	}
	public void onEventMainThread(Refresher refresher) {
		// Only the header is reloaded; the comment list stays as it is.
		if (refresher.isRefresh()) {
			loadHeaderData("439");
		}
	}

	/**
	 * 通过greenEventBus监听回复某人的评论
	 * @param comment
	 */
	public void onEventMainThread(InvitationData comment) {
		// Sets the reply target: the next send carries this comment's id as replyid, and the hint
		// shows the nickname.
		subComentId = comment.getId();
		user_name=comment.getNickname();
		editText.setHint("回复:"+user_name);
	}

	/**
	 * As the user types, it switches the send button and the line under the input between blue
	 * (text present) and gray (empty). The send button stays enabled either way.
	 */
	private class EditChangeListener implements TextWatcher {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if ( s != null &&  !TextUtils.isEmpty(s.toString())) {
				sendtextView.setTextColor(getResources().getColor(R.color.text_color_blue));
				editLine.setBackgroundColor(getResources().getColor(R.color.line_color_blue));
				sendtextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_white_bg));
			} else {
				sendtextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_white_bg));
				sendtextView.setTextColor(getResources().getColor(R.color.text_color_gray));
				editLine.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
			}
		}
	}



	

}
