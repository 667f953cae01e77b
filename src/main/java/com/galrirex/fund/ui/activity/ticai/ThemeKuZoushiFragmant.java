/*
 * Fragment that shows one of two panels chosen by type: 0 draws a rise chart in a TiCaiView, and
 * any other value shows drive-logic text that opens DriveLogicActivity when tapped. The host
 * pushes data in through updateZoushi or updateDriveLogic, which only store it. initWidget, run
 * from onViewCreated, reads the stored values, so data set after the view is built appears only
 * when initWidget runs again.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.StockRise;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.widget.customerview.TiCaiView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemeKuZoushiFragmant extends BaseFragment implements View.OnClickListener {

    //题材库走势
    private int type;
    //驱动逻辑用
    private TextView logrcBoby;
    private LinearLayout linearSogrcShow;
    private String boby;
    private boolean isShow = false;
    //图表用
    private TiCaiView caiView;
    /**
     * Rises for the chart: the latest 49 at most, kept in their original order.
     */
    private List<Float> data;
    private String riseString;
    /**
     * Chart bound chosen by getNumber; max and min always get the same positive value.
     */
    private float max;
    private float min;

    public ThemeKuZoushiFragmant() {

    }

    public ThemeKuZoushiFragmant(int type) {
        this();
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type comes from the arguments and overrides any value given to the constructor, so
        // getArguments() must not be null.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_themeku_zoushi_fragmant;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initWidget();
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void initWidget() {
        //走势
        if (type == 0) {
            getView().findViewById(R.id.linear_ticaiku_view).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.linear_ticaiku_logrc).setVisibility(View.GONE);
            caiView = (TiCaiView) getView().findViewById(R.id.ticai_ticaiku_view);
            setDatas();
        } else {//驱动器数据
            getView().findViewById(R.id.linear_ticaiku_view).setVisibility(View.GONE);
            getView().findViewById(R.id.linear_ticaiku_logrc).setVisibility(View.VISIBLE);
            logrcBoby = (TextView) getView().findViewById(R.id.text_ticaiku_logrc_boby);
            logrcBoby.setText(boby);
            logrcBoby.setOnClickListener(this);
            linearSogrcShow = (LinearLayout) getView().findViewById(R.id.linear_ticaiku_logrc_show);
            linearSogrcShow.setOnClickListener(this);
            // The placeholder text counts as no content: the link stays hidden, isShow is false
            // and clicks do nothing.
            if (!TextUtils.isEmpty(boby) && !boby.equals("暂无驱动逻辑内容")) {
                linearSogrcShow.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                linearSogrcShow.setVisibility(View.GONE);
                isShow = false;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The text and the link both use this listener, but the full text opens only when isShow
        // is true.
        if (isShow) {
            DriveLogicActivity_.intent(getActivity())
                    .body(boby)
                    .start();
        }
    }

    /**
     * 设置图表数据
     */
    private void setDatas() {
        // Only non-empty text and non-null data are pushed, so otherwise the chart keeps what it
        // had before.
        if (!TextUtils.isEmpty(riseString)) {
            caiView.setText(riseString);
            Log.d(TAG, "riseString:" + riseString);
        }
        if (data != null) {
            caiView.setList(data);
            caiView.setMax(max);
            caiView.setMin(min);
            Log.d(TAG, "caiView:" + data.size() + "...max:" + max + "...min:" + min);
        }
    }

    public void setBoby(String boby) {
        this.boby = boby;
        Log.d(TAG, "boby:" + boby);
    }

    public void setRiseString(String riseString) {
        this.riseString = riseString;
    }

    public void setData(List<StockRise> datas) {
        // A null list leaves the previous data as it is; otherwise the existing list is cleared
        // and refilled.
        if (datas != null) {
            if (data != null) {
                data.clear();
            } else {
                data = new ArrayList<>();
            }
            // Takes at most the latest 49 rises, in order.
            int size = 49;
            //最多取49个数据
            if (datas.size() < 49) {
                size = datas.size();
            }
            //获取最大最小数据
            List<Float> floats = new ArrayList<>();
            // Example: 60 rises give size 49 and read indices 11 to 59; 20 rises read indices 0 to
            // 19.
            for (int i = 0; i < size; i++) {
                float rises = datas.get(datas.size() - size + i).getRise();
                data.add(rises);
                floats.add(rises);
            }
            // An empty input leaves max and min from the previous call.
            if (floats.size() > 0) {
                Collections.sort(floats);
                float maxs = floats.get(floats.size() - 1);
                float mins = floats.get(0);
                getNumber(maxs, mins);
            }
        }
    }

    private void getNumber(float maxs, float mins) {
        // Both magnitudes under 0.03 give 3, both under 0.06 give 6, and anything else gives 10.
        // For example, max 0.05 with min -0.02 gives 6, while max 0.07 gives 10.
        if (Math.abs(maxs)<0.03 && Math.abs(mins)<0.03) {//max绝对值小于3，最大值变3,-3
            max = 3;
            min = 3;
        } else if (Math.abs(maxs)<0.06 && Math.abs(mins)<0.06){//最大值大于3，小于6,-6，6
            max = 6;
            min = 6;
        }else{//其余情况取10
            max = 10;
            min = 10;
        }
    }

    /**
     * 获取控件高度
     */
    public int getTextHeight() {
        View views = getView().findViewById(R.id.linear_ticaiku_logrc);
        // measure(0, 0) passes UNSPECIFIED specs and yields the panel's natural height; the
        // fragment's view must already exist.
        views.measure(0, 0);
        return views.getMeasuredHeight();
    }

    /**
     * 更新走势图表数据
     */
    public void updateZoushi(String risestr, List<StockRise> datas) {
        // Only stores the values; the chart shows them the next time initWidget runs.
        setRiseString(risestr);
        setData(datas);
    }

    /**
     * 更新驱动逻辑数据
     * @param drivelogic
     */
    public void updateDriveLogic(String drivelogic) {
        setBoby(drivelogic);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
