/*
 * Main screen with four tabs (CgbOuterFragment, ByqOuterFragment, SelfOuterFragment and
 * MineFragment) shown in a ViewPager and driven by a bottom navigation bar. initViews builds the
 * fragment list, wires the bar and attaches the adapter. currentTab is the shared index that the
 * bar, the pager and the status-bar colour all follow. A MainTab posted on the
 * "change_main_page_tab" LiveEventBus key moves the pager and calls selectTab.
 */
package com.galrirex.fund.main;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.fund.app.main.MainPagerAdapter;
import lib.fund.app.main.MainPageChangeListener;
import lib.fund.app.main.MainNavigationListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseActivity;
import com.galrirex.fund.base.BaseFragment;
import com.galrirex.fund.bean.MainTab;
import com.galrirex.fund.modules.byq.ByqOuterFragment;
import com.galrirex.fund.modules.cgb.CgbOuterFragment;
import com.galrirex.fund.modules.mine.MineFragment;
import com.galrirex.fund.modules.self.SelfOuterFragment;
import com.galrirex.fund.widget.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 主页
 */
@Route(path = "/fund/main/CgbMainActivity")
public class CgbMainActivity extends BaseActivity{

    public BottomNavigationView bottomNavigation;
    public NoScrollViewPager viewPager;
    public ArrayList<Fragment> mFragments;
    public FragmentStatePagerAdapter pagerAdapter;
    /**
     * Index into mFragments and into the bottom menu, from 0 to 3; the screen starts on the first
     * tab.
     */
    public int currentTab = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is tied to this activity's lifecycle through observe(this, ...).
        LiveEventBus.get().with("change_main_page_tab", MainTab.class).observe(this, tab -> {
            // currentTab is set before selectTab runs, so selectTab sees an equal index and only
            // checks the new item.
            currentTab = tab.getMaintab();
            viewPager.setCurrentItem(currentTab);
            selectTab(currentTab);
        });
    }

    @Override
    public int getNormalLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public boolean shouldUpdateState() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        initFragments();
        setupBottomNavigation();
        setupViewPager();
    }

    /**
     * 初始化底部导航栏
     */
    public final void setupBottomNavigation(){
        bottomNavigation = findViewById(R.id.bottom_navigation_view);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new MainNavigationListener(this)
        );
        // Checks the item at currentTab so the bar matches the page the pager opens on.
        bottomNavigation.getMenu().getItem(currentTab).setChecked(true);
    }

    /**
     * 初始化fragment
     */
    public final void initFragments(){
        mFragments = new ArrayList<>();
        mFragments.add(BaseFragment.newInstance(CgbOuterFragment.class));
        mFragments.add(BaseFragment.newInstance(ByqOuterFragment.class));
        mFragments.add(BaseFragment.newInstance(SelfOuterFragment.class));
        mFragments.add(BaseFragment.newInstance(MineFragment.class));
    }

    /**
     * 初始化首页ViewPager
     */
    public final void setupViewPager(){
        viewPager = findViewById(R.id.view_pager);

        viewPager.setCanScroll(false);

        // With four pages, a limit of 3 keeps every created fragment alive; switching from tab 0
        // to tab 3 and back rebuilds neither.
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), -1);

        attachPagerAdapter(viewPager, pagerAdapter);

    }
    /**
     * 选中某一个tab
     * @param index 索引
     */
    public final void selectTab(int index){
        // For an unchanged index, only re-check the item; otherwise uncheck the old item and check
        // the new one, so going from 0 to 2 unchecks item 0 and checks item 2.
        if(currentTab == index){
            bottomNavigation.getMenu().getItem(currentTab).setChecked(true);
        }else{
            bottomNavigation.getMenu().getItem(currentTab).setChecked(false);
            bottomNavigation.getMenu().getItem(index).setChecked(true);
        }
        // currentTab is updated before the version check, so the index stays correct on devices
        // that return early.
        currentTab = index;
        Window window = getWindow();
        // Window.setStatusBarColor exists only from Lollipop, hence the early returns. Tab 1 gets
        // its own top colour, and every other tab uses color_11.
        if(index == 1){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                return;
            }
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_byq_top_color));
        }else{
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                return;
            }
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_11));
        }
    }
    /**
     * @param viewPager    要设置适配器的 ViewPager
     * @param pagerAdapter 适配器
     */
    public void attachPagerAdapter(ViewPager viewPager, FragmentStatePagerAdapter pagerAdapter) {
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
            // This runs after setAdapter, so the pager opens on currentTab instead of page 0 when
            // currentTab is not zero.
            viewPager.setCurrentItem(currentTab);
        }
    }

}
