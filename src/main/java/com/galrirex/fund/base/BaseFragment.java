/*
 * Builds the same frame as the activity base, but for a fragment: the toolbar, progress bar,
 * content stub and failure view are built in onCreateView and kept in rootView, so later view
 * creations reuse that tree. onAttach keeps the host activity weakly and builds a ContextHelper,
 * and onCreate caches the UserSession and DataManager singletons. After the view is returned,
 * onViewCreated runs initViews, initEvents and initData in that order, so getView() is already set
 * inside them. The static factories create fragments by reflection and attach an argument bundle.
 */
package com.galrirex.fund.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.fund.core.contract.BaseView;
import app.fund.core.manager.DataManager;
import app.fund.core.manager.UserSession;
import app.fund.core.title.TitleBar;
import app.fund.core.util.ContextHelper;

import common.lib.util.NetworkUtil;

import com.galrirex.fund.R;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {
    /**
     * Held weakly; get() returns null once the host activity is no longer reachable, and the list
     * subclasses pass that result straight to ContextCompat and LinearLayoutManager.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public UserSession cacheManager;
    public DataManager dataManager;
    public LayoutInflater mLayoutInflater;
    public View rootView;

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public View normalView;
    public View failView;

    public Context context;
    public ContextHelper helper;


    /**
     * Same as newInstanceWithArgs with no arguments bundle.
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz) {
        return newInstanceWithArgs(clazz, null);
    }

    /**
     * The class needs a public no-argument constructor; on InstantiationException or
     * IllegalAccessException the trace is printed and null is returned, so callers must check the
     * result.
     */
    public static <T extends Fragment> T newInstanceWithArgs(Class<T> clazz,
                                                             Bundle args) {
        T instance = null;

        try {
            instance = clazz.newInstance();
            instance.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other host makes this cast throw
        // ClassCastException.
        activityRef = new WeakReference<AppCompatActivity>((AppCompatActivity) getActivity());
        this.context = context;
        helper = new ContextHelper(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry is matched by the id con_layout_fail, and there is no back-icon branch as in the
        // activity base.
        if (id == R.id.con_layout_fail) {
            updateStateView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheManager = UserSession.getInstance();
        dataManager = DataManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // The frame is built only on the first call; later calls return the same rootView without
        // inflating again.
        if (rootView == null) {
            // Inflated with no parent; the container passed in is not used here.
            View baseView = inflater.inflate(R.layout.layout_base, null);
            toolbar = baseView.findViewById(R.id.title_bar);
            progressBar = baseView.findViewById(R.id.progress_bar);
            ViewStub viewStubNormal = baseView.findViewById(R.id.view_stub_normal);
            ViewStub viewStubFail = baseView.findViewById(R.id.view_stub_fail);
            if (getTitleLayoutId() != 0) {
                View titleView = inflater.inflate(getTitleLayoutId(), null);
                if (R.layout.layout_title == getTitleLayoutId()) {
                    // Only binds the title view to the activity; unlike the activity base, attach
                    // is not called.
                    TitleBar.getInstance().bindTitleView(activityRef.get(), titleView);
                }
                if (toolbar.getChildCount() > 0) {
                    toolbar.removeAllViews();
                }
                toolbar.addView(titleView, new Toolbar.LayoutParams(-1, -1));
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
            if (getNormalLayoutId() != 0) {
                viewStubNormal.setLayoutResource(getNormalLayoutId());
                normalView = viewStubNormal.inflate();
            }
            failView = viewStubFail.inflate();
            if (failView != null) {
                failView.setVisibility(View.GONE);
                failView.setOnClickListener(this);
            }
            rootView = baseView;
        }

        // Runs on every call, even when rootView is reused, so visibility follows the current
        // connectivity.
        if (shouldUpdateState()) {
            updateStateView();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Running the hooks here rather than in onCreateView means subclasses can call
        // getView().findViewById safely.
        initViews();
        initEvents();
        initData();
    }

    /**
     * Zero means no content layout; normalView then stays null and updateStateView changes
     * nothing.
     */
    public int getNormalLayoutId() {
        return 0;
    }

    public int getTitleLayoutId() {
        return R.layout.layout_title;
    }

    public boolean shouldUpdateState() {
        return true;
    }

    // Shows the content when the network is available, otherwise the failure view
    public void updateStateView() {
        // Both views are needed, otherwise the call changes nothing.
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

    public void initViews() {

    }

    public void initEvents() {
    }

    public void initData() {
    }
}
