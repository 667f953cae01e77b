/*
 * Adapter for a list with a header row that toggles the profit-rate sort, plus one content row per
 * QuanData item. A header click calls lodadata, which posts request "635" with a sort type,
 * keyword and stock number through a NetManager that has this adapter as its listener.
 * dispatchResponseToUi parses the reply's "data" array. It then hands the list to
 * QuanPeopleActivity.refreshList on the UI thread and shows a status toast through refreshData.
 * The context must be a QuanPeopleActivity, because every toast and the UI posting cast to it. A
 * row click notifies notificationLister and then acts according to mark_number.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.galrirex.chart.httptask.UserInfoHelper;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.QuanData;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
import com.galrirex.fund.ui.activity.myperson.QuanPeopleActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.StringColorUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanPeopleAdapter extends BaseRecyclerMultipleItemAdapter<QuanData> implements NetResponseListener{
	private Context context;
	private List<QuanData> myDatas = new ArrayList<QuanData>();
	private NetManager netManager;
	UserInfoHelper user;
	int chenben=3;
	/**
	 * Header sort state: at 0 the next click requests ordertype 1 and shows drawable2; at 1 it
	 * requests ordertype 0 and shows drawable.
	 */
	int yinli=0;
	public NotificationLister notificationLister;
	/**
	 * When 1, binding the header puts drawable_one on the profit-rate label.
	 */
	int test_number;
	/**
	 * Chooses the extra row-click action: 1 opens PersonCenterActivity for the row's customer, 2
	 * posts the row's item on the default EventBus, and any other value only notifies the
	 * listener.
	 */
	int mark_number;
	/**
	 * The three sort arrows are loaded once in the constructor and reused by every header bind.
	 */
	final Drawable drawable;
	final Drawable drawable2;
	final Drawable drawable_one;
	public int getMark_number() {
		return mark_number;
	}
	public void setMark_number(int mark_number) {
		this.mark_number = mark_number;
	}
	public int getTest_number() {
		return test_number;
	}
	public void setTest_number(int test_number) {
		this.test_number = test_number;
	}
	public String getSelset_meessage() {
		return selset_meessage;
	}
	public void setSelset_meessage(String selset_meessage) {
		this.selset_meessage = selset_meessage;
	}

	/**
	 * Sent as the "keyword" parameter of every sort request.
	 */
	String selset_meessage;
	
	/**
	 * Sent as the "stockno" parameter of every sort request.
	 */
	String stock_number;

	
	public void setStock_number(String stock_number) {
		this.stock_number = stock_number;
	}

	public void setNotificationLister(NotificationLister notificationLister) {
		this.notificationLister = notificationLister;
	}
	public QuanPeopleAdapter(Context context) {
		super(context);
		this.context = context;
		user = new UserInfoHelper(context);
		// Passing this adapter as the listener is what routes replies to dispatchResponseToUi.
		netManager =new NetManager(null, this,new WeakHashMap<>());
		drawable= context.getResources().getDrawable(R.drawable.zhangdieshengxu);
		// setCompoundDrawables draws with the drawable's own bounds, so each arrow gets its
		// minimum size here; without bounds it would not be visible.
		drawable.setBounds(0, 0, drawable .getMinimumWidth(), drawable.getMinimumHeight()); 
		drawable2=context.getResources().getDrawable(R.drawable.zhangdiejiangxu);
		drawable2.setBounds(0, 0, drawable2 .getMinimumWidth(), drawable2.getMinimumHeight());
		drawable_one=context.getResources().getDrawable(R.drawable.zhangdie);
		drawable_one.setBounds(0, 0, drawable_one .getMinimumWidth(), drawable_one.getMinimumHeight());
	}

	public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
		TextView tv_yin_lv, tv_chenben;

		public MyHeaderViewHolder(View itemView) {
			super(itemView);
			tv_yin_lv = (TextView) itemView.findViewById(R.id.tv_yin_lv);
			tv_chenben = (TextView) itemView.findViewById(R.id.tv_chenben);
		}
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		CircleImageView imgview;
		TextView tv_name, tv_price, tv_quan_yin_lv,tv_toast;

		public MyViewHolder(View itemView) {
			super(itemView);
			imgview = (CircleImageView) itemView.findViewById(R.id.circle_img);
			tv_name = (TextView) itemView.findViewById(R.id.tv_quan_people_name);
			tv_price = (TextView) itemView.findViewById(R.id.tv_quan_price);
			tv_quan_yin_lv = (TextView) itemView.findViewById(R.id.tv_quan_yin_lv);
			tv_toast=(TextView)itemView.findViewById(R.id.tv_tost);
		}
	}

	public interface NotificationLister {
		void onitemClick(View view, int position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_headquan, parent, false);
		MyHeaderViewHolder holder = new MyHeaderViewHolder(view);
		return holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_content_quan, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
		// No footer row is created.
		return null;
	}

	@Override
	public int getContentItemCount() {
		// Counts only content rows, not the header, and gives 0 when no list has been set.
		return getDataList() != null ? getDataList().size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MyHeaderViewHolder) {
			final MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;
			// The arrow is set here only when test_number is 1; otherwise the label keeps whatever
			// drawable it already had.
			if (test_number==1) {
				viewHolder.tv_yin_lv.setCompoundDrawables(null, null, drawable_one, null);
			}
			// Toggles the profit-rate sort order on each click
			viewHolder.tv_yin_lv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: with yinli at 0, a click sends ordertype 1, shows drawable2 with
					// the ascending-order toast and sets yinli to 1, so the next click sends
					// ordertype 0 and restores drawable.
					switch (yinli) {
					case 0:
						lodadata("635", 1, selset_meessage);
						viewHolder.tv_yin_lv.setCompoundDrawables(null, null, drawable2, null);
						ToastHelper.showBottomInfo((QuanPeopleActivity) context, "盈利升序排序中...");
						yinli=1;
						break;
					case 1:
						lodadata("635", 0, selset_meessage);
						viewHolder.tv_yin_lv.setCompoundDrawables(null, null, drawable, null);
						ToastHelper.showBottomInfo((QuanPeopleActivity) context, "盈利降序排序中...");
						yinli=0;
						break;

					default:
						break;
					}

				}

			});
		} else if (holder instanceof MyViewHolder) {
			final MyViewHolder viewHolder = (MyViewHolder) holder;
			final QuanData data = getItemData(position);
			// For an empty avatar URL, any pending load on this recycled view is cancelled first,
			// so an earlier row's image cannot arrive later; the view is then cleared and the
			// default background shown.
			if (data.getHeadimg().length()==0) {
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgview);
				viewHolder.imgview.setImageDrawable(null);
				viewHolder.imgview.setBackgroundResource(R.drawable.icondoctor);
			} else {
				ImageLoader.getInstance().displayImage(data.getHeadimg(), viewHolder.imgview);
			}

			viewHolder.tv_name.setText(data.getUsername());
			viewHolder.tv_price.setText(data.getCostprice() + "");
			// The profit rate is formatted by StringColorUtils.dealUpradioStr and rendered as
			// HTML, so markup in that string styles the text.
			viewHolder.tv_quan_yin_lv.setText(Html.fromHtml(StringColorUtils.dealUpradioStr(data.getProfitrate())));

			// The notice shows only when isnear is 1 and the row's customer differs from the
			// logged-in user; isnear values other than 0 or 1 leave its visibility unchanged.
			switch (data.getIsnear()) {
			case 0:
				viewHolder.tv_toast.setVisibility(View.GONE);
				break;
			case 1:
				if (data.getCustomerid()==user.getCustomerId()) {
					viewHolder.tv_toast.setVisibility(View.GONE);
				} else {
					viewHolder.tv_toast.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no listener set, a click does nothing, including the navigation and the
					// EventBus post.
					if (notificationLister != null) {
						notificationLister.onitemClick(viewHolder.itemView, position);
						// mark_number is read when the click happens, not when the row is bound,
						// so later changes apply to rows already on screen.
						if (mark_number==1) {
							Intent intent= new Intent(context,PersonCenterActivity.class);
							intent.putExtra("customerid", data.getCustomerid());
							context.startActivity(intent);
						}
						if (mark_number==2) {
							EventBus.getDefault().post(data);
						}
					}
				}
			});
		}

	}

	/**
	 * When the network is unavailable, only a toast is shown and no request is sent. Otherwise the
	 * base parameters from AppUtils.CreateAparameters are extended with ordertype, keyword and
	 * stockno.
	 */
	protected void lodadata(String apiCode, int orderType, String name) {

		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo((QuanPeopleActivity) context, R.string.network_not_connected);
		} else {
			List<AParameter> list = AppUtils.CreateAparameters();
			list.add(new AParameter("ordertype", orderType));
			list.add(new AParameter("keyword", name));
			list.add(new AParameter("stockno", stock_number));
			netManager.httpPost(context, list, apiCode);
		}

	}

	@Override
	public void dispatchResponseToUi(Response response, final String tag) {
		try {
			// The body is read once here on the callback's thread, before any work is posted to
			// the UI thread.
			final	String ss = response.body().string();
			final JSONObject json = new JSONObject(ss);
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + ss);
			// myDatas is replaced by the reply's "data" array; a missing key or bad JSON is caught
			// below, and then neither the list refresh nor the status toast happens.
			myDatas = JsonHelper.deserializeList(json.getJSONArray("data").toString(), QuanData.class);
			LogUtils.i(TAG, "数据大小" + myDatas.size());
			((QuanPeopleActivity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					((QuanPeopleActivity) context).refreshList(myDatas);
					// The tag must be numeric, since refreshData switches on its integer value.
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only tag 635 gets feedback: the "status" field is mapped through
	 * NetStatusUtils.getStatusCode, "001" shows the completion toast and any other code shows the
	 * failure toast. This runs after the list has been refreshed, whatever the status.
	 */
	protected void refreshData(JSONObject json, Integer tagId) {
		switch (tagId) {
		case 635:
			try {
				String stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
				if ("001".equals(stateCode)) {
					ToastHelper.showBottomInfo((QuanPeopleActivity) context, "排序完成");

				} else {

					ToastHelper.showBottomInfo((QuanPeopleActivity) context, "排序失败");

				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

}
