/*
 * Shows a paged list of news from API "1101", grouping each page into single cards and an image
 * grid. loadData posts the paging cursor minid, a page size of 11 and type 2 through NetManager.
 * dispatchResponseToUi parses the "news" array, regroups it with dealNewsData and hands the result
 * to refreshData on the UI thread. refreshData appends it to InformationAdapter and stores the
 * next minid and the hasmore flag. Loading starts when the fragment becomes visible,
 * pull-to-refresh resets the cursor, load-more asks for a page only while hasmore is 1, and a
 * connection failure stops every progress indicator.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.News;
import com.galrirex.fund.bean.NewsItem;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment
public class InformationFragment extends BaseFragment implements
        BaseRecyclerAdapter.BaseOnItemClickListener, NetResponseListener, NetLoadingListener,
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener,NetConnectFailListener {

    SuperRecyclerView superView;

    /**
     * Paging cursor sent with each request and replaced by the response's minid; 0 means the first
     * page, which also makes refreshData clear the list.
     */
    private int minid;

    /**
     * Server flag read from each response; only the value 1 lets onMoreAsked request another page.
     */
    private int hasmore;

    InformationAdapter mAdapter;

    /**
     * Eleven news per page fits dealNewsData, which turns a full page into eight single cards and
     * one grid of three.
     */
    private int pagesize = 11;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_operation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // netManager must exist before loadData runs, since loadData posts through it.
        netManager = new NetManager(this, this, map);
        netManager.setFailedListener(this);
        initAdapter();
        // Loads here only if the fragment is already visible; otherwise setUserVisibleHint starts
        // the load later.
        if (getUserVisibleHint()) {
            loadData("1101");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initWidget needs getView(), so it runs only once the view exists.
        initWidget();
    }

    @Override
    public void initAdapter() {

        // The adapter is made in onCreate and attached to the list in initWidget, so refreshData
        // always has an adapter to fill, even before the view exists.
        mAdapter = new InformationAdapter(getActivity());
        mAdapter.setOnItemListener(this);

    }

    @Override
    public void initWidget() {

        superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
        setupSuperView(superView, this, this);
        superView.setAdapter(mAdapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can be called before onCreate, while netManager is still null; the
        // check leaves that first load to onCreate.
        if (isVisibleToUser && netManager != null) {
            loadData("1101");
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

    private void loadData(String apiNum) {

        // The common parameters from AppUtils are extended with the cursor, the page size and a
        // fixed type of 2.
        List<AParameter> parameters = AppUtils.CreateAparameters();
        parameters.add(new AParameter("minid", minid));
        parameters.add(new AParameter("pagesize", pagesize));
        parameters.add(new AParameter("type", 2));

        netManager.httpPost(getActivity(), parameters, apiNum);
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

    /**
     * 刷新适配器中数据
     */
    public void refreshData(List<NewsItem> list, int apinum, JSONObject response) throws JSONException {

        // Only API 1101 changes the list; any other number is ignored.
        switch (apinum) {

            case 1101:

                if (minid == 0) {
                    mAdapter.clearItems();
                }
                // list is null when the response holds no news.
                mAdapter.addItems(list);
                // getInt throws JSONException if either key is missing; the caller catches it, and
                // by then the items have already been added.
                minid = response.getInt("minid");
                hasmore = response.getInt("hasmore");
                break;
            default:
                break;
        }

    }

    /**
     * 处理资讯数据，不足11条的最后一页照样分组，无数据时返回null
     */
    private List<NewsItem> dealNewsData(List<News> newsList) {

        // Example: 11 news give 8 single items, then one grid item holding news 9 to 11, so the
        // result has 9 entries; a last page of 10 gives 8 single items and a grid of 2. Null or
        // empty input returns null.
        List<NewsItem> itemList = null;
        if (newsList != null && newsList.size() != 0) {
            int count = newsList.size();
            //模11
            int mo7 = count % 11;
            // A count that is neither below 11 nor a multiple of 11, such as 15, skips grouping
            // and returns null.
            if (mo7 == 0 || count < 11) {
                itemList = new ArrayList<>();
                NewsItem gridItem = null;
                for (int i = 0; i < count; i++) {

                    News news = newsList.get(i);

                    //前8条，单张
                    if (i >= 0 && i < 8) {
                        NewsItem newsItem = new NewsItem();
                        newsItem.setNews(news);
                        itemList.add(newsItem);
                    } else {
                        //其余放入网格
                        if (gridItem == null) {
                            gridItem = new NewsItem();
                            gridItem.setNewsList(new ArrayList<News>());
                        }
                        List<News> list = gridItem.getNewsList();
                        list.add(news);
                    }
                    // This runs after every add, so with 11 news the grid item is appended once,
                    // at the 11th (with 9 or 10 news, at the last).
                    if (gridItem != null && gridItem.getNewsList().size() == Math.min(3, count - 8)) {
                        itemList.add(gridItem);
                    }
                }

                LogUtils.i(TAG, "size-----" + itemList.size());
            }
        }
        return itemList;
    }

    @Override
    public void dispatchResponseToUi(Response response, final String apiNum) {

        try {

            // The body is read once as a string, which is then both parsed and logged.
            String jsonStr = response.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + apiNum + "返回参数为" + jsonStr);
            // A missing "news" array throws JSONException, caught below, so the list stays
            // unchanged.
            List<News> newsList = JsonHelper.deserializeList(
                    json.getJSONArray("news").toString(), News.class);
            LogUtils.i(TAG, "orisize-----" + newsList.size());

            final List<NewsItem> list = dealNewsData(newsList);
            // If the fragment is no longer attached to an activity, the parsed page is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // apiNum is parsed to an int for the switch in refreshData; a
                            // non-numeric value is caught here.
                            refreshData(list, Integer.valueOf(apiNum), json);
                        } catch (NumberFormatException | JSONException e) {
                            e.printStackTrace();
                        }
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

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        // When offline, the load-more spinner is hidden and a toast shown, and no request is sent.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        } else {
            if (hasmore == 1) {
                loadData("1101");
            } else {
                // When hasmore is not 1, only a toast saying there is no more data is shown.
                ToastHelper.showBottomInfo(getActivity(), "没有更多的数据");
            }
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        } else {
            // Resetting minid to 0 makes refreshData clear the old items when the first page
            // returns.
            minid = 0;
            hasmore = 0;
            loadData("1101");
        }
    }

    @Override
    public void onNetConnectFailed() {
        if (getActivity() != null) {
            // Widget changes are posted with runOnUiThread; every spinner is stopped and the list
            // shown again so the screen is not left loading.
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
    }
}
