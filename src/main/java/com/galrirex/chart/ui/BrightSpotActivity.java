/*
 * Shows one highlight record fetched by id. onCreate reads the type and id extras, sets the title
 * from type, binds four text views and then requests "stockbright" with that id. On a successful
 * response the callback fills in the stock type, the star rating and the formatted selection time,
 * and then the stock or pattern highlight text depending on type.
 */
package com.galrirex.chart.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galrirex.chart.R;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.httptask.data.StockBrightResponse;
import com.galrirex.chart.httptask.domain.StockBright;
import com.galrirex.chart.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BrightSpotActivity  extends BaseTitleBarActivity {
	private TextView typeView,starView,timeView,conView;
	private int type;
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_bright_spot);
		// Both extras default to -1 when missing, and a missing id is still sent to the server as
		// "-1".
		type = getIntent().getIntExtra("type", -1);
		id = getIntent().getIntExtra("id", -1);
		// Type 1 is the stock highlight and type 2 the pattern highlight, matching the tag mapping
		// in DuJiaFragment; any other value leaves the centre title unset.
		if(type == 1){
			setTitleCenterText("庄股亮点");
		}
		if(type == 2){
			setTitleCenterText("格局亮点");
		}
		setTitleBackVisible(true);
		findViewById(R.id.chart_title_share).setVisibility(View.GONE);
		initWidget();
		loadData();
	}
	private void initWidget() {
		typeView = (TextView) findViewById(R.id.stocktype);
		starView = (TextView) findViewById(R.id.star);
		timeView = (TextView) findViewById(R.id.time);
		conView = (TextView) findViewById(R.id.content);
	}
	
	private void loadData() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", id+""));
		OneRequest req = new OneRequest("stockbright", params);
		new NetworkTask(this, req, new StockBrightResponse(), new NetworkTaskHiddenResponder() {

			@Override
			public void onPostExecute(Response result) {
				// A failed response leaves the views as the layout defines them, and no message is
				// shown.
				if(result.isSucc()){
					StockBright sb = ((StockBrightResponse)result).getModel();
					// Stock type 1 renders the first red label; any other value renders the
					// second.
					typeView.setText(Html.fromHtml(sb.getStocktype()== 1 ? "<font color='#f03940'>波段</font>" : "<font color='#f03940'>中长线</font>"));
					starView.setText(Html.fromHtml("<font color='#f03940'>"+sb.getStar()+"星级</font>"));
					timeView.setText(Util.dealTimeYMD(sb.getSelectedtime()));
					// Any type other than 1, including the default -1, falls through to the
					// pattern text.
					if(type == 1){
						conView.setText(sb.getStockbrightt());//股票
					}else{
						conView.setText(sb.getPatternbright());//格局
					}
				}
			}
		}).execute();
	}
}
