/*
 * Loads the news list for one pan session, chosen by the "newstag" argument, pages it by minid
 * through request "806", and caches the first page per tag for display without network. onCreate
 * builds the NetManager and reads the tag; onViewCreated then creates the adapter and list and
 * starts loading. Responses reach dispatchResponseToUi, which parses them and posts refreshData to
 * the UI thread. The paging state minid and hasmore is shared by loadNetData, refreshData,
 * onMoreAsked and autoRefreshData, with minid 0 meaning a first page. Tapping a row marks it
 * clicked in SharedPreferences and opens a special, native or web detail screen.
 */
package com.galrirex.fund.ui.activity.zixun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.BigNews;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.ui.cache.ACache;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PanFragment extends BaseFragment implements NetResponseListener,
        NetLoadingListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
        BaseRecyclerAdapter.BaseOnItemClickListener, NetConnectFailListener {

    private SuperRecyclerView mSuperView;
    private PanAdapter mAdapter;
    /**
     * Holds the last deserialized page; each successful parse replaces it, and it is then appended
     * to the adapter.
     */
    private List<BigNews> mList;
    /**
     * True when the refresh came from autoRefreshData(true); in that case the "已经是最新" toast is
     * suppressed.
     */
    private boolean isAutoRefresh;
    /**
     * newstag selects the session, and only 1 to 3 get a label. minid is the paging cursor sent
     * with each request, 0 for a first page. pagesize is fixed at 10.
     */
    private int newstag = 0, minid = 0, pagesize = 10;
    /**
     * hasmore is copied from each response; onMoreAsked requests another page only when it is 1.
     */
    private int hasmore = 0, loadeddata = 0;
    private Activity mActivity;
    private ACache mCache;
    /**
     * Label used in the empty text; it stays null when newstag is not 1, 2 or 3.
     */
    private String panInfo;
    private final long DELAY_TIME = 1500l;

    public PanFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so initCache, the toast in refreshData and the activity starts in onItemClick can
        // use the activity.
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before initWidget's loadData, which posts through netManager; the
        // fragment serves as both response and loading listener.
        netManager = new NetManager(this, this, map);
        netManager.setFailedListener(this);
        // The fragment must be given an arguments Bundle; the int defaults to 0 when the "newstag"
        // key is absent.
        initNewsTag();
        initCache();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pan;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to exist before initWidget hands it to the list and the load may fill
        // it.
        initAdapter();
        initWidget();
    }

    @Override
    public void initAdapter() {
        mAdapter = new PanAdapter(getActivity());
        mAdapter.setOnItemListener(this);
    }

    @Override
    public void initWidget() {
        mSuperView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
        setupSuperView(mSuperView, this, this);
        mSuperView.setAdapter(mAdapter);
        loadData();
    }

    private void initNewsTag() {
        // Example: newstag 2 gives panInfo "盘中", cache key "pan2" and the empty text "没有盘中数据".
        newstag = getArguments().getInt("newstag", 0);
        switch (newstag) {
            case 1:
                panInfo = "盘前";
                break;
            case 2:
                panInfo = "盘中";
                break;
            case 3:
                panInfo = "盘后";
                break;
            default:
                break;
        }
    }

    private void initCache() {
        mCache = ACache.get(mActivity);
    }

    private void loadData() {
        delayRefreshData();
    }

    private void delayRefreshData() {
        boolean isNetValible = NetWorkTypeUtils.isNetUnavailable();
        if (isNetValible) {
            //无网络
            String cache = mCache.getAsString("pan" + newstag);
            if (!TextUtils.isEmpty(cache)) {
                try {
                    JSONObject json = new JSONObject(cache);
                    String status = NetStatusUtils.getStatusCode(json.getString("status"));
                    // A cached response is deserialized only when its status code is "001";
                    // otherwise mList keeps whatever value it had.
                    if ("001".equals(status)) {
                        mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), BigNews.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.addItems(mList);
            }
            // When nothing was cached or parsed, the list shows the empty view with the session
            // label.
            if(mAdapter.getDataList().size() == 0) {
                mSuperView.showRecycler();
                mSuperView.hideProgress();
                mSuperView.hideMoreProgress();
                mSuperView.showEmptyView();
                mSuperView.setEmptyText("没有" + panInfo + "数据");
            }
            loadeddata = 1;
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        } else {
            loadNetData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends one page request with the current minid, after the common parameters from
     * CreateAparameters. The network check is repeated here because onRefresh and onMoreAsked
     * reach this method directly.
     */
    private void loadNetData() {
        if(NetWorkTypeUtils.isNetUnavailable()){
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
            mSuperView.getSwipeToRefresh().setRefreshing(false);
        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new AParameter("newstag", Integer.valueOf(newstag)));
            parameters.add(new AParameter("minid", Integer.valueOf(minid)));
            parameters.add(new AParameter("pagesize", Integer.valueOf(pagesize)));
            // The tag "806" comes back in dispatchResponseToUi and selects the case in
            // refreshData.
            netManager.httpPost(getActivity(), parameters, "806");
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            // The body is read and parsed on the calling thread, and only the view update is
            // posted to the UI thread. A response that arrives after the activity is gone is
            // dropped; an unreadable or non-JSON body is only logged.
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            if(getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(json, Integer.valueOf(tag));
                    }
                });
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one page response. A status other than "001" stops the refresh spinner and the
     * footer progress and leaves the rows as they were.
     */
    protected void refreshData(JSONObject json, Integer tag) {
        try {
            switch (tag) {
                case 806:
                    String status = NetStatusUtils.getStatusCode(json.getString("status"));
                    if ("001".equals(status)) {
                        mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), BigNews.class);
                    } else {
                        mSuperView.getSwipeToRefresh().setRefreshing(false);
                        mSuperView.showRecycler();
                        mSuperView.hideMoreProgress();
                        break;
                    }
                    // minid 0 marks a first-page load, either the initial one or a refresh: the
                    // old rows are cleared and this response becomes the tag's cache. Later pages
                    // are only appended.
                    if (minid == 0) {
                        String cache = mCache.getAsString("pan" + newstag);
                        if (!TextUtils.isEmpty(cache)) {
                            try {
                                JSONObject cacheJson = new JSONObject(cache);
                                int cacheminid = cacheJson.getInt("minid");
                                // The new first page's minid is compared with the cached one
                                // before the cache is overwritten; on a manual refresh, equal
                                // values such as 5021 and 5021 produce the "已经是最新" toast.
                                if (cacheminid == json.getInt("minid") && !isAutoRefresh) {
                                    ToastHelper.showBottomInfo(mActivity, "已经是最新");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mAdapter.clearItems();
                        mCache.put("pan" + newstag, json.toString());
                        loadeddata = 1;
                    }
                    mAdapter.addItems(mList);
                    // The empty view is shown only for an empty first page; an empty later page
                    // leaves the existing rows in place.
                    if(minid == 0 && mAdapter.getDataList().size() == 0) {
                        mSuperView.showRecycler();
                        mSuperView.hideProgress();
                        mSuperView.hideMoreProgress();
                        mSuperView.showEmptyView();
                        mSuperView.setEmptyText("没有" + panInfo + "数据");
                    }
                    // The response's minid becomes the cursor for the next request, and hasmore
                    // decides whether onMoreAsked may send that request.
                    minid = json.getInt("minid");
                    hasmore = json.getInt("hasmore");
                    mSuperView.getSwipeToRefresh().setRefreshing(false);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Load-more sends a request only when the last response set hasmore to 1; otherwise the
        // footer progress is simply hidden.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
            mSuperView.hideMoreProgress();
        } else {
            if (hasmore == 1) {
                loadNetData();
            } else {
                mSuperView.hideMoreProgress();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A manual pull sets isAutoRefresh to false, so an unchanged first page shows the toast.
        autoRefreshData(false);
    }

    /**
     * Resetting minid and hasmore makes the next response a first page, so refreshData clears the
     * rows and rewrites the cache. Passing true suppresses the "已经是最新" toast.
     */
    public void autoRefreshData(boolean isauto) {
        isAutoRefresh = isauto;
        minid = 0;
        hasmore = 0;
        loadNetData();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        } else {
            // The first tap on an item stores its id under "pan_item_click" plus the id, and
            // notifyItemChanged rebinds the row so PanAdapter paints its title gray. Later taps
            // skip the write.
            BigNews bignews = mAdapter.getItemData(position);
            String clicktag = mSharedPreferencesHelper.getString("pan_item_click" + bignews.getId(), "");
            if (TextUtils.isEmpty(clicktag)) {
                mSharedPreferencesHelper.putString("pan_item_click" + bignews.getId(), bignews.getId() + "");
                mAdapter.notifyItemChanged(position);
            }

            // newstype 1 opens SpecialActivity with the id as "specialid". Otherwise an empty
            // gotourl opens NewsDetailPageActivity with "newsid", and a non-empty one opens
            // NewsDetailActivity_ with the url and type 10.
            if (bignews.getNewstype() == 1) {
                Intent intent = new Intent(mActivity, SpecialActivity.class);
                intent.putExtra("specialid",bignews.getId());
                mActivity.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(bignews.getGotourl())) {
                    Intent intent = new Intent(mActivity, NewsDetailPageActivity.class);
                    intent.putExtra("newsid", bignews.getId());
                    mActivity.startActivity(intent);
                } else {
                    NewsDetailActivity_.intent(mActivity)
                            .title(bignews.getTitle())
                            .summary(bignews.getSummary())
                            .url(bignews.getGotourl())
                            .type(10)
                            .start();
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onNetConnectFailed() {
        // The view changes are posted to the UI thread, as in dispatchResponseToUi, and skipped
        // once the fragment is detached; they stop every progress indicator so the list can be
        // used again.
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSuperView.getSwipeToRefresh().setRefreshing(false);
                    mSuperView.showRecycler();
                    mSuperView.hideProgress();
                    mSuperView.hideMoreProgress();
                    ToastHelper.showBottomInfo(getActivity(), "网络访问异常");
                }
            });

        }
    }

    public boolean isAutoRefresh() {
        return isAutoRefresh;
    }

    public void setAutoRefresh(boolean isAutoRefresh) {
        this.isAutoRefresh = isAutoRefresh;
    }

    public void scrollToTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mSuperView.getLayoutManager();
        // Scrolls only when row 0 is not already the first visible row; the list's layout manager
        // must be a LinearLayoutManager for the cast above.
        if (layoutManager.findFirstVisibleItemPosition() != 0) {
            layoutManager.scrollToPosition(0);
        }
    }
}
