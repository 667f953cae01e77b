/*
 * Shows the user's "my interactive" screen: it fetches the user's question-and-follow status from
 * the server, shows one of five mutually exclusive panels based on that status, and lists past
 * question threads in a ListView. Loading starts with a refresh triggered 250 ms after initView
 * posts it. That refresh first logs the device in as a visitor if there is no customer id, then
 * calls requestMyStatus. requestMyStatus stores the result in mMyStatusResponse, fetches the first
 * comment page when the user has asked before, and calls updateSatues to pick the panel. Click
 * handlers read mMyStatusResponse, mTutorId and mTutorName to build intents for the chat,
 * question, tutor and queue screens.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyInteractiveAdapter;
import com.galrirex.fund.data.LoginRequest;
import com.galrirex.fund.data.LoginResponse;
import com.galrirex.fund.data.MyInteractiveResponse;
import com.galrirex.fund.data.MyStatusResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Md5Util;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.TutorDialog;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 我的互动Activity
 * 
 */
public class MyInterativeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * 每页显示评论列表的大小
     */
    private final static int PAGE_SIZE = 10;

    private ImageLoader mLoader;
    /**
     * Shared by both tutor avatars: images are cached in memory and on disc, and the default tutor
     * drawable is shown for empty or failed URIs.
     */
    private DisplayImageOptions mOptions;

    /**
     * 默认状态3种view
     */
    private LinearLayout mViewNoAsk;

    private LinearLayout mViewAskedNoAns; // 已提问未被回答

    /**
     * True only from onCreate until the end of the first onResume, so the first resume does not
     * send a status request on top of the delayed initial refresh.
     */
    private boolean mIsFirstShow;

    private LinearLayout mViewIsattendcancel; // 已取消关注导师

    // 点击免费提问
    private View mViewAskForFreeNoAsk;

    // 关注并且提过问
    private LinearLayout mViewHasFollow;

    private View mViewAskTeacher;

    private TextView mTvTheFollowedTeacherName;

    private ImageView mIvFollowHeader;

    private TextView mTvIsattendcancelTip;

    // 取消关注
    private Button mBtnCancleFollow;

    // 提过问没有关注
    private LinearLayout mViewAskButNoFollow;

    private TextView mTvTheAnswerTeacherName;

    private ImageView mIvTheAnswerHeader;

    // 3种组合view的listview
    private ListView mLvContent;

    /**
     * Starts with an empty list and is filled only by requestComments; isRefresh decides whether a
     * page replaces or extends its data.
     */
    private MyInteractiveAdapter mAdapter;

    /**
     * Every request path ends by calling onRefreshComplete on this view, on success or failure, so
     * the refreshing indicator never stays stuck.
     */
    private PullToRefreshScrollView mRefreshView;

    private TextView mTvFollowAndAsk;

    // 继续提问
    private TextView mTvGoOnAsking;

    // 取消关注
    private TutorDialog unFollowSSucessDialog;

    // 接口所需参数
    private int mMinid = 0;

    /**
     * Holds the tutor the screen acts on: the followed tutor, or the last answering tutor when
     * none is followed. It is sent with follow or unfollow calls, compared in onItemClick and
     * passed to the tutor and question screens. Branches of updateSatues that don't set it leave
     * the earlier value in place.
     */
    private int mTutorId = 0;

    /**
     * Set together with mTutorId in updateSatues and passed to the question screen as "tutorname".
     */
    private String mTutorName;

    /**
     * 按需求变化所需的我的状态
     */
    private MyStatusResponse mMyStatusResponse;

    /**
     * Builds the image options, the title bar and the views; no network request is made here
     * because initView schedules the first refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinteractive);
        mIsFirstShow = true;

        mLoader = ImageLoader.getInstance();

        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.bg_tutor_default)
                .showImageOnFail(R.drawable.bg_tutor_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initTitle();
        initView();
    }

    /**
     * Reloads the status on every return to this screen after the first one, so changes made in
     * the question or tutor screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 首次显示时不请求，由下拉刷新加载状态
        if (!mIsFirstShow) {
            requestMyStatus();
        }
        // Cleared after the check, so only the very first resume is skipped.
        mIsFirstShow = false;
    }

    /**
     * Binds every panel, registers this activity as the click, item and refresh listener, and
     * schedules the first refresh.
     */
    private void initView() {
        // 最外层滚动SCROLLVIEW
        mRefreshView = (PullToRefreshScrollView) findViewById(R.id.sv_myinteractive);
        distableAutoScrollToBottom(mRefreshView.getRefreshableView());
        mRefreshView.setOnRefreshListener(this);

        // 没有提问情况下的view，1：没有提问前
        mViewNoAsk = (LinearLayout) findViewById(R.id.layout_interactive_no_ask);
        mViewAskForFreeNoAsk = findViewById(R.id.layout_ask_forfree_myinteractive);
        mViewAskForFreeNoAsk.setOnClickListener(this);

        // 关注并且提过问，2：问过关注的情况
        mViewHasFollow = (LinearLayout) findViewById(R.id.view_has_follow_myinteractive);
        mViewAskTeacher = findViewById(R.id.view_ask_teacher);
        mViewAskTeacher.setOnClickListener(this);
        mTvTheFollowedTeacherName = (TextView) findViewById(R.id.tv_teachername_myinteractive_follow);
        mBtnCancleFollow = (Button) findViewById(R.id.btn_cancle_follow_myinteractive);
        mBtnCancleFollow.setOnClickListener(this);
        mIvFollowHeader = (ImageView) findViewById(R.id.iv_headicon_myinteractive_follow);
        findViewById(R.id.layout_last_tutor).setOnClickListener(this);

        mViewAskButNoFollow = (LinearLayout) findViewById(R.id.view_ask_nofollow_myinteractive);
        mTvFollowAndAsk = (TextView) findViewById(R.id.tv_follow_and_ask);

        // 提问并且未关注，3：提过问未关注
        mTvTheAnswerTeacherName = (TextView) findViewById(R.id.tv_teachername_followask_myinteractive);
        mIvTheAnswerHeader = (ImageView) findViewById(R.id.iv_headicon_myinteractive_follownotask);

        // 点击继续提问的情况
        mViewAskedNoAns = (LinearLayout) findViewById(R.id.view_go_one_ask_myinteractive);
        mTvGoOnAsking = (TextView) findViewById(R.id.tv_go_on_asking);
        mTvGoOnAsking.setOnClickListener(this);

        // 已取消关注导师的情况
        mViewIsattendcancel = (LinearLayout) findViewById(R.id.view_isattendcancel_myinteractive);
        mTvIsattendcancelTip = (TextView) findViewById(R.id.tv_isattendcancle_tip);
        findViewById(R.id.tv_ask_others_chat).setOnClickListener(this);

        // 3种view的listview完全一样
        mLvContent = (ListView) findViewById(R.id.lv_content_myinteractive);
        // A new empty ArrayList is used, so getItem is only valid after requestComments has
        // delivered data.
        mAdapter = new MyInteractiveAdapter(this, new ArrayList<>());
        mLvContent.setAdapter(mAdapter);
        mLvContent.setOnItemClickListener(this);

        findViewById(R.id.view_nofollow_go_onask_teacher).setOnClickListener(this);

        // 延迟触发首次刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                 // Calling setRefreshing shows the pull indicator and fires onPullDownToRefresh,
                 // which starts the login or status request chain; the 250 ms delay lets the
                 // layout settle first.
                 mRefreshView.setRefreshing();
            }
        }, 250);

    }

    private void initTitle() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.title_my_interactive);
    }

    /**
     * Fetches one page of question threads (type 1, page size 10) starting from mMinid, which
     * requestMyStatus resets to 0 before each full reload. The result either replaces the list
     * (isRefresh true) or is appended.
     */
    private void requestComments(final boolean isRefresh) {
        List<AParameter> paramaters = new ArrayList<AParameter>();
        paramaters.add(new AParameter("minid", String.valueOf(mMinid)));
        paramaters.add(new AParameter("pagesize", "10"));
        paramaters.add(new AParameter("type", "1"));
        OneRequest req = new OneRequest("getquestionlist", paramaters);
        new NetworkTask(this, req, new MyInteractiveResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                // Runs before the success check, so the pull indicator is cleared even when the
                // request fails.
                mRefreshView.onRefreshComplete();
                if (result.isSucc()) {
                    MyInteractiveResponse resp = (MyInteractiveResponse) result;
                    // After any successful page load, both pull directions are turned off, so
                    // neither further pull-up paging nor pull-down refresh can start from a
                    // gesture; onResume still reloads the status.
                    mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    mAdapter.refresh(resp.getData(), isRefresh);
                }
            }
        }).execute();
    }

    /**
     * 请求状态
     */
    private void requestMyStatus() {
        // Takes no parameters; the server answers for the current logged-in user.
        OneRequest req = new OneRequest("queryattendquesandfilldata");
        new NetworkTask(this, req, new MyStatusResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    mMyStatusResponse = (MyStatusResponse) result;
                    // Resets paging so the following requestComments(true) starts from the first
                    // page again.
                    mMinid = 0;
                    // Comments are only fetched for users who have asked before; otherwise there
                    // is no list to load and the refresh is completed here.
                    if (mMyStatusResponse.isIsquestioned()) {
                        requestComments(true);
                    } else {
                        mRefreshView.onRefreshComplete();
                    }
                    updateSatues();
                } else {
                    mRefreshView.onRefreshComplete();
                }
            }
        }).execute();
    }
    
    /**
     * 根据是否提过问，是否关注了导师 确定个人界面按钮的状态
     */
    private void updateSatues() {
        // Chooses the panel by priority: a followed tutor wins, then a question whose follow was
        // cancelled, then an unanswered question, then an answered one, and finally no question at
        // all.
        if (mMyStatusResponse.isIsattendtutor()) {
            // 当前关注某导师
            mTutorId = mMyStatusResponse.getTutorid();
            mTutorName = mMyStatusResponse.getTutorname();
            showFollowView();
        } else if (mMyStatusResponse.isIsquestioned()) {
            if (mMyStatusResponse.isAttendcancel()) {
                // 显示已经取消关注的提问
                showAttendCancel();
            } else  {
                // A last answering tutor id of 0 means no tutor has answered yet. Example: not
                // following, questioned, not cancelled and last answering tutor id 7 sets mTutorId
                // to 7 and shows the unfollowed panel.
                if (mMyStatusResponse.getLastanstutorid() == 0) {
                    // 提问尚未被回答
                    showAskedNoAns();
                } else {
                    // 提问已被回答，但当前未关注
                    mTutorId = mMyStatusResponse.getLastanstutorid();
                    mTutorName = mMyStatusResponse.getLastanstutorname();
                    showUnFollowView();
                }
            }
        } else {
            // 当前从未提问过
            showUnAskView();
        }
    }

    /**
     * Each show method makes exactly one of the five panels VISIBLE and hides the other four; any
     * new panel must be hidden in all of them.
     */
    private void showFollowView() {
        mViewHasFollow.setVisibility(View.VISIBLE);
        mViewNoAsk.setVisibility(View.GONE);
        mViewAskButNoFollow.setVisibility(View.GONE);
        mViewAskedNoAns.setVisibility(View.GONE);

        mTvTheFollowedTeacherName.setText(mMyStatusResponse.getTutorname());
        mLoader.displayImage(mMyStatusResponse.getTutorimage(), mIvFollowHeader, mOptions);
        mViewIsattendcancel.setVisibility(View.GONE);

        // The avatar and name listeners are added here, when a tutor is followed; the surrounding
        // layout_last_tutor was already bound in initView. All three open the tutor page for
        // mTutorId.
        mIvFollowHeader.setOnClickListener(this);
        mTvTheFollowedTeacherName.setOnClickListener(this);
    }

    public void showUnAskView() {
        mViewHasFollow.setVisibility(View.GONE);
        mViewNoAsk.setVisibility(View.VISIBLE);
        mViewAskButNoFollow.setVisibility(View.GONE);
        mViewAskedNoAns.setVisibility(View.GONE);
        mViewIsattendcancel.setVisibility(View.GONE);
    }

    public void showAskedNoAns() {
        mViewHasFollow.setVisibility(View.GONE);
        mViewNoAsk.setVisibility(View.GONE);
        mViewAskButNoFollow.setVisibility(View.GONE);
        mViewAskedNoAns.setVisibility(View.VISIBLE);
        mViewIsattendcancel.setVisibility(View.GONE);
    }

    /**
     * The cancelled tutor's name comes from the last answering tutor fields, not the followed
     * tutor fields.
     */
    private void showAttendCancel() {
        //　显示已取消关注导师
        mViewHasFollow.setVisibility(View.GONE);
        mViewNoAsk.setVisibility(View.GONE);
        mViewAskButNoFollow.setVisibility(View.GONE);
        mViewAskedNoAns.setVisibility(View.GONE);
        mViewIsattendcancel.setVisibility(View.VISIBLE);
        mTvIsattendcancelTip.setText("您目前已经取消关注导师："
                + mMyStatusResponse.getLastanstutorname());
    }

    /**
     * 提问过，但当前没有关注导师
     */
    public void showUnFollowView() {
        // Uses the last answering tutor's name and image, matching the mTutorId set just before
        // this call in updateSatues.
        mViewHasFollow.setVisibility(View.GONE);
        mViewNoAsk.setVisibility(View.GONE);
        mViewAskButNoFollow.setVisibility(View.VISIBLE);
        mViewAskedNoAns.setVisibility(View.GONE);
        mViewIsattendcancel.setVisibility(View.GONE);

        mTvTheAnswerTeacherName.setText(mMyStatusResponse.getLastanstutorname());
        mLoader.displayImage(mMyStatusResponse.getLasttutorimage(), mIvTheAnswerHeader, mOptions);
    }

    /**
     * Prefixes the resource string with a light blue bullet and renders it through Html.fromHtml
     * so the colour markup takes effect.
     */
    private void formatTextToShow(TextView textview, int resId) {
        String temp = "<font color='#40afed'>· </font>" + getResources().getString(resId);
        textview.setText(Html.fromHtml(temp));
    }

    /**
     * 根据followTag关注或取消关注当前导师
     * 
     * @param followTag
     */
    private void followOrunFollow(final int followTag) { // 1为关注，-1为取消关注
        // A missing network ends with a toast and no request. Otherwise followTag is sent as the
        // "type" value, and the response is passed to follow or unFollow depending on that same
        // tag.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showCustomToast(R.string.network_error);
            return;
        }
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("type", String.valueOf(followTag)));
        parameters.add(new AParameter("tutorid", String.valueOf(mTutorId)));
        parameters.add(new AParameter("istutor", "0"));
        OneRequest req = new OneRequest("attendorcanceltutor", parameters);
        new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                if (followTag == 1) {
                    follow(result.getJson());
                } else {
                    unFollow(result);
                }
            }
        }).execute();
    }

    /**
     * Toasts the server message and reloads the status only when isattendorcancel is true. The
     * tutor id and name are read but not stored, so if either key is missing the exception skips
     * the reload.
     */
    private void follow(JSONObject obj) {
        try {
            boolean isattendorcancel = obj.getBoolean("isattendorcancel");
            String attendstatusinfo = obj.getString("attendstatusinfo");
            showCustomToast(attendstatusinfo);

            if (isattendorcancel) {
                obj.getInt("attendtutorid");
                obj.getString("attendtutorname");
                requestMyStatus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the last three characters of the status code are checked. A code ending in "001" shows
     * a dialog offering other tutors and reloads the status. A code ending in "004" shows a dialog
     * with only a confirm button. Any other code shows nothing.
     */
    private void unFollow(Response result) {
        try {
            JSONObject json = result.getJson();
            String attendstatusinfo = json.getString("attendstatusinfo");
            if (result.getStatus().endsWith("001")) {
                // The true flag makes the dialog callback open the tutor list; the "004" dialog
                // passes false so its button only closes it.
                unFollowSSucessDialog = new TutorDialog(this, new OnUnFollowDialogClick(true));
                unFollowSSucessDialog.createValidate("温馨提示", attendstatusinfo, "去关注其它导师", "")
                        .show();
                requestMyStatus();
            } else if (result.getStatus().endsWith("004")) {
                unFollowSSucessDialog = new TutorDialog(this, new OnUnFollowDialogClick(false));
                unFollowSSucessDialog.createValidate("温馨提示", attendstatusinfo, "确　定", "").show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开聊天页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the chat for the tapped thread. It needs mMyStatusResponse to have been loaded,
        // which is always the case once items exist because comments are only requested after a
        // successful status.
        Intent it = new Intent(this, InteractiveChatActivity.class);
        it.putExtra("tutorid", mAdapter.getItem(position).getAnstutorid());
        it.putExtra("tutorname", mAdapter.getItem(position).getAnstutorname());
        it.putExtra("tutorimage", mAdapter.getItem(position).getTutorimageurl());
        it.putExtra("message", "");
        // Sending is turned off for every thread after a cancelled follow. Otherwise it is on only
        // when the thread's answering tutor is mTutorId. Example: mTutorId 7 and a thread answered
        // by tutor 5 gives cansend false.
        if(mMyStatusResponse.isAttendcancel()) {
            it.putExtra("cansend", false);
        } else {
            int currentId = mAdapter.getItem(position).getAnstutorid();
            if(currentId == mTutorId) {
                // 当前被回答的导师跟关注的是同一个人
                it.putExtra("cansend", true);
            } else {
                // 之前提问的已被取代
                it.putExtra("cansend", false);
            }
        }
        it.putExtra("isfromitem", true);
        it.putExtra("maxId", mAdapter.getItem(position).getMaxid());
        it.putExtra("isallot", mMyStatusResponse.isIsallot());
        startActivity(it);
    }

    /**
     * Four different targets all lead to gotoAsk; only the back button, the queue link, the tutor
     * links and the cancel-follow button do something else.
     */
    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.view_ask_teacher:
                gotoAsk();
                break;
            case R.id.tv_go_on_asking: // 继续提问，打开排队提问页面
                it = new Intent(this, PaiduiQuestionActivity.class);
                startActivity(it);
                break;

            case R.id.layout_last_tutor:
            case R.id.iv_headicon_myinteractive_follow:
            case R.id.tv_teachername_myinteractive_follow:
            	gotoTutorActivity();
                break;
                
            case R.id.view_nofollow_go_onask_teacher: // 打开提问
                //这是一个未关注且提过问
                gotoAsk();
                break;
                
            case R.id.btn_cancle_follow_myinteractive:
                // 取消关注
                followOrunFollow(-1);
                break;
            case R.id.tv_ask_others_chat:
                gotoAsk();
                break;
            case R.id.layout_ask_forfree_myinteractive: // 点击免费提问
                gotoAsk();
                break;
            default:
                break;
        }
    }
    
    /**
     * Opens the tutor page for mTutorId, the tutor chosen by the last updateSatues.
     */
    private void gotoTutorActivity() {
        Intent it = new Intent();
        it.setClass(this, TutorActivity.class);
        it.putExtra("tutorid", mTutorId);
        startActivity(it);
    }
    
    /**
     * Passes the current status to the question screen. Like onItemClick, it needs
     * mMyStatusResponse to be loaded, which is true once any panel button is reachable.
     */
    private void gotoAsk() {
        // 要去提问
        Intent it = new Intent(this, QuestionActivity.class);
        it.putExtra("fromActivity", "MyInterativeActivity");
        
        it.putExtra("hasquestioned", mMyStatusResponse.isIsquestioned());
        it.putExtra("hasattended", mMyStatusResponse.isIsattendtutor());
        it.putExtra("tutorname", mTutorName);
        
        // After a cancelled follow, tutor id 0 is sent, so the question is not tied to the old
        // tutor even though mTutorId may still hold that tutor's id.
        if (mMyStatusResponse.isAttendcancel()) {
            it.putExtra("tutorid", 0);
        } else {
            it.putExtra("tutorid", mTutorId);
        }
        // The image matches the panel being shown: the followed tutor's image when following, else
        // the last answering tutor's image.
        if (mMyStatusResponse.isIsattendtutor()) {
            it.putExtra("tutorimage", mMyStatusResponse.getTutorimage());
        } else {
            it.putExtra("tutorimage", mMyStatusResponse.getLasttutorimage());
        }
        if (mMyStatusResponse.isAttendcancel()) {
            it.putExtra("cancelattend", true);
            it.putExtra("canceltutorname", mMyStatusResponse.getLastanstutorname());
        } else {
            it.putExtra("cancelattend", false);
            it.putExtra("canceltutorname", ""); // 没有取消关注的情况下tutorname是String.Empty
        }
        it.putExtra("isallot", mMyStatusResponse.isIsallot());
        startActivity(it);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) { // 当未登陆时，向服务器登陆
        // A customer id of 0 means no account is stored yet, so a visitor login runs first and
        // requests the status itself when it succeeds.
        if (userService.getCustomerId() == 0) {
            login();
        } else {
            requestMyStatus();
        }
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up loads the next page from mMinid without clearing the list.
        requestComments(false);
    }
    
    /**
     * Registers the device as a visitor: both the user name and the guid are the IMEI, and the
     * password is a fixed constant hashed with MD5 three times.
     */
    private void login() {
        LoginRequest req = new LoginRequest();
        User user = new User();
        user.setName(userService.getImei());

        // 密码加密方式是：对密码进行三次md5加密，作为初始密码
        user.setPass(Md5Util.md5(Md5Util.md5(Md5Util.md5("123456789"))));
        user.setGuid(userService.getImei());
        // Falls back to a random UUID when no push token is stored, so the login request always
        // carries a non-empty token.
        user.setPushtoken(!TextUtils.isEmpty(userService.getPushToken())?
                userService.getPushToken() : UUID.randomUUID().toString());

        req.setUser(user);
        req.setPushtag(1);
        // Builds the device info as "model/OS release/app version name".
        req.setDeviceinfo(new StringBuilder(String.valueOf(Build.MODEL)).append("/")
                .append(Build.VERSION.RELEASE).append("/")
                .append(Util.getVersionName(this)).toString());

        new NetworkTask(this, req, new LoginResponse(), new NetworkTaskResponder() {
            @Override
            public void onPostExecute(Response result) {
                // On success the returned user is saved, marked as a visitor and the
                // "isuserchange" preference is set before the status is requested. On failure only
                // the refresh indicator is cleared.
                if (result.isSucc()) {
                    LoginResponse res = (LoginResponse) result;
                    userService.saveUserBaseInfo(res.getUser());
                    userService.setVisitor(true);
                    PreferencesUtil.putBoolean(MyInterativeActivity.this, "isuserchange", true);
                    requestMyStatus();
                } else {
                    mRefreshView.onRefreshComplete();
                }
            }
        }).execute();
    }
    
    // 对话框的策略者模式，实现点击回调方法
    class OnUnFollowDialogClick implements TutorDialog.onTutortClick {
        /**
         * Decides whether the dialog button leads on to the tutor list (true, after a successful
         * unfollow) or does nothing (false).
         */
        private boolean mIsSuccess;

        public OnUnFollowDialogClick(boolean isSuccess) {
            mIsSuccess = isSuccess;
        }

        @Override
        public void OnShareClick(int share) {
        }

        @Override
        public void OnRatingClick(float Rating) {
        }

        @Override
        public void OnRadioClick(String boby, int type) {
        }

        @Override
        public void OnHineClick() {
        }

        @Override
        public void OnMobileClick(String mobile) {
            // OnMobileClick is the only TutorDialog callback handled here; the other overrides are
            // left empty.
            if(mIsSuccess) {
                Intent it = new Intent(MyInterativeActivity.this, TutorListActivity.class);
                startActivity(it);
            }
        }
    }
}
