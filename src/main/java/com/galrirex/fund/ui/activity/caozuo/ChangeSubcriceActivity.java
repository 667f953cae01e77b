/*
 * Shows a list of FundInfo items fetched once from API 210 with sorttype 1, and on leaving posts
 * EventBus refresh events chosen by the type extra. BaseActivity hooks build a toolbar with a
 * custom back title, attach ChangeSubAdapter to the SuperRecyclerView and send the request. The
 * response comes back through dispatchResponseToUi, which parses it and moves to the UI thread so
 * refreshData can append the items to the adapter. The back icon, the back area and the system
 * back key all go through onBackPressed, so the refresh events are posted whichever one is used.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.FundInfo;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.interfaces.RefreshHistoryHold;
import com.galrirex.fund.interfaces.RefreshMainPage;
import com.galrirex.fund.interfaces.RefreshMySub;
import com.galrirex.fund.interfaces.RefreshOptionDetail;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改订阅
 */
@EActivity
public class ChangeSubcriceActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener, NetResponseListener, NetLoadingListener, BaseRecyclerAdapter.BaseOnItemClickListener {
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    /**
     * Not injected: set in initCustomTitle from the inflated title layout, and setupEvents
     * dereferences it, so initTitle must run before setupEvents.
     */
    ImageView backView;
    @ViewById(R.id.list)
    SuperRecyclerView superView;
    ChangeSubAdapter mAdapter;
    /**
     * Intent extra read by AndroidAnnotations; onBackPressed uses it to pick which refresh events
     * to post, and any value other than 1, 2 or 3 posts none.
     */
    @Extra
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_subcrice;
    }

    @Override
    public void initVariable() {
        // Built here because loadNetData, reached from initWidget, needs netManager; map is
        // inherited from BaseActivity.
        netManager = new NetManager(null, this, map);
    }

    @Override
    public void initTitle() {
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
        // Inflated with no parent, so the layout's own root params are dropped; the addView call
        // below passes -1 and -1, the MATCH_PARENT value for both width and height.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);

        backView = (ImageView) view.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("更改订阅");
        title.setTextColor(getResources().getColor(R.color.text_color_blue));

        toolbar.addView(view, -1, -1);

        // The whole back area is clickable as well as the icon wired in setupEvents; onClick sends
        // both ids to onBackPressed.
        view.findViewById(R.id.back_layout).setOnClickListener(this);
    }

    private void initAdapter() {
        mAdapter = new ChangeSubAdapter(this);
        mAdapter.setOnItemListener(this);
    }

    @Override
    public void initWidget() {
        initAdapter();
        setupSuperView(superView, this, null);
        superView.setAdapter(mAdapter);
        // The only request this screen sends; refresh and load-more do not fetch again.
        loadNetData("210");
    }

    @Override
    public void setupEvents() {
        backView.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Sends the shared parameters from AppUtils plus sorttype 1 under apiNum; when the network is
     * reported unavailable nothing is sent and nothing is shown.
     */
    private void loadNetData(String apiNum){
        if (NetWorkTypeUtils.isNetUnavailable()) {
        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new AParameter("sorttype", 1));
            netManager.httpPost(this, parameters, apiNum);
        }
    }

    @Override
    public void onBackPressed() {
        // The events are posted before super.onBackPressed runs. Example: type 3 posts
        // RefreshMainPage and then RefreshMySub.
        switch (type) {
            case 1:
                EventBus.getDefault().post(new RefreshOptionDetail());
                break;
            case 2:
                EventBus.getDefault().post(new RefreshHistoryHold());
                break;
            case 3:
                EventBus.getDefault().post(new RefreshMainPage());
                EventBus.getDefault().post(new RefreshMySub());
                break;
            default:
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.back_layout:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner; no request is made, so the list stays as first
        // loaded.
        superView.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

    }

    @Override
    public void dispatchResponseToUi(Response res,final String tag) {
        try {
            // The body is read and parsed before the hop to the UI thread, so only the parsed
            // object and the tag reach the Runnable; read or parse errors are printed and the
            // response is dropped.
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tag becomes the int that refreshData switches on; 210 is the number
                    // initWidget passes to loadNetData.
                    refreshData(json,Integer.valueOf(tag));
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
           // Only 210 is handled; any other number falls through and nothing changes.
           switch (apinum) {
               case 210:
                   JSONArray array = json.getJSONArray("data");
                   List<FundInfo> list = JsonHelper.deserializeList(array.toString(), FundInfo.class);
                   // Items are always appended and never cleared, so every 210 response adds to
                   // what is already listed.
                   mAdapter.addItems(list);
                   break;
               default:
           }
       } catch (JSONException e) {
           e.printStackTrace();
       }
    }

    @Override
    public void onItemClick(View view, int position) {
        FundInfo fundInfo = mAdapter.getItemData(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
