/*
 * Binds a list of ChooseLogicEntity rows to a sticky-header list, choosing one of three row
 * layouts and one of three headers by each entity's tag. Tag 1 rows show a HotZhuxian and other
 * nonzero tags an AllStockItem, each with its stocks split into two FlowLayouts by the sign of
 * rise; tag 0 rows are only inflated. Click listeners keep their state in the shared mData list:
 * they flip isExpanded or the attach flag there and call notifyDataSetChanged so getView redraws
 * from it. Expanding a collapsed all-row whose content is empty first fetches content and stocks
 * over the network, and the row expands only after a successful reply.
 */
package com.galrirex.fund.ui.stockpool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import com.galrirex.fund.data.ChooseLogicZhuXianInfoResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.AllStockItem;
import com.galrirex.fund.domain.HotZhuxian;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.StockPoolIndividualActivity;
import com.galrirex.fund.utils.DoubleFormat;
import com.galrirex.fund.widget.FlowLayout;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChooseLogicAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Backing rows; a list passed to the constructor is kept as is, not copied, so the caller and
	 * this adapter share it.
	 */
	private List<ChooseLogicEntity> mData;
	private Activity mContext;
	
	private LayoutInflater mInflater;
	/**
	 * Starts with an empty list; rows arrive through refresh.
	 */
	public ChooseLogicAdapter(Activity context) {
		this(context, null);
	}
	
	public ChooseLogicAdapter(Activity context, List<ChooseLogicEntity> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if(data == null) {
			mData = new ArrayList<ChooseLogicEntity>();
		} else {
			mData = data;
		}
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ChooseLogicEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ChooseLogicEntity item = getItem(position);
		// Tag 0 rows get their layout only, with no data bound; any tag other than 0 or 1 is
		// treated as an all-row.
		if(item.getTag() == 0) {
			view = mInflater.inflate(R.layout.item_typeone_chooselogic, parent, false);
		} else if(item.getTag() == 1) {
			view = mInflater.inflate(R.layout.item_hotzhuxian_chooselogic, parent, false);
			hotZhuxianView(view,item,position);
		} else {
			view = mInflater.inflate(R.layout.item_allstock_chooselogic, parent, false);
			allZhuxian(view, item,position);
		}
		
		return view;
	}

	/**
	 * Fills a tag-1 row from its HotZhuxian, which must be non-null. Expanded rows show the stocks
	 * block and let the description run to 150 lines; collapsed rows hide it and clip the
	 * description to two lines.
	 */
	private void hotZhuxianView(View convertView, ChooseLogicEntity item,int position) {
			
		ViewHolder holder = new ViewHolder();
		holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_zhuxian);
		holder.tvLingzhang = (TextView) convertView.findViewById(R.id.tv_lingzhang_zhuxian);
		holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc_zhuxian);
		holder.flRed = (FlowLayout) convertView.findViewById(R.id.fl_stock_hot_zhuxian_red);
		holder.flBlud = (FlowLayout) convertView.findViewById(R.id.fl_stock_hot_zhuxian_blue);
		holder.tvGuanzhu = (TextView) convertView.findViewById(R.id.tv_guzhu_chooselogic);
		holder.tvShouqi = (TextView) convertView.findViewById(R.id.tv_shouqi_chooselogic);
		holder.layouTitle = (LinearLayout) convertView.findViewById(R.id.layout_title_hot_zhuxian);
		holder.layoutStocks = (LinearLayout) convertView.findViewById(R.id.layout_stock_hot_zhuxian);
		// Both the title bar and tvShouqi only toggle isExpanded; hot rows never trigger a network
		// load.
		holder.layouTitle.setOnClickListener(new ExpandClickListener(holder.layoutStocks, position));
		holder.tvShouqi.setOnClickListener(new ExpandClickListener(holder.layoutStocks, position));
		
		
		HotZhuxian zhuxian = item.getHotZhuxian();
		// The listener captures the attach state at bind time, so every attach change must be
		// followed by notifyDataSetChanged for the next bind to pass the new value.
		holder.tvGuanzhu.setOnClickListener(new GuanZhuListener(zhuxian.isAttach(), zhuxian.getId(),position));
		String strTitle = zhuxian.getName();
		holder.tvName.setText(strTitle);
		holder.tvLingzhang.setText("领涨：" + zhuxian.getStockname());
		holder.tvDesc.setText(zhuxian.getContent());
		if(item.isExpanded()) {
			holder.layoutStocks.setVisibility(View.VISIBLE);
			holder.tvDesc.setMaxLines(150);
		} else {
			holder.layoutStocks.setVisibility(View.GONE);
			holder.tvDesc.setMaxLines(2);
		}
		
		if(zhuxian.isAttach()) {
			holder.tvGuanzhu.setText(R.string.chooselogic_quxiaoguanzhu);
			holder.tvGuanzhu.setCompoundDrawables(getDrawable(R.drawable.iconguanzhuon), null, null, null);
		} else {
			holder.tvGuanzhu.setText(R.string.chooselogic_guanzhu);
			holder.tvGuanzhu.setCompoundDrawables(getDrawable(R.drawable.iconguanzhuoff), null, null, null);
		}
		
		
		// Each stock map must hold stockno, stockname and rise; a missing key makes toString
		// throw, and a non-numeric rise throws NumberFormatException. rise is a fraction, so 0.25
		// is shown as 25 percent.
		List<Map<String, Object>> stocksOne = zhuxian.getStocks();
		View view = null;
		if(stocksOne != null) {
			for (Map<String, Object> stockOne : stocksOne) {
				
				String stockno = stockOne.get("stockno").toString();
				String stockname = stockOne.get("stockname").toString();
				double rise = Double.parseDouble(stockOne.get("rise").toString());
				view = createStockLayout(stockno, stockname, rise);
				
				// Zero counts with gains: rise 0.0 goes to flRed, and only strictly negative
				// values go to flBlud.
				if(rise >= 0.00) {
					holder.flRed.addView(view);
				} else {
					holder.flBlud.addView(view);
				}
				
			}
		}		
		
		// A FlowLayout with no children is hidden, so an all-gain or all-loss list leaves no empty
		// block.
		if(holder.flRed.getChildCount() > 0) {
			holder.flRed.setVisibility(View.VISIBLE);
		} else {
			holder.flRed.setVisibility(View.GONE);
		}
		if(holder.flBlud.getChildCount() > 0) {
			holder.flBlud.setVisibility(View.VISIBLE);
		} else {
			holder.flBlud.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one clickable stock chip. Inflating with a null parent drops the XML root's layout
	 * params, leaving addView to supply them.
	 */
	private View createStockLayout(String stockno, String stockname, double rise) {
		View view = mInflater.inflate(R.layout.layout_stock_chooselogic, null);
		String risedes = "";
		if(rise >= 0.00) {
			view.setBackgroundResource(R.drawable.bg_red_stock);
			risedes = "累计 +";
		} else {
			view.setBackgroundResource(R.drawable.bg_blug_stock);
			risedes = "累计 ";
		}
		// rise is scaled to a percentage before formatting: 0.25 gives 25 and -0.125 gives -12.5.
		// The plus is added only on the non-negative branch; the negative branch adds no sign of
		// its own.
		risedes += DoubleFormat.format2(rise * 100) + "%";
		((TextView) view.findViewById(R.id.tv_stockname_chooselogic_stock)).setText(stockname);
		((TextView) view.findViewById(R.id.tv_stockrise_chooselogic_stock)).setText(risedes);
		
		// Opens StockPoolIndividualActivity with stockno and stockname as extras, captured from
		// this chip's arguments.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("stockno", stockno);
				intent.putExtra("stockname", stockname);
				intent.setClass(mContext, StockPoolIndividualActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		return view;
	}
	
	/**
	 * Fills a non-hot row from its AllStockItem. Unlike hot rows, expanding here only shows or
	 * hides the stocks block; the content text is never clipped.
	 */
	private void allZhuxian(View convertView, ChooseLogicEntity choolseLogic,int position) {
		
		AllStockViewHolder holder = new AllStockViewHolder();
		holder.layoutAllTitle = (LinearLayout) convertView.findViewById(R.id.layout_all_title);
		holder.tvtitle = (TextView) convertView.findViewById(R.id.tv_title_item_allstock);
		holder.tvTitleSecond = (TextView) convertView.findViewById(R.id.tv_content_item_allstock_second);
		holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_item_allstock);
		holder.tvAttach = (TextView) convertView.findViewById(R.id.tv_guzhu_item_allstock);
		holder.tvShouqi = (TextView) convertView.findViewById(R.id.tv_shouqi_item_allstock);
		holder.flRed = (FlowLayout) convertView.findViewById(R.id.fl_stock_hot_zhuxian_red_item);
		holder.flBlue = (FlowLayout) convertView.findViewById(R.id.fl_stock_hot_zhuxian_blue_item);
		holder.layoutStocks = (LinearLayout) convertView.findViewById(R.id.fl_stock_item_all);
		
		if(choolseLogic.isExpanded()) {
			holder.layoutStocks.setVisibility(View.VISIBLE);
		} else {
			holder.layoutStocks.setVisibility(View.GONE);
		}
		AllStockItem item = choolseLogic.getAllZhuxian();
		holder.tvtitle.setText(item.getName());
		// With a stock name, the title ends in ']' so the ImageSpan can cover that single last
		// character: a count of 12 and name X give "12只个股  X]", with the ']' drawn as the goup
		// icon.
		if(!TextUtils.isEmpty(item.getStockname())) {
			String titleFormat = "%d只个股  %s]";
			String title = String.format(titleFormat, item.getStockcount(), item.getStockname());
			ImageSpan imagespan = new ImageSpan(mContext, R.drawable.goup,ImageSpan.ALIGN_BASELINE);//这里的第三个参数用于指定它显示的位置
			SpannableString spanStr = new SpannableString(title);
			spanStr.setSpan(imagespan, spanStr.length() - 1, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvTitleSecond.setText(spanStr);
		} else {
			String titleFormat = "%d只个股";
			String title = String.format(titleFormat, item.getStockcount());
			holder.tvTitleSecond.setText(title);
		}
		
		// Empty content leaves whatever text the layout supplies; empty content is also what
		// ExpandToLoadOnClickListener reads as not yet loaded.
		if(!TextUtils.isEmpty(item.getContent())) {
			holder.tvContent.setText(item.getContent());
		}
		if(item.isAttach()) {
			holder.tvAttach.setCompoundDrawables(getDrawable(R.drawable.iconguanzhuon), null, null, null);
			holder.tvAttach.setText(R.string.chooselogic_quxiaoguanzhu);
		} else {
			holder.tvAttach.setCompoundDrawables(getDrawable(R.drawable.iconguanzhuoff), null, null, null);
			holder.tvAttach.setText(R.string.chooselogic_guanzhu);
		}
		
		List<Map<String, Object>> stocks = item.getStocks();
		View view = null;
		if(stocks != null) {
			for (Map<String, Object> stockOne : stocks) {
				
				String stockno = stockOne.get("stockno").toString();
				String stockname = stockOne.get("stockname").toString();
				double rise = Double.parseDouble(stockOne.get("rise").toString());

				view = createStockLayout(stockno, stockname, rise);
				if(rise >= 0.00) {
					holder.flRed.addView(view);
				} else {
					holder.flBlue.addView(view);
				}
			}
		}
		if(holder.flRed.getChildCount() > 0) {
			holder.flRed.setVisibility(View.VISIBLE);
		} else {
			holder.flRed.setVisibility(View.GONE);
		}
		if(holder.flBlue.getChildCount() > 0) {
			holder.flBlue.setVisibility(View.VISIBLE);
		} else {
			holder.flBlue.setVisibility(View.GONE);
		}
		
		// tvShouqi only toggles, while the title and view_top go through the loading listener.
		holder.tvShouqi.setOnClickListener(new ExpandClickListener(holder.layoutStocks, position));
		ExpandToLoadOnClickListener expandListener = new ExpandToLoadOnClickListener(item.getId(), position);
		holder.layoutAllTitle.setOnClickListener(expandListener);
		convertView.findViewById(R.id.view_top).setOnClickListener(expandListener);
		// view_bottom gets the loading listener only while collapsed; on an expanded row it has no
		// listener, since the view was freshly inflated.
		if(!choolseLogic.isExpanded()) {
			convertView.findViewById(R.id.view_bottom).setOnClickListener(expandListener);
		}
		
		holder.tvAttach.setOnClickListener(new GuanZhuListener(item.isAttach(), item.getId(),position));
	}
	
	/**
	 * Toggles isExpanded of row mPos and redraws; the redraw, not this listener, shows or hides
	 * the stocks block.
	 */
	private class ExpandClickListener implements View.OnClickListener {

		private View mExpandView;
		private int mPos;
		
		public ExpandClickListener(View view, int position) {
			mExpandView = view;
			mPos = position;
		}
		
		@Override
		public void onClick(View v) {
			boolean currState = mData.get(mPos).isExpanded();
			mData.get(mPos).setExpanded(!currState);
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Collapses at once, but expands at once only when content is already non-empty; otherwise
	 * loadStocks sets the flag after a successful reply. A reply with empty content leaves the row
	 * looking unloaded, so the next expand fetches again.
	 */
	private class ExpandToLoadOnClickListener implements View.OnClickListener {

		private int mZhuxianId;
		private int mPos;
		public ExpandToLoadOnClickListener(int zhuxianid, int position) {
			mZhuxianId = zhuxianid;
			mPos = position;
		}
		
		@Override
		public void onClick(View v) {
			
			if(mData.get(mPos).isExpanded()) {//展开状态，收回
				mData.get(mPos).setExpanded(false);
				notifyDataSetChanged();
			} else {//收回状态
				
				String content = mData.get(mPos).getAllZhuxian().getContent();
				if(TextUtils.isEmpty(content)) {
					loadStocks(mZhuxianId, mPos);
				} else {
					mData.get(mPos).setExpanded(true);
					notifyDataSetChanged();
				}
			}
		}
		
	}
	
	/**
	 * Unlike getView this reuses convertView, resetting both the text and the icon visibility on
	 * each call so a recycled header carries nothing over. Only tag 1 shows the hot icon.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.header_lv_choooselogic, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_header_name);
		ImageView ivHot = (ImageView) convertView.findViewById(R.id.iv_header_hot);
		int tag = getItem(position).getTag();
		int msgId;
		if(tag == 0) {
			msgId = R.string.chooselogci_header_one;
			ivHot.setVisibility(View.GONE);
		} else if(tag == 1) {
			msgId = R.string.chooselogci_header_two;
			ivHot.setVisibility(View.VISIBLE);
		} else {
			msgId = R.string.chooselogci_header_three;
			ivHot.setVisibility(View.GONE);
		}
		tv.setText(msgId);
		return convertView;
	}

	/**
	 * The tag is the header id, so consecutive rows with equal tags sit under one sticky header.
	 */
	@Override
	public long getHeaderId(int position) {
		return mData.get(position).getTag();
	}

	/**
	 * 刷新数据
	 * @param data 待刷新的数据
	 */
	public void refresh(boolean isfresh, List<ChooseLogicEntity> data) {
		// With isfresh true the list is cleared and the tag-0 row is re-added first, keeping it at
		// the top above the new data; with false the data is appended. data must be non-null,
		// since addAll throws on null.
		if(isfresh) {
			mData.clear();
			ChooseLogicEntity first = new ChooseLogicEntity();
			first.setTag(0);
			mData.add(first);
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * 个股信息
	 */
	private void loadStocks(int zhuxianid, final int position) {
		// Shows a cancelable progress dialog, then sends zhuxiancontent with the id. Only a
		// successful reply stores the stocks and content on the row and expands it; the dialog is
		// dismissed either way. Exceptions during setup are printed and leave the row collapsed.
		try {
			final ProgressDialog dialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.dialog_network_msg), true);
			dialog.setCancelable(true);

			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("zhuxianid",zhuxianid+""));
			
			OneRequest req = new OneRequest("zhuxiancontent", parameters);
			new NetworkTask(mContext, req, new ChooseLogicZhuXianInfoResponse(), new NetworkTaskResponder() {
				@Override
				public void onPostExecute(Response result) {
					ChooseLogicZhuXianInfoResponse resp = (ChooseLogicZhuXianInfoResponse) result;
					if (resp.isSucc()) {
						mData.get(position).getAllZhuxian().setStocks(resp.getData());
						mData.get(position).getAllZhuxian().setContent(resp.getContent());
						mData.get(position).setExpanded(true);
						notifyDataSetChanged();
					}
					dialog.dismiss();
				}
			}).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * setCompoundDrawables draws a drawable at its bounds, so they are set to its minimum size
	 * here; without bounds the icon would have zero size.
	 */
	private Drawable getDrawable(int resId) {
		Drawable drawable = mContext.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
	
	
	/**
	 * Holds the attach state, id and row index captured at bind time and passes them to
	 * requestGuanzhu on click.
	 */
	private class GuanZhuListener implements View.OnClickListener {

		private boolean mIsGuanzhu;
		private int mZhuxian;
		private int mPos;
		public GuanZhuListener(boolean isGuanzhu, int zhuxianid, int position) {
			mIsGuanzhu = isGuanzhu;
			mZhuxian = zhuxianid;
			mPos = position;
		}
		
		@Override
		public void onClick(View v) {
			requestGuanzhu(mIsGuanzhu, mZhuxian,mPos);
		}		
	}
	
	/**
	 * Picks cancelfollowzhuxian when already attached and followzhuxian otherwise. On success it
	 * shows the toast only when attaching, then stores the inverted flag on the row's
	 * AllStockItem, or on its HotZhuxian when the row has no AllStockItem, and redraws. A failed
	 * reply changes nothing.
	 */
	private void requestGuanzhu(final boolean isGuanzhu, int zhuxianid, final int position) {
		String url;
		try {
			if(isGuanzhu) {
				url = "cancelfollowzhuxian";
			} else {
				url = "followzhuxian";
			}
			List<AParameter> parameters = new ArrayList<AParameter>();
			parameters.add(new AParameter("zhuxianid", zhuxianid+""));
			
			OneRequest req = new OneRequest(url, parameters);
			new NetworkTask(mContext, req, new Response(), new NetworkTaskResponder() {
				@Override
				public void onPostExecute(Response result) {
					if (result.isSucc()) {
						if(!isGuanzhu) {
							showCustomToast(mContext,"关注成功");
						}
						AllStockItem allZhuxian = mData.get(position).getAllZhuxian();
						if(allZhuxian == null) {
							mData.get(position).getHotZhuxian().setAttach(isGuanzhu ? false : true);
						} else {
							allZhuxian.setAttach(isGuanzhu ? false : true);
						}
						notifyDataSetChanged();
					}
				}
			}).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a short toast built from customer_toast, centered on screen.
	 */
	private void showCustomToast(Activity context, String text){
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.customer_toast, null);
        ((TextView)toastRoot.findViewById(R.id.content)).setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
}
	
	/**
	 * Plain field bundles filled on each bind; they are never stored on the row view, since every
	 * getView inflates anew.
	 */
	static class ViewHolder {
		TextView tvName;
		TextView tvLingzhang;
		TextView tvDesc;
		FlowLayout flRed;
		FlowLayout flBlud;
		TextView tvGuanzhu;
		LinearLayout layouTitle;
		LinearLayout layoutStocks;
		TextView tvShouqi;
	}
	
	static class AllStockViewHolder {
		TextView tvtitle;
		TextView tvTitleSecond;
		TextView tvContent;
		TextView tvAttach;
		TextView tvShouqi;
		LinearLayout layoutAllTitle;
		LinearLayout layoutStocks;
		FlowLayout flRed;
		FlowLayout flBlue;
	}
}
