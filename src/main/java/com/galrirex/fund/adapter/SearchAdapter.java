/*
 * Backs a stock search list. SearchFilter turns a typed key into matches from the local stock
 * lookup, or restores the saved search history when the key is null. Each row shows either an add
 * button or a followed mark, depending on the comma-separated "self_list" preference. Tapping add
 * while logged in sends request 601 to the server, and updateUI then writes the code into the
 * local list and refreshes the rows. The stockno field carries the tapped code from the click to
 * that response, so a second tap before the reply replaces it.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.biz.PreferenceHelper;
import com.galrirex.support.biz.UserInfoHelper;
import com.galrirex.support.db.StockQueryHelper;
import com.galrirex.support.entity.StockInfo;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ordinal.adapter.AutoAdapter;
import com.galrirex.support.ordinal.adapter.ViewHolderHelper;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索适配器
 * 
 *
 */
public class SearchAdapter extends AutoAdapter<SelfStock> implements Filterable,
		NetStatusListener {

	public String className = this.getClass().getSimpleName();
	private SearchFilter filter;
	/**
	 * Code of the last stock whose add button was tapped, read back in updateUI when request 601
	 * answers.
	 */
	private String stockno;
	private UserInfoHelper infoHelper;// 用户登陆状态辅助
	public PreferenceHelper pHelper;

	/**
	 * 初始化适配器
	 * 
	 * @param mList
	 * @param context
	 */
	public SearchAdapter(List<SelfStock> mList, Context context) {
		super(mList, context);
	}

	public SearchAdapter(List<SelfStock> mList, Context context,
			int... layoutId) {
		super(mList, context, layoutId);
		filter = new SearchFilter();
		pHelper = PreferenceHelper.getInstance().Builder(context);
		infoHelper = new UserInfoHelper(context);
	}

	@Override
	public void convert(ViewHolderHelper helper, final int position,
			final SelfStock item) {

		helper.setText(R.id.stockname, item.getStockname()).setText(
				R.id.stockno, item.getStockno());
		// The row's view is chosen from the stored preference, so it only changes after
		// notifyDataSetChanged follows a write to "self_list".
		if (isExistInSelfList(item.getStockno())) {
			helper.setVisible(R.id.add_self, false);
			helper.setVisible(R.id.has_attend, true);
		} else {
			helper.setVisible(R.id.add_self, true);
			helper.setVisible(R.id.has_attend, false);
		}
		helper.getView(R.id.add_self).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A level id above zero is treated as logged in; otherwise the login
						// screen opens and nothing is sent.
						if (infoHelper.getLevelId() > 0) {
							// 用户已登录加入自选股
							stockno = item.getStockno();
							setSelfState(stockno);
						} else {// 用户未登录去登录
							new ActivityBuilder(LoginActivity.class).start();
						}
					}
				});

	}

	/**
	 * 本地自选列表里不存在时添加到服务器自选
	 * 
	 * @param stockno
	 */
	private void setSelfState(String stockno) {
		// The local list is checked first so a stock already followed is not sent to the server
		// again.
		if (!isExistInSelfList(stockno)) {
			addSelfStock(stockno);// 网络添加到服务器自选
		}
	}

	/**
	 * 网络添加到服务器自选
	 * 
	 * @param stockno
	 */
	private void addSelfStock(String stockno) {
		// Tagging the callback with 601 lets updateUI tell this response apart from other
		// requests.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				601);
		callBack.setNetListener(this);
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", stockno));
		NetManager.RequestASyncBackground(params, callBack);
	}

	/**
	 * 添加到本地自选
	 * 
	 * @param stockno
	 */
	private void addSelfToLocal(String stockno) {
		String selflist = pHelper.getString("self_list", "");
		// An empty list takes the bare code, while a non-empty one gets ",code" appended only when
		// absent, e.g. "600000" plus "000001" gives "600000,000001".
		if (TextUtils.isEmpty(selflist)) {
			selflist += stockno;
		} else {
			if (!isExistInSelfList(stockno)) {
				selflist += ("," + stockno);
			}
		}
		pHelper.putString("self_list", selflist);
	}

	/**
	 * 从本地自选删除
	 * 
	 * @param stockno
	 */
	public void deleteSelfFromLocal(String stockno) {
		String selflist = pHelper.getString("self_list", "");
		if (!TextUtils.isEmpty(selflist)) {
			if (isExistInSelfList(stockno)) {
				List<String> selfList = getSelfList();
				selfList.remove(stockno);
				// Each remaining code is appended with a leading comma, and the first character is
				// then dropped, e.g. a, c becomes ",a,c" then "a,c"; an emptied list is stored as
				// "".
				StringBuilder builder = new StringBuilder();
				for (String stock : selfList) {
					builder.append("," + stock);
				}
				if (builder.length() > 0) {
					builder.deleteCharAt(0);
				}
				pHelper.putString("self_list",
						builder.toString());
			}
		}
	}

	/**
	 * 获得String自选列表
	 * 
	 * @return
	 */
	private List<String> getSelfList() {
		List<String> stocknoList = new ArrayList<String>();
		String selflist = pHelper.getString("self_list", "");
		if (!TextUtils.isEmpty(selflist)) {
			if (selflist.contains(",")) {
				String[] stocknos = selflist.split(",");
				if (stocknos != null) {
					for (String stock : stocknos) {
						stocknoList.add(stock);
					}
				}
			}
		}
		return stocknoList;
	}

	/**
	 * 判断是否存在自选列表中
	 * 
	 * @param stockno
	 * @return
	 */
	private boolean isExistInSelfList(String stockno) {
		String selflist = pHelper.getString("self_list", "");
		if (!TextUtils.isEmpty(selflist)) {
			// The match is a text search in the whole stored string rather than a comparison
			// against each split code.
			return selflist.contains(stockno);
		}
		return false;
	}

	/**
	 * 悬挂历史记录
	 */
	private void getHistoryRecord() {
		List<SelfStock> hList = new ArrayList<SelfStock>();
		String[] stocknos;
		String history = pHelper.getString("search_history", "");// 历史
		if (!TextUtils.isEmpty(history)) {
			// History is stored as comma-separated codes, and each name is looked up in the local
			// stock data.
			stocknos = history.split(",");
			for (int m = 0, size = stocknos.length; m < size; m++) {
				SelfStock item = new SelfStock();
				item.setStockno(stocknos[m]);
				item.setStockname(StockQueryHelper.build()
						.findByStockNo(stocknos[m]).getStockname());
				hList.add(item);
			}
		}
		addAll(hList);
	}

	public class SearchFilter extends Filter {

		@Override
		protected Filter.FilterResults performFiltering(CharSequence constraint) {
			Filter.FilterResults result = null;
			// A null key or a null lookup result gives null results, which publishResults turns
			// into history or an empty list.
			if (constraint != null) {
				// 返回查询到的股票信息
				List<StockInfo> infos = StockQueryHelper.build().findByKey(
						constraint.toString());
				if (infos != null) {
					List<SelfStock> data = new ArrayList<SelfStock>();
					for (StockInfo info : infos) {
						SelfStock item = new SelfStock();
						item.setStockname(info.getStockname());
						item.setStockno(info.getStockno());
						data.add(item);
					}
					result = new FilterResults();
					result.values = data;
					result.count = data != null ? data.size() : 0;
					return result;
				}
			}
			return result;
		};

		@Override
		protected void publishResults(CharSequence constraint,
				Filter.FilterResults results) {
			// The list is cleared first so the new matches or history replace the old rows instead
			// of adding to them.
			clear();
			if (constraint == null) {
				// 悬挂历史记录
				getHistoryRecord();
			} else if (results != null) {
				List<SelfStock> infos = (List<SelfStock>) results.values;
				addAll(infos);
			}
		}
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public void onError(int apinum) {
		ToastUtil.show(mContext, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {

	}

	@Override
	public void updateUI(int apinum, JSONObject json) {

		switch (apinum) {
		case 601:// 添加自选
			try {
				String code = NetStatusHelper.getStatusCode(json);
				// Only status "001" records the stock locally, while the notice and refresh run
				// for any status the JSON parses.
				if ("001".equals(code)) {
					addSelfToLocal(stockno);
				}
				// A missing "scorenotice" key throws JSONException, which skips the refresh below.
				String notice = json.getString("scorenotice");
				if (!TextUtils.isEmpty(notice)) {
					ToastUtil.show(mContext, notice);
				}
				notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
