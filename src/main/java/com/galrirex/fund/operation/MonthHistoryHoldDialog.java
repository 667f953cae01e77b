/*
 * Shows, for one fund and the period and season passed in the launching intent, a list of stocks
 * that each expand to show their buy and sell operations. onCreate reads the extras and calls
 * onRefresh, which reaches loadNetData through initData and sends request 211. updateUI does all
 * the parsing: it turns "data" into group rows, attaches each group's "operate" array as its child
 * list, and fills the adapter. Tapping a row flips its expand flag and rebinds it, and the inner
 * electAdapter2 draws the child operations.
 */
package com.galrirex.fund.operation;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.MonthHistoryHoldChild;
import com.galrirex.fund.bean.MonthHistoryHoldGroup;
import com.galrirex.fund.utils.DoubleUtils;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ordinal.adapter.BaseAutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthHistoryHoldDialog extends BaseRecyclerRefreshActivity<MonthHistoryHoldGroup>
        implements NetStatusListener {


    ImageView icose_img;
    /**
     * period, season and fundId default to -1 when the extra is missing, and they are sent to the
     * server unchanged.
     */
    int period;
    int season;
    TextView title_time;
    private List<MonthHistoryHoldChild> mDatas = new ArrayList<MonthHistoryHoldChild>();
    int fundId;
    /**
     * Replaced on every row bind, so it refers only to the most recently bound group's child
     * adapter.
     */
    electAdapter2 adapter2;
    /**
     * Chooses the count in the row title: 1 shows getCount, and any other value, including the
     * default 0, shows getNumoffundop.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before onRefresh, because loadNetData sends them.
        period = getIntent().getIntExtra("Period", -1);
        season = getIntent().getIntExtra("Season", -1);
        fundId = getIntent().getIntExtra("fundId", -1);

        initWidget();
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Makes updateUI clear the old groups before adding the new ones.
        isRefresh = true;
        initData();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        MonthHistoryHoldGroup mGroup = mAdapter.getItem(position);
        // Flips between 0 and 1. Any non-zero value counts as expanded and becomes 0 on the next
        // tap, and notifyItemChanged rebinds only that row.
        mGroup.setIsExpand(mGroup.getIsExpand() == 0 ? 1 : 0);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public QuickAdapter2<MonthHistoryHoldGroup> getAdapter() {
        return new QuickAdapter2<MonthHistoryHoldGroup>(this, R.layout.layout_history_expand_group_item) {
            @Override
            public void convert(BaseAdapterHelper helper, MonthHistoryHoldGroup item) {
                // For example, name "A", numoffundop 3 and stock number 600000 give "A3次[600000]".
                helper.setText(R.id.stk, item.getStockname() + (type == 1 ? item.getCount() : item.getNumoffundop()) + "次" + "[" + item.getStockno() + "]");
                // The rate is a fraction, so 0.1234 becomes 12.34 before the "#.00" pattern is
                // applied.
                helper.setText(R.id.profit, DoubleUtils.format2("#.00", item.getProfitrate() * 100) + "%");

                // A collapsed row hides its child list and shows the split line, and an expanded
                // row does the opposite.
                if (item.getIsExpand() == 0) {
                    helper.setVisible(R.id.list_view, false);
                    helper.setVisible(R.id.split_line, true);
                } else {
                    helper.setVisible(R.id.list_view, true);
                    helper.setVisible(R.id.split_line, false);
                }
                // Builds a fresh child adapter from the group's list each time the row is bound.
                adapter2 = new electAdapter2(item.getList(), MonthHistoryHoldDialog.this);
                helper.setAdapter(R.id.list_view, adapter2);
                adapter2.setmList(item.getList());
                adapter2.notifyDataSetChanged();
                LogUtils.e("数据大小" + item.getList().size());
            }
        };
    }

    @Override
    public View getHeaderView() {
        // The header holds the close icon and the time label. updateUI writes to title_time, so
        // the header must exist before the response arrives.
        headerView = mInflater.inflate(R.layout.dialog_month_history_hold, null);
        icose_img = (ImageView) headerView.findViewById(R.id.navico_close_blue);
        title_time = (TextView) headerView.findViewById(R.id.time);
        icose_img.setOnClickListener(this);
        return headerView;
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        loadNetData();
    }

    /*请求网络数据*/
    private void loadNetData() {
        List<AParameter> list = new ArrayList<>();
        list.add(new AParameter("fundid", fundId));
        list.add(new AParameter("period", period));
        list.add(new AParameter("season", season));
        // Request 211 carries only the fund, period and season, and no paging, which matches
        // loadMore doing nothing.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 211);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the close icon ends the activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.navico_close_blue:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int apinum) {

    }

    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum) {
            default:
                break;
        }
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {
        switch (apinum) {
            case 211:
                try {
                    // The title becomes "startdate-enddate" taken from the response.
                    title_time.setText(json.getString("startdate") + "-" + json.getString("enddate"));
                    JSONArray group = json.getJSONArray("data");
                    // The same "data" array is read twice: once as typed groups and once as raw
                    // objects. The loop pairs them by index, which assumes the deserialized list
                    // keeps the array's order and length.
                    List<MonthHistoryHoldGroup> items = JsonHelper.deserializeList(json.getJSONArray("data").toString(), MonthHistoryHoldGroup.class);


                    if (group != null && group.length() > 0) {
                        int len = group.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject items1 = group.getJSONObject(i);
                            // A group without an "operate" array throws here, which skips filling
                            // the adapter and hiding the indicator for this response.
                            JSONArray item = items1.getJSONArray("operate");
                            List<MonthHistoryHoldChild> itemList = JsonHelper.deserializeList(item.toString(), MonthHistoryHoldChild.class);
                            items.get(i).setList(itemList);
                        }
                    }
                    // On refresh the old groups are cleared, and new ones are then added.
                    if (isRefresh) {
                        mAdapter.clearItems();
                    }
                    mAdapter.addItems(items);
                    // A status ending in "001" counts as success. Any other status shows a toast,
                    // and the indicator is hidden in both cases.
                    if (json.getString("status").endsWith("001")) {
                        hideRefreshOrLoadMoreStatus();
                    } else {
                        ToastUtil.show(this, "数据刷新失败");
                        hideRefreshOrLoadMoreStatus();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    /**
     * Draws one buy or sell operation inside an expanded group, using the child layout for every
     * position.
     */
    class electAdapter2 extends BaseAutoAdapter<MonthHistoryHoldChild> {

        public electAdapter2(List<MonthHistoryHoldChild> data, Context context) {
            super(data, context);
        }

        @Override
        public void convert(ViewHolderHelper viewHolder, int position, MonthHistoryHoldChild t) {
            ((TextView) viewHolder.getView(R.id.build_cang)).setText("建仓 " + TimeUtils.dealTime2HHmm2(t.getIntime())
                    + "  均价 " + t.getInprice());
            ((TextView) viewHolder.getView(R.id.clear_cang)).setText("清仓 " + TimeUtils.dealTime2HHmm2(t.getOuttime())
                    + "  均价 " + t.getOutprice());
            // An empty sell time means the stock is shown as suspended with a gray background, and
            // the clear_cang text above is still built from that empty time.
            if (TextUtils.isEmpty(t.getOuttime())) {
                ((TextView) viewHolder.getView(R.id.profit)).setText("停牌中");
                ((TextView) viewHolder.getView(R.id.profit)).setBackgroundColor(MonthHistoryHoldDialog.this.getResources().getColor(R.color.bg_color_lightgray));
            } else {
                ((TextView) viewHolder.getView(R.id.profit)).setText(DoubleUtils.format2("#.00", t.getProfitrate() * 100) + "%");
                // A positive rate gets a red background, a negative one green, and exactly zero
                // gray.
                if (t.getProfitrate() > 0) {
                    ((TextView) viewHolder.getView(R.id.profit)).setBackgroundColor(MonthHistoryHoldDialog.this.getResources().getColor(R.color.bg_color_red));
                } else if (t.getProfitrate() < 0) {
                    ((TextView) viewHolder.getView(R.id.profit)).setBackgroundColor(MonthHistoryHoldDialog.this.getResources().getColor(R.color.bg_color_green));
                } else {
                    ((TextView) viewHolder.getView(R.id.profit)).setBackgroundColor(MonthHistoryHoldDialog.this.getResources().getColor(R.color.bg_color_lightgray));
                }
            }
        }

        @Override
        public int checkLayoutId(int position, MonthHistoryHoldChild t) {
            return R.layout.layout_history_expand_child_item;
        }
    }
}
