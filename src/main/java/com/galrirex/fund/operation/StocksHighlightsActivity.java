/*
 * Shows one stock's quote and two highlight texts in a list header, with a list of highlight items
 * below it. The stock code and name come from the launching intent. initData sends two independent
 * async requests: 312 fetches the quote and 805 fetches the highlight list plus the two header
 * texts. For each apinum, paserJson parses the response into fields, and updateUI then writes
 * those fields into the header views and the adapter. Because the responses can arrive in either
 * order, both branches of updateUI set the two highlight texts.
 */
package com.galrirex.fund.operation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.HighlightsData;
import com.galrirex.fund.entity.LiangdianData;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.utils.DoubleUtils;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票亮点
 */
public class StocksHighlightsActivity extends BaseRecyclerRefreshActivity<LiangdianData> implements NetStatusListener {

	LinearLayout layou_dian;
	String stockNo;
	String stockname;
	TextView tv_day,tv_yestday,tv_chengjiao,tv_price,tv_change,tv_quote,tv_geju,tv_zhuanggu;
	HighlightsData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are read before super.onCreate, so the title and both requests see the stock code
		// and name from the intent.
		stockNo = getIntent().getStringExtra("stockNo");
		stockname = getIntent().getStringExtra("stockname");
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
	}
	/**
	 * Holds the items parsed from the latest 805 response and is replaced on each one; updateUI
	 * copies it into the adapter.
	 */
	private List<LiangdianData> myDatas = new ArrayList<LiangdianData>();
	String tv_geju_text,tv_zhuanggu_text;
	@Override
	public void onRefresh() {
		// isRefresh makes the 805 branch of updateUI clear the adapter before adding the new
		// items.
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder vh, int position) {
		LiangdianData data = new LiangdianData();
		// The fresh LiangdianData is discarded; the item at this adapter position is what opens
		// the web screen, with its getImgurl value passed as "url" and "test" set to 2.
		data = mAdapter.getItem(position);
		new ActivityBuilder(StockHightsWebActivity.class).
		set("url", data.getImgurl()).
		set("test", 2).
		start();
	}

	@Override
	public QuickAdapter2<LiangdianData> getAdapter() {
		return new QuickAdapter2<LiangdianData>(this,
			R.layout.layout_higherbottom) {

		@Override
		public void convert(BaseAdapterHelper helper, LiangdianData item) {

			helper.setText(R.id.tv_title,item.getTitle());
		}
		};
	}

	@Override
	public View getHeaderView() {
		// The header is inflated without a parent, and its layou_dian row routes clicks to this
		// activity's onClick.
		headerView = mInflater.inflate(R.layout.layout_highlight, null);
		tv_day = (TextView) headerView.findViewById(R.id.tv_day);
		tv_yestday = (TextView) headerView.findViewById(R.id.tv_yestday);
		tv_chengjiao = (TextView) headerView.findViewById(R.id.tv_chengjiao);
		tv_price = (TextView) headerView.findViewById(R.id.tv_price);
		tv_change = (TextView) headerView.findViewById(R.id.tv_change);
		tv_quote = (TextView) headerView.findViewById(R.id.tv_quote);
		tv_geju = (TextView) headerView.findViewById(R.id.tv_geju);
		tv_zhuanggu = (TextView) headerView.findViewById(R.id.tv_zhuanggu);
		layou_dian = (LinearLayout) headerView.findViewById(R.id.layou_dian);
		layou_dian.setOnClickListener(this);

		return headerView;
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle(stockname + "(" + stockNo + ")");
	}

	@Override
	public void initData() {
		// The two requests are not chained, so the quote and the highlight list can be handled in
		// either order.
		lodata();
		loadHighlights();
	}

	//加载亮点列表
	private void loadHighlights() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockNo));
		list.add(new AParameter("pageno", 1));
		// One page of up to 100 entries is requested, which is why loadMore has nothing to fetch.
		list.add(new AParameter("pagesize",100));
		NetCallBackBackground callBack = new NetCallBackBackground(className,805);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	//加载个股行情
	private void lodata() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("stockno", stockNo));
		list.add(new AParameter("datatype", 1));
		NetCallBackBackground callBack = new NetCallBackBackground(className,312);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}
	@Override
	public void initWidget() {
	}

	@Override
	public void onError(int apinum) {

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {

		switch (apinum) {
		case 312:
			try {
				// On a JSONException, data keeps its previous value, so the 312 branch of updateUI
				// either redraws the old quote or skips drawing when data is still null.
				data = JsonHelper.deserialize(json.getJSONObject("data").toString(), HighlightsData.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 805:
			try {
				myDatas = JsonHelper.deserializeList(json.getJSONArray("data").toString(), LiangdianData.class);
				// These two strings feed the tv_geju and tv_zhuanggu header views in both branches
				// of updateUI.
				tv_geju_text = json.getString("stockbright");
				tv_zhuanggu_text=json.getString("patternbright");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layou_dian:
			new ActivityBuilder(MarketIndexPageActivity.class).
			set("pagetype", 2).
			set("stockno", stockNo).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 312:
			if(data!=null){
				tv_day.setText("今开"+data.getOpenprice());
				tv_yestday.setText("昨收"+data.getYesterdayclose());

				// Volume is shown in units of ten thousand hands; for example, a vol of 2500000
				// displays as 成交250万手.
				tv_chengjiao.setText("成交"+data.getVol()/10000+"万手");
				tv_price.setText(DoubleUtils.format2("#.00", data.getNowprice()));

				tv_change.setText(data.getPricepoints() + "");
				data.getUpratio();
				// upratio is treated as a fraction and scaled to a percentage; for example, 0.0345
				// becomes 3.45 and then "3.45%".
				tv_quote.setText(DoubleUtils.format2("#.00", data.getUpratio()*100)+"%");

				// An empty string from the 805 response shows the placeholder message instead of a
				// blank field.
				if("".equals(tv_geju_text)){
					tv_geju.setText("暂无信息，正在努力研究中…");
				}else{
					tv_geju.setText(tv_geju_text);
				}

				if("".equals(tv_zhuanggu_text)){
					tv_zhuanggu.setText("暂无信息，正在努力研究中…");
				}else{
					tv_zhuanggu.setText(tv_zhuanggu_text);
				}

			}
			break;

		case 805:
			tv_geju.setText("".equals(tv_geju_text) ? "暂无信息，正在努力研究中…" : tv_geju_text);
			tv_zhuanggu.setText("".equals(tv_zhuanggu_text) ? "暂无信息，正在努力研究中…" : tv_zhuanggu_text);
			try {
				// The refresh indicator is hidden only when the status string ends with "001".
				if(json.getString("status").endsWith("001")){
					hideRefreshOrLoadMoreStatus();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty result leaves the adapter untouched, even during a refresh, so the earlier
			// items stay visible.
			if (myDatas.size() > 0) {
				if (isRefresh) {
					mAdapter.clearItems();
				}
				mAdapter.addAll(myDatas);
			}
			break;

		default:
			break;
		}
	}
}
