/*
 * Loads the user's subscribed funds and their trades from API 116 and feeds them to
 * MySubInfoAdapter. The whole response object goes to the adapter as header data, and a per-fund
 * list is built for the content rows. Requests can start from view setup, pull-to-refresh or a
 * RefreshMySub event, and their responses arrive in dispatchResponseToUi. That method hands the
 * parsed JSON to refreshData on the UI thread. The isRefresh flag decides whether new rows replace
 * the old ones or are appended to them.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.MySubInfo;
import com.galrirex.fund.bean.TradeItemData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.interfaces.RefreshMySub;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySubcriceFragment extends BaseFragment implements NetResponseListener,NetLoadingListener,SwipeRefreshLayout.OnRefreshListener,OnMoreListener {

    SuperRecyclerView superView ;

    MySubInfoAdapter mAdapter ;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_sub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netManager = new NetManager(null,this,map);
        // Registration here is matched by the unregister call in onDestroy, so events stop once
        // the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter must exist before initWidget, which configures it and attaches it to the
        // list.
        initAdapter();
        initWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initAdapter() {
        mAdapter = new MySubInfoAdapter(getActivity());
    }

    @Override
    public void initWidget() {
        superView = (SuperRecyclerView) getView().findViewById(R.id.list_view);
        setupSuperView(superView, this, null);
        // A header count of 1 makes position 0 the header row that setHeaderJson refreshes.
        mAdapter.setHeaderCount(1);
        mAdapter.setBottomCount(0);
        superView.setAdapter(mAdapter);
        loadNetData("116");
    }

    private void loadNetData(String apiNum) {
        List<AParameter> parameters = AppUtils.CreateAparameters();
        // Always asks for the first page of up to 10 entries, and onMoreAsked loads nothing
        // further.
        parameters.add(new AParameter("minid",0));
        parameters.add(new AParameter("pagesize",10));
        netManager.httpPost(getActivity(),parameters, apiNum);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG,"API接口"+tag+"返回参数为"+jsonStr);

            // If the fragment is no longer attached, the response is dropped.
            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tag is the API number passed to httpPost, so "116" selects that case in
                    // refreshData.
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

    protected void refreshData(JSONObject json, Integer apinum)
    {
        try {
            switch (apinum){
                case 116:
                    // Handing over the full response rebinds the header, which reads myfunds from
                    // it independently.
                    mAdapter.setHeaderJson(json);
                    //初始化数据
                    JSONArray array = json.getJSONArray("myfunds");
                    List<MySubInfo> infos = JsonHelper.deserializeList(array.toString(),MySubInfo.class);
                    if (array != null) {
                        int length = array.length();
                        for (int i = 0 ; i < length ; i++) {
                            JSONArray tradeArray = array.getJSONObject(i).getJSONArray("trades");
                            List<TradeItemData> list = JsonHelper.deserializeList(tradeArray.toString(),TradeItemData.class);
                            if (list != null && list.size() > 0) {
                                for (TradeItemData item : list) {
                                    // Marks a trade as today's when the relative time text
                                    // contains "今日". Each item is set to true or false, so nothing
                                    // stale is left from the parser.
                                    if (TimeUtils.dealTimeDiffToNow2(item.getTradedtime()).contains("今日")) {
                                        item.setIstoday(true);
                                    }else {
                                        item.setIstoday(false);
                                    }
                                }
                            }
                            // Pairs fund i with trade array i, which relies on the deserialized
                            // list keeping the array's length and order.
                            infos.get(i).setList(list);
                        }
                    }

                    // After a refresh request the old rows are cleared first; otherwise the new
                    // funds are appended after the existing ones.
                    if (isRefresh) {
                        mAdapter.clearItems();
                    }

                    mAdapter.addItems(infos);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by either refresh path before the request and read when the response is applied; nothing
     * here sets it back to false.
     */
    private boolean isRefresh = false;

    /**
     * Called by EventBus on the main thread when a RefreshMySub event is posted, and reloads the
     * same way a pull-to-refresh does.
     */
    public void onEventMainThread(RefreshMySub refMysub) {
        isRefresh = true;
        loadNetData("116");
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        loadNetData("116");
    }
}
