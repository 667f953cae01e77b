/*
 * Shows a scrolling list with one header row, a grid of operation entries, followed by one row per
 * trader describing that trader's latest trade. The follow button on each row has two paths. A
 * sell first queries the user's holdings and opens the trade screen only if the stock is held. A
 * buy posts request 601 to add the stock to the user's own list and opens the trade screen at
 * once. Requests sent through the NetManager come back in dispatchResponseToUi, are parsed as JSON
 * and handled in refreshData on the UI thread, switched on the numeric request tag. The context is
 * cast to Activity in several places, so it must be an Activity.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseAbstractAdapter;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.OperationHeaderItem;
import com.galrirex.fund.bean.StockHold;
import com.galrirex.fund.bean.TradeIndexItem;
import com.galrirex.fund.biz.SharedPreferencesHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.response.StockHoldsResponse;
import com.galrirex.fund.ui.activity.trade.SimulateBuySaleActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.listview.NoScrollGridView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own NetManager callback: responses arrive in dispatchResponseToUi and loading events
 * in the two empty loading methods.
 */
public class OperationAdapter extends
		BaseRecyclerMultipleItemAdapter<TradeIndexItem> implements
		NetResponseListener, NetLoadingListener {
	/**
	 * Attached to the header grid each time the header is bound; if null the grid gets no item
	 * listener.
	 */
	private AdapterView.OnItemClickListener gridItemClickListener;

	private Context context;
	private List<OperationHeaderItem> headers;

	private NetManager netManager;

	/**
	 * Reassigned every time a header grid cell is bound, so it ends up pointing at the image of
	 * the cell bound most recently; refreshData case 128 changes that image.
	 */
	public ImageView imageView;

	/**
	 * Icons for the "updated" state: the first is used for the second-to-last grid cell, the third
	 * for the last cell.
	 */
	private int drawableid1;
	private int drawableid2;
	private int drawableid3;
	
	/**
	 * Supplies the customer id sent with the holdings query and passed to the trade screen.
	 */
	private UserInfoHelper helper;

	public OperationAdapter(Context context) {
		super(context);
		this.context = context;
		// Request tags passed to httpPost come back as the tag argument of dispatchResponseToUi.
		this.netManager = new NetManager(null, this,
				new WeakHashMap<String, Object>());
		drawableid1 = R.drawable.indexpersonalico04_p;
		drawableid2 = R.drawable.indexpersonalico05_p;
		drawableid3 = R.drawable.indexpersonalico07_p;
		helper = new UserInfoHelper(context);
	}

	@Override
	public HeaderViewHolder onCreateHeaderView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_single_gridview, parent, false);
		return new HeaderViewHolder(view);
	}

	@Override
	public FundInfoViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_fundinfo_item, parent, false);
		return new FundInfoViewHolder(view);
	}

	@Override
	public FundInfoViewHolder onCreateBottomView(ViewGroup parent) {
		// No footer row is created for this list.
		return null;
	}

	@Override
	public int getContentItemCount() {
		// A null data list counts as zero rows.
		return getDataList() != null ? getDataList().size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		if (holder instanceof FundInfoViewHolder) {
			final FundInfoViewHolder viewHolder = (FundInfoViewHolder) holder;
			final TradeIndexItem fundInfo = getItemData(position);
			// Builds the portrait drawable name from the trader id, e.g. id 3 gives "portrait03"
			// and id 12 gives "portrait012"; getIdentifier returns 0 when no drawable has that
			// name.
			int resourceId = context
					.getResources()
					.getIdentifier(
							"portrait0" + fundInfo.getTraderid(),
							"drawable",
							"com.galrirex.fund");
			viewHolder.fIdView.setImageResource(resourceId);
			viewHolder.subView.setImageResource(fundInfo.isIssubscribe() ? R.drawable.subscribeico
					: R.drawable.subscribeico_empty);
			viewHolder.fNameView.setText(fundInfo.getTradername());
			// The state label is hidden when the state is null or empty and shown otherwise.
			if(TextUtils.isEmpty(fundInfo.getStockstate())){
				viewHolder.featureView.setVisibility(View.GONE);
			}else{
				viewHolder.featureView.setVisibility(View.VISIBLE);
			}
			viewHolder.featureView.setText(fundInfo.getStockstate());
			viewHolder.totalProView.setText(Html.fromHtml(StringColorUtils
					.dealUpradioStr(fundInfo.getMonthprofitrate())));
			viewHolder.stkView.setText(fundInfo.getNewtradedstockname() + "  "
					+ fundInfo.getNewtradedstockno());

			// Template filled with average price, trade label and time. With "#.00", a price of
			// 12.5 prints as "12.50" and 0.5 as ".50", because "#" drops a leading zero.
			String operation = "均价%s  %s时间 %s";
			// Trade type 0 is labelled as a sell and any other value as a buy; the follow button
			// text follows the same rule.
			String opetype = fundInfo.getNewtradedtype() == 0 ? "卖出" : "买入";
			String followstr = fundInfo.getNewtradedtype() == 0 ? "跟卖" : "跟买";
			viewHolder.operationView.setText(String.format(operation,
					new DecimalFormat("#.00").format(fundInfo.getTradeprice()),
					opetype,
					TimeUtils.dealTime2HHmm3(fundInfo.getNewtradedtime())));

			// The red marker is shown only when the relative-time text for the trade contains the
			// "today" word.
			if (TimeUtils.dealTimeDiffToNow3(fundInfo.getNewtradedtime())
					.contains("今日")) {
				viewHolder.itemView.findViewById(R.id.redView).setVisibility(
						View.VISIBLE);
			} else {
				viewHolder.itemView.findViewById(R.id.redView).setVisibility(
						View.GONE);
			}

			viewHolder.followView.setText(followstr);
			// A new listener is set on every bind so it captures this row's item and not a
			// recycled row's.
			viewHolder.followView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(fundInfo.getNewtradedtype() == 0){
						getHoldStock(fundInfo.getNewtradedstockno());
					}else{
						// Stored in a field so that the 601 response can save the returned id
						// under this stock number; a second click before the response arrives
						// replaces it.
						stockno = fundInfo.getNewtradedstockno();
						addSelfStock(stockno);
						
						//加入自选股并且跳转到交易页面
						Intent intent = new Intent(context,
								SimulateBuySaleActivity.class);
						// Inside this branch the trade type is non-zero, so this always puts 0.
						intent.putExtra("currentItem", fundInfo
								.getNewtradedtype() == 0 ? 1 : 0);
						intent.putExtra("customerid", helper.getCustomerId());
						intent.putExtra("stockno", fundInfo
								.getNewtradedstockno());
						intent.putExtra("stockname", fundInfo
								.getNewtradedstockname());
						intent.putExtra("isfollow", 1);
						context.startActivity(intent);
					}
				}
			});
			
			// Both branches leave the button clickable; only the background and text colour differ
			// between type 1 and other types.
			if(fundInfo.getNewtradedtype() == 1){
				viewHolder.followView.setClickable(true);
				viewHolder.followView.setBackgroundResource(R.drawable.pin_red_bg);
				viewHolder.followView.setTextColor(context.getResources().getColor(R.color.text_color_white));
			}else{
				viewHolder.followView.setClickable(true);
				viewHolder.followView.setBackgroundResource(R.drawable.gray_stroke_bg);
				viewHolder.followView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
			}

			viewHolder.position = position;

			// Both row areas open the detail screen for the same trader id.
			viewHolder.itemView.findViewById(R.id.linear01).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OperationDetailActivity_.intent(context).fundId(fundInfo.getTraderid()).start();
						}
					});

			viewHolder.itemView.findViewById(R.id.linear02).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OperationDetailActivity_.intent(context).fundId(fundInfo.getTraderid()).start();
						}
					});
		} else if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

			// A new grid adapter is built on every header bind, and the header list is handed to
			// it below.
			BaseAbstractAdapter<OperationHeaderItem> adapter = new BaseAbstractAdapter<OperationHeaderItem>(
					context) {

				@Override
				public View getView(int position, View convertView,
						ViewGroup viewGroup) {
					OperationHeaderHold holder = null;
					// Standard convertView reuse: child views are looked up once and kept in the
					// tag holder.
					if (convertView == null) {
						holder = new OperationHeaderHold();
						convertView = LayoutInflater.from(context).inflate(
								R.layout.layout_operation_header_item, null);
						imageView = (ImageView) convertView
								.findViewById(R.id.operation_image);
						holder.nameView = (TextView) convertView
								.findViewById(R.id.operation_name_view);
						holder.tipView = (ImageView) convertView
								.findViewById(R.id.tip_image);
						convertView.setTag(holder);
					} else {
						holder = (OperationHeaderHold) convertView.getTag();
						imageView = (ImageView) convertView
								.findViewById(R.id.operation_image);
					}
					OperationHeaderItem item = getmListData().get(position);
					holder.nameView.setText(item.getName() != null ? item
							.getName() : "");

					// The last two grid cells are special. With 6 items, position 4 shows the
					// first update icon and position 5 the third when isupdate is 1. In every
					// other case item.getId() is used directly as a drawable resource id.
					if (position == getCount() - 2) {
						if (item.getIsupdate() == 1) {
							imageView.setImageResource(drawableid1);
						} else {
							imageView.setImageResource(item.getId());
						}
					} else if (position == getCount() - 1) {
						if (item.getIsupdate() == 1) {
							imageView.setImageResource(drawableid3);
						} else {
							imageView.setImageResource(item.getId());
						}
						// 查询是否有新动态
						loadNetData("128");
					} else {
						imageView.setImageResource(item.getId());
					}
					return convertView;
				}
			};
			viewHolder.gridView.setAdapter(adapter);
			if (gridItemClickListener != null) {
				viewHolder.gridView.setOnItemClickListener(gridItemClickListener);
			}
			// The header list is set after the adapter is attached to the grid.
			adapter.setListData(headers);
		}
	}

	/**
	 * When the network is unavailable only a toast is shown. Otherwise the common parameters plus
	 * type=2 are posted, with apiNum as the response tag.
	 */
	private void loadNetData(String apiNum) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo((Activity) context,
					R.string.network_not_connected);
		} else {
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("type", 2));
			netManager.httpPost((Activity) context, parameters, apiNum);
		}
	}
	
	/**
	 * Uses the chart library's own parameter and task classes. The customer id is sent as a
	 * string, and the response is parsed into a StockHoldsResponse.
	 */
	private void getHoldStock(final String stockno) {
		List<com.galrirex.chart.fw.auth.AParameter> params = new ArrayList<com.galrirex.chart.fw.auth.AParameter>();
		params.add(new com.galrirex.chart.fw.auth.AParameter("customerid", helper.getCustomerId()+""));
		OneRequest req = new OneRequest("stockholds", params);
		
		new NetworkTask((Activity) context, req, new StockHoldsResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							StockHoldsResponse res = (StockHoldsResponse) result;
							List<StockHold> holds = res.getListStockHold();
							boolean isHold = false;
							StockHold stockHold = null;
							if(holds != null && holds.size()>0){
								// Scans every holding, so if the stock number appears more than
								// once the last match is used.
								for(StockHold hold:holds){
									if(stockno.equals(hold.getStockno())){
										isHold = true;
										stockHold = hold;
									}
								}
							}else{
								ToastHelper
									.showBottomInfo((Activity) context, "你当前没有持有该股票");
							}
							
							// A matching holding opens the trade screen on its second page
							// (currentItem 1) for that stock, in follow mode.
							if(isHold){
								Intent intent = new Intent(context, SimulateBuySaleActivity.class);
								intent.putExtra("currentItem", 1);
								intent.putExtra("customerid",helper.getCustomerId());
								intent.putExtra("stockno", stockHold.getStockno());
								intent.putExtra("stockname", stockHold.getStockname());
								intent.putExtra("isfollow", 1);
								context.startActivity(intent);
							}else{
								ToastHelper
									.showBottomInfo((Activity) context, "你当前没有持有该股票");
							}
						}else{
							// Among failed replies, only a status ending in "002" produces the
							// "not held" toast; other failures show nothing.
							if(result.getStatus().endsWith("002")){
								ToastHelper
									.showBottomInfo((Activity) context, "你当前没有持有该股票");
							}
						}
					}
				}).execute();
	}

	/**
	 * Posted with tag 601; the reply is handled in refreshData, keyed by the stockno field.
	 */
	private void addSelfStock(String stockno) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("stockno", stockno));
		netManager.httpPost(context, parameters, "601");
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public AdapterView.OnItemClickListener getGridItemClickListener() {
		return gridItemClickListener;
	}

	public void setGridItemClickListener(
			AdapterView.OnItemClickListener gridItemClickListener) {
		this.gridItemClickListener = gridItemClickListener;
	}

	public List<OperationHeaderItem> getHeaders() {
		return headers;
	}

	public void setHeaders(List<OperationHeaderItem> headers) {
		this.headers = headers;
		// Rebinds the last header position, which rebuilds the header grid with the new list.
		notifyItemChanged(mHeaderCount - 1);
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

	@Override
	public void dispatchResponseToUi(final com.squareup.okhttp.Response res, final String tag) {
		String jsonStr;
		try {
			jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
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

	private String stockno;

	/**
	 * Dispatches on the request tag. Any missing JSON key throws a JSONException, which is
	 * printed, and the rest of that case is skipped.
	 */
	protected void refreshData(JSONObject json, Integer apiNum) {
		try {
			switch (apiNum) {
			// 查询是否有新动态
			case 128:
				// "data" is read before the status check, so a reply without it ends in the catch
				// below.
				String status = json.getString("status");
				JSONObject joData  = json.getJSONObject("data");
				int hasnewdynamic = joData.getInt("hasnewdynamic");
				// A status ending in "001" counts as success; hasnewdynamic 1 selects the
				// highlighted icon and any other value the plain one.
				if (status.endsWith("001")) {
					if(hasnewdynamic == 1){
						imageView.setImageResource(R.drawable.indexpersonalico07_p);
					}else{
						imageView.setImageResource(R.drawable.indexpersonalico07);
					}
					
				} else {
					ToastHelper.showBottomInfo((Activity) context, "添加失败");
				}
				break;
				
			// 加入自选股
			case 601:
				// On success the returned selfstockid is stored in shared preferences under the
				// stock number most recently sent to addSelfStock.
				if (json.getString("status").endsWith("001")) {
					SharedPreferencesHelper helper = new SharedPreferencesHelper(
							context);
					helper.putInt(stockno, json.getInt("selfstockid"));
				} else {
					ToastHelper.showBottomInfo((Activity) context, "添加失败");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the NoScrollGridView that shows the header entries.
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder {

		public int position;

		NoScrollGridView gridView;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			gridView = (NoScrollGridView) itemView.findViewById(R.id.grid_view);
		}
	}

	/**
	 * Caches the views of one trader row so that binding does not repeat view lookups.
	 */
	public class FundInfoViewHolder extends RecyclerView.ViewHolder {

		public int position;
		public ImageView fIdView;
		public ImageView subView;
		public TextView fNameView;
		public TextView featureView;
		public TextView totalProView;
		public TextView stkView;
		public TextView operationView;
		public TextView followView;

		public FundInfoViewHolder(View itemView) {
			super(itemView);
			fIdView = (ImageView) itemView.findViewById(R.id.fundid_view);
			subView = (ImageView) itemView.findViewById(R.id.sub_view);
			fNameView = (TextView) itemView.findViewById(R.id.fund_name_view);
			featureView = (TextView) itemView.findViewById(R.id.feature_view);
			totalProView = (TextView) itemView.findViewById(R.id.total_pro_view);
			stkView = (TextView) itemView.findViewById(R.id.stk_view);
			operationView = (TextView) itemView.findViewById(R.id.operation_view);
			followView = (TextView) itemView.findViewById(R.id.follow_view);
		}
	}

	/**
	 * Tag holder for one header grid cell; the cell image is kept in the adapter's imageView field
	 * instead of here.
	 */
	private class OperationHeaderHold {
		public TextView nameView;
		public ImageView tipView;
	}
}
