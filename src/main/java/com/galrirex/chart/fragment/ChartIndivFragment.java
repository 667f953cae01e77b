/*
 * Shows three ranking lists side by side (rise, fall and turnover, as in getUpList, getFallList
 * and getTurnoverList) and refreshes them from one "stockranklist" request every eight seconds
 * while the tab is visible. mRunnable fetches and then reschedules itself on mHandler.
 * setUserVisibleHint, onResume, onPause and onRefreshData start or stop that chain, with
 * mVisibleToUser tracking whether polling is running. Tapping a header's more icon opens
 * StockPhActivity with that list's ordertype. Tapping a row opens StockSituationActivity with the
 * stock numbers of the whole list and the tapped index.
 */
package com.galrirex.chart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrirex.chart.R;
import com.galrirex.chart.adapter.ChartIndivAdapter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.StockRankListResponse;
import com.galrirex.chart.httptask.domain.StockInfo;
import com.galrirex.chart.ui.StockPhActivity;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.chart.utils.NetworkHelper;

import java.util.ArrayList;

/**
 * 个股Tab 对应的Fragment
 */
public class ChartIndivFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mLvZhangfu, mLvDiefu, mLvHuanshou;

    /**
     * Each adapter is built with kind 1, 2 or 3, the same numbers onClick sends as ordertype for
     * the matching header, so list and detail screen agree on which ranking they mean.
     */
    private ChartIndivAdapter mAdapterZhangfu, mAdapterDiefu, mAdapterHuanshou;
    private boolean mVisibleToUser;

    /**
     * Each tick fetches with isRefresh true, so every response replaces the lists rather than
     * appending. It then posts itself again, so once started the chain only stops through
     * removeCallbacks in clearRunnable.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            getStockRanklist(true);
            mHandler.postDelayed(mRunnable, TIME_DELAY);
        }
    };
    private Handler mHandler = new Handler();
    private final long TIME_DELAY = 8000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chart_invidual_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_more_zhangfu_header).setOnClickListener(this);
        view.findViewById(R.id.iv_more_diefu_header).setOnClickListener(this);
        view.findViewById(R.id.iv_more_huanshou_header).setOnClickListener(this);
        initListView();
    }

    /**
     * The lists are looked up through the activity rather than the view passed to initView, so
     * these ids must resolve in the activity's hierarchy.
     */
    private void initListView() {
        mLvZhangfu = (ListView) getActivity().findViewById(R.id.lv_zhangfu_chartindiv);
        mLvDiefu = (ListView) getActivity().findViewById(R.id.lv_diefu_chartindiv);
        mLvHuanshou = (ListView) getActivity().findViewById(R.id.lv_huanshou_chartindiv);

        mAdapterZhangfu = new ChartIndivAdapter(getActivity(), new ArrayList<StockInfo>(), 1);
        mAdapterDiefu = new ChartIndivAdapter(getActivity(), new ArrayList<StockInfo>(), 2);
        mAdapterHuanshou = new ChartIndivAdapter(getActivity(), new ArrayList<StockInfo>(), 3);

        mLvZhangfu.setOnItemClickListener(this);
        mLvDiefu.setOnItemClickListener(this);
        mLvHuanshou.setOnItemClickListener(this);

        mLvZhangfu.setAdapter(mAdapterZhangfu);
        mLvDiefu.setAdapter(mAdapterDiefu);
        mLvHuanshou.setAdapter(mAdapterHuanshou);
    }

    /**
     * Becoming visible starts polling after 300 ms, and hiding stops it. The flag records that
     * polling is now running.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mVisibleToUser = true;
            mHandler.postDelayed(mRunnable, 300);
        } else {
            mVisibleToUser = false;
            clearRunnable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This covers a return after onPause, which cleared the flag while the hint stayed true.
        // Polling restarts at once instead of waiting for another visibility change.
        if (!mVisibleToUser && getUserVisibleHint()) {
            mVisibleToUser = true;
            mHandler.post(mRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVisibleToUser = false;
        clearRunnable();
    }

    private void clearRunnable() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Removing pending callbacks before posting keeps a single polling chain. Posting alone would
     * start a second chain running alongside the first.
     */
    @Override
    public void onRefreshData() {
        clearRunnable();
        mHandler.postDelayed(mRunnable, 300);
    }

    /**
     * Only the three header icons are registered with this listener, so one of the branches always
     * sets ordertype.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();

        Intent intent = new Intent(mContext, StockPhActivity.class);

        if (vId == R.id.iv_more_zhangfu_header) {
            intent.putExtra("ordertype", 1);
        } else if (vId == R.id.iv_more_diefu_header) {
            intent.putExtra("ordertype", 2);
        } else if (vId == R.id.iv_more_huanshou_header) {
            intent.putExtra("ordertype", 3);
        }

        mContext.startActivity(intent);

    }

    /**
     * 获取涨幅、跌幅、换手率排行
     * 
     * @param isRefresh 是否先清空原有数据
     */
    private void getStockRanklist(final boolean isRefresh) {
        // With no network the method returns before any request. The caller's chain is already
        // scheduling the next tick, so the fetch retries in eight seconds.
        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
            showCustomToast("网络连接失败,请检查");
            return;
        }

        showRefreshAnimation(true);

        OneRequest req = new OneRequest("stockranklist", null);

        NetworkTask task = new NetworkTask(getActivity(), req, new StockRankListResponse(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                // The refresh animation is turned off whether or not the call succeeded. On
                // failure all three lists keep their previous rows.
                showRefreshAnimation(false);
                StockRankListResponse res = (StockRankListResponse) result;

                if (result.isSucc()) {
                    mAdapterZhangfu.refresh(isRefresh, res.getUpList());
                    mAdapterDiefu.refresh(isRefresh, res.getFallList());
                    mAdapterHuanshou.refresh(isRefresh, res.getTurnoverList());
                }
            }
        });
        task.execute();
    }

    /**
     * The array holds the stock numbers of the tapped list in display order, and position indexes
     * into it. For example, tapping the third row of a five-row list sends five numbers and
     * position 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] strs;
        if (parent == mLvZhangfu) {
            int size = mAdapterZhangfu.getCount();
            strs = new String[size];
            for (int m = 0; m < size; m++) {
                strs[m] = mAdapterZhangfu.getmData().get(m).getStockno();
            }
        } else if (parent == mLvDiefu) {
            int size = mAdapterDiefu.getCount();
            strs = new String[size];
            for (int m = 0; m < size; m++) {
                strs[m] = mAdapterDiefu.getmData().get(m).getStockno();
            }
        } else {
            int size = mAdapterHuanshou.getCount();
            strs = new String[size];
            for (int m = 0; m < size; m++) {
                strs[m] = mAdapterHuanshou.getmData().get(m).getStockno();
            }
        }

        Intent intent = new Intent(mContext, StockSituationActivity.class);
        intent.putExtra("stocknoarray", strs);
        intent.putExtra("position", position);
        intent.putExtra("isstocksituation", false);
        startActivity(intent);
    }

}
