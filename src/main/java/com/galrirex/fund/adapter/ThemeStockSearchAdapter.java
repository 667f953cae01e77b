/*
 * Shows stock search results as rows of name and code, fills them from a database lookup through a
 * Filter, and marks entries already in the user's saved list. The saved list is a comma-separated
 * string read once from the "user" preferences in the constructor; addSelfStock appends to that
 * in-memory copy and writes it back, so later binds see the addition. getFilter hands back one
 * DBFilter whose results go into mStockList and trigger a redraw; clearData and addData change the
 * list directly. An optional listener is called after each row is bound.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.fund.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ThemeStockSearchAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater mInflater;
	private List<CodeName> mStockList;
	private MyDBHelper mDBHelper;
	private DBFilter mDBFilter;
	private OnItemRenderListener mListener;
	/**
	 * Saved codes joined by commas, as held in preferences under "selfstock_sort"; empty when
	 * nothing is saved.
	 */
	private String selfstock_sort;
	private SharedPreferences user;

	public ThemeStockSearchAdapter(Context context, OnItemRenderListener listener) {
		mInflater = LayoutInflater.from(context);
		mStockList = new ArrayList<CodeName>();
		mDBHelper = MyDBHelper.getInstance();
		mDBFilter = new DBFilter();
		mListener = listener;
		user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		selfstock_sort=user.getString("selfstock_sort", "");
	}

	@Override
	public int getCount() {
		return mStockList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the stock name rather than the CodeName entry; getItemId is simply the position.
		return mStockList.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.chart_searchstock_item,
					null);
			holder = new ViewHolder();
			holder.setTxtStockName((TextView) convertView
					.findViewById(R.id.chart_searchstock_item_stockname));
			holder.setTxtStockNo((TextView) convertView
					.findViewById(R.id.chart_searchstock_item_stockcode));
			holder.setTxtAlreadyAdd((TextView) convertView
					.findViewById(R.id.chart_txt_alreadyselfstock));
			holder.setFyView(convertView.findViewById(R.id.fyView));
			holder.ivTag=(ImageView) convertView.findViewById(R.id.iv_tag_search);
			holder.txtHs=(TextView) convertView.findViewById(R.id.chart_searchstock_item_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CodeName model = mStockList.get(position);
		holder.getTxtStockName().setText(model.getName());
		String code = model.getCode();
		// Codes longer than six characters lose their first two, e.g. "xy123456" shows as
		// "123456"; codes of six characters or fewer are shown unchanged.
		holder.getTxtStockNo().setText(code.length() > 6 ? code.substring(2) : code);
		// The bound entry is kept on the holder, where getCodeName returns it for whichever row is
		// at hand.
		holder.setCodeName(model);
		// With an empty saved string, both views keep their layout or recycled visibility.
		// Membership is tested per entry of the saved comma-separated string, using the code minus
		// its first two characters.
		if (!"".equals(selfstock_sort)) {
			// Wrapping both sides in commas makes only whole entries match, e.g. saved
			// "000001,600000" becomes ",000001,600000,", which contains ",600000," but not
			// ",60000,".
			boolean isSelfStock = ("," + selfstock_sort + ",").contains("," + model.getCode().substring(2) + ",");
			holder.getTxtAlreadyAdd().setVisibility(
					isSelfStock ? View.VISIBLE : View.GONE);
			holder.getFyView().setVisibility(
					isSelfStock ? View.GONE : View.VISIBLE);
		}
		// Runs after all default bindings, so the listener's changes to the row are not
		// overwritten here.
		if (mListener != null) {
			mListener.onItemRender(convertView, model, position);
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return mDBFilter;
	}

	public static class ViewHolder {
		private TextView txtStockName;
		private TextView txtStockNo;
		private TextView txtHs;
		private TextView txtAlreadyAdd;
		private CodeName codeName;
		private View fyView;
		public ImageView ivTag;
		public View getFyView() {
			return fyView;
		}
		public void setFyView(View fyView) {
			this.fyView = fyView;
		}

		public TextView getTxtStockName() {
			return txtStockName;
		}

		public void setTxtStockName(TextView txtStockName) {
			this.txtStockName = txtStockName;
		}

		public TextView getTxtStockNo() {
			return txtStockNo;
		}

		public void setTxtStockNo(TextView txtStockNo) {
			this.txtStockNo = txtStockNo;
		}

		public TextView getTxtAlreadyAdd() {
			return this.txtAlreadyAdd;
		}

		public void setTxtAlreadyAdd(TextView txtAlreadyAdd) {
			this.txtAlreadyAdd = txtAlreadyAdd;
		}

		public CodeName getCodeName() {
			return codeName;
		}

		public void setCodeName(CodeName codeName) {
			this.codeName = codeName;
		}
	}

	public interface OnItemRenderListener {
		void onItemRender(View view, CodeName item, int position);
	}

	private class DBFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A null constraint yields null results, which publishResults ignores, leaving the
			// list unchanged.
			FilterResults result = null;
			if (constraint != null) {
				result = new FilterResults();
				// The database lookup runs here, on the Filter's worker thread, keyed by the
				// constraint text; the count is the size of the returned list.
				List<CodeName> list = mDBHelper.getCodeNameByKey(constraint.toString());
				result.values = list;
				result.count = list.size();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			if (results != null) {
				@SuppressWarnings("unchecked")
				List<CodeName> list = (List<CodeName>) results.values;
				if (list == null) {
					mStockList = new ArrayList<CodeName>();
				}
				// Only a non-empty result clears the old entries; an empty result adds nothing, so
				// rows from the previous search stay and are redrawn.
				if (list.size() > 0) {
					mStockList.clear();
				}
				for (CodeName e : list) {
					mStockList.add(e);
				}
				notifyDataSetChanged();
			}
		}

	}

	public void clearData() {
		mStockList.clear();
		notifyDataSetChanged();
	}

	public void addData(LinkedList<CodeName> list) {
		// Replaces all entries with the given list, then invalidates the data set rather than only
		// notifying a change.
		if (mStockList.size() > 0) {
			mStockList.clear();
		}
		mStockList.addAll(list);
		notifyDataSetInvalidated();
	}
	/**
	 * 增加自选股
	 * @param stockno
	 */
	public void addSelfStock(String stockno){
		// The code is appended with a leading comma even when the string is empty, e.g. "" becomes
		// ",600000"; the comma wrapping in getView still finds it. commit writes the preference
		// synchronously.
		selfstock_sort+=","+stockno;
		user.edit().putString("selfstock_sort", selfstock_sort).commit();
	}
}
