/*
 * Lists Zhuxian items and expands the rows whose flag in mSelectedTag is true. For such a row,
 * getView calls getLogicContent, which fetches the item's content with a ZhuXianContentRequest
 * through NetworkTask. On success it fills the row's text and a one-line grid of stocks, then
 * shows the inner panel. Each holder keeps a requestToken so that a late response cannot fill a
 * view that has since been rebound. Tapping a stock in the grid starts StockPoolIndividualActivity
 * with the stock's number and name.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ZhuXianContentRequest;
import com.galrirex.fund.data.ZhuXianContentResponse;
import com.galrirex.fund.data.Zhuxian;
import com.galrirex.fund.domain.StockInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.StockPoolIndividualActivity;
import com.galrirex.fund.utils.DensityUtil;

import java.util.List;

/**
 * 逻辑股列表适配器
 */
public class SelectedLogicAdapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor keeps these list references, so refreshData changes the caller's lists in
	 * place.
	 */
	private List<Zhuxian> mItems;
	/**
	 * Parallel to mItems by index. It must hold at least as many entries as mItems, or getView
	 * fails on get(position).
	 */
	private List<Boolean> mSelectedTag;

	public SelectedLogicAdapter(Activity context, List<Zhuxian> items, List<Boolean> selectedTag) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mItems = items;
		this.mSelectedTag = selectedTag;
	}

	@Override
	public int getCount() {
		return this.mItems.size();
	}

	@Override
	public Zhuxian getItem(int position) {
		return this.mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.item_all_selecte_logic_layout, null);
			// 初始化控件
			viewHolder.tvLogicName = (TextView) convertView.findViewById(R.id.tv_logic_name);
			viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_inner_content);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.gvStock = (GridView) convertView.findViewById(R.id.gv_selcted_stock);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A selected row sends a new request on every bind, including rebinds caused by scrolling.
		boolean selected = this.mSelectedTag.get(position);
		if(selected) {
			getLogicContent(this.mItems.get(position).getId(), viewHolder);
		}else{
			// Dropping the token makes any pending response for this holder fail the identity
			// check in onPostExecute, so it cannot reopen a row that is now collapsed.
			viewHolder.requestToken = null;
			viewHolder.llContent.setVisibility(View.GONE);
			viewHolder.tvLogicName.setBackgroundResource(R.color.trans);
			viewHolder.tvLogicName.setTextColor(
					mContext.getResources().getColor(R.color.text_color_blue));
		}
		
		viewHolder.tvLogicName.setText(this.mItems.get(position).getName());
		
		return convertView;
	}
	
	/**
	 * 获取逻辑内容
	 * @param logicId
	 * @param holder
	 */
	private void getLogicContent(int logicId, final ViewHolder holder) {
		ZhuXianContentRequest req = new ZhuXianContentRequest();
		req.setZhuxianid(logicId);
		// A fresh object per request, compared by identity. If the holder is rebound to another
		// row before the response arrives, its token has been replaced and the old response is
		// ignored.
		final Object token = new Object();
		holder.requestToken = token;
		
		new NetworkTask(mContext, req, new ZhuXianContentResponse(), new NetworkTaskResponder() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onPostExecute(Response result) {
				if(result.isSucc() && holder.requestToken == token) {
					ZhuXianContentResponse resp = (ZhuXianContentResponse) result;
					SelectedLogicStockAdapter adapter = new SelectedLogicStockAdapter(
																mContext, resp.getList());
					holder.gvStock.setAdapter(adapter);
					
					ViewGroup.LayoutParams pram = holder.gvStock.getLayoutParams();
			        // The grid is made exactly count × 150dp wide and given one column per stock,
			        // so all stocks sit in a single row. For example, 4 stocks give 600dp,
			        // converted to pixels by DensityUtil.
			        pram.width = resp.getList().size()*DensityUtil.dip2px(150.0F);
			        holder.gvStock.setLayoutParams(pram);
					holder.gvStock.setNumColumns(resp.getList().size());
					holder.gvStock.setOnItemClickListener(new GarrayItemClickListener());
					
					holder.tvContent.setText(resp.getContent());
					
					holder.llContent.setVisibility(View.VISIBLE);
					holder.tvLogicName.setBackgroundResource(R.color.bg_color_blue);
					holder.tvLogicName.setTextColor(
							mContext.getResources().getColor(R.color.text_color_white));
				}
			}
		}).execute();
	}

	/**
	 * 更新数据
	 * @param datas
	 * @param selectedTag
	 */
	public void refreshData(List<Zhuxian> datas, List<Boolean> selectedTag) {
		// Both lists are cleared and refilled from index 0 to datas.size()-1, so selectedTag needs
		// at least as many entries as datas.
		this.mItems.clear();
		this.mSelectedTag.clear();
		
		for(int i=0; i<datas.size(); i++) {
			this.mItems.add(datas.get(i));
			this.mSelectedTag.add(selectedTag.get(i));
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 控件赋值
	 */
	static class ViewHolder {
		/** 逻辑性名称 */
		TextView tvLogicName;
		/** 内容 */
		LinearLayout llContent;
		/** 简介 */
		TextView tvContent;
		/** 个股 */
		GridView gvStock;
		/** 当前绑定的内容请求 */
		Object requestToken;
	}
	
	/**
	 * 个股列表点击响应
	 */
	private class GarrayItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Grid items come from SelectedLogicStockAdapter, built from the response list. The
			// cast assumes those items are StockInfo.
			StockInfo stockInfo = (StockInfo) ((Adapter) parent.getAdapter()).getItem(position);
			Intent intent = new Intent(mContext, StockPoolIndividualActivity.class);
			intent.putExtra("stockno", stockInfo.getStockno());
			intent.putExtra("stockname", stockInfo.getStockname());
			mContext.startActivity(intent);
		}
		
	}
	
}
