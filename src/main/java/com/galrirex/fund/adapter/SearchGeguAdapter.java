/*
 * Shows stock search results and highlights the typed keyword inside each stock code. The list is
 * filled through the Filter returned by getFilter. DBFilter.performFiltering queries
 * AllStockQuery.findByKey with the keyword. publishResults then replaces mStockList, stores the
 * keyword in constraints and redraws. getView reads both fields and passes the code and keyword to
 * setStringText2, which colours the matched part red.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.StockEntity;
import com.galrirex.fund.utils.AllStockQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选搜索个股适配器
 */
public class SearchGeguAdapter extends BaseAdapter implements Filterable {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<StockEntity> mStockList;

	/**
	 * Set only in publishResults, after the list has been swapped. Until the first search it is
	 * empty, so codes are shown without colour.
	 */
	private String constraints="";// 搜索关键字
	private DBFilter mDBFilter;// 过滤器

	public SearchGeguAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mStockList=new ArrayList<StockEntity>();
		mDBFilter=new DBFilter();
	}

	@Override
	public int getCount() {
		return mStockList.size();
	}

	@Override
	public StockEntity getItem(int position) {
		return mStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_gegu, null);
			viewHolder = new ViewHolder();
			// 初始化控件
			viewHolder.txtStockName = (TextView) convertView.findViewById(R.id.tv_name_item_search_gegu);
			viewHolder.txtStockNo = (TextView) convertView.findViewById(R.id.tv_no_item_search_gegu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		 StockEntity model=mStockList.get(position);
		//给控件赋值
		viewHolder.txtStockName.setText(model.getStockname());
		
		// Colouring is tried only once a keyword has been published. Otherwise the code is shown
		// as plain text.
		if(!TextUtils.isEmpty(constraints)){		
			setStringText2(model.getStockno(),constraints,viewHolder.txtStockNo);
			
		}else{
			viewHolder.txtStockNo.setText(model.getStockno());
		}


		return convertView;
	}

	/**
	 * 控件赋值
	 */
	public static class ViewHolder {
		/** 股票名称 */
		public TextView txtStockName;
		/** 股票代码 */
		public TextView txtStockNo;
	}
	/**
	 * Colours the first match of ms in code red. If ms is not found whole and is shorter than
	 * code, it tries shorter and shorter prefixes of ms (dropping the last character each time)
	 * and colours the first one found. The loop starts at i=0, the whole keyword, which already
	 * failed. Example: code "600519" and ms "6008" fail whole; at i=1 the prefix "600" is found at
	 * 0, so ends = 4+0-1 = 3 and characters 0 to 2 turn red.
	 */
	public void setStringText2(String code,String ms,TextView text){
		int Str=code.indexOf(ms);		
		// end is computed before the -1 check but is used only when a match exists.
		int end=Str+ms.length();		
		Log.d("TAG", "ssssssssssssuuuuuuuuu:"+Str+"yyyyyyy:"+end);
		if(Str!=-1){
			SpannableString index=new SpannableString(code);
			// 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
			index.setSpan(new ForegroundColorSpan(Color.parseColor("#DA2B3A")), Str, end, 33);
			text.setText(index);

		}else{
			// A keyword at least as long as the code that is not contained in it gets no partial
			// colouring.
			if(ms.length()<code.length()){
				for(int i=0;i<ms.length();i++){
					int Strt=code.indexOf(ms.substring(0, ms.length()-i));
					if(Strt!=-1){
						int ends=ms.length()+Strt-i;
						SpannableString index=new SpannableString(code);
						index.setSpan(new ForegroundColorSpan(Color.parseColor("#DA2B3A")), Strt, ends, 33);
						text.setText(index);
						return;
					}
				}
				// Reached when not even the first character of the keyword occurs in the code.
				text.setText(code);
			}else{
				text.setText(code);
			}

		}
	}

	@Override
	public Filter getFilter() {
		return mDBFilter;
	}

	private class DBFilter extends Filter {

		/**
		 * Filter runs this on a worker thread. A null constraint returns null results, which
		 * publishResults skips, so the old rows stay.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			/* 用于保存过滤好的数据 */

			FilterResults filterResults=null;
			if(constraint==null){
				
			}else{
			filterResults=new FilterResults();
			List<StockEntity> list=AllStockQuery.findByKey(mContext,
					constraint.toString());
			filterResults.values=list;
			filterResults.count=list.size();}
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if(results!=null){
			List<StockEntity> list = (List<StockEntity>) results.values;
			/**
			 * 清空自选股列表，并添加查询到的数据
			 */
			if(list==null){
				mStockList=new ArrayList<StockEntity>();
			}
			// Old rows are cleared only when the new result is non-empty. An empty result leaves
			// the previous list on screen while constraints still changes.
			if(list.size()>0){
				mStockList.clear();
			}
			for (StockEntity item:list) {
				mStockList.add(item);
			}
			
			// Stored after the list update so that the notifyDataSetChanged redraw colours codes
			// with this same keyword.
			constraints=String.valueOf(constraint);
			notifyDataSetChanged();
			}
		}

	}

}
