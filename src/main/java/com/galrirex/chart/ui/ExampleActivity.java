/*
 * Sample screen that shows how to call NetManager. onCreate binds text views and submits an
 * amount-day request whose replies go to the inner AmountDayManager, which only logs them. The
 * activity also implements NetManagerListener itself, and its onReturn shows how a code-table
 * reply is read: the child type and market go into two text views and every code and name is
 * printed.
 */
package com.galrirex.chart.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.network.ErrorInfo;
import com.galrirex.chart.network.NetManager;
import com.galrirex.chart.network.NetManagerListener;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.AmountDayRObject;
import com.galrirex.chart.network.prot.CodeTableRObject;
import com.galrirex.chart.network.response.CodeTableResponse;

import java.util.List;

public class ExampleActivity extends Activity implements NetManagerListener{
    private TextView datetimeStamp;
    private TextView tinyInAmount;
    private TextView tinyOutAmount;
    private TextView smallInAmount;
    private TextView hugeInAmount, hugeOutAmount;
    private TextView bigOutAmount, bigInAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.example);
		datetimeStamp = (TextView) findViewById(R.id.datetimeStamp);
		tinyInAmount = (TextView) findViewById(R.id.tinyInAmount);
		tinyOutAmount = (TextView) findViewById(R.id.tinyOutAmount);
		smallInAmount = (TextView) findViewById(R.id.smallInAmount);
		NetManager manager = new NetManager(this, new AmountDayManager());
		manager.submitAmountDay("SZ000001",0,-100, new AmountDayRObject());
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
	}

	@Override
	public void onReturn(AbstractRObject robject) {
		// A null reply is ignored; a non-null one must be a CodeTableRObject or the cast throws.
		if (robject != null) {
			CodeTableRObject codeTableRObject = (CodeTableRObject) robject;
			CodeTableResponse codeTableResponse = codeTableRObject.getCodeTableResponse();
			datetimeStamp.setText(String.valueOf(codeTableResponse.getCodeTableChildType()));
			tinyInAmount.setText(String.valueOf(codeTableResponse.getMarket()));
			List<CodeName> codeNames = codeTableRObject.getCodeNames();
			// getCodeNames must return a non-null list here or the loop throws.
			for(CodeName codeName:codeNames){
				System.out.println("股票代码:" + codeName.getCode());
				System.out.println("股票名称:" + codeName.getName());
			}
		}
	}

	@Override
	public boolean onPre() {
		return false;
	}
	
	/**
	 * The listener handed to NetManager for the amount-day request; errors are swallowed and a
	 * reply only prints a log line.
	 */
	private class AmountDayManager implements NetManagerListener {

		@Override
		public void onError(ErrorInfo errorInfo) {
			
		}

		@Override
		public void onReturn(AbstractRObject robject) {
			System.out.println(">>>onReturn>>> AmountDayRObject");
		}

		@Override
		public boolean onPre() {
			return true;
		}
		
	}
}
