/*
 * Shows two subscription fragments in a ViewPager, with a custom toolbar that holds two radio
 * buttons and a back icon. initVariable measures both button labels and builds the fragment list.
 * initCustomTitle uses that measurement to pad the shorter button, and initWidget hands the list
 * to the pager. Tab styling flows both ways: a button click moves the pager, and onPageSelected
 * restyles the buttons through changeTitleTab. resetButton first returns both buttons to the
 * unchecked look.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseFragmentPagerAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SubcriceActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @ViewById(R.id.tl_custom)
    Toolbar toolbar;
    /**
     * Assigned in initCustomTitle from the inflated title layout, not by view injection, so these
     * stay null until initTitle has run; setupEvents dereferences them.
     */
    ImageView backView;
    RadioButton button01;
    RadioButton button02;
    @ViewById(R.id.view_pager)
    AutoScrollViewPager mViewPager;
    BaseFragmentPagerAdapter mAdapter;
    /**
     * Page order is fixed by insertion: index 0 is the subscribed-items fragment and index 1 the
     * full list. These indices match the setCurrentItem calls in onClick and the cases in
     * changeTitleTab.
     */
    private List<Fragment> mList = new ArrayList<>();
    /**
     * Half the width gap between the two label texts, measured in pixels by a default Paint, and
     * used as extra horizontal padding on the shorter button.
     */
    private float length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sub;
    }

    @Override
    public void initVariable() {
        // Example: if the first label measures 48 and the second 24, length is (48 - 24) / 2 = 12,
        // so each side of button02 gets 12 + 15 = 27 passed to dip2px. This must run before
        // initCustomTitle, or the padding uses 0.
        Paint p = new Paint();
        float t1 =p.measureText("我的订阅");
        float t2 = p.measureText("全部");
        length = (t1 - t2)/2;

        // The add order below sets the page order; initAdapter hands this same list to the
        // adapter.
        MySubcriceFragment subFragment = new MySubcriceFragment();
        AllSubcriceFragment allSubcriceFragment = new AllSubcriceFragment();
        mList.add(subFragment);
        mList.add(allSubcriceFragment);
    }

    public void initTitle() {
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle(){
        // Inflated without a parent, so the layout's own root params are not applied; the view is
        // sized by the MATCH_PARENT values passed to addView below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_operation_title, null);
        toolbar.removeView(view);
        // The shared title layout carries a tip image and a search view that this screen hides,
        // and its message icon is reused as a back arrow.
        view.findViewById(R.id.tip_image).setVisibility(View.GONE);
        button01 = (RadioButton) view.findViewById(R.id.button01);
        button02 = (RadioButton) view.findViewById(R.id.button02);
        button01.setText("我的订阅");
        button02.setText("全部");
        // Only the second button is padded, so the two buttons come out close in width despite the
        // shorter text.
        button02.setPadding(ResourceUtils.dip2px(this,length+15), ResourceUtils.dip2px(this,3),
                ResourceUtils.dip2px(this,length+15), ResourceUtils.dip2px(this,3));
        backView = (ImageView) view.findViewById(R.id.message);
        backView.setImageResource(R.drawable.left);
        view.findViewById(R.id.search).setVisibility(View.GONE);
        toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initWidget() {
        initAdapter();
        mViewPager.setAdapter(mAdapter);
        // The activity listens to the pager itself so that swipes restyle the title buttons.
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
    }


    private void initAdapter() {
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList);
    }


    @Override
    public void setupEvents() {
        backView.setOnClickListener(this);
        button01.setOnClickListener(this);
        button02.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Fires for swipes and for setCurrentItem calls that change the page, keeping the buttons in
     * step with the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        changeTitleTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each button branch restyles directly, then moves the pager. If the page actually
        // changes, onPageSelected repeats the same styling through changeTitleTab, with the same
        // result.
        switch (v.getId()) {

            case R.id.button01:
                resetButton();
                button01.setChecked(true);
                button01.setTextColor(getResources().getColor(R.color.text_color_white));
                button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.button02:
                resetButton();
                button02.setChecked(true);
                button02.setTextColor(getResources().getColor(R.color.text_color_white));
                button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
                mViewPager.setCurrentItem(1);
                break;
            default:
                // The back icon reuses the message view id, so a click on it closes the screen.
                if(v.getId()==R.id.message) {
                    finish();
                }

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void changeTitleTab(int index) {
        resetButton();
        // Any index other than 0 or 1 leaves both buttons in the reset state.
        switch (index) {
            case 0:
                button01.setChecked(true);
                button01.setTextColor(getResources().getColor(R.color.text_color_white));
                button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
                break;
            case 1:
                button02.setChecked(true);
                button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
                button02.setTextColor(getResources().getColor(R.color.text_color_white));
                break;
        }
    }

    /**
     * Sets both buttons to unchecked, no background and blue text; callers then style only the
     * selected one.
     */
    private void resetButton(){
        button01.setChecked(false);
        button02.setChecked(false);
        button01.setBackgroundDrawable(null);
        button02.setBackgroundDrawable(null);
        button01.setTextColor(getResources().getColor(R.color.text_color_blue));
        button02.setTextColor(getResources().getColor(R.color.text_color_blue));
    }

}
