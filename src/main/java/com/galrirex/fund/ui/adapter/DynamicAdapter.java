/*
 * Feeds a list of Dynamic items into a list view, showing for each row an optional title, content
 * with a coloured label passed through SmileUtils, an optional image loaded by ImageLoader, and a
 * timestamp that may be tagged with a stock name. Rows are bound through a ViewHolder kept as the
 * row's tag. Each bind installs a click listener that picks one target screen from the item's
 * fields. The item list belongs to the adapter and is replaced, emptied or extended through
 * refresh, clearData and addData, each of which asks the view to redraw.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppApplication;
import com.galrirex.fund.bean.Dynamic;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;
import com.galrirex.fund.ui.activity.myperson.QuanMessageActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.utils.SmileUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

	/**
	 * Holds its own elements: refresh and addData copy the passed items into it with addAll, so
	 * later changes to a caller's list do not show here.
	 */
	private List<Dynamic> list = new ArrayList<Dynamic>();
	public Context context;

	public DynamicAdapter(Context context) {
		super();
		this.context = context;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater _LayoutInflater = LayoutInflater.from(context);
		ViewHolder viewHolder;
		// Child views are inflated and looked up only when no recycled row is offered; otherwise
		// the holder stored as the row's tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = _LayoutInflater.inflate(
					R.layout.layout_dynamic_list_item, parent, false);
			viewHolder.dynamic_lin = (LinearLayout) convertView
					.findViewById(R.id.dynamic_lin);
			viewHolder.dynamic_title = (TextView) convertView
					.findViewById(R.id.dynamic_title);
			viewHolder.dynamic_content = (TextView) convertView
					.findViewById(R.id.dynamic_content);
			viewHolder.dynamic_con = (LinearLayout) convertView
					.findViewById(R.id.dynamic_con);
			viewHolder.dynamic_time = (TextView) convertView
					.findViewById(R.id.dynamic_time);
			viewHolder.dynamic_image = (ImageView) convertView
					.findViewById(R.id.dynamic_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Dynamic dynamic = list.get(position);
		// Title and content start hidden because a recycled row may still show them from an
		// earlier item; each is revealed only when its field is not the empty string.
		viewHolder.dynamic_title.setVisibility(View.GONE);
		viewHolder.dynamic_con.setVisibility(View.GONE);
		if (!"".equals(dynamic.getTitle())) {
			viewHolder.dynamic_title.setVisibility(View.VISIBLE);
			viewHolder.dynamic_title.setText(dynamic.getTitle());
		}
		if (!"".equals(dynamic.getContent())) {
			viewHolder.dynamic_con.setVisibility(View.VISIBLE);
			// The content gets a label and " -" in front before smiley conversion, and
			// dealUpradioStr then colours the start of that text.
			Spannable span = SmileUtils.getSmiledText(context, "网友精华 -"
					+ dynamic.getContent());
			viewHolder.dynamic_content.setText(dealUpradioStr(span));
		}
		viewHolder.dynamic_image.setVisibility(View.GONE);
		if (!"".equals(dynamic.getImgurl())) {
			viewHolder.dynamic_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(dynamic.getImgurl(),
					viewHolder.dynamic_image);
		}
		// With a stock name, the name is bracketed before the time, e.g. name ABC and time 10:30
		// give [ABC]10:30; otherwise only the time is shown.
		String time = "";
		if (!"".equals(dynamic.getStockname())) {
			time = "[" + dynamic.getStockname() + "]" + dynamic.getCreatedtime();
		} else {
			time = dynamic.getCreatedtime();
		}
		viewHolder.dynamic_time.setText(time);

		// Chooses a destination in priority order: a non-empty gotourl opens the detail page;
		// otherwise linktype 1 opens the invitation screen, linktype 2 the stock screen, and any
		// other linktype the message screen when content exists, or the stock screen when only an
		// image exists.
		viewHolder.dynamic_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dynamic_lin:
					if (!"".equals(dynamic.getGotourl())) {
						UserInfoHelper userInfoHelper = new UserInfoHelper(AppApplication.getContext());
						// The customer id is appended with "&", so gotourl must already carry a
						// query part for the result to be a well-formed URL.
						NewsDetailActivity_.intent(context)
								.url(dynamic.getGotourl()+"&customerid="+userInfoHelper.getCustomerId()).type(9).start();
					} else {
						if (dynamic.getLinktype() == 1) {
							// linkvalue must hold a decimal integer here, since Integer.valueOf
							// throws NumberFormatException otherwise.
							int id = Integer.valueOf(dynamic.getLinkvalue());
							Intent intent = new Intent();
							intent.putExtra("id", id);
							intent.setClass(context, InvitationActivity_.class);
							context.startActivity(intent);
						} else if (dynamic.getLinktype() == 2) {
							String stockno = dynamic.getStockno();
							if (!"".equals(stockno)) {
								String[] stockNos = new String[] { stockno
										.equals("") ? null : stockno };
								Intent intent = new Intent(context,
										StockSituationActivity.class);
								// The stock screen receives a one-element array and is told to
								// start at index 0 of it.
								intent.putExtra("stocknoarray", stockNos);
								intent.putExtra("position", 0);
								context.startActivity(intent);
							}
						} else {
							if (!"".equals(dynamic.getContent())) {
								Intent intent = new Intent();
								intent.putExtra("stockno", dynamic.getStockno());
								intent.putExtra("stockname",
										dynamic.getStockname());
								intent.setClass(context,
										QuanMessageActivity_.class);
								context.startActivity(intent);
							} else {
								if (!"".equals(dynamic.getImgurl())) {
									String stockno = dynamic.getStockno();
									// An empty stock number is placed into the array as a null
									// entry.
									String[] stockNos = new String[] { stockno
											.equals("") ? null : stockno };
									Intent intent = new Intent(context,
											StockSituationActivity.class);
									intent.putExtra("stocknoarray", stockNos);
									intent.putExtra("position", 0);
									context.startActivity(intent);
								}
							}
						}

					}
					break;
				}
			}
		});

		return convertView;
	}

	/**
	 * Replaces the whole contents and redraws; clearData only empties, and addData appends without
	 * clearing.
	 */
	public void refresh(List<Dynamic> data) {
		list.clear();
		list.addAll(data);
		this.notifyDataSetChanged();

	}

	public void clearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void addData(List<Dynamic> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		LinearLayout dynamic_lin, dynamic_con;
		TextView dynamic_content, dynamic_time, dynamic_title;
		ImageView dynamic_image;
	}

	/**
	 * Colours indices 0 up to 4 (exclusive) of the given text and returns the same object, changed
	 * in place; the text must have at least four characters or setSpan throws
	 * IndexOutOfBoundsException.
	 */
	public Spannable dealUpradioStr(Spannable spanable) {
		ForegroundColorSpan styleSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.text_color_blue));
		spanable.setSpan(styleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanable;
	}

}
