/*
 * Shows a list of activity items from API "437" in a RewriteListView with pull-to-refresh.
 * onViewCreated creates the NetManager first, then initWidget finds the list and sends the first
 * request, then initAdapter attaches the adapter. Responses are parsed in dispatchResponseToUi and
 * passed to refreshData on the UI thread. refreshData replaces the adapter's contents with the
 * response's "data" array.
 */
package com.galrirex.fund.ui.activity.interact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.ActivitItem;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.MovableAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 活动

public class MovableFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NetResponseListener,
        NetLoadingListener {

    private Context context;
    private RewriteListView movable_listview;
    private MovableAdapter movableadapter;
    /**
     * Replaced wholesale by each response; it is never appended to.
     */
    private List<ActivitItem> listmovable = new ArrayList<ActivitItem>();
    /**
     * Set to true on the first pull-to-refresh and never reset. It guards mSwipeLayout in
     * loadNetData.
     */
    private boolean isRefresh = false;

    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created here rather than in onCreate, but it must exist before initWidget calls
        // loadNetData.
        netManager = new NetManager(null, this, this.map);
        initWidget();
        initAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_movable;
    }

    @Override
    public void initAdapter() {
        Log.i("活动", "活动");
        movableadapter = new MovableAdapter(getActivity());
        movable_listview.setAdapter(movableadapter);
    }

    @Override
    public void initWidget() {
        movable_listview = (RewriteListView) getView().findViewById(R.id.movable_listview);
        // This request is sent before mSwipeLayout is assigned and before initAdapter creates
        // movableadapter.
        loadNetData("437");

        mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.movable_swipe);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // The pull distance, in pixels, needed to start a refresh.
        mSwipeLayout.setDistanceToTriggerSync(100);
    }

    private void loadNetData(String apiNum) {
        // isRefresh is false on the first call from initWidget, while mSwipeLayout is still null,
        // so the guard keeps that offline call from touching it.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            if (isRefresh)
                mSwipeLayout.setRefreshing(false);
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        }
        else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            netManager.httpPost(getActivity(), parameters, apiNum);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    /**
     * Parsing happens on the calling thread, and only refreshData is posted to the UI thread. The
     * response is dropped when the fragment has no activity.
     */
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

    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            switch (apinum) {
                case 437: // 活动
                    // A missing "data" array throws JSONException, which is only printed. A null
                    // or empty list leaves the earlier items on screen.
                    listmovable = JsonHelper.<ActivitItem> deserializeList(json.getJSONArray("data").toString(),
                            ActivitItem.class);
                    if (listmovable != null && listmovable.size() > 0) {
                        movableadapter.refresh(listmovable);
                    }
                    break;
                default:
                    break;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                loadNetData("437");
                mSwipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    public void setTopList() {
        // Scrolls the list back to its first row.
        movable_listview.setSelection(0);
    }
}
