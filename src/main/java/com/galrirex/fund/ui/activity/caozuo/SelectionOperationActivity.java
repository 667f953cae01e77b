/*
 * Full-screen activity that lets the user pick one of two circle views, actual trading or
 * simulator, and has a close button. The views are injected by annotation, and setupEvents makes
 * this activity their click listener. onClick either finishes the activity or marks one choice
 * through selected and shows a toast naming it.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galrirex.fund.R;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.ui.base.BaseAbstractActivity;
import com.galrirex.fund.widget.customerview.OperationCircleView;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@Fullscreen
@EActivity
public class SelectionOperationActivity extends BaseAbstractActivity implements View.OnClickListener {
    /**
     * List order follows the id order: index 0 is actual and index 1 is simulator. selected
     * depends on this.
     */
    @ViewsById({ R.id.actual, R.id.simulator })
    List<OperationCircleView> selectViews;
    @ViewById(R.id.close)
    ImageView closeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_operation_selection;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initWidget() {

    }

    @Override
    public void setupEvents() {
        // Needs the injected views to be present, because it dereferences selectViews and
        // closeView.
        for (OperationCircleView view : selectViews) {
            view.setOnClickListener(this);
        }
        closeView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close:
            finish();
            break;
        case R.id.actual:
            selected(0);
            ToastHelper.showBottomInfo(SelectionOperationActivity.this, "实盘交易");
            break;
        case R.id.simulator:
            selected(1);
            ToastHelper.showBottomInfo(SelectionOperationActivity.this, "模拟交易");
            break;
        default:
            break;
        }
    }

    private void selected(int position) {
        // Both views are cleared before the chosen one is set, so at most one stays selected.
        // Callers pass only 0 or 1.
        selectViews.get(0).setSelected(false);
        selectViews.get(1).setSelected(false);
        switch (position) {
        case 0:
            selectViews.get(0).setSelected(true);
            break;
        case 1:
            selectViews.get(1).setSelected(true);
            break;
        default:
            break;
        }
        selectViews.get(position).invalidate();
    }
}
