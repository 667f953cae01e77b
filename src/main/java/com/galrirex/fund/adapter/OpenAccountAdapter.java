/*
 * Lists securities companies whose rows expand to show open-account, transfer and bind actions.
 * toggle flips a row's expand flag and redraws it. A tap on an action either asks the user to
 * complete trading info first, when mHasInfo is false, or fetches a function URL for that company
 * and opens it in ZhengQuanChromeActivity. Requests show a progress dialog until the callback
 * arrives, and failures show a centered custom toast.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.fund.R;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.domain.ZhengQuan;
import com.galrirex.fund.ui.BargainingInfoPerfectActivity;
import com.galrirex.fund.ui.ZhengQuanChromeActivity;
import com.galrirex.fund.widget.StockProgressDialog;

import java.util.List;

public class OpenAccountAdapter extends BaseAdapter
{

	private Activity mContext;
	private LayoutInflater mInflater;
	private List<ZhengQuan> mData;
	private boolean mHasInfo;

	public OpenAccountAdapter(Activity context, List<ZhengQuan> data)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mData = data;
		// Starts as false, so every action tap goes to the info screen until setHasinfo(true) is
		// called.
		mHasInfo = false;
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public ZhengQuan getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_openaccount, parent,
					false);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name_zhengquan);
			holder.tvOpen = (TextView) convertView
					.findViewById(R.id.tv_kaihu_zhengquan);
			holder.tvZhuanhu = (TextView) convertView
					.findViewById(R.id.tv_zhuanhu_zhengquan);
			holder.tvBind = (TextView) convertView
					.findViewById(R.id.tv_bind_zhengquan);

			holder.ivArrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow_zhengquan);
			holder.layoutHandle = (LinearLayout) convertView
					.findViewById(R.id.layout_handle_zhengquan);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		ZhengQuan zq = getItem(position);
		// New listeners are attached on each bind so that a recycled row always acts on its
		// current position, not on the position it had when it was inflated.
		holder.tvOpen.setOnClickListener(new OnHandler(position));
		holder.tvZhuanhu.setOnClickListener(new OnHandler(position));
		holder.tvBind.setOnClickListener(new OnHandler(position));
		
		holder.tvName.setText(zq.getCompanyname());
		// The expanded state lives on the ZhengQuan item rather than on the view, so it survives
		// recycling. An expanded row shows the action bar and hides the arrow.
		if (zq.isExpand())
		{
			// 显示，收缩与展开
			holder.layoutHandle.setVisibility(View.VISIBLE);
			holder.ivArrow.setVisibility(View.GONE);
		} else
		{
			holder.layoutHandle.setVisibility(View.GONE);
			holder.ivArrow.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * The expand flag on the item at this position is flipped, and then the whole list is rebound.
	 */
	public void toggle(int position)
	{
		boolean isExpand = getItem(position).isExpand();
		getItem(position).setExpand(!isExpand);
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input keeps the current items. Otherwise the list passed to the constructor is
	 * replaced in place.
	 */
	public void refresh(List<ZhengQuan> data)
	{
		if (data != null && data.size() > 0)
		{
			mData.clear();
			mData.addAll(data);
		}
	}

	static class ViewHolder
	{
		TextView tvName;
		LinearLayout layoutHandle;
		TextView tvOpen;
		TextView tvZhuanhu;
		TextView tvBind;
		ImageView ivArrow;
	}

	public void setHasinfo(boolean hasInfo)
	{
		this.mHasInfo = hasInfo;
	}

	/**
	 * This click handler is bound to one row position, and the clicked view's id chooses which
	 * company function is requested.
	 */
	class OnHandler implements View.OnClickListener
	{
		private int position;

		public OnHandler(int paramPos)
		{
			position = paramPos;
		}

		@Override
		public void onClick(View v)
		{
			if (!mHasInfo)
			{
				// 跳到完善个人交易信息
				Intent it = new Intent(mContext,
						BargainingInfoPerfectActivity.class);
				// Request code 100 lets the activity's onActivityResult recognise the return from
				// the info screen.
				mContext.startActivityForResult(it, 100);
			} else
			{
				// Each action sends its own function name; the title shown in the browser screen
				// differs per action, while the overall title is the same for all three.
				switch (v.getId())
				{
					case R.id.tv_kaihu_zhengquan:
						getUrl(getItem(position), "openAccount", "立即开户",
								"开户交易");
						break;
					case R.id.tv_zhuanhu_zhengquan:
						getUrl(getItem(position), "Transfer", "立即转户", "开户交易");
						break;
					case R.id.tv_bind_zhengquan:
						getUrl(getItem(position), "accountbind", "绑定账户", "开户交易");
						break;

				}
			}
		}
	}

	private void getUrl(final ZhengQuan zq, String funname, final String title,
			final String totalTitle)
	{
		// The dialog stays up until the asynchronous callback arrives, and it is dismissed there
		// on both the success path and the failure path.
		final StockProgressDialog dialog = StockProgressDialog.show(mContext,
				R.string.loading_message);
		CommonRequestUtil.requestZqFunctionUrl(mContext,
				zq.getCompanyid() + "", funname,
				new CommonRequestUtil.OnZqFunctionUrlListener()
				{
					@Override
					public void onZqFunctionUrl(String status, String url)
					{
						dialog.dismiss();
						// Success is judged only by the status string ending in "001". Success
						// opens the URL screen and then finishes the host activity; any other
						// status leaves the host open and shows a toast.
						if (status.endsWith("001"))
						{
							Intent it = new Intent(mContext,
									ZhengQuanChromeActivity.class);
							it.putExtra("url", url);
							it.putExtra("title", title);
							it.putExtra("from", true);
							it.putExtra("totaltitle", totalTitle);
							mContext.startActivity(it);
							mContext.finish();
						} else
						{

							showCustomToast(R.string.fail_to_get_url);
						}
					}
				});
	}

	/**
	 * A custom layout is inflated so the message appears centered for a short time, instead of
	 * using the default toast view.
	 */
	public void showCustomToast(int resId)
	{
		View toastRoot = LayoutInflater.from(mContext).inflate(
				R.layout.customer_toast, null);
		((TextView) toastRoot.findViewById(R.id.content)).setText(mContext
				.getString(resId) );
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
