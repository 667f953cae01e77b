/*
 * Base Fragment that adds a TitleHelper when the subclass keeps the default title layout, then
 * calls initTitle once the view exists; a subclass that returns another layout from getTitleId
 * gets a null titleHelper.
 */
package com.galrirex.support.fragment;

import android.os.Bundle;
import android.view.View;

import com.galrirex.support.R;
import com.galrirex.support.biz.title.TitleHelper;

/**
 * 带默认标题栏的Fragment基类
 */
public abstract class BaseTitleFragment extends BaseFragment {

    /** default title view ***/
    public TitleHelper titleHelper;

    @Override
    public int getTitleId() {
        return R.layout.layout_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 只有使用默认标题布局时才有titleHelper
        if (R.layout.layout_title == getTitleId()) {
            titleHelper = new TitleHelper(titleView, this);
        }
        initTitle();
    }

    public abstract void initTitle();

    public abstract void initData();
}
