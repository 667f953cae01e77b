/*
 * Lists fund managers with a portrait, current profit rate, strategy and a button to subscribe or
 * unsubscribe. A tap records the row in checkPosition and posts API 106 (subscribe) or 107
 * (cancel) with the fund id. dispatchResponseToUi posts the parsed JSON to the UI thread of the
 * hosting ChangeSubcriceActivity. There refreshData flips the row's subscription flag, updates the
 * "dycount" and per-fund values in SharedPreferences and rebinds the row. When "dycount" is
 * exactly 5, a confirmation dialog comes before the subscribe request.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.FundInfo;
import com.galrirex.fund.biz.SharedPreferencesHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.ResourceUtils;
import com.galrirex.fund.utils.StringColorUtils;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSubAdapter extends
		BaseRecyclerAdapter<FundInfo, ChangeSubAdapter.SubInfoViewHolder>
		implements NetResponseListener, NetLoadingListener {

	private NetManager netManager;
	private Context context;
	/**
	 * Position of the last tapped button; refreshData applies the next response to whatever item
	 * sits at this position when it arrives.
	 */
	private int checkPosition;
	private AlertDialog dialog;
	protected SharedPreferencesHelper mSharedPreferencesHelper;

	public ChangeSubAdapter(Context context) {
		super(context);
		this.context = context;
		// The adapter is its own response listener, so results of httpPost come back to
		// dispatchResponseToUi with the apinum as tag.
		netManager = new NetManager(null, this, new WeakHashMap<String, Object>());
		mSharedPreferencesHelper = new SharedPreferencesHelper(context);
	}

	@Override
	public void onBindViewHolder(final SubInfoViewHolder viewHolder,final int position) {
          final FundInfo fundInfo = mDataList.get(position);
          // The portrait is found by resource name; for example, fundid 12 looks up "portrait012".
          // getIdentifier returns 0 when no such drawable exists.
          int drawableId = context.getResources().getIdentifier("portrait0"+fundInfo.getFundid(),"drawable","com.galrirex.fund");
          viewHolder.fundView.setImageResource(drawableId);
          // StringColorUtils turns the profit rate into an HTML string, which Html.fromHtml
          // renders with its markup.
          viewHolder.profitView.setText(Html.fromHtml("本期收益  "+StringColorUtils.dealUpradioStr(fundInfo.getProfitrate())));
          viewHolder.featureView.setText("风格  "+fundInfo.getStrategy());
          viewHolder.subView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPosition = position;
				if(!fundInfo.isIssubscribe()){
					// Only a count of exactly 5 shows the dialog; any other value subscribes
					// directly.
					if(mSharedPreferencesHelper.getInt("dycount")==5){
						showConfigDialog(fundInfo.getFundid());
					}else{
						submitSubscribe("106", fundInfo.getFundid());
					}
				}else{
					cancelSub("107", fundInfo.getFundid());
				}
			}
		});
          // Both branches set the text, colour, background and padding, so a recycled view never
          // keeps the other state's look.
          if(!fundInfo.isIssubscribe()){
        	  viewHolder.subView.setTextColor(context.getResources().getColor(R.color.text_color_white));
        	  // The leading "A" is replaced by the subscribe icon through insertImage.
        	  viewHolder.subView.setText(insertImage("A 订阅", R.drawable.dingyue));
        	  viewHolder.subView.setBackgroundResource(R.drawable.change_sub_button_drawable1);
        	  viewHolder.subView.setPadding(ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5), ResourceUtils.dip2px(context, 15), ResourceUtils.dip2px(context, 5));
          }else{
        	  viewHolder.subView.setText("取消订阅");
        	  viewHolder.subView.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        	  viewHolder.subView.setBackgroundResource(R.drawable.change_sub_button_drawable2);
        	  viewHolder.subView.setPadding(ResourceUtils.dip2px(context, 9.5f), ResourceUtils.dip2px(context, 5), ResourceUtils.dip2px(context, 9.5f), ResourceUtils.dip2px(context, 5));
          }
          
          viewHolder.position = position;
          viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (onItemListener != null) {
                onItemListener.onItemClick(viewHolder.itemView,position);
              }
            }
          });
	}

	@Override
	public SubInfoViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_fund_subscribe_item, parent, false);
		return new SubInfoViewHolder(view);
	}

	/**
	 * 在订阅时,若标题前有logo,需要用SpannableString插入logo图片
	 * @param resource
	 * @param drawableid
	 */
	private SpannableString insertImage(String resource,int drawableid){
		// Returns null for empty text. Otherwise the span covers index 0 to 1, so the first
		// character is drawn as the drawable.
		SpannableString sp = null ;
		if(!TextUtils.isEmpty(resource)){
			sp = new SpannableString(resource);
			Drawable drawable = mContext.getResources().getDrawable(drawableid);
			// An ImageSpan draws its drawable within these bounds, so they are set to the
			// drawable's natural size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			//与文本基线对齐
			ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
			sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}
	
	@Override
	public void showLoading() {
		
	}

	@Override
	public void closeLoading() {
		
	}

	@Override
	public void dispatchResponseToUi(Response res, final String tag) {
		try {
			String jsonStr = res.body().string();
			final JSONObject json = new JSONObject(jsonStr);
			LogUtils.i(TAG,"API接口"+tag+"返回参数为" + jsonStr );
			((ChangeSubcriceActivity)context).runOnUiThread(new Runnable() {
				public void run() {
					refreshData(json,Integer.valueOf(tag));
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
	
	protected void refreshData(JSONObject json,Integer apinum) {
		try {
			switch (apinum) {
			case 106:
				// All three fields are read before the status check, so a response missing any of
				// them throws JSONException and leaves the row unchanged.
				String failedmsg = json.getString("failedmsg");
				String scorenotice = json.getString("scorenotice");
				int failedtype = json.getInt("failedtype");
				// The status code "001" is treated as success; any other code shows a failure
				// message.
				if("001".equals(NetStatusUtils.getStatusCode(json.getString("status")))){
					FundInfo info = getItemData(checkPosition);
					// Toggles the stored per-fund flag: 0 becomes 1, and any other value becomes
					// 0.
					mSharedPreferencesHelper.putInt("fundid"+info.getFundid(),mSharedPreferencesHelper.getInt("fundid"+info.getFundid())==0?1:0);
					// The local subscription count rises by one here and falls by one on a
					// successful cancel, and onClick checks it against 5.
					mSharedPreferencesHelper.putInt("dycount", mSharedPreferencesHelper.getInt("dycount")+1);
					// Flipping the flag and then calling notifyItemChanged rebinds the row, which
					// switches the button to the other style.
					info.setIssubscribe(!info.isIssubscribe());
					notifyItemChanged(checkPosition);
					ToastHelper.showBottomInfo((ChangeSubcriceActivity)context,"订阅成功，我们会将此基金经理的操作即时推送给您！");
					if(!TextUtils.isEmpty(scorenotice)){
						ToastHelper.showBottomInfo((ChangeSubcriceActivity)context, scorenotice);
					}
				}else{
					// failedtype 6 gets a fixed message about expired free service; every other
					// failure shows the server's failedmsg.
					if(failedtype==6){
						String strMsg = "亲，您的免费查看服务已经到期啦，想延长体验，马上攒积分免费兑换服务";
						ToastHelper.showBottomInfo((ChangeSubcriceActivity)context, strMsg);
					}else{
						ToastHelper.showBottomInfo((ChangeSubcriceActivity)context, failedmsg);
					}
				}
				break;
			case 107:
				String failedmsg1 = json.getString("failedmsg");
				if("001".equals(NetStatusUtils.getStatusCode(json.getString("status")))){
					FundInfo info = getItemData(checkPosition);
					mSharedPreferencesHelper.putInt("fundid"+info.getFundid(),mSharedPreferencesHelper.getInt("fundid"+info.getFundid())==0?1:0);
					mSharedPreferencesHelper.putInt("dycount", mSharedPreferencesHelper.getInt("dycount")-1);
					info.setIssubscribe(!info.isIssubscribe());
					notifyItemChanged(checkPosition);
					ToastHelper.showBottomInfo(((ChangeSubcriceActivity)context), "取消订阅成功");
				}else{
					ToastHelper.showBottomInfo((ChangeSubcriceActivity)context, failedmsg1);
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param apinum
	 *            接口名称
	 * @param fundId
	 *            基金经理ID
	 */
	private void submitSubscribe(String apinum, int fundId) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		// Subscribe and cancel send the same "user.ids" parameter; only apinum 106 or 107 tells
		// them apart.
		parameters.add(new AParameter("user.ids", fundId));
		netManager.httpPost(context, parameters, apinum);
	}
	
	/**
	 * @param apinum
	 *            接口名称
	 * @param fundId
	 *            基金经理ID
	 */
	private void cancelSub(String apinum, int fundId) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		parameters.add(new AParameter("user.ids", fundId));
		netManager.httpPost(context, parameters, apinum);
	}
	
	
	public class SubInfoViewHolder extends RecyclerView.ViewHolder {
		public int position;
		public ImageView fundView;
		public TextView profitView;
		public TextView featureView;
		public TextView subView;

		public SubInfoViewHolder(View itemView) {
			super(itemView);
			fundView = (ImageView) itemView.findViewById(R.id.fundView);
			profitView = (TextView) itemView.findViewById(R.id.profit);
			featureView = (TextView) itemView.findViewById(R.id.feature);
			subView = (TextView) itemView.findViewById(R.id.subView);

		}
	}
	
	public void showConfigDialog(final int fundId) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_sub_config_dialog, null);
		dialog = new AlertDialog.Builder(context).create();
		// show() runs before setContentView, so the custom layout replaces the dialog's default
		// content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		// 对齐方式
		window.setGravity(Gravity.CENTER);
		// 宽高:WindowManager.LayoutParams.WRAP_CONTENT
		window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		// These lookups work on the window content set above, so they need the layout already
		// installed.
		TextView tipView = (TextView) dialog.findViewById(R.id.tipView);
		tipView.setText("您已经订阅了5个操盘手，过多的操作推送有可能对您形成干扰哦");
		TextView loginBtn = (TextView) dialog.findViewById(R.id.post_login);
		loginBtn.setText("我要更多");
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.post_cancle);
		cancelBtn.setText("先这样吧");
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons close the dialog; "我要更多" then still sends the subscribe request
				// even though 5 managers are already subscribed.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.post_cancle:
					dialog.dismiss();
					break;
				case R.id.post_login:
					submitSubscribe("106", fundId);
					break;
				}
			}
		};
		loginBtn.setOnClickListener(onClickListener);
		cancelBtn.setOnClickListener(onClickListener);
	}
	
}
