/*
 * Shows three PanFragment pages in a ViewPager under a custom toolbar with three tab images, and
 * keeps the lit image, the shown page and mIndex in step. The page can change in three ways: by
 * swiping (onPageSelected), by tapping a tab (onClick), or from the server, where loadData posts
 * request 806 and the reply's newstag picks the page in refreshData on the UI thread. That request
 * is sent when the screen turns on, and when the string "refresh_zhibo_newstag" arrives over
 * EventBus, which is received only between onResume and onPause. mIndex is written to preHelper
 * under "pan_index" when state is saved, and initWidget reads it back to reopen the same page.
 */
package com.galrirex.fund.ui.activity.zixun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.biz.ScreenListener;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInformationActiivty extends BaseActivity implements ViewPager.OnPageChangeListener,NetResponseListener,NetLoadingListener,View.OnClickListener{


    private List<Fragment> mList;
    private BaseFragmentPagerAdapter mAdapter;
    /**
     * Current page index, 0 to 2 once a page is chosen; -1 means none. It is saved to preHelper
     * and restored from it.
     */
    private int mIndex = -1;
    private ScreenListener screenListener;

    private ViewPager mViewPager;
    private  Toolbar toolbar;
    private ImageView image01,image02,image03;
    /**
     * Both arrays are indexed by page: entry i is the dim or lit image for the i-th tab image, so
     * they must keep the same order as the pages.
     */
    private int[] unselectedDrawables =  new int[]{R.drawable.live_panqian_grey,R.drawable.live_panzhong_grey,R.drawable.live_panhou_grey};
    private int[] selectedDrawables = new int[]{R.drawable.live_panqian,R.drawable.live_panzhong,R.drawable.live_panhou};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it exists before any base-class setup runs; loadData
        // depends on it.
        netManager = new NetManager(this,this,map);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhibo_information;
    }

    @Override
    public void initVariable() {
        mList = new ArrayList<>();
        for (int m = 0; m<3; m++) {
            PanFragment panFragment = new PanFragment();
            Bundle bundle = new Bundle();
            // Pages are 0-based but newstag is 1-based: page 0 gets 1 and page 2 gets 3.
            // refreshData undoes this with newstag - 1.
            bundle.putInt("newstag",m+1);
            panFragment.setArguments(bundle);
            mList.add(panFragment);
        }

        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList);

        screenListener = new ScreenListener(this);
        // Each screen-on event triggers a fresh 806 request. The listener is released in
        // onDestroy.
        screenListener.begin(new ScreenListener.ScreenStateListener(){
            @Override
            public void onUserPresent() {
                LogUtils.e("onUserPresent","onUserPresent");
            }

            @Override
            public void onScreenOn() {
                LogUtils.e("onScreenOn","onScreenOn");
                loadData();
            }

            @Override
            public void onScreenOff() {
                LogUtils.e("onScreenOff","onScreenOff");
            }
        });
    }

    @Override
    public void initTitle() {
        toolbar = (Toolbar) findViewById(R.id.tl_custom);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomerTitle();
    }

    private void initCustomerTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_zhibo_title,null);
        toolbar.removeView(view);
        image01 = (ImageView) view.findViewById(R.id.title_image01);
        image02 = (ImageView) view.findViewById(R.id.title_image02);
        image03 = (ImageView) view.findViewById(R.id.title_image03);
        // -1, -1 is MATCH_PARENT for width and height, so the title fills the toolbar.
        toolbar.addView(view, -1, -1);
    }

    @Override
    public void initWidget() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs never recreates a fragment.
        mViewPager.setOffscreenPageLimit(3);
        // Restores the page chosen before the last save. When the stored value is -1, the pager
        // stays on its first page.
        mIndex = preHelper.getInt("pan_index");
        if (mIndex != -1) {
            mViewPager.setCurrentItem(mIndex);

        }
    }

    private void loadData() {
        // When offline the request is skipped quietly, with no toast and no retry.
        if (!NetWorkTypeUtils.isNetUnavailable()) {
            List<AParameter> list = AppUtils.CreateAparameters();
            list.add(new AParameter("newstag",0));
            list.add(new AParameter("minid", 0));
            list.add(new AParameter("pagesize", 3));
            // The reply comes back through dispatchResponseToUi with tag "806", and its newstag
            // field picks the page.
            netManager.httpPost(this,list,"806");
        }
    }


    @Override
    public void setupEvents() {
        findViewById(R.id.title_layout01).setOnClickListener(this);
        findViewById(R.id.title_layout02).setOnClickListener(this);
        findViewById(R.id.title_layout03).setOnClickListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes land here. Taps set the page in onClick, and the resulting page change also lands
        // here, lighting the same tab again.
        selectionPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void selectionPosition(int position) {
        // -1 is ignored, so a reply with newstag 0 leaves the highlight and mIndex as they were.
        // Other values outside 0 to 2 clear every tab and are still stored in mIndex.
        if (position != -1) {
            resetPosition();
            switch (position) {
                case 0:
                    image01.setBackgroundResource(selectedDrawables[0]);
                    break;
                case 1:
                    image02.setBackgroundResource(selectedDrawables[1]);
                    break;
                case 2:
                    image03.setBackgroundResource(selectedDrawables[2]);
                    break;
            }
            mIndex = position;
        }
    }

    @Override
    protected void onResume() {
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        screenListener.unregisterListener();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored in preHelper rather than in outState, because initWidget restores from preHelper
        // and never reads the Bundle.
        preHelper.putInt("pan_index",mIndex);
        super.onSaveInstanceState(outState);
    }

    private void resetPosition() {
        image01.setBackgroundResource(unselectedDrawables[0]);
        image02.setBackgroundResource(unselectedDrawables[1]);
        image03.setBackgroundResource(unselectedDrawables[2]);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void dispatchResponseToUi(final Response res, final String tag) {
        String json = null;
        try {
            // The body is read and parsed here, and only refreshData is posted to the UI thread. A
            // read or parse failure is logged and the response is dropped.
            json = res.body().string();
            final JSONObject ob = new JSONObject(json);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + json);

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    refreshData(ob,Integer.valueOf(tag));
                }

            });

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    protected void refreshData(JSONObject json,Integer tag) {
        try {
            switch (tag) {
            case 806:
                // Example: newstag 2 gives position 1, which lights image02 and animates the pager
                // to the second page. With newstag 0, mIndex keeps its old value and the pager
                // stays where it is.
                selectionPosition(json.getInt("newstag")-1);
                mViewPager.setCurrentItem(mIndex,true);
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * EventBus delivers posted events here on the main thread. With an Object parameter every
     * event type arrives, so only this exact string triggers a reload.
     */
    public void onEventMainThread(Object obj) {
        if (obj instanceof String) {
            String refreshInfo = (String) obj;
            if ("refresh_zhibo_newstag".equals(refreshInfo)) {
                loadData();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // All tabs are cleared first, so an unmatched id would leave none lit and mIndex
        // unchanged.
        resetPosition();
        switch (v.getId()) {
            case R.id.title_layout01:
                image01.setBackgroundResource(selectedDrawables[0]);
                mIndex = 0;
                break;
            case R.id.title_layout02:
                image02.setBackgroundResource(selectedDrawables[1]);
                mIndex = 1;
                break;
            case R.id.title_layout03:
                image03.setBackgroundResource(selectedDrawables[2]);
                mIndex = 2;
                break;
        }
        // The chosen fragment is also told to refresh and scroll to its top, even when it was
        // already showing.
        mViewPager.setCurrentItem(mIndex, true);
        ((PanFragment)mAdapter.getItem(mIndex)).autoRefreshData(true);
        ((PanFragment)mAdapter.getItem(mIndex)).scrollToTop();
    }
}
