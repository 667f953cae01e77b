/*
 * Web screen whose content area is layout_web; pressing back first walks back through the
 * WebManager page history, and only when none is left does it destroy the web content, set
 * RESULT_OK and close.
 */
package com.galrirex.fund.base;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import app.fund.core.util.web.WebManager;

import com.galrirex.fund.R;

public class BaseWebActivity extends BaseActivity implements View.OnClickListener {
    public ProgressBar webProgressBar;

    @Override
    public void onBackPressed() {
        // Each back press goes back one page while history remains.
        if (WebManager.getInstance().canGoBack()) {
            WebManager.getInstance().goBack();
        } else {
            WebManager.getInstance().destroy();
            // The result is OK whenever the screen closes through back.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            onBackPressed();
        } else if (v == failView) {
            updateStateView();
        }
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.layout_web;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Looked up by the same progress_bar id the base class uses for its progressBar field.
        webProgressBar = findViewById(R.id.progress_bar);
    }

}
