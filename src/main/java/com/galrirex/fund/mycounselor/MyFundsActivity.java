/*
 * Shows two FundsFrg pages in a ViewPager, switched by two tab labels, and fills them from the
 * launching Intent. onCreate reads the money, buy and stock_* extras first. Then initWidget builds
 * the pager through findid, and initData passes the amount to both pages. A tab tap and a swipe
 * both call changetitle, which hides the keyboard and moves the blue bar, and then call setPeager
 * and setStocknumber on the chosen page. onActivityResult posts a stock picked on a search screen
 * on EventBus.
 */
package com.galrirex.fund.mycounselor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.support.ui.BaseTitleActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyFundsActivity extends BaseTitleActivity implements View.OnClickListener
{

	/**
	 * Picks which page gets the stock from the Intent: 1 fills page 0, and 2 fills and opens page
	 * 1. The default of -1, used when the extra is missing, changes neither page.
	 */
	int buy;
	private ViewPager viewPager;
	private TextView buy_new;
	private TextView buy_now;
	private View now_view;
	private View buy_view;
	private ArrayList<Fragment> data;
	/**
	 * Amount from the Intent. It is 0 when the extra is absent, and then initData passes nothing
	 * to the pages.
	 */
	double money;
	private TextView tv_send;
	
	String stock_name;
	String stock_no;
	String stock_money;
	private TextView tv_reset;
	/**
	 * Page 0 and page 1. findid replaces them with any fragments the FragmentManager restored, so
	 * later calls reach the pages actually on screen.
	 */
	FundsFrg newstockfragment = new FundsFrg();
	FundsFrg newstockfragment2 = new FundsFrg();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		money = getIntent().getDoubleExtra("money", 0);
		buy=getIntent().getIntExtra("buy", -1);
		stock_name=getIntent().getStringExtra("stock_name");
		stock_no=getIntent().getStringExtra("stock_no");
		stock_money=getIntent().getStringExtra("stock_money");
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
	}

	private void findid()
	{

		data = new ArrayList<Fragment>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		 tv_send = (TextView) findViewById(R.id.tv_send);
		buy_new = (TextView) findViewById(R.id.buy_new);
		buy_now = (TextView) findViewById(R.id.buy_now);
		 now_view = findViewById(R.id.now_view);
		 buy_view = findViewById(R.id.buy_view);
		buy_new.setOnClickListener(this);
		buy_now.setOnClickListener(this);

		viewPager.setVisibility(View.VISIBLE);
		buy_new.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
		buy_now.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));

		data = new ArrayList<Fragment>();
		FragmentManager fm = getSupportFragmentManager();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". After the
		// activity is recreated, the manager reattaches those fragments and does not call getItem,
		// so fresh instances would never be displayed.
		Fragment restored = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
		if (restored instanceof FundsFrg) newstockfragment = (FundsFrg) restored;
		restored = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
		if (restored instanceof FundsFrg) newstockfragment2 = (FundsFrg) restored;
		data.add(newstockfragment);
		data.add(newstockfragment2);
		vpAdapter adapter = new vpAdapter(getSupportFragmentManager(), data);
		viewPager.setAdapter(adapter);
		// Page 0 always gets setPeager(1). Page 1 gets setPeager(0) only when buy is 2 or when it
		// is selected later.
		newstockfragment.setPeager(1);
		LogUtils.e("buy是多少"+buy);
		if (buy==1) {
			newstockfragment.setStock_name(stock_name);
			newstockfragment.setStock_no(stock_no);
			newstockfragment.setMoney(stock_money);
			newstockfragment.setPeager(1);
		}
		if (buy==2) {
			// The page-change listener is attached only later, in setpager, so the tab bar for
			// page 1 is set here by calling changetitle(2) directly.
			viewPager.setCurrentItem(1, true);
		
			newstockfragment2.setStock_name(stock_name);
			newstockfragment2.setStock_no(stock_no);
			newstockfragment2.setMoney(stock_money);
			changetitle(2);
			newstockfragment2.setPeager(0);
		}
		setpager();
	}

	private void setpager()
	{
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Each case mirrors the onClick branch for the same page: mark the tab, then
				// refresh that page's stock number and mode.
				switch (position)
				{
				case 0:

					changetitle(1);
					newstockfragment.setStocknumber();
					newstockfragment.setPeager(1);

					break;
				case 1:
					changetitle(2);
					newstockfragment2.setStocknumber();
					newstockfragment2.setPeager(0);
					break;

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}

	

	
	/**
	 * A value of 1 makes now_view blue, marking page 0. A value of 2 makes buy_view blue, marking
	 * page 1. Any other value only hides the keyboard.
	 */
	private void changetitle(int i)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
		if (i == 1)
		{
			
			buy_view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_white));
			now_view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_blue));
		}
		if (i == 2)
		{
			buy_view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_blue));
			now_view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_white));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.buy_new:
			 viewPager.setCurrentItem(0);

			changetitle(1);
			newstockfragment.setPeager(1);
			 newstockfragment.setStocknumber();
	
			break;
		case R.id.buy_now:
			viewPager.setCurrentItem(1);
		
			changetitle(2);
			newstockfragment2.setPeager(0);
			newstockfragment2.setStocknumber();
		
			break;
		// Left_back goes to the base class click handling.
		case R.id.Left_back:
			super.onClick(v);
			break;
		}

	}

	@Override
	public void initTitle()
	{
    titleHelper.setTitle("交易登记");

	}

	@Override
	public void initData()
	{
		// money is 0 both when the extra is missing and when it was sent as 0, so neither page
		// ever receives a zero amount.
		if (money != 0)
		{

			LogUtils.e(money + "");
			newstockfragment.setMoney2(money);
			newstockfragment2.setMoney2(money);
		}
		

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.act_myfunds;
	}

	@Override
	public void initWidget()
	{
		findid();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case 1:
			if (resultCode == RESULT_OK && data != null)
			{
				LogUtils.e("进来了");
				// Request code 1 returns a SelfStock under search_stock. It is posted on the
				// default EventBus for any registered subscriber.
				SelfStock item = (SelfStock) data.getSerializableExtra("search_stock");
				EventBus.getDefault().post(item);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the fixed two-fragment list built in findid. The inherited getItemPosition reports
	 * every page as unchanged, so notifyDataSetChanged would keep the existing fragments.
	 */
	class vpAdapter extends FragmentPagerAdapter
	{

		ArrayList<Fragment> list;

		public vpAdapter(FragmentManager fm, ArrayList<Fragment> list)
		{
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public int getItemPosition(Object object)
		{
			return super.getItemPosition(object);
		}

	}

}
