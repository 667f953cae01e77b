/*
 * Fragment that inflates layout_test and sets its tv_test view to a fixed label.
 */
package com.galrirex.fund.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseFragment;

public class TestFragment extends BaseFragment{

    public AppCompatTextView testText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();     //获取传递过来的参数
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_test;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        super.initViews();

        // getView() is non-null only once the fragment's view exists, so this lookup relies on
        // initViews running after inflation.
        testText = getView().findViewById(R.id.tv_test);
        testText.setText("帮友圈");
    }
}
