/*
 * Hosts two swipeable fragment pages, ChanceFragment and then InformationFragment, under a toolbar
 * whose two radio buttons act as tabs. A button click moves the pager, and the pager's
 * onPageSelected restyles the buttons, so both paths go through resetButton and end with the same
 * selected styling. currentItem tracks the selected page and is saved into and read back from the
 * instance state bundle. initVariable must run before initTitle and initWidget, because it builds
 * the fragment list and computes the padding length that they use. A search icon in the title
 * opens ThemeSearchActivity.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.common.SystemBarTintManager;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.ScreenUtils;
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 投资机会、新闻资讯Activity
 */
@EActivity()
public class HotActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @ViewById(R.id.view_pager)
    AutoScrollViewPager mViewPager;
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    /**
     * The tab buttons are created in initCustomTitle and stay null until initTitle runs;
     * changeTitleTab and resetButton depend on them.
     */
    RadioButton button01, button02;

    BaseFragmentPagerAdapter mAdapter;
    private List<Fragment> mList;

    /**
     * Index of the selected page, 0 or 1, persisted under "currentitem" across recreation.
     */
    private int currentItem;
    /**
     * Half the difference between the measured widths of the two tab labels, added to button01's
     * horizontal padding.
     */
    private float length;

    @StringRes(R.string.chances)
    String chances;
    @StringRes(R.string.new_information)
    String informations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the page saved by onSaveInstanceState; with no saved state the field
            // keeps its default of 0, the first page.
            currentItem = savedInstanceState.getInt("currentitem");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_operation;
    }

    @Override
    public void initVariable() {
        // Order matters: index 0 is the chances page and index 1 the information page, matching
        // button01, button02 and the switch cases below.
        mList = new ArrayList<Fragment>();
        Fragment oFragment = new ChanceFragment();
        Fragment gFragment = new InformationFragment();
        mList.add(oFragment);
        mList.add(gFragment);

        // A default Paint measures the labels at its own default text size, not at the buttons'
        // text size. Example: widths of 40 and 60 give length = (60 - 40) / 2 = 10, so 10 + 15 =
        // 25 is passed to dip2px for the left and right padding.
        Paint paint = new Paint();
        float oLength = paint.measureText(chances);
        float gLength = paint.measureText(informations);
        length=(gLength-oLength)/2;
    }

    /**
     * Registers this instance with the default EventBus. Each register call needs a matching
     * unRegisterEventBus, or the bus keeps a reference to the activity.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTitle() {
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_operation_title, null);
        toolbar.removeView(view);
        button01 = (RadioButton) view.findViewById(R.id.button01);
        button02 = (RadioButton) view.findViewById(R.id.button02);
        button01.setText(chances);
        button02.setText(informations);
        button01.setOnClickListener(this);
        // Only button01 is widened, by length + 15 on each side; its top and bottom padding stay
        // at 3.
        button01.setPadding(ResourceUtils.dip2px(this,length+15),ResourceUtils.dip2px(this,3),ResourceUtils.dip2px(this,length+15),ResourceUtils.dip2px(this,3));
        button02.setOnClickListener(this);
        // The back arrow is hidden, leaving the tabs and the search icon.
        view.findViewById(R.id.back).setVisibility(View.GONE);
        view.findViewById(R.id.search).setOnClickListener(this);
        toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initWidget() {
        // The adapter takes the list built in initVariable, so page positions follow that list's
        // order.
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Shows the page held in currentItem, which may come from saved state.
        mViewPager.setCurrentItem(currentItem);
    }

    @Override
    public void setupEvents() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("currentitem", currentItem);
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
            case R.id.button01:
                resetButton();
                button01.setChecked(true);
                button01.setTextColor(getResources().getColor(R.color.text_color_white));
                button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
                // When the page changes, setCurrentItem also fires onPageSelected, which styles
                // the buttons again through changeTitleTab. The explicit styling above covers a
                // click on the page that is already selected, where no callback fires.
                mViewPager.setCurrentItem(0, true);
                currentItem = 0;
                break;
            case R.id.button02:
                resetButton();
                button02.setChecked(true);
                button02.setTextColor(getResources().getColor(R.color.text_color_white));
                button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
                mViewPager.setCurrentItem(1, true);
                currentItem = 1;
                break;

            case R.id.search:
                Intent searchIntent = new Intent(HotActivity.this, ThemeSearchActivity.class);
                startActivity(searchIntent);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab styling and currentItem in step when the user swipes instead of tapping a
        // tab.
        changeTitleTab(position);
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 设置标题字体和背景颜色变化
     *
     * @param position
     */
    private void changeTitleTab(int position) {
        // Clears both buttons first so that only one ends up highlighted; a position other than 0
        // or 1 leaves both cleared.
        resetButton();
        switch (position) {
            case 0:
                button01.setChecked(true);
                button01.setTextColor(getResources().getColor(R.color.text_color_white));
                button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
                break;
            case 1:
                button02.setChecked(true);
                button02.setTextColor(getResources().getColor(R.color.text_color_white));
                button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
                break;
        }

    }

    private void resetButton() {
        button01.setChecked(false);
        button02.setChecked(false);
        // Removing the background drops the blue rounded highlight; the unselected look is blue
        // text with no background.
        button01.setBackgroundDrawable(null);
        button02.setBackgroundDrawable(null);
        button01.setTextColor(getResources().getColor(R.color.text_color_blue));
        button02.setTextColor(getResources().getColor(R.color.text_color_blue));
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    private void setStatusColor(int color) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older versions skip the tint
        // entirely. color is a resource id, as setStatusBarTintResource expects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);
        }
    }

    @SuppressLint("InlinedApi")
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Turning translucency on first pushes the layout down by the status bar height, so its
        // top is not drawn under the see-through bar. Turning it off clears the flag but leaves
        // the margin in place.
        if (on) {
            setFrameMargin();
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Writing the params back makes the window apply the changed flags.
        win.setAttributes(winParams);
    }

    /**
     * 设置控件高度
     */
    private void setFrameMargin() {
        // The cast requires operation_layout's parent to be a LinearLayout, since its params are
        // cast to LinearLayout.LayoutParams.
        LinearLayout mView = (LinearLayout) findViewById(R.id.operation_layout);
        LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
        relParams.topMargin = ScreenUtils.getStatusHeight(this);
        mView.setLayoutParams(relParams);
    }

    /**
     * Lets other code switch pages. The null check covers calls made before view injection, but
     * changeTitleTab still needs the buttons created by initTitle.
     */
    public void setCurrentPager(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, true);
        }
        changeTitleTab(position);
        currentItem = position;
    }
}
