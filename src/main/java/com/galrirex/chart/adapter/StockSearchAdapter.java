/*
 * Backs a stock search list, filled either from a database query or from a saved search history.
 * getFilter returns DBFilter: a non-null constraint runs ChartStockQuery.findByKey and replaces
 * the rows, while a null constraint loads the history from the "user_log" preferences instead.
 * Each row shows name, code, a tag icon and a market label. A row is marked as already added when
 * its code appears in the comma-joined "selfstock_sort" value from the "user" preferences.
 * addSelfStock appends to that value in memory and in storage, so later binds see the new code.
 */
package com.galrirex.chart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.db.ChartStockQuery;
import com.galrirex.chart.entity.CodeName;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked")
public class StockSearchAdapter extends BaseAdapter implements Filterable {
	private DBFilter mDBFilter;
	private Context mContext;
	private List<CodeName> mStockList;
	private LayoutInflater mInflater;
	private OnItemRenderListener mListener;
	private SharedPreferences mPres;
	/**
	 * Holds "selfstock_sort", the comma-joined codes that getView tests each row against.
	 */
	private SharedPreferences user;
	private String selfstock_sort;

	public StockSearchAdapter(Context context, OnItemRenderListener listener) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mStockList = new ArrayList<CodeName>();
		mDBFilter = new DBFilter();
		mListener = listener;
		user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Read once here; afterwards only addSelfStock changes the cached copy.
		selfstock_sort = user.getString("selfstock_sort", "");
		mPres = context.getSharedPreferences("user_log", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return mStockList.size();
	}

	@Override
	public CodeName getItem(int position) {
		return mStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.chart_searchstock_item,
					null);

			holder = new ViewHolder();
			holder.txtStockName = (TextView) convertView
					.findViewById(R.id.chart_searchstock_item_stockname);
			holder.txtStockNo = (TextView) convertView
					.findViewById(R.id.chart_searchstock_item_stockcode);
			holder.txtAlreadyAdd = (TextView) convertView
					.findViewById(R.id.chart_txt_alreadyselfstock);
			holder.fyView = convertView.findViewById(R.id.fyView);
			holder.ivTag = (ImageView) convertView.findViewById(R.id.iv_tag_search);
			holder.txtHs = (TextView) convertView.findViewById(R.id.chart_searchstock_item_type);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		CodeName model = this.getItem(position);

		if (model != null) {
			holder.setCodeName(model);
			holder.txtStockName.setText(model.getName());
			String code = model.getCode();
			// Codes longer than six characters lose their first two, e.g. "XX600000" shows as
			// "600000". That shortened code is the one used for the market label and the selfstock
			// match.
			if (code.length() > 6) {
				code = code.substring(2);
			}
			holder.txtStockNo.setText(code);
			showTag(holder.ivTag, model);
			showHs(holder.txtHs, code);
			// A whole-entry test on the comma-joined list. When the list is empty, neither
			// view's visibility is set here.
			if (!TextUtils.isEmpty(selfstock_sort)) {
				// Wrapping both sides in commas matches only whole entries: with ",600000,601000"
				// stored, "600000" matches but "60000" does not.
				boolean isSelfStock = ("," + selfstock_sort + ",").contains("," + code + ",");
				holder.txtAlreadyAdd.setVisibility(isSelfStock ? View.VISIBLE
						: View.GONE);
				holder.fyView.setVisibility(!isSelfStock ? View.VISIBLE
						: View.GONE);
			}
			if (mListener != null) {

				// Runs after the default binding, so the listener can override anything set above.
				mListener.onItemRender(convertView, model, position);
			}
		}

		return convertView;
	}

	/**
	 * Financing stocks get an icon for each tag value from 0 to 2; other stocks get one only for
	 * tags 1 and 2, and tag 0 hides it. Any other tag value leaves the recycled view as it was.
	 */
	private void showTag(ImageView iv, CodeName codename) {
		if (codename.getIsfinancing() == 1) {
			if (codename.getTag() == 0) {
				showCodeTag(iv, R.drawable.stocktag03);
			} else if (codename.getTag() == 1) {
				showCodeTag(iv, R.drawable.stocktag05);
			} else if (codename.getTag() == 2) {
				showCodeTag(iv, R.drawable.stocktag04);
			}
		} else {
			if (codename.getTag() == 0) {
				iv.setVisibility(View.GONE);
			} else if (codename.getTag() == 1) {
				showCodeTag(iv, R.drawable.stocktag02);
			} else if (codename.getTag() == 2) {
				showCodeTag(iv, R.drawable.stocktag01);
			}
		}
	}
	
	/**
	 * Exact index codes are checked first, then the prefixes 600/601/603, 900 and 200, with "深A"
	 * for everything else. An empty code sets nothing, so a recycled row keeps its old label.
	 */
	private void showHs(TextView textView,String stockNo){
		if(!TextUtils.isEmpty(stockNo)){
			if("1A0001".equals(stockNo)){
				textView.setText("上证指数");
			}else if("1A0300".equals(stockNo)){
				textView.setText("沪深300");
			}else if("399001".equals(stockNo)){
				textView.setText("深证成指");
			}else if("399005".equals(stockNo)){
				textView.setText("中小板指");
			}else if("399006".equals(stockNo)){
				textView.setText("创业板指");
			}else if("399106".equals(stockNo)){
				textView.setText("深证综指");
			}else if(stockNo.startsWith("600") || stockNo.startsWith("601") || stockNo.startsWith("603")){
				textView.setText("沪A");
			}else if(stockNo.startsWith("900")){
				textView.setText("沪B");
			}else if(stockNo.startsWith("200")){
				textView.setText("深B");
			}else{
				textView.setText("深A");
			}
		}
	}

	private void showCodeTag(ImageView iv, int resid) {
		iv.setImageResource(resid);
		iv.setVisibility(View.VISIBLE);
	}

	public static class ViewHolder {
		private CodeName codeName;
		private TextView txtStockName;
		private TextView txtStockNo;
		private TextView txtAlreadyAdd;
		private TextView txtHs;
		private View fyView;
		public ImageView ivTag;

		public CodeName getCodeName() {
			return codeName;
		}

		public void setCodeName(CodeName codeName) {
			this.codeName = codeName;
		}

		public TextView getTxtStockNo() {
			return txtStockNo;
		}

		public void setTxtStockNo(TextView txtStockNo) {
			this.txtStockNo = txtStockNo;
		}

	}

	public interface OnItemRenderListener {

		public void onItemRender(View convertView, CodeName model, int position);

	}

	/**
	 * By the Filter contract, performFiltering runs on a worker thread and publishResults on the
	 * UI thread. For that reason mStockList is only changed in publishResults.
	 */
	private class DBFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			if (constraint == null) {

				// A null result tells publishResults to show the search history instead of query
				// rows.
				return null;

			}

			FilterResults results = new FilterResults();

			ChartStockQuery helper = ChartStockQuery.getInstance(mContext);
			List<CodeName> result = helper.findByKey(constraint.toString());
			results.values = result;
			// The query result is not null-checked, so findByKey must return a list.
			results.count = result.size();
			return results;

		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if (results == null) {
				getSearchLog();
			} else {
				List<CodeName> list = (List<CodeName>) results.values;
				if (list == null) {
					// A null value list gives a new empty list; no rows are shown after the notify
					// below.
					mStockList = new ArrayList<CodeName>();
				} else {
					// A result replaces the current rows, an empty one included. Null values reset
					// the list.
					mStockList.clear();

					for (CodeName entry : list) {
						mStockList.add(entry);
					}
				}

				notifyDataSetChanged();
			}
		}

	}

	@Override
	public Filter getFilter() {
		return mDBFilter;
	}

	/**
	 * Splits the saved log on commas and looks up each code, skipping codes with no database
	 * match. For "600000,000001" at most two rows are added, in the log's order. An empty log
	 * clears the list.
	 */
	private void getSearchLog() {
		String stocknos = mPres.getString("stock_search_log", "");
		if (!TextUtils.isEmpty(stocknos)) {
			mStockList.clear();
			String[] str_stocks = stocknos.split(",");
			for (String stock : str_stocks) {
				CodeName model = ChartStockQuery.getInstance(mContext)
						.findByStockNo(stock);
				if (model != null) {
					mStockList.add(model);
				}
			}
			notifyDataSetChanged();
		} else {
			clearData();
		}
	}

	public void clearData() {
		mStockList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces all rows with the given list. It calls notifyDataSetInvalidated rather than
	 * notifyDataSetChanged.
	 */
	public void addData(LinkedList<CodeName> list) {
		if (mStockList.size() > 0) {
			mStockList.clear();
		}

		mStockList.addAll(list);
		notifyDataSetInvalidated();
	}

	public void addSelfStock(String stockno) {
		// Always puts a comma first, so an empty value becomes ",600000". The comma-wrapped test
		// in getView still matches this. commit writes synchronously.
		selfstock_sort = selfstock_sort + "," + stockno;
		user.edit().putString("selfstock_sort", selfstock_sort).commit();
	}

	public List<CodeName> getmStockList() {
		return mStockList;
	}
	
}
