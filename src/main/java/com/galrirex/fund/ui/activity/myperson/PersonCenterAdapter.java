/*
 * Renders a person's profile in a RecyclerView: one header row with avatar, name, level, holding
 * and post counts and a non-scrolling list of stock holdings, followed by one row per post.
 * Holdings arrive either pushed in through setJson01 or fetched page by page through NetManager
 * under API tag "636". The response is parsed on the calling thread and then handed to refreshData
 * on the UI thread. Both paths overwrite the shared header fields, append rows to the inner
 * holdings adapter and rebind item 0.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.AttendStockInfo;
import com.galrirex.fund.bean.PersonPostInfo;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.customerview.NoScrollListView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetResponseListener so the NetManager built in the constructor delivers responses to
 * dispatchResponseToUi, and NetLoadingListener for its loading callbacks.
 */
@SuppressLint("NewApi")
public class PersonCenterAdapter extends BaseRecyclerMultipleItemAdapter<PersonPostInfo>
		implements NetResponseListener, NetLoadingListener {
	/**
	 * Paging cursor for holdings. It starts at 1 and is incremented before each expand-triggered
	 * request, so the first click asks for page 2, the next for page 3, and so on.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	private Context context;
	private NetManager netManager;
	private UserInfoHelper infoHelper;

	/**
	 * Header state shared by both view types. Each 636 response or setJson01 call overwrites it,
	 * and the next bind of the header or a post row shows the new values.
	 */
	private String headurl;
	private String name;
	private int level;
	private int holdCount;
	/**
	 * A value of 1 shows the expand button that loads the next page; any other value hides it.
	 */
	private int hasmore;
	private int postCount;
	/**
	 * A value of 0 (the default) makes loadStockHold send the logged-in user's id from
	 * UserInfoHelper instead.
	 */
	private int customerid;
	/**
	 * Backs the holdings ListView inside the header. Pages are appended with addAll and never
	 * cleared here, so the list grows as more pages load.
	 */
	private BaseAbstractAdapter<AttendStockInfo> adapter;

	public PersonCenterAdapter(Context context) {
		super(context);
		this.context = context;
		// Passes this adapter as the response listener, which is how results of httpPost reach
		// dispatchResponseToUi.
		netManager = new NetManager(null, this, new WeakHashMap<String, Object>());
		infoHelper = new UserInfoHelper(context);

		adapter = new BaseAbstractAdapter<AttendStockInfo>(context) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				PersonCenterHeaderHolder holder = null;
				// Classic ListView recycling: a new row is inflated and its views cached in a tag
				// holder only when no convertView is offered; otherwise the cached holder is
				// reused.
				if (convertView == null) {
					holder = new PersonCenterHeaderHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.layout_person_hold_item, null);
					holder.nameView = (TextView) convertView.findViewById(R.id.stkname);
					holder.noView = (TextView) convertView.findViewById(R.id.stkno);
					holder.costView = (TextView) convertView.findViewById(R.id.cost_price);
					holder.timeView = (TextView) convertView.findViewById(R.id.time);
					holder.profitView = (TextView) convertView.findViewById(R.id.upradio);
					convertView.setTag(holder);
				} else {
					holder = (PersonCenterHeaderHolder) convertView.getTag();
				}
				final AttendStockInfo item = getmListData().get(position);
				holder.nameView.setText(item.getStockname());
				holder.noView.setText(item.getStockno());
				// Formats to exactly two decimals with no forced leading zero, e.g. 12.5 becomes
				// "12.50" and 0.5 becomes ".50".
				String costPrice = new DecimalFormat("#.00").format(item.getCostprice());
				holder.costView.setText(costPrice);

				// If the relative-time text mentions today it is shortened to just "今日"; any other
				// non-empty result is replaced by the trade date as month and day. An empty result
				// is kept and shows as "()".
				String time = TimeUtils.dealTimeDiffToNow3(item.getTradedate());
				if (!TextUtils.isEmpty(time)) {
					if (time.contains("今日")) {
						time = "今日";
					} else {
						time = TimeUtils.dealTime2MMdd(item.getTradedate());
					}
				}

				holder.timeView.setText("(" + time + ")");

				// StringColorUtils turns the profit rate into HTML markup that Html.fromHtml
				// renders as styled text.
				holder.profitView.setText(Html.fromHtml(StringColorUtils.dealUpradioStr(item.getProfitrate())));

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String stockNo = item.getStockno();
						// The stock page expects an array plus a start index. When the stock
						// number is empty, the single slot stays null but the activity is still
						// launched.
						String[] stockArray = new String[1];
						if (!TextUtils.isEmpty(stockNo)) {
							stockArray[0] = stockNo;
						}
						Intent intent = new Intent(context, StockSituationActivity.class);
						intent.putExtra("stocknoarray", stockArray);
						intent.putExtra("position", 0);
						context.startActivity(intent);
					}
				});
				return convertView;
			}
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The row kind is decided by the holder class returned from onCreateHeaderView or
		// onCreateContentView.
		if (holder instanceof PersonCenterHeader) {
			PersonCenterHeader viewHolder = (PersonCenterHeader) holder;

			if (!TextUtils.isEmpty(headurl)) {
				ImageLoader.getInstance().displayImage(headurl, viewHolder.headImage, DisplayOptionUtils.options);
			} else {
				viewHolder.headImage.setImageResource(R.drawable.comment_defaulthead);
			}

			viewHolder.nameView.setText(name);
			viewHolder.levelView.setText("Lv." + level);
			viewHolder.holdView.setText("持仓" + holdCount);
			viewHolder.fatieView.setText("发帖" + postCount);
			// Re-attaching the same inner adapter on every bind lets the ListView pick up rows
			// appended since the last bind.
			viewHolder.listView.setAdapter(adapter);

			// With no holdings, the placeholder layout replaces the list.
			if (adapter.getCount() == 0) {
				viewHolder.noholdLayout.setVisibility(View.VISIBLE);
				viewHolder.listView.setVisibility(View.GONE);
			} else {
				viewHolder.noholdLayout.setVisibility(View.GONE);
				viewHolder.listView.setVisibility(View.VISIBLE);
			}
			if (hasmore == 1) {
				viewHolder.expandView.setVisibility(View.VISIBLE);
				viewHolder.expandView.setClickable(true);
			} else {
				viewHolder.expandView.setVisibility(View.GONE);
				viewHolder.expandView.setClickable(false);
			}
			// The listener is re-created on each bind and captures no per-bind state. Each click
			// advances pageIndex and requests the next holdings page.
			viewHolder.expandView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pageIndex += 1;
					loadStockHold("636");
				}
			});
			viewHolder.position = position;

		} else if (holder instanceof PersonCenterItemHolder) {
			PersonCenterItemHolder viewHolder = (PersonCenterItemHolder) holder;

			final PersonPostInfo postInfo = getItemData(position);

			viewHolder.nameView.setText(name);
			viewHolder.nameView02.setText(name);
			viewHolder.levelView.setText("Lv." + level);
			viewHolder.titleView.setText(postInfo.getTitle());
			// The smiley-converted title replaces the plain text set on the line above.
			Spannable sn = SmileUtils.getSmiledText(context, postInfo.getTitle());
			viewHolder.titleView.setText(sn);

			// Whether a summary exists chooses the row style. With a summary, the avatar and
			// nameView are shown; without one, the avatar is hidden and nameView02 shows the name
			// instead.
			if (!TextUtils.isEmpty(postInfo.getSummary())) {
				viewHolder.summaryView.setVisibility(View.VISIBLE);
				viewHolder.itemView.setClickable(true);
				viewHolder.headImage.setVisibility(View.VISIBLE);
				
				if (!TextUtils.isEmpty(headurl)) {
					ImageLoader.getInstance().displayImage(headurl, viewHolder.headImage, DisplayOptionUtils.options);
				} else {
					viewHolder.headImage.setImageResource(R.drawable.comment_defaulthead);
				}
				
				viewHolder.nameView02.setVisibility(View.GONE);
				viewHolder.nameView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.summaryView.setVisibility(View.GONE);
				viewHolder.itemView.setClickable(false);
				viewHolder.headImage.setVisibility(View.GONE);

				viewHolder.nameView.setVisibility(View.GONE);
				viewHolder.nameView02.setVisibility(View.VISIBLE);
			}
			
			viewHolder.summaryView.setText(postInfo.getSummary());

			String time = TimeUtils.dealTime2HHmm3(postInfo.getCreatedtime());
			viewHolder.timeView.setText(time);
			viewHolder.stocknameView.setText(postInfo.getStockname());

			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Posts with a summary are reported to onItemListener with the adapter
					// position. Posts without one open the message screen for the post's stock.
					if (!TextUtils.isEmpty(postInfo.getSummary())) {
						if (onItemListener != null) {
							onItemListener.onItemClick(v, position);
						}
					} else {
						Intent intent = new Intent(context, QuanMessageActivity_.class);
						intent.putExtra("stockno", postInfo.getStockno());
						intent.putExtra("stockname", postInfo.getStockname());
						PersonCenterAdapter.this.context.startActivity(intent);
					}

				}
			});

		}
	}

	/**
	 * Colors the first five characters blue. The spannable must be at least five characters long,
	 * or setSpan throws IndexOutOfBoundsException.
	 */
	private Spannable dealSpanable(Spannable spannable) {
		CharacterStyle cs = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_blue));
		spannable.setSpan(cs, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Only an exact match with one of the ten tokens "[face01]" to "[face10]" replaces the text
	 * with the image, drawn at half its intrinsic size. Any other non-empty string leaves the
	 * TextView untouched.
	 */
	private void setFaceImg(TextView textView, String faceStr) {
		if (!TextUtils.isEmpty(faceStr)) {
			SpannableString spannableString = new SpannableString(faceStr);
			Drawable faceImage = null;
			if ("[face01]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face01);
			}
			if ("[face02]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face02);
			}
			if ("[face03]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face03);
			}
			if ("[face04]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face04);
			}
			if ("[face05]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face05);
			}
			if ("[face06]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face06);
			}
			if ("[face07]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face07);
			}
			if ("[face08]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face08);
			}
			if ("[face09]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face09);
			}
			if ("[face10]".equals(faceStr)) {
				faceImage = context.getResources().getDrawable(R.drawable.face10);
			}
			if (faceImage != null) {
				// Halving the bounds scales the face down, e.g. a 64x64 drawable is drawn at
				// 32x32.
				faceImage.setBounds(0, 0, faceImage.getIntrinsicWidth() / 2, faceImage.getIntrinsicHeight() / 2);
			} else {
				return;
			}
			ImageSpan imageSpan = new ImageSpan(faceImage);
			// The span covers the whole token, so the image is shown in place of the bracketed
			// text.
			spannableString.setSpan(imageSpan, 0, faceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_person_center_header, parent, false);
		return new PersonCenterHeader(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_center_fatie_item, parent, false);
		return new PersonCenterItemHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parents) {
		// Returns no holder, so this adapter supplies no footer view of its own.
		return null;
	}

	@Override
	public int getContentItemCount() {
		// Treats a null data list as zero post rows, so only the header is bound.
		return (getDataList() == null) ? 0 : getDataList().size();
	}

	/**
	 * Both loading callbacks are empty, so no progress indicator is shown while a request runs.
	 */
	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

	/**
	 * Requires the Context to be an Activity, since the offline toast casts it. The request
	 * carries the common parameters from AppUtils plus page index, page size and customer id, and
	 * the apiNum becomes the tag passed back to dispatchResponseToUi.
	 */
	private void loadStockHold(String apiNum) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo((Activity) context, R.string.network_not_connected);
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("pageindex", pageIndex));
			list.add(new AParameter("pagesize", pageSize));
			list.add(new AParameter("customerid", customerid == 0 ? infoHelper.getCustomerId() : customerid));
			netManager.httpPost(context, list, apiNum);
		}
	}

	@Override
	public void dispatchResponseToUi(final Response res, final String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);

			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The tag is the API number string given to httpPost, so it is converted back
					// to an int for the switch in refreshData.
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only tag 636 is handled. The header fields are overwritten whatever the status, but rows are
	 * appended and the header rebound only when the status ends in "001".
	 */
	protected void refreshData(JSONObject json, Integer tag) {
		try {
			String status;
			List<AttendStockInfo> mList;
			switch (tag) {
			case 636:
				status = json.getString("status");
				name = json.getString("username");
				level = json.getInt("level");
				headurl = json.getString("headimg");
				holdCount = json.getInt("totalcount");
				hasmore = json.getInt("hasmore");

				if (status.endsWith("001")) {
					mList = JsonHelper.deserializeList(json.getJSONArray("data").toString(), AttendStockInfo.class);
					adapter.getmListData().addAll(mList);
					// Rebinding position 0 refreshes the header, which re-attaches the inner
					// adapter and updates the empty and expand states.
					notifyItemChanged(0);
				}
				break;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private JSONObject json01;
	private JSONObject json02;

	/**
	 * Loads the first holdings page with the same parsing as refreshData. The keys are read in
	 * order, so a missing key raises JSONException after the earlier fields have already been
	 * assigned, leaving a partial update.
	 */
	public void setJson01(JSONObject json01) {
		this.json01 = json01;

		try {
			String status = json01.getString("status");
			name = json01.getString("username");
			level = json01.getInt("level");
			headurl = json01.getString("headimg");
			holdCount = json01.getInt("totalcount");
			hasmore = json01.getInt("hasmore");

			if (status.endsWith("001")) {
				List<AttendStockInfo> mList = JsonHelper.deserializeList(json01.getJSONArray("data").toString(),
						AttendStockInfo.class);
				adapter.getmListData().addAll(mList);
				notifyItemChanged(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes effect on the next expand request; leaving it at 0 falls back to the logged-in user.
	 */
	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	/**
	 * Shown only when the header is next bound, e.g. through the notifyItemChanged(0) after a
	 * successful holdings load.
	 */
	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}

	public void setJson02(JSONObject json02) {
		this.json02 = json02;

	}

	/**
	 * Header view holder. It holds the profile views and the NoScrollListView that hosts the
	 * holdings adapter; position records the adapter position it was last bound to.
	 */
	public class PersonCenterHeader extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView levelView;
		TextView holdView;
		TextView fatieView;
		TextView expandView;
		LinearLayout noholdLayout;
		ImageView headImage;
		NoScrollListView listView;
		public int position;

		public PersonCenterHeader(View itemView) {
			super(itemView);
			listView = (NoScrollListView) itemView.findViewById(R.id.noscroll_listview);
			nameView = (TextView) itemView.findViewById(R.id.name_view);
			levelView = (TextView) itemView.findViewById(R.id.level_view);
			holdView = (TextView) itemView.findViewById(R.id.hold_view);
			fatieView = (TextView) itemView.findViewById(R.id.fatie_view);
			headImage = (ImageView) itemView.findViewById(R.id.head_image);
			expandView = (TextView) itemView.findViewById(R.id.expand);
			noholdLayout = (LinearLayout) itemView.findViewById(R.id.nohold_layout);
		}
	}

	/**
	 * Post-row holder. It carries two name views, and onBindViewHolder shows exactly one of them
	 * depending on whether the post has a summary.
	 */
	public class PersonCenterItemHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView nameView02;
		public TextView levelView;
		public TextView titleView;
		public TextView summaryView;
		public TextView timeView;
		public TextView stocknameView;
		public ImageView headImage;
		public int position;

		public PersonCenterItemHolder(View itemView) {
			super(itemView);
			headImage = (ImageView) itemView.findViewById(R.id.head_image);
			nameView = (TextView) itemView.findViewById(R.id.name_view);
			nameView02 = (TextView) itemView.findViewById(R.id.name_view02);
			levelView = (TextView) itemView.findViewById(R.id.level_view);
			titleView = (TextView) itemView.findViewById(R.id.title_view);
			summaryView = (TextView) itemView.findViewById(R.id.summary_view);
			timeView = (TextView) itemView.findViewById(R.id.time_view);
			stocknameView = (TextView) itemView.findViewById(R.id.stockname);
		}
	}

	/**
	 * Cached child views of one holdings row, stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	private class PersonCenterHeaderHolder {
		TextView nameView;
		TextView noView;
		TextView costView;
		TextView timeView;
		TextView profitView;
	}

}
