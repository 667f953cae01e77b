/*
 * Shows a paged list of experience records under a header that shows the total score passed in by
 * the caller. A refresh resets the paging cursor minid to 0, and a load-more reuses the minid from
 * the last page; each request asks for 10 items under request number 617. paserJson stores the
 * cursor, the hasmore flag and the parsed items in fields, and updateUI then replaces or appends
 * the adapter contents and turns load-more on or off. Until one response has succeeded, a network
 * error switches to the failure view, whose retry starts a fresh refresh.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.Integral;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceAcquisitionActivity extends BaseRecyclerRefreshActivity<Integral> implements NetStatusListener, TryAgainListener {
    /**
     * Taken from the last parsed page; decides whether load-more stays enabled.
     */
    private Boolean hasmore;
    /**
     * True for a refresh and false for a load-more; updateUI clears the adapter only when it is
     * true.
     */
    private boolean isRefresh = true;
    private int minid = 0; //最小id，用于分页
    /**
     * Set to 1 after the first successful response; while it is 0, errors show the full failure
     * view and a success shows a toast.
     */
    private int first_loaded = 0;
    private int totalscore;
    //列表数据
    private List<Integral> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header reads this value, which defaults to 0 when the extra is absent.
        totalscore = getIntent().getIntExtra("totalscore", 0);
        super.onCreate(savedInstanceState);
        tryListener = this;
        //UI初始化
        initWidget();
        // When offline at start, the screen goes straight to the failure view without sending a
        // request.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            onRefresh();
        }
    }


    @Override
    public QuickAdapter2<Integral> getAdapter() {
        mAdapter = new QuickAdapter2<Integral>(this, R.layout.
                layout_integral_record_list_item) {
            @Override
            public void convert(BaseAdapterHelper helper, Integral item) {
                // Only the item at real position 0 shows the header block; the else branch hides
                // it again on views that are rebound at other positions.
                if (mAdapter.getRealPosition(helper) == 0) {
                    //表头 赋值
                    helper.setText(R.id.text_integral, "" + new DecimalFormat("#.00").format(totalscore));
                    helper.setVisible(R.id.linear_integral, true);
                } else {
                    helper.setVisible(R.id.linear_integral, false);
                }
                // A missing date or content is shown as a placeholder text, not left blank.
                if (!TextUtils.isEmpty(item.getGetdate())) {
                    helper.setText(R.id.text_integral_date, item.getGetdate());
                } else {
                    helper.setText(R.id.text_integral_date, "数据无效");
                }
                if (!TextUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.text_integral_boby, item.getContent());
                } else {
                    helper.setText(R.id.text_integral_boby, "数据无效");
                }
            }
        };
        return mAdapter;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initTitle() {
        titleHelper.setTitle("经验获取");
    }

    @Override
    public void initData() {
        // A new empty list is made before each request, so if parsing fails before the data is
        // read, updateUI adds nothing.
        mList = new ArrayList<>();
        if (isRefresh) {
            // The refresh or load-more indicator is closed when the request is sent, not when it
            // answers.
            mRefreshLayout.onRefreshComplete();
        } else {
            mRecyclerView.onLoadMoreComplete();
        }
        requestScoregetlist(minid);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting minid makes the request start from the first page.
        minid = 0;
        initData();
    }
    @Override
    public void loadMore() {
        // minid keeps the value from the last response, so the next page continues after it.
        isRefresh = false;
        initData();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
    }

    private void requestScoregetlist(int minid) {
        List<AParameter> aParameters = new ArrayList<>();
        aParameters.add(new AParameter("minid", minid));//分页最小ID
        aParameters.add(new AParameter("pagesize", 10));//分页数量
        NetCallBackBackground callback = new NetCallBackBackground(className, 617);
        callback.setNetListener(this);
        NetManager.RequestASyncBackground(aParameters, callback);
    }

    @Override
    public void tryAgain() {
        // Hides the content and tips and shows progress before the refresh starts.
        showContent(false);
        showTipImage(false);
        showTipError(false);
        showLoadingProgress(true);
        onRefresh();
    }

    @Override
    public void onError(int apinum) {
        hideRefreshOrLoadMoreStatus();
        showLoadingProgress(false);
        // After one success, errors only show a toast and keep the list already shown.
        if (first_loaded == 0) {
            showFailUI();
        }
        ToastUtil
                .show(this, R.string.net_connection_failed);

    }

    @Override
    public void paserJson(int apinum, JSONObject paserobj) {
        switch (apinum) {
            case 617:
                try {
                    // The server returns the next cursor here; if a later read throws, the fields
                    // after it keep their earlier values.
                    minid = paserobj.getInt("minid");
                    hasmore = paserobj.getBoolean("hasmore");
                    mList = JsonHelper.deserializeList(paserobj.getJSONArray("data").toString(), Integral.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void updateUI(int apinum, JSONObject obj) {
        hideRefreshOrLoadMoreStatus();
        if (first_loaded == 0) {
            // The toast appears only for the first success.
            ToastUtil.show(this, "刷新成功");
        }
        first_loaded = 1;
        if (mList != null) {
            if (isRefresh) {
                // A refresh replaces the rows, while a load-more appends to them.
                mAdapter.clear();
            }
            mAdapter.addAll(mList);
            showContent(true);
            if (!hasmore) {
                mRecyclerView.setHasLoadMore(false);
            } else {
                if (hasmore) {
                    mRecyclerView.setHasLoadMore(true);
                }
            }

        }
    }

}
