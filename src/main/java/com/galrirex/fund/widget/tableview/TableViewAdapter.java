/*
 * Fund table adapter with two parts. getLeftView fills the fixed first column with each FundData's
 * stock name and code, and getRightView fills the six value columns for the same position. Both
 * reuse recycled rows through view holders kept in the view tag. The first left row built is
 * measured once, and its height goes into one layout-params object shared by every right row, so
 * the two sides line up. Left rows therefore have to be built before right rows.
 */
package com.galrirex.fund.widget.tableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.FundData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * 实现自己的适配器，如果需要在自定义TableViewAdapter，请继承该适配器等
 * </p>
 * 
 */
public class TableViewAdapter extends BaseTableViewAdapter
{

	/**
	 * One inflater from the constructor's context, shared by both column builders.
	 */
	private final LayoutInflater inflate;
	/**
	 * Created lazily from the first right row and then handed to every right row, so all right
	 * rows share one instance and one height.
	 */
	private ViewGroup.LayoutParams rightLayoutParam;
	// -1 表示第一列的高度尚未计算
	private int leftHeight = -1;
	private OnItemTableRenderListener leftItemRenderListener;// 第一列的监听引用
	private OnItemTableRenderListener rightItemRenderListener;// 除却第一列的其他列引用

	public TableViewAdapter(Context context, List<FundData> items)
	{
		super(items);
		inflate = LayoutInflater.from(context);
	}

	/*
	 * 获取第一列Item控件，并进行数据填充
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.galrirex.fund.widget.tableview.BaseTableViewAdapter#getLeftView(int,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getLeftView(final int position, View convertView, final ViewGroup parent)
	{
		LeftViewHolder holder;
		if (convertView == null)
		{
			holder = new LeftViewHolder();
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it, which the list does itself.
			convertView = inflate.inflate(mLeftListViewItemLayout, parent, false);
			// 由于是master—slave,所以在第一次创建的时候需要计算出item的高度【对应配置文件中的高度】
			// 以供SlaveAdapter使用.
			if (leftHeight == -1)
			{
				measureView(convertView);
				// Measured only once, on the first inflation; recycled rows are assumed to keep
				// the layout's height.
				leftHeight = convertView.getMeasuredHeight();
			}
			holder.tvStockName = (TextView) convertView.findViewById(R.id.tv_stockname);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.tv_stockno);
			// The holder rides in the tag so recycled rows skip the findViewById lookups in the
			// else branch.
			convertView.setTag(holder);
		} else
		{
			holder = (LeftViewHolder) convertView.getTag();
		}

		// The row is refilled on every call, new or recycled, so stale text from a reused row is
		// overwritten.
		final FundData fd = this.mLeftAdapter.getItem(position);

		holder.tvStockCode.setText(fd.getStkcode());
		holder.tvStockName.setText(fd.getStkname());

		return convertView;
	}

	/*
	 * 获取右边item的控件 (non-Javadoc)
	 * 
	 * @see
	 * com.galrirex.fund.widget.tableview.BaseTableViewAdapter#getRightView(int,
	 * android.view.View, android.view.ViewGroup)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getRightView(int position, View convertView, ViewGroup parent)
	{
		// 获取到该列数据，并为控件填充数据
		final FundData fd = this.mRightAdapter.getItem(position);
		RightViewHolder rightHolder;
		if (convertView == null)
		{
			convertView = inflate.inflate(mRightListViewItemLayout, parent, false);

			rightHolder = new RightViewHolder();

			if (this.rightLayoutParam == null)
			{
				// 右边的行高使用第一列计算出的高度，使左右两边保持一致
				rightLayoutParam = convertView.getLayoutParams();
				// If no left row has been built yet, leftHeight is still -1, which is the value of
				// MATCH_PARENT.
				rightLayoutParam.height = leftHeight;
			}
			// Recycled right rows keep the params set here, so they are not reapplied in the else
			// branch.
			convertView.setLayoutParams(this.rightLayoutParam);

			rightHolder.tvstkavl = (TextView) convertView.findViewById(R.id.tv_stkavl_item);
			rightHolder.tvbuycost = (TextView) convertView.findViewById(R.id.tv_buycost_item);
			rightHolder.tvcostprice = (TextView) convertView.findViewById(R.id.tv_costprice_item);
			rightHolder.tvmktval = (TextView) convertView.findViewById(R.id.tv_mktval_item);
			rightHolder.tvincome = (TextView) convertView.findViewById(R.id.tv_income_item);
			rightHolder.tvstkqty = (TextView) convertView.findViewById(R.id.tv_stkqty_item);
			convertView.setTag(rightHolder);

		} else
		{
			rightHolder = (RightViewHolder) convertView.getTag();
		}
		// 此处根据实际情况填充数据
		rightHolder.tvstkavl.setText(fd.getStkavl() + "");
		// The text comes from the string form of BigDecimal.valueOf rather than a plain
		// concatenation of the getter's value.
		rightHolder.tvbuycost.setText(BigDecimal.valueOf(fd.getBuycost()) + "");
		rightHolder.tvcostprice.setText(BigDecimal.valueOf(fd.getCostprice()) + "");
		rightHolder.tvmktval.setText(BigDecimal.valueOf(fd.getMktval()) + "");
		rightHolder.tvincome.setText(BigDecimal.valueOf(fd.getIncome()) + "");
		rightHolder.tvstkqty.setText(fd.getStkqty() + "");

		return convertView;
	}

	/**
	 * 计算高度
	 * 
	 * @param child
	 */
	private void measureView(View child)
	{
		// Inflating with a parent normally sets params; the fallback covers a view that has none.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With a parent spec of 0 (unspecified, size 0), a fixed layout width gives an exact spec,
		// and MATCH_PARENT or WRAP_CONTENT gives an unspecified one.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed layout height such as 48px is used exactly; MATCH_PARENT, WRAP_CONTENT or 0 fall
		// to the unspecified branch, where the content decides.
		if (lpHeight > 0)
		{
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else
		{
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * <p>
	 * 第一栏布局数据存储对象<br>
	 * </p>
	 */
	static class LeftViewHolder
	{
		TextView tvStockName, tvStockCode;
	}

	/**
	 * <p>
	 * 右面板布局数据存储对象<br>
	 * </p>
	 */
	static class RightViewHolder
	{
		TextView tvstkavl, tvbuycost, tvcostprice, tvmktval, tvincome, tvstkqty;
	}

	/**
	 * 
	 * <p>
	 * master_table_item 的监听类，
	 * </p>
	 * 
	 */
	public static interface OnItemTableRenderListener
	{
		/**
		 * 返回渲染的view,以及当前View中的数据集
		 * 
		 * @param view
		 *            当前的View
		 * @param data
		 *            数据集
		 */
		void onItemRender(View view, Map<String, Object> data, int position);
	}

	/**
	 * 设置右边各列的渲染监听器
	 * 
	 * @param leftItemRenderListener
	 */
	public void setOnItemRenderListener(OnItemTableRenderListener leftItemRenderListener)
	{
		// The given listener is stored as the right-column listener; leftItemRenderListener is not
		// set by this method.
		this.rightItemRenderListener = leftItemRenderListener;
	}
}
