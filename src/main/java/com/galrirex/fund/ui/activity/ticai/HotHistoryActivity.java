/*
 * Shows a paged list of past hot topics fetched from API 1111, with pull-to-refresh and load-more
 * on a SuperRecyclerView. Each request sends the current minid cursor and the page size. The
 * response handler runs refreshData on the UI thread; refreshData replaces the list when minid is
 * 0 and appends to it otherwise, then stores the server's hasmore flag and next minid. onRefresh
 * resets the cursor to start over, onMoreAsked requests the next page only while hasmore is 1, and
 * tapping an item opens its news detail.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.HotHistory;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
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

@EActivity()
public class HotHistoryActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener, NetResponseListener, BaseRecyclerAdapter.BaseOnItemClickListener {

    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    @ViewById(R.id.list_view)
    SuperRecyclerView superView;

    ImageView backView;

    HotHistoryAdapter mAdapter;

    private int pagesize = 10;
    /**
     * Server flag from the last response, where 1 means another page can be requested. It starts
     * at 0, so load-more only shows a toast until a response sets it.
     */
    private int hasmore = 0;
    /**
     * Paging cursor sent as minid, where 0 means the first page. refreshData replaces it with the
     * response's minid after each load.
     */
    private int minid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_history;
    }

    @Override
    public void initVariable() {
        // netManager and map are inherited; this activity is passed as the NetResponseListener
        // that receives dispatchResponseToUi.
        netManager = new NetManager(null, this, map);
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
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText("热点历史");
        textView.setTextColor(getResources().getColor(R.color.text_color_blue));
        toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.back_layout).setOnClickListener(this);
    }

    @Override
    public void initWidget() {
        initAdapter();
        setupSuperView(superView, this, this);
        superView.setAdapter(mAdapter);
        // First load: minid and hasmore are both 0, so the first response fills an empty list.
        loadNetData("1111");
    }

    private void initAdapter() {
        mAdapter = new HotHistoryAdapter(this);
        mAdapter.setOnItemListener(this);
    }

    private void loadData() {
        List<HotHistory> mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HotHistory mHistory = new HotHistory();
            mHistory.setTitle("中央政治局会议出现微妙变化中央政治局会议出现微妙变化中央政治局会议出现微妙变化");
            mHistory.setTime("2015-08-12");
            mList.add(mHistory);
        }
        mAdapter.addItems(mList);

    }

    private void loadNetData(String apinum) {
        // Common request parameters from AppUtils plus the cursor and page size. The same api
        // number is expected back as the tag in dispatchResponseToUi, and refreshData switches on
        // it.
        List<AParameter> mParameters = AppUtils.CreateAparameters();
        mParameters.add(new AParameter("minid", minid));
        mParameters.add(new AParameter("pagesize", pagesize));
        netManager.httpPost(this, mParameters, apinum);
    }

    @Override
    public void setupEvents() {
        backView.setOnClickListener(this);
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
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // When offline, the more-progress footer is hidden and a toast is shown, and no request is
        // made.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            // Continues from the stored minid. For example, after a response with minid 57 and
            // hasmore 1, this request sends minid 57.
            if (hasmore == 1)
                loadNetData("1111");
            else {
                superView.hideMoreProgress();
                ToastHelper.showBottomInfo(this, "没有更多的数据");
            }
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            // Stops the spinner started by the pull gesture.
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(this, R.string.network_not_connected);
        } else {
            // Resetting minid to 0 makes refreshData clear the list before adding the new first
            // page; hasmore stays 0 until that response arrives.
            minid = 0;
            hasmore = 0;
            loadNetData("1111");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        HotHistory mHistory = mAdapter.getItemData(position);
        String title=mHistory.getTitle();
        // newsid is turned into a string by concatenating it with "", and the title fills both the
        // title and the summary.
        NewsDetailActivity_.intent(this).navsid(""+mHistory.getNewsid()).type(6).title(title).summary(title).start();

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            // string() reads the whole body once. Parsing happens here, and only the UI update is
            // posted to the main thread, where adapter changes must run.
            String mString = res.body().string();
            final JSONObject json = new JSONObject(mString);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + mString);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // tag holds the api number as text; for example, "1111" becomes 1111 for the
                    // switch.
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

    protected void refreshData(JSONObject json, Integer apiNum) {
        try {
            switch (apiNum) {
                case 1111:
                    List<HotHistory> mList = JsonHelper.deserializeList(json
                            .getJSONArray("data").toString(), HotHistory.class);
                    // minid still holds the value sent with this request, so 0 marks a first-page
                    // or refresh response. This check must come before minid is overwritten below.
                    if(minid==0)
                        mAdapter.clearItems();
                    mAdapter.addItems(mList);
                    // Both keys are read after the items are added, so a missing key leaves the
                    // new rows shown but the cursor unchanged; the JSONException is caught below
                    // and printed.
                    hasmore = json.getInt("hasmore");
                    minid = json.getInt("minid");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
