/*
 * Hosts three trade pages (buy, sale, revoke) in a ViewPager under a row of three tab TextViews
 * whose colour and underline views follow the selected page. initVariable reads the intent extras
 * for the starting page and customer id, and initWidget passes the same Bundle to each page's
 * NewInstance, so the extras must be read before the pages are built. Back press and the toolbar
 * back button first let the buy or sale page close its keyboard through static methods on those
 * fragment classes; otherwise they finish with result code 104.
 */
package com.galrirex.fund.ui.activity.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SimulateBuySaleActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private FragmentPagerAdapter adapter;
    private List<Fragment> list = new ArrayList<Fragment>();
    private TextView buy, sale, revoke;

    Bundle bundle;
    private int currentItem;

    /**
     * Set to false when the current page has no keyboard showing, which lets the following check
     * finish the activity.
     */
    private boolean isClosed = true;

    private int customerid;

    Toolbar toolbar;
    ImageView backView;

    @Override
    public int getLayoutId() {
        return R.layout.trade_buy_sale;
    }

    @Override
    public void initVariable() {
        // Fills bundle, currentItem and customerid before initWidget uses them.
        getDataFromTop();
    }

    @Override
    public void initTitle() {
        toolbar = (Toolbar) findViewById(R.id.tl_custom);
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        backView = (ImageView) view.findViewById(R.id.back);
        backView.setImageResource(R.drawable.left);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText("模拟买卖");
        titleView.setTextColor(getResources().getColor(R.color.text_color_blue));

        // The custom title fills the toolbar, and its back_layout click is handled in onClick.
        toolbar.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.back_layout).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void initWidget() {
        buy = (TextView) findViewById(R.id.buy);
        sale = (TextView) findViewById(R.id.sale);
        revoke = (TextView) findViewById(R.id.revoke);
        buy.setOnClickListener(this);
        sale.setOnClickListener(this);
        revoke.setOnClickListener(this);
        // Highlights buy to match the default page 0.
        buy.setTextColor(Color.parseColor("#40afed"));

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Insertion order fixes the positions: 0 buy, 1 sale, 2 revoke. onPageSelected, onClick
        // and onBackPressed all rely on these indexes. All three pages get the same Bundle.
        list.add(BuyFragment.NewInstance(bundle));
        list.add(SaleFragment.NewInstance(bundle));
        list.add(RevokeFragment.NewInstance(bundle));
        adapter = new TradeFragmentPagerAdapter(list, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // A limit of 3 covers more than the two other pages, so none of the fragments is destroyed
        // when paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void setupEvents() {
    }

    private void getDataFromTop() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to 0. If there are no extras at all, both fields keep their
            // initial 0.
            currentItem = bundle.getInt("currentItem", 0);
            customerid = bundle.getInt("customerid", 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the selected tab in blue, greys the other two, and shows only that page's
        // underline.
        switch (position) {
            case 0:
                buy.setTextColor(Color.parseColor("#40afed"));
                sale.setTextColor(Color.parseColor("#313031"));
                revoke.setTextColor(Color.parseColor("#313031"));
                findViewById(R.id.line_01).setVisibility(View.VISIBLE);
                findViewById(R.id.line_02).setVisibility(View.GONE);
                findViewById(R.id.line_03).setVisibility(View.GONE);
                break;
            case 1:
                sale.setTextColor(Color.parseColor("#40afed"));
                buy.setTextColor(Color.parseColor("#313031"));
                revoke.setTextColor(Color.parseColor("#313031"));
                findViewById(R.id.line_01).setVisibility(View.GONE);
                findViewById(R.id.line_02).setVisibility(View.VISIBLE);
                findViewById(R.id.line_03).setVisibility(View.GONE);
                break;
            case 2:
                revoke.setTextColor(Color.parseColor("#40afed"));
                sale.setTextColor(Color.parseColor("#313031"));
                buy.setTextColor(Color.parseColor("#313031"));
                findViewById(R.id.line_01).setVisibility(View.GONE);
                findViewById(R.id.line_02).setVisibility(View.GONE);
                findViewById(R.id.line_03).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Serves fragments from a supplied list; the activity uses the two-argument constructor.
     */
    public class TradeFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public TradeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TradeFragmentPagerAdapter(List<Fragment> list, FragmentManager fm) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when no list was supplied.
            return list != null ? list.get(position) : null;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour is replaced. On the buy page, a first
        // press only closes the keyboard if it is showing.
        if (viewPager.getCurrentItem() == 0) {
            if (BuyFragment.isShowing()) {
                BuyFragment.closeKeyBoard();
                return;
            } else {
                isClosed = false;
            }

            if (!isClosed) {
                setResult(104);
                finish();
            }
        }

        // Same rule for the sale page.
        if (viewPager.getCurrentItem() == 1) {
            if (SaleFragment.isShowing()) {
                SaleFragment.closeKeyBoard();
                return;
            } else {
                isClosed = false;
            }
            if (!isClosed) {
                setResult(104);
                finish();
            }
        }

        // The revoke page has no keyboard check and finishes at once.
        if (viewPager.getCurrentItem() == 2) {
            setResult(104);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Mirrors onBackPressed. Here break leaves the switch early, just as return does
                // there.
                if (viewPager.getCurrentItem() == 0) {
                    if (BuyFragment.isShowing()) {
                        BuyFragment.closeKeyBoard();
                        break;
                    } else {
                        isClosed = false;
                    }

                    if (!isClosed) {
                        setResult(104);
                        finish();
                    }
                }

                if (viewPager.getCurrentItem() == 1) {
                    if (SaleFragment.isShowing()) {
                        SaleFragment.closeKeyBoard();
                        break;
                    } else {
                        isClosed = false;
                    }
                    if (!isClosed) {
                        setResult(104);
                        finish();
                    }
                }

                if (viewPager.getCurrentItem() == 2) {
                    setResult(104);
                    finish();
                }
                break;
            // The tab clicks only switch pages; onPageSelected updates the highlight.
            case R.id.buy:
                viewPager.setCurrentItem(0);
                break;
            case R.id.sale:
                viewPager.setCurrentItem(1);
                break;
            case R.id.revoke:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Exposes the customer id read from the intent extras to code holding this activity.
     */
    public int getCustomerid() {
        return customerid;
    }


}
