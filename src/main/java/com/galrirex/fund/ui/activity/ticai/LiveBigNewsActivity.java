/*
 * Hosts two pages, LiveTimeFragment and BigNewsFragment, in a view pager switched by two radio
 * buttons placed in a custom toolbar title. initVariable fills the page list, which must happen
 * before initWidget builds the pager adapter from it. initCustomTitle inside initTitle assigns the
 * buttons and back image, which must happen before setupEvents registers clicks on them. Tabs and
 * pages stay in step both ways: a button click moves the pager, and a page change restyles the
 * buttons through changeTitleTab. Each restyle first calls resetButton, then checks and highlights
 * one button.
 */
package com.galrirex.fund.ui.activity.ticai;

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
import com.galrirex.fund.widget.viewpager.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class LiveBigNewsActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    @ViewById(R.id.tl_custom)
    Toolbar toolbar;

    /**
     * Page order: index 0 is the live page and index 1 the big-news page, matching button01 and
     * button02.
     */
    private List<Fragment> mList = new ArrayList<>();

    ImageView backView;

    @ViewById(R.id.view_pager)
    AutoScrollViewPager mViewPager;

    BaseFragmentPagerAdapter mAdapter;

    /**
     * Both are null until initCustomTitle runs.
     */
    RadioButton button01;
    RadioButton button02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_bignews;
    }

    @Override
    public void initVariable() {

        LiveTimeFragment liveFragment = new LiveTimeFragment();
        BigNewsFragment newsFragment = new BigNewsFragment();
        mList.add(liveFragment);
        mList.add(newsFragment);
    }

    @Override
    public void initTitle() {

            setSystemBarColor(titleColor);
            setSupportActionBar(toolbar);
            setSupportCustomToolBar();

            initCustomTitle();
    }

    private void initCustomTitle(){

        View view = LayoutInflater.from(this).inflate(R.layout.layout_operation_title,null);
        toolbar.removeView(view);

        // The layout's tip image and search icon are hidden, and its message image is reused as a
        // back arrow whose click finishes the activity.
        view.findViewById(R.id.tip_image).setVisibility(View.GONE);
        button01 = (RadioButton)view.findViewById(R.id.button01);
        button02 = (RadioButton)view.findViewById(R.id.button02);
        button01.setText("实时直播");
        button02.setText("重大新闻");
        backView = ((ImageView)view.findViewById(R.id.message));
        backView.setImageResource(R.drawable.left);

        view.findViewById(R.id.search).setVisibility(View.GONE);

        // Added with MATCH_PARENT width and height, so the custom title fills the whole toolbar.
        toolbar.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void initWidget() {

        initAdapter();

        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(this);

        // Page 0, the live page, is shown first.
        mViewPager.setCurrentItem(0);

    }

    private void initAdapter(){
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mList);
    }

    @Override
    public void setupEvents() {

        backView.setOnClickListener(this);
        button01.setOnClickListener(this);
        button02.setOnClickListener(this);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        changeTitleTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.button01:
                resetButton();
                button01.setChecked(true);
                button01.setTextColor(getResources().getColor(R.color.text_color_white));
                button01.setBackgroundResource(R.drawable.blue_round_blue_bg);
                // Styled here directly; when the page actually changes, onPageSelected applies the
                // same styling again through changeTitleTab.
                mViewPager.setCurrentItem(0,true);
                break;
            case R.id.button02:
                resetButton();
                button02.setChecked(true);
                button02.setTextColor(getResources().getColor(R.color.text_color_white));
                button02.setBackgroundResource(R.drawable.blue_round_blue_bg);
                mViewPager.setCurrentItem(1,true);
                break;

            case R.id.message:
                // The back arrow closes this screen.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Positions other than 0 and 1 leave both buttons in the reset state.
     */
    private void changeTitleTab(int position){

        resetButton();
        switch (position){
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
            default:
                break;
        }
    }

    /**
     * Baseline style: both unchecked, no background and blue text; callers then highlight one
     * button with white text on the blue round background.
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
