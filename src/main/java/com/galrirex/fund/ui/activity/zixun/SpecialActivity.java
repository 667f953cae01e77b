/*
 * Shows the items of one special topic; its id arrives as the "specialid" intent extra, which
 * PanFragment sets. initWidget creates a SpecialAdapter with one header and posts request "807";
 * pull-to-refresh posts it again, and load-more only hides its progress. On the UI thread, each
 * response is flattened from groups of news into one list, with every item tagged with its group's
 * newstag and a flag marking the group's first item. That list replaces the adapter's rows, and
 * the whole JSON is also handed to the adapter.
 */
package com.galrirex.fund.ui.activity.zixun;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.SpaciaNew;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.adapter.SpecialAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialActivity extends BaseActivity implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener, NetResponseListener {
    /**
     * Topic id sent as "specialid"; it is -1 when the extra is missing.
     */
    int zhuangti_id;
    SuperRecyclerView recyclerview;
    SpecialAdapter adapter;
    TextView tv_title;
    int test_number;
    private Toolbar toolbar;
    /**
     * Flattened items of the latest response; the list is cleared at the start of each parse.
     */
    private List<SpaciaNew> data = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void initVariable() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        // netManager is assigned before super.onCreate, so it is set before any request is posted;
        // unlike in PanFragment, no loading listener is passed.
        netManager = new NetManager(null, this, map);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The string argument is both the request tag and the key that refreshData switches on; while
     * the network check returns true, nothing is sent.
     */
    private void loadData(String string) {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(SpecialActivity.this, R.string.network_not_connected);
        } else {
            List<AParameter> list = AppUtils.CreateAparameters();
            list.add(new AParameter("specialid", Integer.valueOf(zhuangti_id)));
            netManager.httpPost(SpecialActivity.this, list, string);
        }
    }

    @Override
    public void initTitle() {
        setSystemBarColor(titleColor);
        toolbar = (Toolbar) findViewById(R.id.tl_custom);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();

        initCustomTitle();
    }

    private void initCustomTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText("专题");
        LinearLayout backView = (LinearLayout) view.findViewById(R.id.back_layout);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
        // Passing -1 for both dimensions means MATCH_PARENT, so the custom title fills the
        // toolbar.
        toolbar.addView(view, -1, -1);
    }


    @Override
    public void initWidget() {
        zhuangti_id = getIntent().getIntExtra("specialid", -1);
        adapter = new SpecialAdapter(SpecialActivity.this);
        recyclerview = (SuperRecyclerView) findViewById(R.id.list_view);
        setupSuperView(recyclerview, this, this);

        // Reserves one header position in the adapter ahead of the items.
        adapter.setHeaderCount(1);
        recyclerview.setAdapter(adapter);
        loadData("807");

    }

    @Override
    public void setupEvents() {
    }

    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            recyclerview.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(SpecialActivity.this, R.string.network_not_connected);
        } else {
            loadData("807");
            // The flag only marks that a refresh happened; every response rebuilds data from scratch.
            test_number = 1;
        }

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Topics are not paged, so the load-more footer is hidden at once.
        recyclerview.hideMoreProgress();
    }


    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            final String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            // The groups are parsed inside the posted Runnable, so data is only touched on the UI
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        data.clear();
                        // getJSONArray throws when "data" or a group's "news" is missing, which
                        // ends the parse; refreshList and refreshData still run after the catch.
                        JSONArray array = json.getJSONArray("data");
                        if (array != null && array.length() > 0) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                JSONArray arraynews = obj.getJSONArray("news");
                                if (arraynews != null && arraynews.length() > 0) {
                                    List<SpaciaNew> news = JsonHelper.deserializeList(arraynews.toString(), SpaciaNew.class);
                                    LogUtils.i(TAG, "news数据大小--------" + news.size());
                                    if (news != null && news.size() > 0) {
                                        int size = news.size();
                                        for (int j = 0; j < size; j++) {
                                            // Example: groups of 3 and 2 news give the flags 0,1,1
                                            // and 0,1 in a list of 5.
                                            if (j == 0) {
                                                news.get(j).setFposition(0);
                                            } else {
                                                news.get(j).setFposition(1);
                                            }
                                            // Each item carries its group's newstag string.
                                            news.get(j).setNewtag(obj.getString("newstag"));
                                        }
                                    }
                                    // data was cleared above, so each response replaces the list
                                    data.addAll(news);
                                }
                                LogUtils.i(TAG, "data数据大小---------" + data.size());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty result keeps the rows shown before, because refreshList returns
                    // early.
                    refreshList(data);
                    refreshData(json, Integer.valueOf(tag));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter's rows with the given list and ignores null or empty input.
     */
    protected void refreshList(List<SpaciaNew> datas2) {
        if (datas2 == null || datas2.size() == 0)
            return;
        adapter.clearItems();
        adapter.addItems(datas2);
    }

    /**
     * Only tag 807 is handled, by passing the full response to adapter.setJson01; other tags are
     * ignored.
     */
    protected void refreshData(JSONObject json, Integer valueOf) {
        switch (valueOf) {
            case 807:
                adapter.setJson01(json);
                break;
            default:
                break;
        }
    }

}
