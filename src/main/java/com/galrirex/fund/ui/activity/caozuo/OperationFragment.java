/*
 * Fragment showing a header grid of seven shortcuts above a recycler list of traders loaded from
 * API 217, with update badges from API 128. Every request goes through one NetManager with this
 * fragment as listener. dispatchResponseToUi parses the body and posts refreshData to the UI
 * thread, which switches on the numeric tag. onViewCreated must build the NetManager and the
 * adapter before initWidget binds the view and sends the first requests. The fragment is
 * registered on EventBus from onCreate to onDestroy, and a RefreshMainPage event reloads the list.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.OperationHeaderItem;
import com.galrirex.fund.bean.PositionShares;
import com.galrirex.fund.bean.TradeIndexItem;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.interfaces.GoToSelfStock;
import com.galrirex.fund.interfaces.NetConnectFailListener;
import com.galrirex.fund.interfaces.RefreshMainPage;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.myperson.MyPositionActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.ui.activity.trade.SimuTradeActivity;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.LeadDialogUtil;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment
public class OperationFragment extends BaseFragment implements BaseRecyclerAdapter.BaseOnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, NetResponseListener, NetLoadingListener, NetConnectFailListener {

    /**
     * Configured with one header row, the grid at adapter position 0, and no footer rows.
     */
    OperationAdapter mAdapter;
    /**
     * Seven icons. initHeaderData pairs each with the string at the same index of the
     * operation_header array, so that array needs at least seven entries. Indices 3, 4 and 6 carry
     * badges, and GridItemClickListener switches on these positions.
     */
    private int[] drawableIds = {R.drawable.indexpersonalico01, R.drawable.indexpersonalico02,
            R.drawable.indexpersonalico03, R.drawable.indexpersonalico04, R.drawable.indexpersonalico05,
            R.drawable.indexpersonalico06, R.drawable.indexpersonalico07,};
    SuperRecyclerView superView;

    private String[] stringArrays;
    /**
     * Badge values copied onto header items by loadHeaderTip. hasnewstock and hasnewdynamic are
     * read from API 128 responses.
     */
    private int hasnewdynamic;
    private int hasnewoperate;
    private int hasnewstock;
    /**
     * Set by pull-to-refresh and by RefreshMainPage. While true, a non-empty 217 response replaces
     * the list contents instead of appending to them.
     */
    private boolean isRefresh = false;

    private List<OperationHeaderItem> headers = new ArrayList<OperationHeaderItem>();

    /**
     * Guide pages shown in a dialog only until the operation_guide preference becomes true.
     */
    private int[] drawableDuides = { R.drawable.operation_guide01,
            R.drawable.operation_guide02, R.drawable.operation_guide03};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_operation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initWidget sends requests through netManager and sets headers on
        // mAdapter, so both must exist first.
        initVariable();
        initAdapter();
        initWidget();
    }

    public void initVariable() {
        stringArrays = getResources().getStringArray(R.array.operation_header);
        // One manager serves every request. Responses come back to this fragment tagged with the
        // apiNum passed to httpPost.
        netManager = new NetManager(null, this, map);
        netManager.setFailedListener(this);
    }

    @Override
    public void initAdapter() {
        mAdapter = new OperationAdapter(getActivity());
        mAdapter.setGridItemClickListener(new GridItemClickListener());
        mAdapter.setOnItemListener(this);
        mAdapter.setHeaderCount(1);
        mAdapter.setBottomCount(0);
    }

    @Override
    public void initWidget() {
        superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
        setupSuperView(superView, this, null);
        superView.setAdapter(mAdapter);
        // Three requests: the 217 list, then API 128 with type 1 and type 2. Both 128 responses
        // reach the same case and overwrite the same fields, so the later one decides the badges.
        initHeaderData();
        loadNetData("217");
        loadTipData("128", 1);
        loadTipData("128", 2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadNetData(String apiNum) {
        // The offline empty view appears only when the list has no content. Offline with existing
        // items, the request is still sent.
        if (NetWorkTypeUtils.isNetUnavailable() && mAdapter.getContentItemCount() == 0) {
            superView.hideProgress();
            superView.showEmptyView();
            superView.setEmptyText(getResources().getString(R.string.network_not_connected));
        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            netManager.httpPost(this.getActivity(), parameters, apiNum);
        }
    }

    private void loadTipData(String apiNum, int type) {
        // Offline, this is skipped silently and the badges keep their previous values.
        if (!NetWorkTypeUtils.isNetUnavailable()) {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new AParameter("type", type));
            netManager.httpPost(this.getActivity(), parameters, apiNum);
        }
    }

    private void initHeaderData() {
        // Runs once, with length 7. Called again, it would append a second set of seven items to
        // headers.
        int length = drawableIds.length;
        for (int i = 0; i < length; i++) {
            OperationHeaderItem item = new OperationHeaderItem();
            item.setId(drawableIds[i]);
            item.setName(stringArrays[i]);
            headers.add(item);
        }
        mAdapter.setHeaders(headers);
    }

    private void loadHeaderTip() {
        // Only header indices 3, 4 and 6 change, taking hasnewoperate, hasnewstock and
        // hasnewdynamic. Position 0 is the header row, so only the grid is redrawn.
        int size = mAdapter.getHeaders().size();
        for (int i = 0; i < size; i++) {
            OperationHeaderItem item = mAdapter.getHeaders().get(i);
            if (i == 3) {
                item.setIsupdate(hasnewoperate);
            }
            if (i == 4) {
                item.setIsupdate(hasnewstock);
            }
            if (i == 6) {
                item.setIsupdate(hasnewdynamic);
            }
        }

        mAdapter.notifyItemChanged(0);
    }

    private void loadMyHold(String apiNum) {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            // Requests the first page of at most five positions. refreshData case 636 only checks
            // whether the result is empty.
            parameters.add(new AParameter("customerid", infoHelper.getCustomerId()));
            parameters.add(new AParameter("pageindex", 1));
            parameters.add(new AParameter("pagesize", 5));
            netManager.httpPost(this.getActivity(), parameters, apiNum);

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen with the trader's id and name. isSub is not set, so the detail
        // screen keeps its default.
        TradeIndexItem item = mAdapter.getItemData(position);
        OperationDetailActivity_.intent(getActivity()).fundId(item.getTraderid()).fundName(item.getTradername())
                .start();

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        } else {
            // The spinner is shown explicitly only for an empty list. Otherwise the swipe gesture
            // already shows it.
            if (mAdapter.getContentItemCount() == 0) {
                superView.getSwipeToRefresh().setRefreshing(true);
            }
            isRefresh = true;
            loadNetData("217");
            loadTipData("128", 1);
            loadTipData("128", 2);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position equals the header index, so the cases match the order of
            // drawableIds and operation_header.
            OperationHeaderItem item = mAdapter.getHeaders().get(position);
            LogUtils.i(TAG, "Name---" + item.getName());
            switch (position) {
            case 0:// 自选
                EventBus.getDefault().post(new GoToSelfStock(3, 0));// 跳到自选
                break;
            case 1:// 模拟交易
                Intent intent = new Intent(getActivity(), SimuTradeActivity.class);
                startActivity(intent);
                break;
            case 2:// 超股
                String url = "http://m.stocks.example/chaogu/index.html";
                NewsDetailActivity_.intent(getActivity()).url(url).type(5).start();
                break;
            case 3:// 最新申购
                if (item.getIsupdate() == 1) {
                }
                // The badge is cleared locally and the header row redrawn before the target screen
                // opens.
                item.setIsupdate(0);
                mAdapter.notifyItemChanged(0);
                SubcriceActivity_.intent(getActivity()).start();
                break;
            case 4:// 新股
                if (item.getIsupdate() == 1) {
                }
                item.setIsupdate(0);
                mAdapter.notifyItemChanged(0);
                TodayStockActivity_.intent(getActivity()).start();
                break;
            case 5:// 搜索
                String url1 = AppNetConfig.HTTP_URL_HOST_TEST + "customer/searchstock";
                WebDisplayActivity_.intent(getActivity()).weburl(url1).start();
                break;
            case 6:// 成交动态
                // Does not navigate here. Navigation happens when the 636 response reaches
                // refreshData.
                loadMyHold("636");
                break;
            }
        }
    }

    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            // Runs on the network callback thread. Only parsing happens here, and the UI update is
            // posted to the main thread.
            String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            // A detached fragment has no activity, and the response is then dropped.
            if (getActivity() != null) {
                this.getActivity().runOnUiThread(new Runnable() {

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

    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            switch (apinum) {
            case 217:
                // 总列表数据
                List<TradeIndexItem> mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(),
                        TradeIndexItem.class);
                // A null or empty list leaves the adapter and dycount untouched. Otherwise the
                // subscribed items in this response are counted: five items with two subscribed
                // store 2 under dycount.
                if (mList != null && mList.size() > 0) {
                    if (isRefresh) {
                        mAdapter.getDataList().clear();
                    }
                    mAdapter.addItems(mList);
                    int dyCount = 0;
                    for (TradeIndexItem item : mList) {
                        if (item.isIssubscribe()) {
                            dyCount++;
                        }
                    }
                    mSharedPreferencesHelper.putInt("dycount", dyCount);

                }
                // Checked on every 217 response, even an empty one. The flag is written after the
                // dialog is created, so the guide appears once.
                if (!mSharedPreferencesHelper.getBoolean("operation_guide", false)) {
                    LeadDialogUtil.getInstance(getActivity()).createDialog(drawableDuides);
                    mSharedPreferencesHelper.putBoolean("operation_guide", true);
                }

                break;
            case 128:// 头部更新提示
                // A missing key throws JSONException, which is caught below. If hasnewstock parses
                // but hasnewdynamic is missing, hasnewstock is already updated and loadHeaderTip
                // does not run.
                JSONObject obj = json.getJSONObject("data");
                hasnewstock = obj.getInt("hasnewstock");
                hasnewdynamic = obj.getInt("hasnewdynamic");
                loadHeaderTip();
                break;
            case 636: // 获取持仓状况
                List<PositionShares> listposishar = JsonHelper.deserializeList(json.getJSONArray("data").toString(),
                        PositionShares.class);
                Intent intent = new Intent(getActivity(), MyPositionActivity_.class);
                // With no holdings, the position screen gets position 2. Otherwise no position
                // extra is sent.
                if (listposishar == null || listposishar.size() == 0) { // 无持仓时指定 position 为 2
                    intent.putExtra("position", 2);
                }
                startActivity(intent);
                break;
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this on the main thread. It reloads the list in replace mode and redraws the
     * header row.
     */
    public void onEventMainThread(RefreshMainPage refPage) {
        isRefresh = true;
        loadNetData("217");
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void onNetConnectFailed() {
        // May arrive off the UI thread. All refresh and progress indicators are reset and a toast
        // is shown on the main thread.
        if (getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {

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
