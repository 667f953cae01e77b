/*
 * Shows a stock's message list and keeps it current. A string EventBus event sets the stock code,
 * starts a 10-second CountDownTimer and requests API 632 with an empty time; each reply is parsed
 * into QuanMessage rows. Three request paths (first load, pull-to-refresh, timer poll) set the
 * shared fields min_id, time_type, last_position and last_position_2 before calling Loaddata, and
 * dispatchResponseToUi and refreshList_add read those fields when the reply arrives. A first load
 * replaces the rows and saves the reply's times. A pull asks from the saved oldest time and
 * inserts rows at the top, and a poll asks from the saved newest time and appends rows at the
 * bottom.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.entity.QuanMessage;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.ticai.Refresher;
import com.galrirex.fund.ui.adapter.Quan_adapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanFragment3 extends BaseFragment implements NetResponseListener  {

    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView recyclerview;
    private Quan_adapter adapter;
    private TimeCount time;
    private List<QuanMessage> mlist = new ArrayList<>();

    /**
     * Pull-to-refresh sends mintime_2 as the oldest time seen. Polling sends maxtime_2 or
     * maxtime_3 as the newest time seen. refreashtime stays empty and is sent for a first load.
     */
    String mintime, maxtime, mintime1, maxtime1, refreashtime = "", maxtime_2, mintime_2, maxtime_3;
    String mintime_3, maxtime_4, stateCode, stockno;
    /**
     * min_id picks replace (0) or append (1) for the next reply. time_type goes out as pagetype.
     * time_data and time_test hold 1 after a first-load reply and 2 after an append reply, and
     * they gate the pull and poll paths. last_position_2 == 1 means insert at the top;
     * last_position == 0 means append at the end.
     */
    int time_type, hasmore, min_id, number_size, time_data, time_test, last_position_2, last_position;
    LinearLayoutManager myLinearLayoutManager;

    SuperRecyclerView superView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //在onCreate中注册,只注册一次
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        netManager = new NetManager(null, this, map);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "后台开始刷新");
        // Polling needs both a stock code and the timer built in initWidget, so it resumes only
        // after a stock event. Cancelling first makes start begin a fresh 10-second period.
        if (stockno != null && time != null) {
            time.cancel();
            time.start();
        }
    }

    @Override
    public void onStop() {
        LogUtils.i(TAG, "后台停止刷新");
        // Polling stops while the fragment is not visible; onResume restarts it.
        time.cancel();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        //解注册
        EventBus.getDefault().unregister(this);
        time.cancel();
        LogUtils.i(TAG, "后台停止刷新");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter must exist before initWidget attaches its click listener and sets it on the
        // RecyclerView.
        initAdapter();
        initWidget();
    }

    private void Loaddata(String APICODE, String STOCKCODE, String STIME) {
        // When offline, only a toast is shown; no request is sent and no field changes.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
        } else {
            List<AParameter> list = AppUtils.CreateAparameters();
            list.add(new AParameter("stockno", STOCKCODE));//股票代码
            list.add(new AParameter("refreashtime", STIME));//刷新的时间
            // time_type is 0 after a pull and 1 after a timer finish. A first load sends whatever
            // value was last set, 0 initially.
            list.add(new AParameter("pagetype", time_type));//刷新类型：0-下拉刷新，1-定时轮询
            list.add(new AParameter("pagesize", 20));//返回条数
            netManager.httpPost(getActivity(), list, APICODE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quan;
    }

    @Override
    public void initAdapter() {
        adapter = new Quan_adapter(getActivity());
    }

    @Override
    public void initWidget() {
        //计时
        time = new TimeCount(10 * 1000, 1000);// 构造CountDownTimer对象

        mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        mSwipeLayout.setColorSchemeResources(R.color.bg_color_blue);
        //下拉刷新,以mintime_2为刷新时间
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkTypeUtils.isNetUnavailable()) {
                    mSwipeLayout.setRefreshing(false);
                    ToastHelper.showBottomInfo(getActivity(), R.string.network_not_connected);
                } else {
                    //刷新初始化赋值
                    min_id = 1;
                    time_type = 0;
                    last_position_2 = 1;
                    last_position = 1;
                    //首次加载之后的刷新
                    if (time_data == 1) {
                        LogUtils.i(TAG, "刷新时间1======================>" + mintime_2);
                        Loaddata("632", stockno, mintime_2);
                    }
                    //追加数据之后的刷新
                    if (time_data == 2) {
                        LogUtils.i(TAG, "刷新时间2======================>" + mintime_2);
                        Loaddata("632", stockno, mintime_2);
                    }
                }
            }
        });


        recyclerview = (RecyclerView) getView().findViewById(R.id.fragment1_recycler);

        recyclerview.setHasFixedSize(true);

        myLinearLayoutManager = new LinearLayoutManager(getActivity());
        //数据从底部开始排布
        myLinearLayoutManager.setStackFromEnd(true);
        recyclerview.setLayoutManager(myLinearLayoutManager);

        adapter.setNotificationLister(new Quan_adapter.NotificationLister() {
            @Override
            public void onitemClick(View view, int position) {
                //点击item关闭键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping any row hides the soft keyboard.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        recyclerview.setAdapter(adapter);
        //首次加载数据为空
        addData();
    }


    private void addData() {
        for (int m = 0; m < 20; m++) {
            QuanMessage media = new QuanMessage();
            media.setContent("");
            media.setCreatedtime("");
            mlist.add(media);
        }
        adapter.addItems(mlist);
    }


    /*Globe message 接收事件*/
    public void onEventMainThread(String event) {
        // The event string is used as the stock code. min_id 0 makes the reply replace the list.
        this.stockno = event;
        this.time.start();
        LogUtils.i(TAG, "调用了" + stockno);
        //首次默认的节点都是0
        this.min_id = 0;
        Loaddata("632", stockno, refreashtime);

    }

    /**
     * A Refresher event with isRefresh true reloads from an empty time and replaces the rows, like
     * a first load.
     */
    public void onEventMainThread(Refresher refresher) {
        if (refresher.isRefresh()) {
            min_id = 0;
            //数据从底部开始排布
            myLinearLayoutManager.setStackFromEnd(true);
            Loaddata("632", stockno, refreashtime);
        }
    }


    //接口数据的回调填充
    @Override
    public void dispatchResponseToUi(Response res, final String apiCode) {
        try {
            // The body is read once as a string, logged, and parsed from that string.
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + apiCode + "返回参数为" + jsonStr);
            // mlist is reassigned to the parsed rows, and the Runnable below reads this field when
            // it runs.
            mlist = JsonHelper.deserializeList(json.getJSONArray("data").toString(), QuanMessage.class);

            number_size = mlist.size();
            LogUtils.i(TAG, "数据大小" + mlist.size());
            //更新UI
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("632".equals(apiCode)) {
                            LogUtils.i(TAG, "min_id" + "---------------------" + min_id);
                            // min_id is read when the reply is handled, so the path that last set
                            // it decides between append and replace.
                            if (min_id == 1) {//刷新或轮询,追加数据
                                LogUtils.i(TAG, "进来了" + "--------------------");
                                refreshList_add(mlist);
                                // Integer.valueOf("632") gives 632, which matches the switch case
                                // in both handlers.
                                refreshData2(json, Integer.valueOf(apiCode));//给参数赋值
                            } else {//首次加载,替换数据
                                refreshList(mlist);
                                refreshData(json, Integer.valueOf(apiCode));//给参数赋值
                            }
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //刷新数据的处理
    protected void refreshData2(JSONObject json, Integer apiCode) {
        // After an append reply, later pulls use mintime_2 and later polls use maxtime_3.
        time_data = 2;
        time_test = 2;
        switch (apiCode) {
            case 632:
                try {
                    stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
                    mintime1 = json.getString("mintime");
                    maxtime1 = json.getString("maxtime");
                    // stateCode holds the status of this reply.
                    if ("001".equals(stateCode)) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    //获得的时间赋值相当于保存时间
                    if (!"".equals(mintime1)) {
                        mintime_2 = mintime1;
                    }
                    if (!"".equals(maxtime1)) {
                        maxtime_3 = maxtime1;
                        maxtime_2 = maxtime1;
                    } else {
                        maxtime_3 = maxtime_2;
                    }
                    LogUtils.i(TAG, "mintime第二次======================>" + mintime1);
                    LogUtils.i(TAG, "maxtime第二次======================>" + maxtime1);
                    if (!"001".equals(stateCode)) {
                        ToastHelper.showBottomInfo(getActivity(), "请检查网络,刷新失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //数据的处理
    protected void refreshData(JSONObject json, Integer apiCode) {
        // After a first-load reply, later pulls use mintime_2 and later polls use maxtime_2.
        time_data = 1;
        time_test = 1;
        switch (apiCode) {
            case 632:
                try {
                    stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
                    mintime = json.getString("mintime");
                    maxtime = json.getString("maxtime");
                    if ("001".equals(stateCode)) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    //获得的时间赋值相当于保存时间
                    if (!"".equals(mintime)) {
                        mintime_2 = mintime;
                    }
                    if (!"".equals(maxtime)) {
                        maxtime_2 = maxtime;
                    }
                    LogUtils.i(TAG, "maxtime第一次======================>" + maxtime_2);
                    LogUtils.i(TAG, "mintime第一次======================>" + mintime_2);
                    if (!"001".equals(stateCode)) {
                        ToastHelper.showBottomInfo(getActivity(), "请检查网络,刷新失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 用新数据替换列表内容,数据为空时保留原列表
     *
     * @param datas
     */
    protected void refreshList(List<QuanMessage> datas) {
        // A null or empty reply leaves the current rows, placeholders included, in place.
        if (datas == null || datas.size() == 0) {
        } else {
            //先清空旧数据再添加
            adapter.clearItems();
            adapter.addItems(datas);
        }
    }

    /**
     * 将新数据插入列表,数据为空时保留原列表
     *
     * @param datas
     */
    protected void refreshList_add(List<QuanMessage> datas) {
        if (datas == null || datas.size() == 0) {
        } else {
            LogUtils.i(TAG, "last_position_2" + "===========" + last_position_2);
            LogUtils.i(TAG, "last_position" + "----------" + last_position);
            // This is the pull path. For example, with 20 rows shown, a 20-row page goes to
            // positions 0 to 19 and the old rows move to 20 to 39. Scrolling to 19 shows the last
            // new row next to the old top row.
            if (last_position_2 == 1) {
                adapter.addItems(datas, 0);
                adapter.notifyDataSetChanged();
                myLinearLayoutManager.scrollToPosition(19);
                recyclerview.setLayoutManager(myLinearLayoutManager);
            }
            // This is the poll path. For example, with 40 rows, new rows start at position 40 and
            // the list scrolls to that first new row.
            if (last_position == 0) {
                // The rows go after the last row.
                int end = adapter.getItemCount();
                adapter.addItems(datas, end);
                myLinearLayoutManager.scrollToPosition(end);
                recyclerview.setLayoutManager(myLinearLayoutManager);
            }
        }
    }


    //计时结束后轮询一次,然后再次启动计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Before each poll, both position flags go to 0 and time_type to 1, so the reply is
            // appended at the end.
            time_type = 1;
            last_position = 0;
            last_position_2 = 0;
            // time_test is 0 until a first reply has been handled, so no poll is sent before then,
            // but the timer still restarts below.
            if (time_test == 1) {
                min_id = 1;
                LogUtils.i(TAG, "轮询时间1======================>" + maxtime_2);
                Loaddata("632", stockno, maxtime_2);
            }
            if (time_test == 2) {
                min_id = 1;
                LogUtils.i(TAG, "赋值的轮询时间======================>" + maxtime_2);
                LogUtils.i(TAG, "轮询时间2======================>" + maxtime_3);
                Loaddata("632", stockno, maxtime_3);
            }
            //完了之后,再次启动计时
            LogUtils.i(TAG, "刷新完毕之后,再次刷新");
            // Restarting here repeats the poll every 10 seconds until onStop or onDestroy cancels
            // the timer.
            time.start();

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
