/*
 * Shows a fund's monthly history: a summary block, a paged list of periods through
 * AllHistoryHoldAdapter, and a trend request, all sent as POSTs through NetManager with this
 * fragment as listener. The fund id comes from the host activity in onAttach. The three requests
 * start once the view exists and the fragment is visible, from either onViewCreated or
 * setUserVisibleHint. Each response is parsed to JSON in dispatchResponseToUi and then handed to
 * refreshData on the UI thread, keyed by its numeric tag. Tapping the more view repeats the paged
 * request using the earliest season seen so far.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.AllHistory;
import com.galrirex.fund.bean.FundMonthZoushi;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.dialog.MonthHistoryHoldDialog_;
import com.galrirex.fund.interfaces.GetFundIdListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.widget.listview.FixedRecyclerView;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHistoryHoldFragment extends BaseFragment implements
        NetResponseListener, NetLoadingListener, View.OnClickListener {

    AllHistoryHoldAdapter mAdapter;

    FixedRecyclerView fixedView;

    TextView proMonthView, lossMonthView, proView, lossView, rankView;

    private TextView moreView;

    ProgressLayout progressLayout;
    private int fundId;
    private GetFundIdListener listener;
    /**
     * period, season and pagesize go out with every paged request. Only season changes in this
     * class: it is set to the smallest season of each returned page, while period stays 0 and
     * pagesize stays 5.
     */
    private int period = 0, season = 0, pagesize = 5;
    private boolean hasmore = false;
    /**
     * Set only after a paged-list response has been applied. Until then, each view creation or
     * visibility change can start the three requests again.
     */
    private boolean isLoaded = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all_hold;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to implement GetFundIdListener. Any other host
        // throws ClassCastException here, before fundId is read.
        listener = (GetFundIdListener) activity;
        if (listener != null) {
            fundId = listener.getFundId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // netManager and map come from BaseFragment. Creating the manager here means it exists by
        // the time either load path runs.
        netManager = new NetManager(null, this, map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initAdapter();
        initWidget();
        // Covers the fragment being visible already when its view is built. setUserVisibleHint
        // cannot load in that case, because getView() was still null when it ran.
        if (getUserVisibleHint() && !isLoaded) {
            loadListData("209");
            loadNetData("208");
            loadZoushiData("207");
        }
    }

    @Override
    public void initAdapter() {
        mAdapter = new AllHistoryHoldAdapter(getActivity());
        mAdapter.setOnItemListener(new BaseRecyclerAdapter.BaseOnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                AllHistory items = mAdapter.getItemData(position);
                MonthHistoryHoldDialog_.intent(getActivity()).fundId(fundId).period(items.getPeriod()).season(items.getSeason()).start();
            }
        });
    }

    @Override
    public void initWidget() {
        fixedView = (FixedRecyclerView) getView().findViewById(R.id.list_view);
        fixedView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fixedView.setAdapter(mAdapter);
        proMonthView = (TextView) getView().findViewById(R.id.profit_month);
        lossMonthView = (TextView) getView().findViewById(R.id.loss_month);
        proView = (TextView) getView().findViewById(R.id.total_profit);
        lossView = (TextView) getView().findViewById(R.id.total_loss);
        rankView = (TextView) getView().findViewById(R.id.total_rank);
        moreView = (TextView) getView().findViewById(R.id.view_more);
        moreView.setOnClickListener(this);
        progressLayout = (ProgressLayout) getView().findViewById(
                R.id.progress_layout);

    }

    /**
     * 首次可见时加载统计、列表和走势数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() must be non-null because the loaders use progressLayout and the views bound in
        // initWidget. A hint that arrives before the view exists is handled by onViewCreated
        // instead.
        if (isVisibleToUser && !isLoaded && getView() != null) {
            loadListData("209");
            loadNetData("208");
            loadZoushiData("207");
        }
    }

    /**
     * 加载网络数据
     */
    private void loadNetData(String apiNum) {
        // No spinner is shown here. The progress started by loadListData is cleared by showContent
        // when this request's response, tag 208, is applied.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            progressLayout.showErrorText(getResources().getString(
                    R.string.network_not_connected));
        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new AParameter("fundid", Integer.valueOf(fundId)));
            parameters.add(new AParameter("period", Integer.valueOf(period)));
            parameters.add(new AParameter("season", Integer.valueOf(season)));
            parameters.add(new AParameter("pagesize", Integer.valueOf(pagesize)));
            netManager.httpPost(getActivity(), parameters, apiNum);
        }
    }

    /**
     * 加载网络数据
     */
    private void loadListData(String apiNum) {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            progressLayout.showErrorText(getResources().getString(
                    R.string.network_not_connected));
        } else {
            progressLayout.showProgress();
            List<AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new AParameter("fundid", Integer.valueOf(fundId)));
            netManager.httpPost(getActivity(), parameters, apiNum);
        }
    }

    private void loadZoushiData(String apiNum) {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            progressLayout.showErrorText(getResources().getString(
                    R.string.network_not_connected));
        } else {
            List<AParameter> parameters = AppUtils.CreateAparameters();
            parameters.add(new AParameter("fundid", Integer.valueOf(fundId)));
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
     * 分发返回数据
     */
    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            // The body is read and parsed on the calling thread. Only refreshData is posted to the
            // UI thread, since it touches views.
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            // If the fragment is no longer attached, the parsed response is dropped and nothing is
            // updated.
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
     * 更新界面
     */
    protected void refreshData(JSONObject json, Integer apinum) {
        try {
            // Each case expects the fields its request returns. A missing or wrongly typed field
            // throws JSONException and ends that case, so a failed 208 response leaves isLoaded
            // false and allows a reload.
            switch (apinum) {
                case 209:
                    // The counts are boxed and formatted into the %s placeholders. maxprofit and
                    // minprofit are run through StringColorUtils.dealUpradioStr and rendered with
                    // Html.fromHtml.
                    proMonthView.setText(String.format("共%s个月盈利",
                            Integer.valueOf(json.getInt("profitcount"))));
                    lossMonthView.setText(String.format("共%s个月亏损",
                            Integer.valueOf(json.getInt("losscount"))));
                    proView.setText(Html.fromHtml(StringColorUtils
                            .dealUpradioStr(json.getDouble("maxprofit"))));
                    lossView.setText(Html.fromHtml(StringColorUtils
                            .dealUpradioStr(json.getDouble("minprofit"))));
                    rankView.setText("No." + json.getInt("ranking"));
                    break;
                case 208:
                    JSONArray array = json.getJSONArray("data");
                    List<AllHistory> list = JsonHelper.deserializeList(
                            array.toString(), AllHistory.class);
                    hasmore = json.getBoolean("hasmore");
                    // The more view stays visible only while the response reports hasmore as true.
                    if (hasmore) {
                        moreView.setVisibility(View.VISIBLE);
                    } else {
                        moreView.setVisibility(View.GONE);
                    }
                    // Each page is appended to the adapter's existing rows rather than replacing
                    // them. The list then scrolls to its last row.
                    mAdapter.addItems(list);
                    fixedView.scrollVerticallyToPosition(mAdapter.getDataList()
                            .size() - 1);
                    int size = list.size();
                    // 记录已加载数据中最早的季度，用于加载更多
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {
                            season = list.get(i).getSeason();
                        } else {
                            AllHistory litem = list.get(i);
                            if (litem.getSeason() < season) {
                                season = litem.getSeason();
                            }
                        }
                    }
                    progressLayout.showContent();
                    isLoaded = true;
                    break;
                case 207:
                    JsonHelper.deserializeList(json.getJSONArray("data")
                            .toString(), FundMonthZoushi.class);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_more:
                // Each tap sends the paged request again with the current season, and the returned
                // page is appended to the list.
                loadNetData("208");
                break;
            default:
                break;
        }
    }

}
