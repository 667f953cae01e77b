/*
 * Shows a paged list of posts from API "433" in a SuperRecyclerView, with pull-to-refresh and
 * load-more. Each request carries a minid cursor and a page size of 10 through NetManager.
 * Responses come back in dispatchResponseToUi, which parses the JSON and hands it to refreshData
 * on the UI thread. refreshData stores the server's next cursor and hasmore flag, then appends the
 * page to the adapter. A cursor of 0 marks a first page, so the old items are cleared before new
 * ones are added.
 */
package com.galrirex.fund.ui.activity.interact;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.PostContent;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.LunGuAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LunguFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NetResponseListener,
        NetLoadingListener, NetConnectFailListener, OnMoreListener {
    LunGuAdapter mAdapter;
    SuperRecyclerView superView;
    private int pagesize = 10;
    /**
     * Paging cursor: 0 asks for the first page; after each response it holds the server's "minid",
     * which the next load-more sends back.
     */
    private int minid = 0;
    /**
     * Server's "hasmore" flag from the last response; onMoreAsked only sends a request when it is
     * 1.
     */
    private int hasmore = 0;
    private List<PostContent> listdetails = new ArrayList<PostContent>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment is the response listener, and setFailedListener routes connection failures
        // to onNetConnectFailed.
        netManager = new NetManager(null, this, this.map);
        netManager.setFailedListener(this);
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initWidget();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lungu;
    }

    @Override
    public void initAdapter() {
        mAdapter = new LunGuAdapter(getActivity());
        mAdapter.setHeaderCount(1);
        mAdapter.setBottomCount(0);
    }

    @Override
    public void initWidget() {
        superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
        // This fragment is passed for both listener arguments, since it implements both
        // SwipeRefreshLayout.OnRefreshListener and OnMoreListener.
        setupSuperView(superView, this, this);
        superView.setAdapter(mAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends cursor 0 each time the page becomes visible. The minid field is reset as well,
        // since only that field decides in refreshData whether items are cleared.
        if (isVisibleToUser) {
            minid = 0;
            loadNetData("433", minid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When offline, only a toast is shown and no request is sent, so no response will follow.
     * Otherwise the common parameters from AppUtils are sent together with the cursor and a page
     * size of 10.
     */
    private void loadNetData(String apiNum, int minid) {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        }
        else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new AParameter("minid", minid));
            parameters.add(new AParameter("pagesize", 10));
            netManager.httpPost(getActivity(), parameters, apiNum);
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        }
        else {
            minid = 0;
            loadNetData("433", minid);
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
            String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);

            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);

            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(json, Integer.valueOf(tag));
                    }
                });
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Worked example: after a pull-to-refresh, minid is 0, so the items are cleared. Suppose the
     * server then returns minid 57 and hasmore 1. The next onMoreAsked sends 57, and because minid
     * is no longer 0, that page is appended. A missing key throws JSONException, which is only
     * printed. If clearItems already ran, the list stays empty.
     */
    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            switch (apinum) {
                case 433:
                    // minid 0 means a fresh first page, so drop the old items
                    if (minid == 0) {
                        mAdapter.clearItems();
                    }
                    // This assignment must follow the clear check, so the check sees the cursor of
                    // the request this response answers.
                    minid = json.getInt("minid");
                    hasmore = json.getInt("hasmore");
                    mAdapter.setJson(json);
                    listdetails = JsonHelper.<PostContent> deserializeList(
                            json.getJSONArray("postcontent").toString(), PostContent.class);
                    refreshList(listdetails);
                    break;
                default:
                    break;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty page adds nothing, so the items already shown are kept.
     */
    private void refreshList(List<PostContent> list) {
        if (list != null && list.size() != 0) {
            mAdapter.addItems(list);
        }
    }

    @Override
    public void onNetConnectFailed() {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    superView.getSwipeToRefresh().setRefreshing(false);
                    superView.showRecycler();
                    superView.hideProgress();
                    superView.hideMoreProgress();
                    ToastHelper.showBottomInfo(getActivity(), "网络访问异常");
                }
            });
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        }
        else {
            if (hasmore == 1) {
                loadNetData("433", minid);
            }
            else {
                ToastHelper.showBottomInfo(getActivity(), "没有更多的数据");
            }
        }
    }

    public void setTopList() {
        // The scroll position is requested on a new LinearLayoutManager before that manager is
        // attached to superView.
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        linear.scrollToPosition(linear.findLastCompletelyVisibleItemPosition());
        superView.setLayoutManager(linear);
    }
}
