/*
 * Hosts two PolicyFrg pages, for subtypes 1001 and 1002, in a ViewPager under a two-tab header.
 * Tapping a tab and swiping a page lead to the same header state. The selected tab shows its
 * underline with white text, and the other tab hides its underline and uses the translucent white
 * color.
 */
package com.galrirex.fund.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.support.ui.BaseTitleActivity;
import com.galrirex.support.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class PolicyListActivity extends BaseTitleActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Pages in tab order: index 0 is the subtype 1001 fragment and index 1 is the 1002 fragment.
     */
    private List<Fragment> mList;
    private ViewPager slide_viewpager;
    private FragmentPagerAdapter mAdapter;

    private TextView slide_text1;
    private View slide_view1;
    private TextView slide_text2;
    private View slide_view2;

    @Override
    public int getLayoutId() {
        return R.layout.layout_slide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run before initWidget, because the pager adapter's getItem and getCount
        // read mList, which is null until initData fills it.
        initData();
        initWidget();
    }

    @Override
    public void initTitle() {
        titleHelper.setTitle("策略");
    }

    @Override
    public void initWidget() {
        findViewById(R.id.slide_lin1).setOnClickListener(this);
        findViewById(R.id.slide_lin2).setOnClickListener(this);
        slide_text1 = (TextView) findViewById(R.id.slide_text1);
        slide_view1 = findViewById(R.id.slide_view1);
        slide_text2 = (TextView) findViewById(R.id.slide_text2);
        slide_view2 = findViewById(R.id.slide_view2);
        slide_viewpager = (ViewPager) findViewById(R.id.slide_viewpager);
        slide_text1.setText("操作策略");
        slide_text2.setText("理念策略");
        // Only the second underline is hidden here; the first keeps its layout visibility, which
        // matches page 0 as the starting page.
        slide_view2.setVisibility(View.INVISIBLE);
        slide_text1.setTextColor(ContextUtil
                .getColor(R.color.text_color_white));
        slide_text2.setTextColor(ContextUtil
                .getColor(R.color.line_alpha_color_white));

        // With only two pages, a limit of 2 keeps both fragments alive while off screen. Their
        // views are not torn down, so onViewCreated does not run its refresh again on each switch.
        slide_viewpager.setOffscreenPageLimit(2);
        mAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        slide_viewpager.setAdapter(mAdapter);
        slide_viewpager.setOnPageChangeListener(this);
        slide_viewpager.setCurrentItem(0);
    }

    @Override
    public void initData() {
        mList = new ArrayList<Fragment>();
        PolicyFrg policoper = new PolicyFrg();
        // Each fragment gets its request subtype through the int overload of setArguments.
        policoper.setArguments(1001);
        PolicyFrg policyidea = new PolicyFrg();
        policyidea.setArguments(1002);
        mList.add(policoper);
        mList.add(policyidea);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slide_lin1:
                slide_view1.setVisibility(View.VISIBLE);
                slide_view2.setVisibility(View.INVISIBLE);
                slide_text1.setTextColor(ContextUtil
                        .getColor(R.color.text_color_white));
                slide_text2.setTextColor(ContextUtil
                        .getColor(R.color.line_alpha_color_white));
                // Moving the pager also fires onPageSelected, which applies the same header state
                // again.
                slide_viewpager.setCurrentItem(0, true);
                break;
            case R.id.slide_lin2:
                slide_view1.setVisibility(View.INVISIBLE);
                slide_view2.setVisibility(View.VISIBLE);
                slide_text1.setTextColor(ContextUtil
                        .getColor(R.color.line_alpha_color_white));
                slide_text2.setTextColor(ContextUtil
                        .getColor(R.color.text_color_white));
                slide_viewpager.setCurrentItem(1, true);
                break;
            // Closes the screen when a click from the back control reaches this listener.
            case R.id.Left_back:
                finish();
                break;
        }
    }

    /**
     * Sets the header for a page index, and any index other than 0 or 1 changes nothing. When
     * called from onPageSelected, its setCurrentItem call targets the page that is already
     * selected.
     */
    public void changeTitleTab(int position) {
        switch (position) {
            case 0:
                slide_view1.setVisibility(View.VISIBLE);
                slide_view2.setVisibility(View.INVISIBLE);
                slide_text1.setTextColor(ContextUtil
                        .getColor(R.color.text_color_white));
                slide_text2.setTextColor(ContextUtil
                        .getColor(R.color.line_alpha_color_white));
                slide_viewpager.setCurrentItem(0, true);
                break;
            case 1:
                slide_view1.setVisibility(View.INVISIBLE);
                slide_view2.setVisibility(View.VISIBLE);
                slide_text1.setTextColor(ContextUtil
                        .getColor(R.color.line_alpha_color_white));
                slide_text2.setTextColor(ContextUtil
                        .getColor(R.color.text_color_white));
                slide_viewpager.setCurrentItem(1, true);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step when the user swipes instead of tapping a tab.
        changeTitleTab(position);
    }

}
