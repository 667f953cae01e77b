/*
 * Edits price alerts for one stock: an upper target price, a lower target price, a change-ratio
 * threshold and a separate notice option. The stock's id, name, number, latest price, change text
 * and alert flag arrive as intent extras, and loadData then fills the fields from the server's
 * saved settings. Each input's MyTextWatcher ticks its checkbox when text is present and unticks
 * it when the text is cleared. submitWarn validates the checked fields against the latest price
 * and sends them; on success it returns the id and the new alert flag as the activity result.
 */
package com.galrirex.chart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.CustomerWarningRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.SelfStockWarnInfoRequest;
import com.galrirex.chart.httptask.data.SelfStockWarnInfoResponse;

/**
 * 自选股设置提醒界面
 */
public class SelfStockRemindActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 股票名称 ，最新价，涨幅TextView
	 */
	private TextView txtStockName, txtNewPrice, txtRatio;
	/**设置上涨值，下跌值，涨幅*/
	private EditText txtUpTo,txtDownTo,txtRatioTo;
	/**
	 * ckThreeChoice carries the notice flag and has no text field or watcher of its own.
	 */
	private CheckBox ckUpTo,ckDownTo,ckRatioTo,ckThreeChoice;
	/**是否设置了提醒**/
	private boolean hasalert;
	/** 服务器端返回的自选股的id，用来回传结果 **/
	private int id_2;
	/** 股票名称，股票编号 **/
	private String stockName, stockNo;
	/** 涨幅（%），股票最新价格 **/
	private String profitPrecent, price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_selfstock_remind);
		// 设置状态栏颜色
		setStatusColor(statusColor);
		initView();
		loadData();
	}


	private void initView() {

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry these extras; when it carries none, getExtras returns
		// null.
		id_2 = bundle.getInt("id");
		stockName = bundle.getString("stockName");
		profitPrecent = bundle.getString("profitPrecent");
		price = bundle.getString("price");
		hasalert = bundle.getBoolean("hasalert");
		stockNo = bundle.getString("stockNo");

		txtStockName = (TextView) findViewById(R.id.chart_txt_stockname);
		txtNewPrice = (TextView) findViewById(R.id.chart_txt_newprice);
		txtRatio = (TextView) findViewById(R.id.chart_txt_ratio);
		txtUpTo = (EditText) findViewById(R.id.chart_txt_up_to);
		txtDownTo = (EditText) findViewById(R.id.chart_txt_down_to);
		txtRatioTo = (EditText) findViewById(R.id.chart_txt_ratio_to);
		ckUpTo = (CheckBox) findViewById(R.id.chart_ck_up_to);
		ckDownTo = (CheckBox) findViewById(R.id.chart_ck_down_to);
		ckRatioTo = (CheckBox) findViewById(R.id.chart_ck_ratio_to);
		ckThreeChoice = (CheckBox) findViewById(R.id.chart_ck_threechoice_to);

		txtStockName.setText(stockName + "[" + stockNo + "]");
		txtNewPrice.setText(price);
		txtRatio.setText(profitPrecent);
		
		setEdit();
	}

	/**
	 * 设置TextViw
	 */
	private void setEdit() {

		// 添加监听事件
		txtUpTo.addTextChangedListener(new MyTextWatcher(1));
		// Types 1, 2 and 3 pair the upper, lower and ratio inputs with their checkboxes.
		txtDownTo.addTextChangedListener(new MyTextWatcher(2));
		txtRatioTo.addTextChangedListener(new MyTextWatcher(3));
		
	}

	/**
	 * 监听EditText文本输入，为同时链接CheckBox设置
	 *
	 */
	private class MyTextWatcher implements TextWatcher {

		/**
		 * Selects which checkbox this watcher drives; a type outside 1 to 3 does nothing.
		 */
		private int type;
		public MyTextWatcher(int type) {
			this.type = type;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only afterTextChanged acts, so the checkbox follows the final text after each edit,
			// including text set from code.
			if(type == 1){
				if(!TextUtils.isEmpty(s.toString())){
					ckUpTo.setChecked(true);
				}else{
					ckUpTo.setChecked(false);
				}
			}else if(type == 2){
				if(!TextUtils.isEmpty(s.toString())){
					ckDownTo.setChecked(true);
				}else {
					ckDownTo.setChecked(false);
				}
			}else if(type == 3){
				if(!TextUtils.isEmpty(s.toString())){
					ckRatioTo.setChecked(true);
				}else {
					ckRatioTo.setChecked(false);
				}
			}
		}
		
	}
	
	/**
	 * 设置提醒从服务器获取数据，设置到对应的控件上
	 */
	private void loadData() {
		SelfStockWarnInfoRequest request=new SelfStockWarnInfoRequest();
		request.setId(id_2);
		request.setAccess_token(userService.getAccessToken());
		new NetworkTask(this, request , new SelfStockWarnInfoResponse() , new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				if (result.isSucc()) {					
					SelfStockWarnInfoResponse model = (SelfStockWarnInfoResponse) result;
					// setText also fires the watcher, which ticks the box too, so a loaded value
					// is always shown checked.
					if (model.isHighwarn()) {
						txtUpTo.setText(String.valueOf(model.getHighprice()));	
						ckUpTo.setChecked(true);
					}
					if (model.isLowwarn()) {
						txtDownTo.setText(String.valueOf(model.getLowprice()));
						ckDownTo.setChecked(true);
					}
					if (model.isPcrwarn()) {
						// The ratio is truncated to an int for display, so 5.7 shows as 5.
						txtRatioTo.setText(String.valueOf((int) model.getPricechangeratio()));
						ckRatioTo.setChecked(true);
					}
					// A failed response changes nothing on screen.
					ckThreeChoice.setChecked(model.isNoticewarn());
				}
			}
		}).execute();
	}
	
	/**
	 * 预警设置提交
	 */
	private void submitWarn() {
		CustomerWarningRequest request = new CustomerWarningRequest();
		
		// 当输入都为阿拉伯数字的时候
		String regularExpression = "[0-9]+(\\.[0-9]+)?";
		
		// The number pattern accepts digits with an optional fraction: "12" and "12.5" pass, while
		// "12.", ".5", "-1" and empty text fail. Each failed check shows a toast and returns
		// before any request is sent.
		if (ckUpTo.isChecked()) {
			
			String highPrice = txtUpTo.getText().toString().trim();
			
			if (!highPrice.matches(regularExpression)) {
				showCustomToast("只能输入数字");
				return;
			}
			
			// The upper target may not be below the latest price from the extras: with a price of
			// 10.00, 9.5 is rejected and 10 is accepted.
			if (Double.parseDouble(highPrice) < Double.parseDouble(price)) {
				showCustomToast("上涨目标价低于最新价，重新输入");
				return;
			} else {
				request.setHighwran(true);
				request.setHighprice(Double.parseDouble(highPrice));				
			}
		} else {
			// Unchecked conditions are still set explicitly, as false with a value of 0.0.
			request.setHighwran(false);
			request.setHighprice(0.0);
		}

		if (ckDownTo.isChecked()) {
			
			String lowPrice = txtDownTo.getText().toString().trim();
			
			if (!lowPrice.matches(regularExpression)) {
				showCustomToast("只能输入数字");
				return;
			}
			
			// The lower target may not exceed the latest price, so 10.5 is rejected when the price
			// is 10.00.
			if (Double.parseDouble(lowPrice) > Double.parseDouble(price)) {
				showCustomToast("下跌目标价高于最新价，重新输入");
				return;
			} else {
				request.setLowwran(true);
				request.setLowprice(Double.parseDouble(lowPrice));
			}
			
		} else {
			request.setLowwran(false);
			request.setLowprice(0.0);
		}
		
		if (ckRatioTo.isChecked()) {
			
			String priceChangeRatio = txtRatioTo.getText().toString().trim();
			
			if (!priceChangeRatio.matches("^10|[1-9]$")) {
				showCustomToast("请输入1-10的数字");
				return;
			} else {
				request.setPcrwarn(true);
				request.setPricechangeratio(Double.parseDouble(priceChangeRatio));				
			}
		} else {
			request.setPcrwarn(false);
			request.setPricechangeratio(0.0);
		}
		
		request.setNoticewarn(ckThreeChoice.isChecked());
		
		// The flag returned to the caller is true when any of the four boxes is checked, the
		// notice box included.
		if(!ckThreeChoice.isChecked() && !ckDownTo.isChecked() && !ckRatioTo.isChecked() && !ckUpTo.isChecked()){
			hasalert = false;
		}else {
			hasalert = true;
		}
		
		request.setId(id_2);
		request.setAccess_token(userService.getAccessToken());
		new NetworkTask(this, request, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				// Only success sets the result and closes the screen; on failure the screen stays
				// open with the entered values.
				if (result.isSucc()) {
					showCustomToast("股票提醒设置成功");
					Intent rsIntent = new Intent();
					rsIntent.putExtra("id", id_2);
					rsIntent.putExtra("hasalert", hasalert);
					setResult(RESULT_OK, rsIntent);
					finish();
				}
			}
		}).execute();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: the back button closes without saving, and the finish button
		// submits.
		int id1 = v.getId();
		if (id1 == R.id.chart_title_back) {
			finish();
		} else if (id1 == R.id.chart_title_finish) {
			submitWarn();
		}
		
	}

}
