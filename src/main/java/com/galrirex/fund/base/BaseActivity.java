/*
 * Sets up a shared screen frame from layout_base: a toolbar holding a title view, a progress bar,
 * a content stub filled from the subclass's layout, and a failure view that replaces the content
 * while the network is down. onCreate sets the frame, registers with AppManager, injects ARouter
 * fields and caches the UserSession and DataManager singletons, then runs initViews, initEvents
 * and initData in that order. Subclasses change the frame through getNormalLayoutId,
 * getTitleLayoutId and shouldUpdateState, and add their own setup in the three init hooks.
 * onDestroy undoes the AppManager registration.
 */
package com.galrirex.fund.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.fund.core.contract.BaseView;
import app.fund.core.manager.DataManager;
import app.fund.core.manager.UserSession;
import app.fund.core.title.TitleBar;

import common.lib.util.AppManager;
import common.lib.util.NetworkUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galrirex.fund.R;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, View.OnClickListener {
    public LayoutInflater inflater;
    public UserSession cacheManager;
    public DataManager dataManager;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public View failView;
    public View normalView;

    @Override
    public void onClick(View v) {
        // The back icon is matched by its id, while the failure view is matched by reference, so
        // tapping anywhere on it reruns the network check.
        int id = v.getId();
        if (R.id.iv_back == id) {
            onBackPressed();
        } else if (v == failView) {
            updateStateView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initViews, which looks up title_bar, progress_bar and both stubs
        // in this layout.
        setContentView(R.layout.layout_base);
        AppManager.getInstance().register(this);
        // Injection runs before the init hooks, so routed fields are already set when initViews
        // and initData read them.
        ARouter.getInstance().inject(this);
        inflater = LayoutInflater.from(this);
        cacheManager = UserSession.getInstance();
        dataManager = DataManager.getInstance();
        // Subclasses that override initViews call super first, so the stubs are inflated and the
        // shared fields are set before they add their own views.
        initViews();
        initEvents();
        initData();
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate.
        AppManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Zero means no content layout; normalView then stays null and updateStateView changes
     * nothing.
     */
    public int getNormalLayoutId() {
        return 0;
    }



    /**
     * Returning 0 hides the toolbar entirely.
     */
    public int getTitleLayoutId() {
        return R.layout.layout_title;
    }


    public void initData() {
    }

    public void initEvents() {
    }

    public void initViews() {
        toolbar = findViewById(R.id.title_bar);

        if (getTitleLayoutId() != 0) {
            View titleView = inflater.inflate(getTitleLayoutId(), null);
            // Only the default title layout is bound to the TitleBar singleton; a custom title
            // layout is added as it is.
            if (R.layout.layout_title == getTitleLayoutId()) {
                TitleBar titleBar = TitleBar.getInstance();
                titleBar.bindTitleView(this, titleView);
                titleBar.attach(this);
            }
            // Clearing first leaves the title view as the toolbar's only child; -1 for both sizes
            // is MATCH_PARENT.
            if (toolbar.getChildCount() > 0) {
                toolbar.removeAllViews();
            }
            toolbar.addView(titleView, new Toolbar.LayoutParams(-1, -1));
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // The toolbar becomes the action bar even when it is hidden.
        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.progress_bar);
        ViewStub viewStubNormal = findViewById(R.id.view_stub_normal);
        ViewStub viewStubFail = findViewById(R.id.view_stub_fail);
        if (getNormalLayoutId() != 0) {
            viewStubNormal.setLayoutResource(getNormalLayoutId());
            normalView = viewStubNormal.inflate();
        }

        // The failure stub is always inflated, kept hidden until updateStateView shows it, and
        // sends its clicks to onClick.
        failView = viewStubFail.inflate();
        if (failView != null) {
            failView.setVisibility(View.GONE);
            failView.setOnClickListener(this);
        }

        // Subclasses return false to skip the check at startup and call updateStateView
        // themselves.
        if (shouldUpdateState()) {
            updateStateView();
        }
    }

    public boolean shouldUpdateState() {
        return true;
    }


    // Shows the content when the network is available, otherwise the failure view
    public void updateStateView() {
        // Both views are needed; without a content layout, nothing toggles and the failure view
        // stays hidden.
        if (normalView != null && failView != null) {
            if (NetworkUtil.isConnected()) {
                normalView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
            } else {
                normalView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
            }
        }
    }

}
