/*
 * Runs the chat screen of one stock's circle: a message list that reloads in full on resume or
 * after posting, adds rows on pull-down and polls every ten seconds, plus an input bar for text,
 * emoji, @mentions and photos. List requests go through Loaddata with tag "632" and posts use tag
 * "633". Replies reach dispatchResponseToUi, which takes the full-replace path or the incremental
 * path from min_id as it stands when the reply is handled. refreshData and refreshData2 store the
 * server's mintime and maxtime, which later pull-downs and polls send back as refreashtime. Chosen
 * members arrive as QuanData events through EventBus, registered in onCreate and unregistered in
 * onDestroy.
 */
package com.galrirex.fund.ui.activity.myperson;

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
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.QuanData;
import com.galrirex.fund.entity.QuanMessage;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.ui.adapter.Quan_adapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.ImageUtil;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class QuanMessageActivity extends BaseActivity implements NetResponseListener ,OnClickListener {
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    /**
     * Comes from the custom title view inflated in initCustomTitle, not from the activity layout,
     * so it is null until initTitle has run.
     */
    TextView tv_title;
    /**
     * The button beside the input. In sendMode 1 it shows the member-list label and icon and opens
     * the member list; in sendMode 2 it shows the send label and posts the text.
     */
    TextView text;
    EditText edittext;
    View editLine;
    LinearLayout edittext_change;
    CircleImageView at, photo, biaoqin_view;
    CircleImageView img_face1, img_face2, img_face3, img_face4, img_face5, img_face6,
            img_face7, img_face8, img_face9, img_face10;

    /**
     * 1 means the emoji panel is hidden and 2 that it is shown; only the emoji icon's click
     * handler flips it.
     */
    int is_ok = 1;//对表情是否打开
    /**
     * Only ever 1 in this class, and the photo click handler acts only on case 1.
     */
    int is_photo = 1;//是否打开相册
    int is_at = 1;

    /**
     * Set by the TextWatcher from whether the input is empty (1) or not (2); the button's click
     * handler branches on it.
     */
    int sendMode = 1;	//对@和发送的切换

    private LinearLayout linyout_biaoqin;   //表情view
    LinearLayout linearLayout1;
    private RecyclerView recyclerview;

    private SwipeRefreshLayout mSwipeLayout;   //swiperefresh
    /**
     * Holds the 20 placeholders from addData at first, then is reassigned to each reply's
     * deserialized data array.
     */
    private List<QuanMessage> mlist = new ArrayList<QuanMessage>();
    LinearLayoutManager myLinearLayoutManager;
    private Quan_adapter adapter;   //recyclerview适配器

    private Dialog dialog_choose_img_way;
    /**
     * Status of the latest 632 reply after NetStatusUtils.getStatusCode; "001" is the only value
     * that stops the refresh spinner.
     */
    String stateCode;

    /**
     * Created in initWidget, started in onResume, restarted by its own onFinish and cancelled in
     * onStop and onDestroy.
     */
    private TimeCount time;		//倒计时
    String stock_number, stock_name;
    String stockno;
    String mintime;

    /**
     * mintime_2 is the refreashtime sent on pull-down and maxtime_2 the one sent on each poll.
     * Both are overwritten only with non-empty server values, so an empty reply keeps the previous
     * cursor.
     */
    String mintime_2, maxtime_2, mintime_3;
    String mintime1, maxtime1, maxtime_3;
    String maxtime;
    String refreashtime = "";
    /**
     * The image picked or captured for upload; destroyBitmap recycles it before a new camera or
     * gallery pick.
     */
    private Bitmap bitmap = null;
    private String base64photo; //照片的base64编码
    /**  时间出发标示  time_test= 1代表第一次刷新       time_test=2代表第二次刷新 */
    int time_test;

    /**
     * Starts at -1 so that an '@' typed as the very first character still counts as growth.
     */
    private int lastLength = -1;  //用于点击@功能时,记录以前的长度

    /**
     * Used with last_position_2 by refreshList_add. Pull-down sets both to 1 and polling sets both
     * to 0. 1/1 prepends older items, and 0/0 appends after the last row.
     */
    int last_position;
    /**
     * Chooses how the next 632 reply is handled: 1 sends it to refreshList_add and refreshData2, 0
     * to refreshList and refreshData. It is read when the reply is handled, not when the request
     * is sent, so the last writer before the reply decides.
     */
    int min_id ;

    /**  上下拉刷新标示*/
    int time_data;
    /**
     * Sent as pagetype by Loaddata. onResume and sending do not reset it, so a full reload carries
     * whatever the last pull-down or poll set.
     */
    int time_type;//0代表下拉刷新   1代表轮询刷新;
    int hasmore;
    int last_position_2;

    /**
     * Registers for the QuanData events that onEventMainThread handles and creates the NetManager
     * every request here uses; map is not declared in this class and is passed on as is.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        netManager = new NetManager(null, this, map);
    };

    /**
     * Each return to the screen does a full reload: min_id 0 routes the reply through refreshList,
     * and refreashtime is sent empty. Then polling starts and the @ and photo icons go back to
     * their normal look, since their click handlers switch them to the selected drawables. Needs
     * initWidget to have created time, at and photo.
     */
    @Override
    public void onResume() {
        min_id = 0;
        Loaddata("632", stock_number, "");	//绑定服务器的获取列表的数据
        time.start();
        at.setBackgroundResource(R.drawable.ico_at);
        photo.setBackgroundResource(R.drawable.ico_photo);
        super.onResume();
    }

    @Override
    public void onStop() {
        // 页面后台停止刷新
        LogUtils.i(TAG, "后台停止刷新");
        // Cancelling here stops polling while the screen is hidden; onResume starts it again.
        time.cancel();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps EventBus from holding on to this finished activity.
        EventBus.getDefault().unregister(this);  //解绑事件方法
        // 页面后台停止刷新
        time.cancel();
        LogUtils.i(TAG, "后台停止刷新");
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_quan2;
    }
    @Override
    public void initVariable() {
    }
    @Override
    public void initTitle() {
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        // Must run before initWidget, which writes the stock name into tv_title.
        initCustomTitle();
    }

    private void initCustomTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        tv_title = (TextView) view.findViewById(R.id.title);
        LinearLayout backView = (LinearLayout) view
                .findViewById(R.id.back_layout);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
        // The custom title fills the whole toolbar in both directions.
        toolbar.addView(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    //网络请求封装
    private synchronized void Loaddata(String tag, String stockNo,String time) {
        // Builds the 632 list request: pagetype carries time_type (0 pull-down, 1 poll), the page
        // size is fixed at 20 and time is sent as refreashtime. Without a network it only shows a
        // toast, so no reply comes and any flags the caller set stay as they are.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            List<AParameter> list = AppUtils.CreateAparameters();
            list.add(new AParameter("stockno", stockNo));
            list.add(new AParameter("refreashtime", time));
            list.add(new AParameter("pagetype", Integer.valueOf(time_type)));
            list.add(new AParameter("pagesize", Integer.valueOf(20)));
            netManager.httpPost(this, list, tag);
        }
    }

    @Override
    public void initWidget() {
        linyout_biaoqin = (LinearLayout) findViewById(R.id.layout_biaoqin);
        text = (TextView) findViewById(R.id.send);
        // Both extras come from the launching Intent; stock_number is sent with every request and
        // passed on to the member list, and stock_name feeds the title.
        stock_number = getIntent().getStringExtra("stockno");
        stock_name = getIntent().getStringExtra("stockname");
        tv_title.setText(stock_name + "圈子");
        // Bounds are set by hand because setCompoundDrawables draws nothing without them; the same
        // drawable is put back by the TextWatcher whenever the input empties.
        Drawable drawable= getResources().getDrawable(R.drawable.ico_quanzi);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        edittext = (EditText)findViewById(R.id.edit_text);
        edittext_change = (LinearLayout)findViewById(R.id.edittext_changing);
        edittext_change.setVisibility(View.VISIBLE);
        editLine = findViewById(R.id.edit_line);
        at = (CircleImageView) findViewById(R.id.at);
        photo = (CircleImageView) findViewById(R.id.photo);
        biaoqin_view = (CircleImageView) findViewById(R.id.biaoqin);
        text.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_white_bg));
        text.setCompoundDrawables(drawable, null, null, null);
        text.setText("圈内人");

        //表情的点击功能
        img_face1 = (CircleImageView)findViewById(R.id.img_face1);
        img_face1.setOnClickListener(this);
        img_face2 = (CircleImageView)findViewById(R.id.img_face2);
        img_face2.setOnClickListener(this);
        img_face3 = (CircleImageView)findViewById(R.id.img_face3);
        img_face3.setOnClickListener(this);
        img_face4 = (CircleImageView)findViewById(R.id.img_face4);
        img_face4.setOnClickListener(this);
        img_face5 = (CircleImageView)findViewById(R.id.img_face5);
        img_face5.setOnClickListener(this);
        img_face6 = (CircleImageView)findViewById(R.id.img_face6);
        img_face6.setOnClickListener(this);
        img_face7 = (CircleImageView)findViewById(R.id.img_face7);
        img_face7.setOnClickListener(this);
        img_face8 = (CircleImageView)findViewById(R.id.img_face8);
        img_face8.setOnClickListener(this);
        img_face9 = (CircleImageView)findViewById(R.id.img_face9);
        img_face9.setOnClickListener(this);
        img_face10 = (CircleImageView)findViewById(R.id.img_face10);
        img_face10.setOnClickListener(this);

        //点击输入框,表情框消失
        edittext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the input hides the emoji panel and resets its icon.
                linyout_biaoqin.setVisibility(View.GONE);
                biaoqin_view.setBackgroundResource(R.drawable.ico_face);
            }
        });

        //对输入框的监听事件,对@功能和,发送的转变;
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks at the whole field rather than the change, so any edit that leaves it
                // empty, including edittext.setText("") after sending, returns to sendMode 1 and
                // resets all three icons.
                boolean hasText = edittext.getText().length() != 0;
                if (hasText) {
                    editLine.setBackgroundColor(getResources().getColor(R.color.line_color_blue));
                    text.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_white_bg));
                    text.setText("发送");
                    text.setTextColor(getResources().getColor(R.color.text_color_blue));
                    text.setCompoundDrawables(null, null, null, null);
                    sendMode = 2;

                } else {
                    editLine.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
                    at.setBackgroundResource(R.drawable.ico_at);
                    biaoqin_view.setBackgroundResource(R.drawable.ico_face);
                    photo.setBackgroundResource(R.drawable.ico_photo);
                    text.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_white_bg));
                    text.setText("圈内人");
                    text.setTextColor(getResources().getColor(R.color.text_color_gray));
                    text.setCompoundDrawables(drawable, null, null, null);
                    sendMode = 1;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //对点击@功能的监听
                if(s.toString().length() > 0){
                    // Opens the member picker with test=2 only when the text grew and now ends in
                    // '@'. Example: going from "hi " (3) to "hi @" (4) opens it; deleting from "hi
                    // @x" (5) to "hi @" (4) does not, because 5 is not less than 4.
                    String ss = s.toString().substring(s.toString().length()-1);
                    if(lastLength < s.toString().length() &&"@".equals(ss)){
                        Intent intent = new Intent(QuanMessageActivity.this,QuanPeopleActivity_.class);
                        intent.putExtra("stock_number", stock_number);
                        intent.putExtra("stock_title", stock_name);
                        intent.putExtra("test",2);
                        startActivity(intent);
                    }
                }
                // Updated on every change, so the next call compares against this length.
                lastLength = s.toString().length();
            }
        });

        //点击更多功能,进入相应的列表
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入查看圈内人的列表
                if(sendMode == 1){
                    // Mode 1: the button opens the member list with test=1.
                    Intent intent = new Intent(QuanMessageActivity.this,QuanPeopleActivity_.class);
                    intent.putExtra("stock_number", stock_number);
                    intent.putExtra("stock_title", stock_name);
                    intent.putExtra("test",1);
                    startActivity(intent);
                }
                //发送消息
                if (sendMode == 2){
                    // Mode 2: min_id 0 makes the following reload a full replace. The post and the
                    // reload go out back to back and the reload does not wait for the post's
                    // reply; the text is read before the field is cleared.
                    min_id = 0;
                    AppMsg.makeText(QuanMessageActivity.this, "正在发表...", AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER_VERTICAL).show();
                    loadSendMessage2("633", stock_number,edittext.getText().toString());
                    Loaddata("632", stock_number,"");	//刷新数据
                    edittext.setText("");  //为了连续发表等功能顺利完成,清空edittext框中的内容


                    //上拉刷新定位在最后一行
                    myLinearLayoutManager.setStackFromEnd(true);
                }
            }
        });

        //点击表情,切换输入法
        biaoqin_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the panel also hides the soft keyboard for this view's window; hiding
                // the panel leaves the keyboard alone.
                switch (is_ok) {
                    case 1:
                        is_ok = 2;
                        biaoqin_view.setBackgroundResource(R.drawable.ico_face_c);
                        linyout_biaoqin.setVisibility(View.VISIBLE);

                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        break;

                    case 2:
                        is_ok = 1;
                        biaoqin_view.setBackgroundResource(R.drawable.ico_face);
                        linyout_biaoqin.setVisibility(View.GONE);
                        break;
                }
            }
        });

        //选择图片发送
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected icon set here is put back to normal by onResume.
                switch (is_photo) {
                    case 1:
                        photo.setBackgroundResource(R.drawable.ico_photo_c);
                        showChooseIMG_WAYDialog();  //选择图库的界面
                        break;
                }
            }
        });

        at.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker without typing '@', so onEventMainThread adds the name with its
                // own '@'.
                at.setBackgroundResource(R.drawable.ico_at_c);
                Intent intent = new Intent(QuanMessageActivity.this,QuanPeopleActivity_.class);
                intent.putExtra("stock_number", stock_number);
                intent.putExtra("stock_title", stock_name);
                intent.putExtra("test",2);
                startActivity(intent);
            }
        });

        //初始化adapter
        adapter = new Quan_adapter(this);
        // 每10秒轮询一次
        time = new TimeCount(10000, 1000);

        //下拉刷新
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeLayout.setColorSchemeResources(R.color.bg_color_blue);
        // Without a network it stops the spinner itself, since no reply will. Otherwise it selects
        // the incremental prepend mode (min_id 1, pagetype 0, both position flags 1) and sends
        // mintime_2. Both time_data branches send the same request, and while time_data is still
        // 0, before any 632 reply, nothing is sent.
        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if(NetWorkTypeUtils.isNetUnavailable()){
                    mSwipeLayout.setRefreshing(false);
                    ToastHelper.showBottomInfo(QuanMessageActivity.this, R.string.network_not_connected);
                }else{
                    min_id = 1;
                    time_type =0;
                    last_position_2 = 1;
                    last_position = 1;
                    if(time_data ==1){
                        LogUtils.i(TAG, "刷新时间======================>" + mintime_2);
                        Loaddata("632", stock_number,mintime_2);	//刷新
                    }
                    if(time_data == 2){
                        LogUtils.i(TAG, "刷新时间======================>" + mintime_2);
                        Loaddata("632", stock_number,mintime_2);	//刷新
                    }
                }

            }
        });

        recyclerview = (RecyclerView) findViewById(R.id.fragment1_recycler);
        recyclerview.setHasFixedSize(true);  //配置提高性能

        //设置布局管理器为LinearLayoutManager
        myLinearLayoutManager = new LinearLayoutManager(this);

        //上拉刷新定位在最后一行
        myLinearLayoutManager.setStackFromEnd(true);
        recyclerview.setLayoutManager(myLinearLayoutManager);
        adapter.setNotificationLister(new Quan_adapter.NotificationLister() {
            @Override
            public void onitemClick(View view, int position) {
                //点击列表项时,隐藏掉软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        //给RecyclerView设置适配器
        recyclerview.setAdapter(adapter);

        //初始化占位数据
        addData();
    }


    /**
     * 显示 选择图片的 弹框
     */
    protected void showChooseIMG_WAYDialog() {
        // A fresh Dialog is built on every tap of the photo icon; each option closes it before
        // acting.
        dialog_choose_img_way = new Dialog(this, R.style.MyDialogStyle);

        dialog_choose_img_way.setContentView(R.layout.layou_dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);

        //添加点击之外取消弹框的功能
        dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });

        //取消
        dialog_choose_img_way.findViewById(R.id.dialog_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });
        //拍照
        dialog_choose_img_way.findViewById(R.id.choose_by_camera).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any earlier image is recycled before capture; the photo comes back to
                // onActivityResult as request code 106.
                dialog_choose_img_way.cancel();
                if(bitmap !=null){
                    destroyBitmap();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, 106);
                ToastHelper.showBottomInfo(QuanMessageActivity.this, "选择拍照");
            }
        });
        //从手机图库选择
        dialog_choose_img_way.findViewById(R.id.choose_by_local).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                destroyBitmap();
                // Before KitKat the picker uses ACTION_GET_CONTENT, later versions ACTION_PICK on
                // the external images table; both are wrapped in a chooser and answered with
                // request code 107.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "图片选择"), 107);
                }else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "图片选择"), 107);
                }
                ToastHelper.showBottomInfo(QuanMessageActivity.this, "选择本地图库");
            }
        });
        dialog_choose_img_way.show();
    }

    /**
     * 释放图片内存
     */
    private void destroyBitmap() {
        // Only a live bitmap is recycled and cleared; one that is already recycled stays in the
        // field.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }


    //发表至网络
    protected void loadSendMessage2(String tag,String stockNumber,String message) {
        // Posts a text message with apptype 1 under the caller's tag. It does not check the
        // network itself, unlike Loaddata and loadSendMessage.
        List<AParameter> list = AppUtils.CreateAparameters();
        list.add(new AParameter("stockno", stockNumber));
        list.add(new AParameter("message", message));
        list.add(new AParameter("apptype", Integer.valueOf(1)));
        netManager.httpPost(this, list, tag);
    }

    //对图片的保存, 以及压缩上传至网络端
    protected void loadSendMessage(String tag,String stockNo) {
        // Posts the current image as a message with empty text. The bitmap is passed through
        // ImageUtil.imageZoom with 20.0, the result replaces the field and is encoded into
        // base64photo; with no bitmap, base64photo is sent as an empty string.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            if(bitmap != null){
                bitmap = ImageUtil.imageZoom(bitmap, 20.0);//对过大的图片进行压缩
                base64photo = ImageUtil.bitmapToString(bitmap);
            }else{
                base64photo = "";
            }
            LogUtils.i(TAG, "++++++++++++++++++++++++++" + base64photo);
            List<AParameter> list = AppUtils.CreateAparameters();
            list.add(new AParameter("stockno", stockNo));
            list.add(new AParameter("apptype", Integer.valueOf(1)));
            list.add(new AParameter("base64photo", base64photo));
            list.add(new AParameter("message", ""));
            netManager.httpPost(this, list, tag);
        }
    }

    /**
     * Fills the list with 20 blank messages so the view has rows before the first reply;
     * refreshList replaces them once a non-empty reply arrives.
     */
    private void addData() {
        for (int m = 0; m < 20; m++) {
            QuanMessage media = new QuanMessage();
            media.setContent("");
            media.setCreatedtime("");
            mlist.add(media);
        }
        adapter.addItems(mlist);
    }

    @Override
    public void setupEvents() {

    }

    /**
     * Reads and parses the body here, then does all list and view work inside runOnUiThread. Every
     * tag has its data array deserialized, but only 632 replies change the list. An unreadable
     * body or invalid JSON is printed and nothing else happens.
     */
    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // If the reply has no data array the exception is printed and mlist keeps
                        // its previous list, which the 632 branch then uses.
                        mlist = JsonHelper.deserializeList(json.getJSONArray("data").toString(), QuanMessage.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtils.i(TAG, "数据大小" + mlist.size());
                    if ("632".equals(tag)) {
                        LogUtils.i(TAG, "min_id---------------------" + min_id);
                        // min_id is whatever the latest request set; Integer.valueOf turns "632"
                        // into the 632 case of the refresh methods.
                        if (min_id == 1) {
                            LogUtils.i(TAG, "进来了--------------------");
                            refreshList_add(mlist);
                            refreshData2(json, Integer.valueOf(tag));
                        } else {
                            refreshList(mlist);
                            refreshData(json, Integer.valueOf(tag));
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //第一次刷新
    protected void refreshData(JSONObject json,Integer requestTag) {
        // Handles a full-reload reply: time_data and time_test become 1, which lets pull-down and
        // polling send, the spinner stops on status "001", and non-empty mintime and maxtime
        // become the cursors. A missing status, mintime or maxtime key throws, is printed, and
        // skips the steps after it.
        time_data = 1;
        time_test = 1;
        switch (requestTag) {
            case 632:
                try {
                    stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
                    mintime = json.getString("mintime");
                    maxtime = json.getString("maxtime");
                    if("001".equals(stateCode)){
                        mSwipeLayout.setRefreshing(false);
                    }
                    if(!"".equals(mintime)){
                        mintime_2 = mintime;
                    }
                    if(!"".equals(maxtime)){
                        maxtime_2 = maxtime;
                    }
                    LogUtils.i(TAG, "maxtime第一次======================>" + maxtime_2);
                    LogUtils.i(TAG, "mintime第一次======================>" + mintime_2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Replaces all rows with the reply; a null or empty reply keeps the current rows, placeholders
     * included.
     */
    protected void refreshList(List<QuanMessage> datas2) {
        if(datas2 == null || datas2.size() == 0){
            return;
        }else{
            adapter.clearItems();
            adapter.addItems(datas2);
        }
    }

    /**
     * Merges an incremental reply by the two position flags. Pull-down (both 1) inserts the rows
     * at index 0 and scrolls to row 18; a poll (both 0) appends them and scrolls to the first new
     * row. Example: with 20 rows and 3 new ones from a poll, end is 20, the rows land at 20 to 22
     * and the view scrolls to 20. Null or empty replies change nothing.
     */
    protected void refreshList_add(List<QuanMessage> datas2) {
        if(datas2 == null || datas2.size() == 0){
            return;
        }else{
            LogUtils.i(TAG, "last_position_2===========" + last_position_2);
            LogUtils.i(TAG, "last_position----------" + last_position);
            if(last_position_2 == 1){
                adapter.addItems(datas2,0);
                adapter.notifyDataSetChanged();
                myLinearLayoutManager.scrollToPosition(18);
                recyclerview.setLayoutManager(myLinearLayoutManager);
            }
            if(last_position == 0){
                // New rows go after the last row, and the view then scrolls to them.
                int end = adapter.getItemCount();
                adapter.addItems(datas2,end);
                myLinearLayoutManager.scrollToPosition(end);
                recyclerview.setLayoutManager(myLinearLayoutManager);
            }
        }
    }
    //第二次刷新
    protected void refreshData2(JSONObject json,Integer requestTag) {
        // Handles an incremental reply: time_data and time_test become 2, mintime_2 and maxtime_2
        // take only non-empty values, and maxtime_3 gets the new maxtime or, if it is empty, the
        // kept maxtime_2. Any status other than "001" shows a failure toast and leaves the spinner
        // as it was.
        time_data = 2 ;
        time_test = 2;
        switch (requestTag) {
            case 632:
                try {
                    stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
                    mintime1 = json.getString("mintime");
                    maxtime1 = json.getString("maxtime");
                    // stateCode holds the status of this response.
                    if("001".equals(stateCode)){
                        mSwipeLayout.setRefreshing(false);
                    }
                    if(!"".equals(mintime1)){
                        mintime_2 = mintime1;
                    }
                    if(!"".equals(maxtime1)){
                        maxtime_3 = maxtime1;
                        maxtime_2 = maxtime1;
                    }else{
                        maxtime_3 = maxtime_2;
                    }
                    LogUtils.i(TAG, "mintime第二次======================>" +mintime1);
                    LogUtils.i(TAG, "maxtime第二次======================>" +maxtime1);
                    if(!"001".equals(stateCode)){
                        ToastHelper.showBottomInfo(QuanMessageActivity.this, "请检查网络,刷新失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /*
     *
     * 拍照和选择图片时的回调
     *
     * ***/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches upload the chosen image with tag 633 and then request a full reload; codes
        // 106 and 107 match the camera and gallery starts in showChooseIMG_WAYDialog.
        super.onActivityResult(requestCode, resultCode, data);
        // 直接使用相机拍照
        if (requestCode == 106 && data != null) {
            Uri uri = data.getData();

            // First tries to decode the file at the returned uri's path; if that yields nothing,
            // the bitmap in the "data" extra is used, and with no extras at all the method returns
            // without uploading.
            if (uri != null) {
                bitmap = BitmapFactory.decodeFile(uri.getPath());
            }

            if (bitmap == null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                bitmap = (Bitmap) bundle.get("data");	//返回拍照的照片
            }
            loadSendMessage("633",stock_number);
            min_id = 0;
            Loaddata("632", stock_number,"");
        }

        if (requestCode == 107 && data != null) {
            Uri uri = data.getData();
            String path = null;

            String[] projects = { MediaStore.Images.Media.DATA };
            // Decodes through the content resolver; on OutOfMemoryError the bitmap is released and
            // left null, so the path lookup below runs.
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e){
                e.printStackTrace();
                destroyBitmap();
                bitmap = null;
            }

            // Reads the file path from the DATA column of the first row and decodes it. When no
            // bitmap results, loadSendMessage sends an empty base64photo.
            if (bitmap == null) {
                Cursor cursor = getContentResolver().query(uri, projects, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(projects[0]);
                    cursor.moveToFirst();

                    path = cursor.getString(columnIndex);

                    cursor.close();
                }

                bitmap = BitmapFactory.decodeFile(path);
            }
            loadSendMessage("633", stock_number);
            min_id = 0;
            Loaddata("632", stock_number,"");
        }
    }



    /**
     * Handles only the ten emoji views registered in initWidget. Each id maps to the token written
     * in its case, which SmileUtils.getSmiledText converts before it is appended at the end of the
     * text, not at the cursor.
     */
    @Override
    public void onClick(View v) {
        //点击不同的表情,编辑框内追加不同的表情
        switch (v.getId()) {
            case R.id.img_face2:
                edittext.append(SmileUtils.getSmiledText(this, "[face02]"));
                break;

            case R.id.img_face3:
                edittext.append(SmileUtils.getSmiledText(this, "[face03]"));
                break;

            case R.id.img_face4:
                edittext.append(SmileUtils.getSmiledText(this, "[face04]"));
                break;

            case R.id.img_face5:
                edittext.append(SmileUtils.getSmiledText(this, "[face05]"));
                break;

            case R.id.img_face6:
                edittext.append(SmileUtils.getSmiledText(this, "[face06]"));
                break;

            case R.id.img_face7:
                edittext.append(SmileUtils.getSmiledText(this, "[face07]"));
                break;


            case R.id.img_face10:
                edittext.append(SmileUtils.getSmiledText(this, "[face010]"));
                break;

            case R.id.img_face9:
                edittext.append(SmileUtils.getSmiledText(this, "[face09]"));
                break;

            case R.id.img_face8:
                edittext.append(SmileUtils.getSmiledText(this, "[face08]"));
                break;

            case R.id.img_face1:
                edittext.append(SmileUtils.getSmiledText(this, "[face01]"));
                break;
        }

    }
    //接收选中的圈内人,在输入框中追加@用户名
    public void onEventMainThread(QuanData quandata){
        // EventBus calls this on the main thread with the member chosen in the picker. If the text
        // already ends in '@' only the name is added: "hi @" with user "bob" becomes "hi @bob ",
        // while "hi" becomes "hi@bob ". The trailing space keeps afterTextChanged from seeing a
        // final '@' and reopening the picker.
        if(edittext.getText().toString().endsWith("@")){
            edittext.append(quandata.getUsername() + " ");
        }else{
            edittext.append("@"+quandata.getUsername() + " ");
        }
    }
    //	计时器类
    class TimeCount extends CountDownTimer {
        /**
         * A one-shot countdown whose onFinish starts it again, so it acts as a repeating poll; it
         * is created with ten seconds and one-second ticks, and the ticks do nothing.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Switches to poll mode before checking time_test: pagetype 1, both position flags 0.
            // These flags are shared with onRefresh and read only when a reply is handled, so a
            // poll that fires before a pull-down reply arrives changes how that reply is merged.
            time_type = 1;
            last_position = 0;
            last_position_2 =0;
            // Both branches send the same request with maxtime_2; while time_test is still 0,
            // before any 632 reply, nothing is sent.
            if(time_test ==1){
                min_id = 1;
                LogUtils.i(TAG, "轮询时间1======================>" + maxtime_2);
                Loaddata("632", stock_number,maxtime_2);	//刷新
            }
            if(time_test ==2){
                min_id = 1;
                LogUtils.i(TAG, "赋值的轮询时间======================>" + maxtime_2);
                LogUtils.i(TAG, "轮询时间2======================>" + maxtime_3);
                Loaddata("632", stock_number,maxtime_2);	//刷新
            }
            LogUtils.i(TAG, "刷新完毕之后,再次刷新");
            // Restarting from inside onFinish keeps polling every ten seconds until onStop or
            // onDestroy cancels it.
            time.start();
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


}
