/*
 * Shows one trader's page, chosen by the "id" extra: a header from API 212 and a paged list of
 * posts from API 435. initCustomTitle reads the id, then initWidget builds the adapter and sends
 * both requests. Replies come back through dispatchResponseToUi, which lets refreshData feed the
 * adapter on the UI thread. minid and hasmore carry the paging state between replies: each 435
 * reply stores the cursor, onMoreAsked uses it, and onRefresh resets it to 0 so the next reply
 * replaces the list. Visitors who tap the post button get a login dialog.
 */
package com.galrirex.fund.ui.activity.interact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.PostContent;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.myperson.SignInActivity_;
import com.galrirex.fund.ui.adapter.TraderAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class FanTraderActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,NetResponseListener,NetLoadingListener,NetConnectFailListener,OnMoreListener{
    /**
     * Injected by AndroidAnnotations in the generated FanTraderActivity_ subclass, which is the
     * class other screens start. The remaining views are looked up by hand.
     */
    @ViewById(R.id.tl_custom)
     Toolbar toolbar;
    TextView titleView;
    ImageView backView,rightView;
    SuperRecyclerView superView;
    TraderAdapter mAdapter;
    /**
     * minid is the paging cursor from the last posts reply, with 0 meaning start over. hasmore is
     * 1 while the server reports more pages.
     */
    private int minid=0,hasmore=0;
    private UserInfoHelper user;
    private AlertDialog dialog;
    /**
     * The trader id from the launching intent. It feeds the title, the adapter and both requests.
     */
    private int id;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.right_image:
                // Visitors cannot post, so they get the login dialog. Signed-in users go to
                // PostedActivity_ with this trader's id.
                if (user.isVisitor()){
                    showConfigDialog();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.setClass(this, PostedActivity_.class);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Holds only the most recent page; the adapter keeps the accumulated items.
     */
    private List<PostContent> listdetails =new ArrayList<PostContent>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_trader;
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
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        backView = (ImageView) view.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        backView.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.title);
        // initWidget passes this id to the adapter and to the requests, so the title must be set
        // up before initWidget runs.
        id=getIntent().getExtras().getInt("id");
        titleView.setText(id+"号操盘手");
        titleView.setTextColor(getResources().getColor(R.color.text_color_blue));
        rightView = (ImageView) view.findViewById(R.id.right_image);
        rightView.setVisibility(View.VISIBLE);
        rightView.setImageResource(R.drawable.publish);
        rightView.setOnClickListener(this);
        toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void initWidget() {
        user=new UserInfoHelper(this);
        netManager=new NetManager(null,this,map);
        netManager.setFailedListener(this);
        mAdapter=new TraderAdapter(this);
        // The adapter reserves one header position above the posts and none below them.
        mAdapter.setHeaderCount(1);
        mAdapter.setBottomCount(0);
        mAdapter.setId(id);
        superView=(SuperRecyclerView)findViewById(R.id.list_view);
        setupSuperView(superView,this,this);
        superView.setAdapter(mAdapter);
        // Sends the header request (212) and the first posts page (435) with minid 0 and 20. Each
        // reply is handled by its own case, whatever order they arrive in.
        loadNetData("212",0,0);
        loadNetData("435",minid,20);

    }
    /**
     * The parameters minid and hasmore shadow the fields of the same name. Callers pass the cursor
     * and 20, and the third value is sent under the key "hasmore". For 212 the id goes out as
     * "fundid", for 435 as "id"; any other API number sends only the common parameters.
     */
    private void loadNetData(String apiNum,int minid,int hasmore){
        if (NetWorkTypeUtils.isNetUnavailable()){
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        }else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            if ("212".equals(apiNum)) {
                parameters.add(new AParameter("fundid", id));
            }else if ("435".equals(apiNum)){
                parameters.add(new AParameter("id",id));
                parameters.add(new AParameter("minid",minid));
                parameters.add(new AParameter("hasmore",hasmore));
            }
            netManager.httpPost(this, parameters, apiNum);
        }
    }
    @Override
    public void setupEvents() {
    }
    /**
     * 发言需登入弹窗*/
    public void showConfigDialog() {
        // Login opens SignInActivity_ with fromwhere set to 2, and cancel only closes the dialog.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_post_dialog, null);
        dialog = new AlertDialog.Builder(this).create();
        // The content view is set after show() because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView loginView = (TextView) view.findViewById(R.id.post_login);
        TextView cancelView = (TextView) view.findViewById(R.id.post_cancle);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.post_login:
                        Intent intent=new Intent();
                        intent.putExtra("fromwhere",2);
                        intent.setClass(FanTraderActivity.this, SignInActivity_.class);
                        startActivity(intent);
                        break;
                    case R.id.post_cancle:
                        dialog.dismiss();
                        break;
                }
            }
        };
        view.findViewById(R.id.post_login).setOnClickListener(onClickListener);
        view.findViewById(R.id.post_cancle).setOnClickListener(onClickListener);
    }
    @Override
    public void showLoading() {

    }
    @Override
    public void closeLoading() {

    }

    @Override
    public void dispatchResponseToUi(Response res,final String tag) {
        // Parses the body on the calling thread and runs refreshData on the UI thread. An
        // unreadable body or invalid JSON is printed and ignored, and no loading indicator is
        // reset here.
        String jsonStr = null;
        try {
            jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag +"返回参数为" + jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData(json, Integer.valueOf(tag));
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void refreshData(JSONObject json,Integer apinum){
        try {
            switch (apinum){
                case 212:
                    mAdapter.setJson1(json);
                    break;
                case 435://获取帖子列表
                    // A cursor of 0 means this reply is a first page or a refresh, so old items
                    // are cleared before appending. The check must come before minid is
                    // overwritten. For example, onRefresh sets minid to 0, the reply clears the
                    // list, and then it stores its own minid for the next page.
                    if (minid==0) {
                        mAdapter.clearItems();
                    }
                    // getInt throws if minid or hasmore is missing. The JSONException then skips
                    // the rest of this case, leaving a list that may already have been cleared.
                    minid=json.getInt("minid");
                    hasmore =json.getInt("hasmore");
                    mAdapter.setJson(json);
                    if ( hasmore ==1){
                        listdetails=JsonHelper.deserializeList(json.getJSONArray("postcontent").toString(),PostContent.class);
                        refreshList(listdetails);
                    }else {
                        listdetails=JsonHelper.deserializeList(json.getJSONArray("postcontent").toString(),PostContent.class);
                        refreshList(listdetails);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty page appends nothing, so the list keeps what it had.
     */
    private void refreshList(List<PostContent> list){
        if (list==null||list.size()==0){
            return;
        }else {
            mAdapter.addItems(list);
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()){
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        }else{
            // Resetting the cursor makes the next 435 reply clear the adapter. The header is
            // requested again as well.
            minid=0;
            loadNetData("435",minid,20);
            loadNetData("212",0,0);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (NetWorkTypeUtils.isNetUnavailable()){
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        }else{
            // Asks for the next page from the stored cursor only while the last reply reported
            // hasmore as 1. Otherwise it only shows a toast.
            if (hasmore==1){
                loadNetData("435",minid,20);
            }else {
                ToastHelper.showBottomInfo(this, "没有更多的数据");
            }
        }
    }

    @Override
    public void onNetConnectFailed() {
        // Called when a request cannot connect. Every progress indicator is reset on the UI thread
        // so none keeps spinning, and the list is shown again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                superView.getSwipeToRefresh().setRefreshing(false);
                superView.showRecycler();
                superView.hideProgress();
                superView.hideMoreProgress();
                ToastHelper.showBottomInfo(FanTraderActivity.this, "网络访问异常");
            }
        });
    }
}
