/*
 * Shows a fixed, locally built list of eleven posting destinations and returns the user's choice
 * through the default EventBus rather than an activity result. initData creates Select entries
 * with positions 0 to 10 and adds them to the adapter once. Tapping an item posts that Select
 * object and closes the screen, so any subscriber for Select receives it. Nothing is fetched, so
 * refresh only ends the indicator and load more does nothing.
 */
package com.galrirex.fund.interact;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.Select;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发表到哪个粉丝圈
 * 
 */
public class SelectActivity extends BaseRecyclerRefreshActivity<Select> {

    public static final String BACK_OK = "OK";

    /**
     * Staging list that initData fills and then copies into mAdapter; it is never cleared, so a
     * second initData call would append another eleven entries.
     */
    private List<Select> mDatas = new ArrayList<Select>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    public void onRefresh() {
        // The list is built locally, so there is nothing to reload; this only stops the
        // pull-to-refresh indicator.
        hideRefreshOrLoadMoreStatus();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        Select s = mAdapter.getItem(position);
        // The chosen Select, carrying both name and pos, is posted before finish so the receiver
        // gets it as this screen closes.
        EventBus.getDefault().post(s);
        finish();
    }

    @Override
    public QuickAdapter2<Select> getAdapter() {
        return new QuickAdapter2<Select>(this, R.layout.layout_select_item) {
            @Override
            public void convert(BaseAdapterHelper helper, Select item) {
                // Only the name is shown; pos travels with the object posted on click.
                helper.setText(R.id.item_content, item.getName());
            }
        };
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initTitle() {
        titleHelper.setTitle("发表到");
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        Select s = new Select();
        s.setName("好股论坛");
        s.setPos(0);
        mDatas.add(s);
        s = new Select();
        s.setName("1号粉丝圈");
        s.setPos(1);
        mDatas.add(s);
        s = new Select();
        s.setName("2号粉丝圈");
        s.setPos(2);
        mDatas.add(s);
        s = new Select();
        s.setName("3号粉丝圈");
        s.setPos(3);
        mDatas.add(s);
        s = new Select();
        s.setName("4号粉丝圈");
        s.setPos(4);
        mDatas.add(s);
        s = new Select();
        s.setPos(5);
        s.setName("5号粉丝圈");
        mDatas.add(s);
        s = new Select();
        s.setPos(6);
        s.setName("6号粉丝圈");
        mDatas.add(s);
        s = new Select();
        s.setPos(7);
        s.setName("7号粉丝圈");
        mDatas.add(s);
        s = new Select();
        s.setPos(8);
        s.setName("8号粉丝圈");
        mDatas.add(s);
        s = new Select();
        s.setPos(9);
        s.setName("9号粉丝圈");
        mDatas.add(s);
        s = new Select();
        s.setPos(10);
        s.setName("10号粉丝圈");
        mDatas.add(s);
        // The adapter receives all entries in one call, in position order 0 to 10.
        mAdapter.addAll(mDatas);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
