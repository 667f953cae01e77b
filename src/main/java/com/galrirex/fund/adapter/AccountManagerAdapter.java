/*
 * Binds account-manager rows to a sticky-header list, one row per AccountManagerInfo, with one
 * header per company taken from getCompanyname and grouped by getCompanyid. Each row's integer
 * account status sets its label and decides which of its three buttons (open, transfer, bind) look
 * active. Clicks go through OnHandler, which either shows a centered custom toast or, via getUrl,
 * fetches a page URL and opens it in ZhengQuanChromeActivity. Expansion state lives on each item:
 * toggle flips it, and getView then shows either the button panel or the arrow.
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
import com.galrirex.fund.domain.AccountManagerInfo;
import com.galrirex.fund.ui.ZhengQuanChromeActivity;
import com.galrirex.fund.widget.StockProgressDialog;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountManagerAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	/**
	 * Held as an Activity rather than a plain Context because getUrl needs startActivityForResult.
	 */
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * This is the caller's list itself, not a copy, so refresh clears and refills that same
	 * object.
	 */
	private List<AccountManagerInfo> mData;

	public AccountManagerAdapter(Activity context, List<AccountManagerInfo> data) {
		mContext = context;
		mData = data;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public AccountManagerInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_openaccount, parent,
					false);
			holder.tvDesc = (TextView) convertView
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
			holder.lineOne = convertView.findViewById(R.id.line_one);
			holder.lineTwo = convertView.findViewById(R.id.line_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AccountManagerInfo am = mData.get(position);
		// The status text is appended after the name and a full-width space; status values outside
		// 1 to 6 leave just the name and the space.
		String temp = am.getName() + "　";
		final int accoutStatus = am.getAccountstatus();
		int grayColor = mContext.getResources().getColor(
				R.color.text_color_grayblue);
		int normalColor = mContext.getResources().getColor(
				R.color.text_color_white);

		// Rows are recycled, so all three buttons and both dividers are reset to the normal colors
		// first; without this a row would keep the gray from the status it showed before.
		holder.tvBind.setTextColor(normalColor);
		holder.tvOpen.setTextColor(normalColor);
		holder.tvZhuanhu.setTextColor(normalColor);
		holder.lineOne.setBackgroundResource(R.color.line_color_lightgreen);
		holder.lineTwo.setBackgroundResource(R.color.line_color_lightgreen);
		
		// Status 1 grays bind and transfer, leaving only open active; statuses 4, 5 and 6 gray
		// open and transfer, leaving only bind active; statuses 2 and 3 keep every button active.
		if (accoutStatus == 1) {
			temp += "开户申请中";
			
			holder.tvBind.setTextColor(grayColor);
			holder.tvZhuanhu.setTextColor(grayColor);
			holder.lineOne.setBackgroundResource(R.color.text_color_grayblue);
			holder.lineTwo.setBackgroundResource(R.color.text_color_grayblue);
		} else if (accoutStatus == 2) {
			temp += "查看账户详情";
		} else if (accoutStatus == 3) {
			temp += "开户失败，请稍后再试";
		} else if (accoutStatus == 4) {
			temp += "开户成功，绑定账号可直接交易";
			
			holder.tvZhuanhu.setTextColor(grayColor);
			holder.tvOpen.setTextColor(grayColor);
			holder.lineOne.setBackgroundResource(R.color.text_color_grayblue);
			holder.lineTwo.setBackgroundResource(R.color.text_color_grayblue);
		} else if (accoutStatus == 5) {
			temp += "绑定申请中";
			
			holder.tvZhuanhu.setTextColor(grayColor);
			holder.tvOpen.setTextColor(grayColor);
			holder.lineOne.setBackgroundResource(R.color.text_color_grayblue);
			holder.lineTwo.setBackgroundResource(R.color.text_color_grayblue);
		} else if (accoutStatus == 6) {
			temp += "绑定失败，请稍后再试";
			
			holder.tvZhuanhu.setTextColor(grayColor);
			holder.tvOpen.setTextColor(grayColor);
			holder.lineOne.setBackgroundResource(R.color.text_color_grayblue);
			holder.lineTwo.setBackgroundResource(R.color.text_color_grayblue);
		}
		holder.tvDesc.setText(temp);

		// The button panel is shown only for an expanded item whose status is not 2; for example,
		// status 2 with isExpand true still hides the panel and shows the arrow.
		if (accoutStatus != 2 && am.isExpand()) {
			if (am.isExpand()) {
				holder.layoutHandle.setVisibility(View.VISIBLE);
				holder.ivArrow.setVisibility(View.GONE);
			}
		} else {
			holder.layoutHandle.setVisibility(View.GONE);
			holder.ivArrow.setVisibility(View.VISIBLE);
		}

		// Each bind creates new listeners that capture the current position and status, so a
		// recycled view never acts on the row it showed earlier.
		holder.tvOpen.setOnClickListener(new OnHandler(position, accoutStatus));
		holder.tvZhuanhu.setOnClickListener(new OnHandler(position, accoutStatus));
		holder.tvBind.setOnClickListener(new OnHandler(position, accoutStatus));

		return convertView;
	}

	/**
	 * Checks whether the captured status allows the clicked action: blocked cases show a toast,
	 * and the rest call getUrl with a function name and a page title.
	 */
	class OnHandler implements View.OnClickListener {

		private int position;
		private int accstatus;
		
		public OnHandler(int paramPos, int accountStatus) {
			position = paramPos;
			accstatus = accountStatus;
		}

		@Override
		public void onClick(View view) {
			// Open is blocked for statuses 4, 5 and 6, transfer for 1, 4, 5 and 6, and bind only
			// for 1; for example, tapping transfer on a status-3 row fetches the Transfer URL.
			switch (view.getId()) {
			case R.id.tv_kaihu_zhengquan:
				if(accstatus==4) {
					showCustomToast(R.string.opensucc);
				} else if(accstatus==5){
					showCustomToast(R.string.binding);
				} else if(accstatus==6){
					showCustomToast(R.string.bindingfail);
				} else{
					getUrl(getItem(position), "openAccount", "立即开户");	
				}
				break;

			case R.id.tv_zhuanhu_zhengquan:
				if(accstatus==1) {
					showCustomToast(R.string.doshengqing);
				} else if(accstatus==4) {
					showCustomToast(R.string.opensucc);
				} else if(accstatus==5){
					showCustomToast(R.string.binding);
				} else if(accstatus==6){
					showCustomToast(R.string.bindingfail);
				} else {
					getUrl(getItem(position), "Transfer", "立即转户");	
				}
				break;

			case R.id.tv_bind_zhengquan:
				if(accstatus==1) {
					showCustomToast(R.string.doshengqing);
				} else {
					getUrl(getItem(position), "accountbind", "绑定账户");	
				}
				break;
				
			default:
				break;
			}
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_header_account_manager, parent, false);
		}
		((TextView) convertView).setText(mData.get(position).getCompanyname());
		return convertView;
	}

	/**
	 * Rows with equal company ids share one header, so the rows of one company need to sit next to
	 * each other in the data.
	 */
	@Override
	public long getHeaderId(int position) {
		return mData.get(position).getCompanyid();
	}

	static class ViewHolder {
		LinearLayout layoutHandle;
		ImageView ivArrow;
		TextView tvDesc, tvOpen, tvZhuanhu, tvBind;
		View lineOne, lineTwo;
	}

	/**
	 * A null or empty list is ignored, which leaves the current rows on screen.
	 */
	public void refresh(List<AccountManagerInfo> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		mData.clear();
		mData.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Flips the row's expand flag and redraws; getView reads the flag to choose between the panel
	 * and the arrow.
	 */
	public void toggle(int position) {
		boolean isExpand = getItem(position).isExpand();
		getItem(position).setExpand(!isExpand);
		notifyDataSetChanged();
	}

	/**
	 * Shows a progress dialog and requests the URL for the company id (as a string) and function
	 * name; the callback dismisses the dialog whatever the outcome.
	 */
	private void getUrl(AccountManagerInfo zq, String funname, final String title) {
		final StockProgressDialog dialog = StockProgressDialog.show(mContext,
				R.string.loading_message);
		CommonRequestUtil.requestZqFunctionUrl(mContext, zq.getCompanyid()
				+ "", funname,
				new CommonRequestUtil.OnZqFunctionUrlListener() {

					@Override
					public void onZqFunctionUrl(String status, String url) {
						dialog.dismiss();
						// Only a status ending in 001 counts as success; the page then opens with
						// request code 1 and carries the URL and the title chosen by the clicked
						// button.
						if (status.endsWith("001")) {
							Intent it = new Intent(mContext,
									ZhengQuanChromeActivity.class);
							it.putExtra("url", url);
							it.putExtra("title", title);
							mContext.startActivityForResult(it, 1);
						} else {
							showCustomToast(R.string.fail_to_get_url);
						}
					}
				});
	}

	/**
	 * 显示自定义Toast提示(来自资源ID),短时间显示Toast
	 * @param info
	 */
	public void showCustomToast(int info) {

		// Inflates the custom toast layout, fills it from the string resource and shows it
		// centered for a short duration.
		View toastRoot = LayoutInflater.from(mContext).inflate(
				R.layout.customer_toast, null);
		((TextView) toastRoot.findViewById(R.id.content)).setText(mContext.getString(info));
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
	
	/**
	 * 显示自定义Toast提示(来自String),短时间显示Toast
	 * @param str
	 */
	public void showCustomToast(String str) {

		View toastRoot = LayoutInflater.from(mContext).inflate(
				R.layout.customer_toast, null);
		((TextView) toastRoot.findViewById(R.id.content)).setText(str);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
