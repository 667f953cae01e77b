/*
 * Shows a guide screen offering to set a user name and password or dismiss the prompt. Choosing to
 * set them opens SetNamePassActivity and closes this guide; the other button only closes it.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.view.View;

import com.galrirex.fund.R;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.ui.BaseTitleActivity;

public class SetNamePassGuideActivity extends BaseTitleActivity {
    @Override
    public int getLayoutId() {
        return R.layout.layout_oauth_login_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidget();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget() {

        findViewById(R.id.set_name_pass).setOnClickListener(this);
        findViewById(R.id.konw_it).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Left_back:
                super.onClick(view);
                break;
            case R.id.set_name_pass:
                // Finishing right after the start keeps the guide from reappearing when the user
                // returns from the form.
                new ActivityBuilder(SetNamePassActivity.class).start();
                finish();
                break;
            case R.id.konw_it:
                finish();
                break;
        }
    }

}
