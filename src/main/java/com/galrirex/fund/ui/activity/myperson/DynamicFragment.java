/*
 * Shows a paged feed of Dynamic items from API 631 in a ListView, with pull-to-refresh and
 * load-more when scrolling stops. Requests go out through a NetManager that has this fragment as
 * its response listener. dispatchResponseToUi parses the body to JSON, then moves to the UI
 * thread, where refreshData either replaces the adapter's rows or appends to them, depending on
 * isRefresh. The minid and hasmore values from each response decide the next page request, and the
 * full JSON of a refreshed first page is saved in SharedPreferences under "storage".
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.Dynamic;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.WebDisplayActivity_;
import com.galrirex.fund.ui.adapter.DynamicAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态界面
 */
@EFragment
public class DynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NetResponseListener, NetLoadingListener {

    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Starting at 1 ms makes the first isFastDoubleClick check see a gap far above 2000 ms, so it
     * returns false.
     */
    private long lastClickTime = 1;
    private DynamicAdapter dynamicadapter;
    private List<Dynamic> listtdynamic = new ArrayList<Dynamic>();
    /**
     * true makes refreshData replace the list and save the JSON; false makes it append. The
     * initial load and pull-to-refresh set it true, and load-more sets it false.
     */
    private boolean isRefresh = false;
    private ListView dynamic_listview;
    private ProgressBar dynamic_pg;
    /**
     * Cursor taken from the latest response and sent as minid with the next load-more request.
     */
    private int minid = 0;
    /**
     * The scroll listener asks for another page only when this is 1.
     */
    private int hasmore = 0; // 是否有更多数据，0无，1有
    private View moreView;
    private ProgressBar pg;
    private Handler handler = new Handler();
    /**
     * 0 for the first page or a refresh, 1 after a load-more; the empty view can appear only while
     * it is 0.
     */
    private int loadMoreFlag = 0;
    private SharedPreferences sharePreference;
    private LinearLayout dynamic_linlay;
    private ImageView dynamic_image;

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
        // The NetManager must exist before initWidget, because initWidget sends the first request
        // through it.
        netManager = new NetManager(null, this, map);
        initWidget();
        // initAdapter needs dynamic_listview from initWidget. The response to the first request is
        // posted to the UI thread, so the adapter is in place before refreshData runs.
        initAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initAdapter() {
        dynamicadapter = new DynamicAdapter(getActivity());
        dynamic_listview.setAdapter(dynamicadapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows whenever the fragment returns to the foreground.
        dynamicadapter.notifyDataSetChanged();
    }

    @Override
    public void initWidget() {

        //获取SharePreference存储的数据
        sharePreference = getActivity().getSharedPreferences("storage", Context.MODE_PRIVATE);
        sharePreference.getString("storage", "");
        dynamic_linlay = (LinearLayout) getView().findViewById(R.id.dynamic_linlay);
        dynamic_pg = (ProgressBar) getView().findViewById(R.id.dynamic_pg);
        dynamic_image = (ImageView) getView().findViewById(R.id.dynamic_image);
        dynamic_listview = (ListView) getView().findViewById(R.id.dynamic_listview);
        moreView = getActivity().getLayoutInflater().inflate(R.layout.layout_load, null);
        pg = (ProgressBar) moreView.findViewById(R.id.pg);
        // The footer is added before initAdapter calls setAdapter, which older ListView versions
        // require.
        dynamic_listview.addFooterView(moreView);
        dynamic_listview.setOnScrollListener(new MyListView());
        mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.dynamic_swipe);
        // The first page replaces any rows and is saved, like a refresh.
        isRefresh = true;
        loadNetData("631", 0, 20);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // The user must pull 200 pixels before a refresh is triggered.
        mSwipeLayout.setDistanceToTriggerSync(200);

        dynamic_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search page built from the test host in WebDisplayActivity_.
                String url = AppNetConfig.HTTP_URL_HOST_TEST + "customer/searchstock";
                WebDisplayActivity_.intent(DynamicFragment.this.getActivity()).weburl(url).start();
            }
        });

    }


    @Override
    public void onRefresh() {
        // The reload runs 2000 ms after the pull. The spinner is cleared in that same step,
        // whether or not a response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting both flags makes the result replace the list and lets the empty view
                // show again.
                loadMoreFlag = 0;
                isRefresh = true;
                loadNetData("631", 0, 20);
                mSwipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * @param apiNum   the api number
     * @param pagesize the page size
     */
    private void loadNetData(String apiNum, int minid, int pagesize) {
        // When offline, no request is sent; the pull spinner is stopped and a toast is shown.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            if (isRefresh) {
                mSwipeLayout.setRefreshing(false);
            }
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);

        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            // minid is 0 for the first page and the stored cursor for later pages.
            parameters.add(new AParameter("minid", minid));
            parameters.add(new AParameter("pagesize", 20));

            // The reply arrives in dispatchResponseToUi, and refreshData switches on its tag as an
            // integer; only 631 is handled.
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
     * 数据返回统一方法
     *
     * @param res
     * @param tag
     */
    @Override
    public void dispatchResponseToUi(Response res, String tag) {
        try {
            String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            // getActivity() is null once the fragment is detached, and the response is then
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(json, Integer.valueOf(tag));
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据刷新
     *
     * @param json
     * @param apinum
     */
    @SuppressWarnings("unchecked")
    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            switch (apinum) {
                case 631:
                    // Both values are overwritten by every response, so hasmore from the last page
                    // decides whether scrolling loads more.
                    minid = json.getInt("minid");
                    hasmore = json.getInt("hasmore");
                    listtdynamic = JsonHelper.deserializeList(json.getJSONArray("data").toString(), Dynamic.class);
                    dynamic_pg.setVisibility(View.GONE);
                    //判断是否有数据显示

                    if (minid == 0 && listtdynamic.size() == 0 && loadMoreFlag == 0) {
                        // Shown only for a first page or refresh that returns minid 0 and no
                        // items; an empty load-more page keeps it hidden.
                        dynamic_linlay.setVisibility(View.VISIBLE);
                    } else {
                        dynamic_linlay.setVisibility(View.GONE);
                    }

                    // An empty page leaves the adapter's rows unchanged.
                    if (listtdynamic != null && listtdynamic.size() > 0) {

                        if (isRefresh) {
                            String storage = String.valueOf(json);
                            // commit writes synchronously, so the saved JSON is on disk before the
                            // adapter updates.
                            sharePreference.edit().putString("storage", storage).commit();
                            dynamicadapter.refresh(listtdynamic);
                            dynamicadapter.notifyDataSetChanged();
                        } else {
                            // Load-more pages are appended after the rows already shown.
                            dynamicadapter.addData(listtdynamic);
                            dynamicadapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * @return *************************************判断一定时间内是否被点击******************************************
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();

        // The window is 2000 ms: with lastClickTime 10000, a call at 11500 returns true and keeps
        // the timestamp, while a call at 12100 returns false and stores 12100.
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //滑动监听
    private class MyListView implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // 当不滚动时
                case SCROLL_STATE_IDLE:
                    // A page is requested only when scrolling stops and the last response had
                    // hasmore equal to 1.
                    if (hasmore == 1) {
                        switch (hasmore) {
                            case 1:
                                if (!isFastDoubleClick()) {
                                    moreView.setVisibility(View.VISIBLE);
                                    pg.setVisibility(View.VISIBLE);
                                    // The request fires 2000 ms later; the flags are set inside
                                    // the runnable so the result is appended and the empty view
                                    // stays hidden.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadMoreFlag = 1;
                                            isRefresh = false;
                                            loadNetData("631", minid, 20);
                                            // The footer spinner is hidden as soon as the request
                                            // is sent, not when the response arrives.
                                            pg.setVisibility(View.GONE);
                                        }
                                    }, 2000);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    }
}
