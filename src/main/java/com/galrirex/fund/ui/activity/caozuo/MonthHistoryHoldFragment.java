/*
 * Fetches and shows one fund's monthly trading history: a list of per-stock holding groups and a
 * profit-rate trend chart. onAttach takes the fund id from the host activity. onViewCreated then
 * builds the adapter before initWidget wires the views and sends two POST requests, "206" for the
 * holdings and "207" for the trend, both through the one NetManager with this fragment as
 * listener. dispatchResponseToUi parses each reply and hands it to refreshData on the UI thread,
 * which branches on the request code. Only the "206" request drives the progress layout's spinner
 * and content states, though either shows the offline message when no network is available.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.FundMonthZoushi;
import com.galrirex.fund.entity.MonthHistoryHoldChild;
import com.galrirex.fund.bean.MonthHistoryHoldGroup;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.common.RecyclerViewHeader;
import com.galrirex.fund.interfaces.GetFundIdListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.customerview.HoldHistoryView;
import com.galrirex.fund.widget.listview.FixedRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthHistoryHoldFragment extends BaseFragment implements NetResponseListener,NetLoadingListener {
    FixedRecyclerView fixedView;
    RecyclerViewHeader recyclerHeader;
    HoldHistoryView historyView;
    MonthHistoryHoldAdapter mAdapter;
    ProgressLayout progressLayout;
    private GetFundIdListener listener;
    /**
     * Stays 0 when no listener is obtained; sent as "fundid" in both requests.
     */
    private int fundId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_month_hold;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement GetFundIdListener, or this cast throws
        // ClassCastException.
        listener = (GetFundIdListener) activity;
        if (listener != null) {
            fundId = listener.getFundId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this fragment as the response listener, so every reply arrives in
        // dispatchResponseToUi; netManager and map are inherited from BaseFragment.
        netManager = new NetManager(null,this,map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initWidget attaches mAdapter and immediately starts loading, so the adapter must be
        // created first.
        initAdapter();
        initWidget();
    }

    @Override
    public void initAdapter() {
        mAdapter=new MonthHistoryHoldAdapter(getActivity());
        // Type 1 makes each header show the group's getCount() value.
        mAdapter.setType(1);
    }

    @Override
    public void initWidget() {
        fixedView = (FixedRecyclerView) getView().findViewById(R.id.list_view);
        recyclerHeader = (RecyclerViewHeader) getView().findViewById(R.id.header);
        fixedView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fixedView.setAdapter(mAdapter);
        recyclerHeader.attachTo(fixedView, true);
        progressLayout=(ProgressLayout)getView().findViewById(R.id.progress_layout);
        // Request "206" loads the holding groups; its reply fills mAdapter and reveals the
        // content.
        loadNetData("206");

        historyView=(HoldHistoryView)getView().findViewById(R.id.month_view);
        // Request "207" loads the trend series for historyView and never touches the progress
        // layout's spinner.
        loadZoushiData("207");
    }

    private void loadNetData(String apiNum) {
        if(NetWorkTypeUtils.isNetUnavailable()){
            progressLayout.showErrorText(getResources().getString(R.string.network_not_connected));
        }else{
            progressLayout.showProgress();
            List<AParameter> parameters= AppUtils.CreateAparameters();
            // The fund id comes from onAttach; both requests carry the same parameters and differ
            // only in apiNum.
            parameters.add(new AParameter("fundid", Integer.valueOf(fundId)));
            netManager.httpPost(getActivity(),parameters,apiNum);
        }
    }

    private void loadZoushiData(String apiNum) {
        if(NetWorkTypeUtils.isNetUnavailable()){
            progressLayout.showErrorText(getResources().getString(R.string.network_not_connected));
        }else{
            List<AParameter> parameters= AppUtils.CreateAparameters();
            parameters.add(new AParameter("fundid", Integer.valueOf(fundId)));
            netManager.httpPost(getActivity(),parameters,apiNum);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void dispatchResponseToUi(Response res, final String apinum) {
        final JSONObject json;
        String jsonStr;
        try {
            // The body is read and parsed before switching threads; only refreshData runs on the
            // UI thread.
            jsonStr = res.body().string();
            json = new JSONObject(jsonStr);
            LogUtils.i(TAG,"API接口"+apinum+"返回参数为"+jsonStr);
            // A detached fragment has no activity, so the reply is dropped rather than updating
            // views.
            if(getActivity()!=null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // apinum is the code given to httpPost, e.g. "206" becomes 206 for the
                        // switch.
                        refreshData(json,Integer.valueOf(apinum));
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

    protected void refreshData(JSONObject json, Integer apinum) {
        try {
        switch (apinum){
            case 206:
                    // Each element of operatestock yields one group; its nested detail array is
                    // parsed separately and attached by index m, which relies on deserializeList
                    // keeping the JSON array's order and length.
                    JSONArray jsonArrays=json.getJSONArray("operatestock");
                    List<MonthHistoryHoldGroup> groups= JsonHelper.deserializeList(jsonArrays.toString(),MonthHistoryHoldGroup.class);
                    if(jsonArrays!=null&&jsonArrays.length()>0){
                        int length=jsonArrays.length();
                        for(int m=0;m<length;m++){
                            JSONObject jsonObject=jsonArrays.getJSONObject(m);
                            JSONArray otherJson=jsonObject.getJSONArray("detail");
                            List<MonthHistoryHoldChild> childGroups=JsonHelper.deserializeList(otherJson.toString(), MonthHistoryHoldChild.class);
                            groups.get(m).setList(childGroups);
                        }
                    }
                    // Appends to whatever the adapter already holds.
                    mAdapter.addItems(groups);

                progressLayout.showContent();
                break;
            case 207:
                String time=json.getString("tradingdate");
                // A comma-separated list of dates; only their count is used, as the chart's x-axis
                // length, e.g. "a,b,c" gives 3.
                String[] times=time.split(",");
                List<FundMonthZoushi> zoushiGroups= JsonHelper.deserializeList(json.getJSONArray("data").toString(),FundMonthZoushi.class);
                List<Float> lists=new ArrayList<>();
                // Both start at 0, so max is never negative and min never positive; with empty
                // data both stay 0.
                float max=0,min=0;
                if(zoushiGroups!=null&&zoushiGroups.size()>0){
                    for(FundMonthZoushi zoushis:zoushiGroups){
                        if(zoushis.getProfitrate()>max){
                            max= (float) zoushis.getProfitrate();
                        }
                        if(zoushis.getProfitrate()<min){
                            min= (float) zoushis.getProfitrate();
                        }
                        lists.add((float)zoushis.getProfitrate());
                    }
                }
                // Makes the y-range symmetric about zero using the larger magnitude: max 5 with
                // min -3 gives (5, -5), and max 2 with min -4 gives (4, -4). When the magnitudes
                // are equal, including both 0, no range is set here.
                if(Math.abs(max)>Math.abs(min)){
                    historyView.setMaxMin(max,-max);
                }else if(Math.abs(max)<Math.abs(min)){
                    historyView.setMaxMin(-min,min);
                }
                historyView.setxLength(times.length);
                historyView.setList(lists);
                break;
            default:
                break;
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
