/*
 * Shows a dialog with the details of one simulated stock holding, fetched by its hold id. The
 * constructor inflates the layout, sizes the window, binds the views and sends request 640
 * straight away. The network layer then calls paserJson, which stores the parsed result in
 * nowData, and updateUI, which passes nowData to setData and hides the progress overlay. A failed
 * request shows a toast and closes the dialog. Static helpers format rate and position values for
 * display.
 */
package com.galrirex.fund.person;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.SimulationNowHoldDetails;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.SystemServiceUtil;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network listener and click listener, so the request callbacks and the close
 * button both arrive here.
 */
public class SimulationTradeNowDialog extends Dialog implements NetStatusListener, View.OnClickListener{
	
	/**
	 * LAYOUT_INFLATER服务的封装
	 */
    public LayoutInflater mInflater = SystemServiceUtil.getLayoutInflater();

	private Context context;                                      // 获取toast中的上下文
    private ImageView imgClose;
    private static final String className = SimulationTradeNowDialog.class.getSimpleName();
    private TextView tvStockname;
    private TextView tvStockno;
    private TextView tvNewprice;
    private TextView tvUpratio;
    private TextView tvFloatingrate;
    private TextView tvProfitrate;
    private TextView tvSharesvalue;
    private TextView tvAvgprice;
    private TextView tvHoldings;
    private TextView tvAvlholdings;
    private TextView tvPosition;
    private TextView tvBuydate;
    private ListView listView;
    /**
     * Kept from the constructor and sent as the "stockholdid" request parameter.
     */
    private int stockholdid;
	private SimulationDialogAdapter adapter;
	/**
	 * Written by paserJson and read by updateUI. It stays null when the status check fails or the
	 * JSON throws, and then setData changes no view.
	 */
	private SimulationNowHoldDetails nowData;
	private RelativeLayout rlProgressBar;
    
    public SimulationTradeNowDialog(Context context, int theme, int stockholdid) {
		super(context, theme);
		
		//将布局作为对话框的内容
		View view = mInflater.inflate(R.layout.layout_stock_sharesholddetail_dialog, null);
		// The content must be set before initView, because each findViewById there searches this
		// view.
		this.setContentView(view);
		
		this.context = context;
		this.stockholdid = stockholdid;
		
		this.setDialogHeight();
		this.initView();
		// Runs last, so rlProgressBar is already bound and can be shown while the request is
		// pending.
		this.requestNowHold(stockholdid);
	}
    
    private void setDialogHeight(){
        // Subtracts twice dpToPx(100) from the screen height, and the width wraps the content. For
        // example, a 1920px screen where dpToPx(100) is 300 gives 1920 - 600 = 1320px.
        int heightDialog = BaseContext.getDisplayMetrics().heightPixels - ResourcesUtils.dpToPx(100) * 2;
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, heightDialog);
    }
    
	private void initView(){
		
        tvStockname = (TextView) this.findViewById(R.id.tv_sharesholddetail_stockname);
        tvStockno = (TextView) this.findViewById(R.id.tv_sharesholddetail_stockno);
        tvNewprice = (TextView) this.findViewById(R.id.tv_sharesholddetail_newprice);
        tvUpratio = (TextView) this.findViewById(R.id.tv_sharesholddetail_upratio);
        tvFloatingrate = (TextView) this.findViewById(R.id.tv_sharesholddetail_floatingrate);
        tvProfitrate = (TextView) this.findViewById(R.id.tv_sharesholddetail_profitrate);
        tvSharesvalue = (TextView) this.findViewById(R.id.tv_sharesholddetail_sharesvalue);
        tvAvgprice = (TextView) this.findViewById(R.id.tv_sharesholddetail_avgprice);
        tvHoldings = (TextView) this.findViewById(R.id.tv_sharesholddetail_holdings);
        tvAvlholdings = (TextView) this.findViewById(R.id.tv_sharesholddetail_avlholdings);
        tvPosition = (TextView) this.findViewById(R.id.tv_sharesholddetail_position);
        tvBuydate = (TextView) this.findViewById(R.id.tv_sharesholddetail_buydate);
        
        imgClose = (ImageView) this.findViewById(R.id.img_now_dialog_close);
        imgClose.setOnClickListener(this);
        
        listView = (ListView) findViewById(R.id.lv_sharesholddetail_pop);
        
        rlProgressBar = (RelativeLayout) this.findViewById(R.id.rl_progressBar);
        
	}

	
	/**
	 * 请求网络
	 * @param stockholdid
	 */
    public void requestNowHold(int stockholdid){
    	//显示ProgressBar
    	if(rlProgressBar != null){
    		rlProgressBar.setVisibility(View.VISIBLE);
    	}
    	
    	List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("stockholdid", stockholdid));
        list.add(new AParameter("type", 1));
        // The id 640 comes back as apinum in each callback. This class ignores apinum because it
        // sends only this one request.
        NetCallBackBackground back = new NetCallBackBackground(className, 640);
        back.setNetListener(this);
        NetManager.RequestASyncBackground(list, back);
    }
    
	@Override
	public void onError(int apinum) {
		ToastUtil.show(context, R.string.net_connection_failed);
		
		if(rlProgressBar != null){
			rlProgressBar.setVisibility(View.GONE);
    	}

        // Hides the overlay and then closes the dialog, so a failed load leaves no empty dialog on
        // screen.
        this.dismiss();
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		
		try {
			String status = json.getString("status");
			// Only a status ending in "001" is deserialized. Any other status leaves nowData as it
			// was, which is null on first use.
			if (status.endsWith("001")) {
				nowData = JsonHelper
						.deserialize(json.getJSONObject("data").toString(),
								SimulationNowHoldDetails.class);
				
			}
		} catch (JSONException e) {
			// A parse error is only printed and leaves nowData unset.
			e.printStackTrace();
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		
	    // Relies on paserJson having already stored nowData for this response.
	    setData(nowData);

		if(rlProgressBar != null){
			rlProgressBar.setVisibility(View.GONE);
    	}

	}
	
	/**
	 * 数据填充
	 * @param data 获取到的当前持有详情数据
	 */
	public void setData(SimulationNowHoldDetails data) {
		if (data != null) {
            tvStockname.setText(data.getStockname());
            tvStockno.setText(data.getStockno());
            tvNewprice.setText(data.getNewprice() + "");
            // The helper's result is parsed as HTML, so the colour markup it carries shows as
            // styled text.
            tvUpratio.setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(data.getUpratio())));
            
            // Zero and negative rates both fall to green. Only strictly positive values are red.
            if (data.getFloatingrate() > 0) {
            	tvFloatingrate.setText(format(null, data.getFloatingrate()));
                tvFloatingrate.setTextColor(ResourcesUtils.getColor(R.color.text_color_red));
            } else {
            	tvFloatingrate.setText(format(null, data.getFloatingrate()));
                tvFloatingrate.setTextColor(ResourcesUtils.getColor(R.color.text_color_green));
            }
            
            tvProfitrate.setText(Html.fromHtml(StringColorUtils.dealUpradioColor100(data.getProfitrate())));
            tvSharesvalue.setText(data.getSharesvalue() + "");
            tvAvgprice.setText(data.getAvgprice() + "");
            tvHoldings.setText(data.getHoldings() + "");
            tvAvlholdings.setText(data.getAvlholdings() + "");
            // The fraction is shown as a percent, e.g. 0.35 becomes "35.00%".
            tvPosition.setText(getPerWitnSign(data.getPosition()));
            tvBuydate.setText(TimeUtils.getTimeString(data.getBuydate(), "yyyy-MM-dd"));
            
            // With no detail rows no adapter is set, so the list keeps whatever it showed before.
            if(data.getDetail().size() == 0){
            	return;
            }
            
            adapter = new SimulationDialogAdapter(data.getDetail(), context);
            listView.setAdapter(adapter);
            
        }
	}
	
	/**
	 * 将小数换成百分数的百分之*.**%
	 * @param f
	 * @return
	 */
    public static String getPerWitnSign(double f) {
        // Scales the fraction to percent with two decimals, e.g. 0.1234 gives "12.34".
        // Locale.CHINA keeps the dot as the decimal separator.
        String result = String.format(Locale.CHINA, "%1.2f", 100 * f);
        return new StringBuilder().append(result).append("%").toString();
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//关闭
		case R.id.img_now_dialog_close:
			// The close image is the only view registered with this listener.
			this.dismiss();
			break;
		default:
			break;
		}
		
	}


	/**
	 * 只保留一位小数
	 * @param pattern
	 * @param d
	 * @return
	 */
	public static String format(String pattern, double d) {
		DecimalFormat mFormat = new DecimalFormat();
		// The fixed pattern keeps at least one integer digit and exactly one decimal, e.g. 3.14159
		// gives "3.1" and 0.5 gives "0.5".
		mFormat.applyPattern("#0.0");
		return mFormat.format(d);
	}
}
