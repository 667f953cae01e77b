/*
 * Shows the details of one stock-pool item chosen by the "id" extra, fetched through
 * StockBrightRequest. The "type" extra picks both the title text and which of the model's two text
 * fields fills the content area: "Patternbright" selects the pattern text, and any other value
 * selects the other one. On a successful response four labelled lines are filled with HTML where
 * each value is shown in red; on failure the views keep their layout defaults.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.StockBrightRequest;
import com.galrirex.fund.data.StockBrightResponse;
import com.galrirex.fund.domain.StockBright;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;

/**
 * 格局亮点-庄股亮点
 */
public class StockPoolStockBright extends BaseActivity implements View.OnClickListener {

	private int id;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stockpool_stockbright);
		// Falls back to 0 when the intent has no "id" extra.
		id = getIntent().getIntExtra("id", 0);
		type = getIntent().getStringExtra("type");
		findViewById(R.id.back).setOnClickListener(this);
		loadData();
		setTitle();
	}

	private void setTitle() {
		// Only the exact string "Patternbright" selects the first title; any other type gets the
		// second.
		if (type.equals("Patternbright")) {
			((TextView) findViewById(R.id.title)).setText("格局亮点");
			((TextView) findViewById(R.id.txt_poolstoc)).setText("格局亮点");
		} else {
			((TextView) findViewById(R.id.title)).setText("庄股亮点");
			((TextView) findViewById(R.id.txt_poolstoc)).setText("庄股亮点");
		}
	}

	private void loadData() {
		StockBrightRequest rqt = new StockBrightRequest();
		// The server looks the item up by this id alone; type is applied only on the client.
		rqt.setId(id);

		new NetworkTask(this, rqt, new StockBrightResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(final Response result) {
						// Stocktype 1 shows the first pool label, and any other value shows the
						// second; star, plate and selection time (formatted by Util.dealTimeYMD)
						// are inserted between font tags.
						if (result.isSucc()) {
							final StockBrightResponse res = (StockBrightResponse) result;
							StockBright model = res.getModel();
							((TextView) findViewById(R.id.txtType))
									.setText(Html
											.fromHtml(model.getStocktype() == 1 ? "股票池  <font color='red'>波段</font>"
													: "股票池 <font color='red'>中长线</font>"));
							((TextView) findViewById(R.id.txtStar)).setText(Html
									.fromHtml("股票星级  <font color='red'>"
											+ model.getStar() + "星级</font>"));
							((TextView) findViewById(R.id.txtBlock))
									.setText(Html
											.fromHtml("股票板块  <font color='red'>"
													+ model.getPlate()
													+ "</font>"));
							((TextView) findViewById(R.id.txtTime))
									.setText(Html
											.fromHtml("入选时间  <font color='red'>"
													+ Util.dealTimeYMD(model
															.getSelectedtime())
													+ "</font>"));
							// Applies the same type test as setTitle, so the title and the content
							// always come from the same branch.
							if (type.equals("Patternbright")) {
								((TextView) findViewById(R.id.txtContent))
										.setText(model.getPatternbright());
							} else {
								((TextView) findViewById(R.id.txtContent))
										.setText(model.getStockbrightt());
							}
						}
					}
				}).execute();
	}

	@Override
	public void onClick(View v) {
		// Only the back view is wired to this listener; it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}

	}
}
