/*
 * Serves the operation-room tabs as a fixed set of three fragment classes in a
 * FragmentPagerAdapter. Each page is built by reflection from its class name with no arguments.
 * getItemPosition makes the pager drop and rebuild pages whenever it is notified of a change.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.galrirex.fund.fragment.MilityFragment;
import com.galrirex.fund.fragment.ObtainFragment;
import com.galrirex.fund.fragment.TradeFragment;

import java.lang.ref.WeakReference;

/**
 * 操盘室fragment适配器
 */
public class OperationFragPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * fragment列表
	 */
	private final Class<?>[] frgm = { MilityFragment.class,
			TradeFragment.class, ObtainFragment.class };
	/**
	 * This field is initialised and never read by the shown methods.
	 */
	private final SparseArray<WeakReference<Fragment>> fragmentArray = new SparseArray<WeakReference<Fragment>>();

	private Context context;

	public OperationFragPagerAdapter(FragmentActivity activity)
	{
		super(activity.getSupportFragmentManager());
		context = activity;
	}

	/**
	 * 获取指定位置的fragment
	 */
	@Override
	public Fragment getItem(int position)
	{
		// FragmentPagerAdapter calls this only when no fragment is stored in the manager for this
		// page. An index of 3 or more throws ArrayIndexOutOfBoundsException.
		Class<?> fragment = frgm[position];
		return Fragment.instantiate(context, fragment.getName(), null);
	}

	/**
	 * 返回fragment页的数量
	 */
	@Override
	public int getCount()
	{
		return frgm.length;
	}

	/**
	 * 返回POSITION_NONE，数据刷新时重新创建页面
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

}
