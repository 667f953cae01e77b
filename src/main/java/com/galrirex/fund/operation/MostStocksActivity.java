/*
 * Shows a list of stocks with their weekly gain, under a header with up to two highlighted picks
 * (types 1 and 2) and a footer button that depends on the user's level. onCreate either shows the
 * failure UI when offline or calls onRefresh, which through initData sends one background request
 * tagged 219 with this activity as listener. paserJson parses the response's bests and data arrays
 * into fields, and updateUI then moves data into the adapter and calls setData to fill and wire
 * the header. first_loaded records whether any response has arrived; that decides the failure UI
 * on errors and adds the footer once.
 */
package com.galrirex.fund.operation;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.BestsArea;
import com.galrirex.fund.entity.MostCattle;
import com.galrirex.fund.mycounselor.QuanActivity;
import com.galrirex.fund.person.BoundPhoneActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上周最佳牛股-列表
 */
public class MostStocksActivity extends
		BaseRecyclerRefreshActivity<MostCattle> implements NetStatusListener,
		TryAgainListener {

	// 数据
	private List<BestsArea> listtrader;
	/**
	 * Holds the latest parsed data array; initData resets it to an empty list before each request,
	 * so a failed parse leaves updateUI clearing the list and adding nothing.
	 */
	private List<MostCattle> myDatas;

	/**
	 * Set true by every onRefresh and never cleared in this class, since loadMore does nothing, so
	 * each successful response replaces the adapter contents.
	 */
	private boolean isRefresh = true;

	/**
	 * Stays 0 until the first updateUI, then becomes 1; while it is 0, errors show the full
	 * failure UI and the first success adds the footer button.
	 */
	private int first_loaded = 0;// 判读是否是第一次加载

	/**************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// tryListener is given this activity, whose tryAgain restarts the load.
		tryListener = this;

		initWidget();
		// When offline, no request is sent until tryAgain calls onRefresh.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			onRefresh();
		}

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder vh, int position) {
		MostCattle mc = mAdapter.getItem(position);

		// The chosen row's code goes out under the key stockNo and its name under stockname.
		new ActivityBuilder(StocksHighlightsActivity.class).set("stockNo",
				mc.getStockno()).set("stockname", mc.getStockname()).start();
	}

	@Override
	public void tryAgain() {
		// Content, tip image and error views are hidden and the spinner shown before
		// re-requesting, so progress replaces the failure state during the retry.
		showContent(false);
		showTipImage(false);
		showTipError(false);
		showLoadingProgress(true);
		onRefresh();
	}

	@Override
	public void onError(int apinum) {
		// Stops the refresh indicator and spinner; the failure UI replaces the screen only before
		// the first success, while later errors just show a toast over the existing list.
		hideRefreshOrLoadMoreStatus();
		showLoadingProgress(false);

		if (first_loaded == 0) {
			showFailUI();
		}

		ToastUtil.show(MostStocksActivity.this, R.string.net_connection_failed);
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		// 219 is the tag given in requestBeststocks; any other tag is ignored here.
		switch (apinum) {
		case 219:// 上周最佳牛股
			try {
				// Both arrays are read in one try block: if bests is missing, data is not read
				// either and myDatas keeps the empty list from initData.
				listtrader = JsonHelper.deserializeList(
						json.getJSONArray("bests").toString(), BestsArea.class);

				myDatas = JsonHelper.deserializeList(
						json.getJSONArray("data").toString(), MostCattle.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		hideRefreshOrLoadMoreStatus();
		if (first_loaded == 0) {

			ToastUtil.show(this, "刷新成功");

			// Inside the first_loaded check, so the footer is attached on the first success only.
			mRecyclerView.addFooterView(getButtonView());
		}
		first_loaded = 1;
		// If myDatas is null, the list, the header and content visibility are all left as they
		// were.
		if (myDatas != null) {
			if (isRefresh)
				mAdapter.clear();

			mAdapter.addAll(myDatas);

			// 设置交易手数据
			setData();

			showContent(true);
		}
	}

	// 刷新数据
	public void setData() {
		// Each bests entry fills one header row by type: 1 fills the first row, 2 the second, and
		// other types are skipped. An empty stock name hides that row's layout, though its texts
		// are still set.
		if (listtrader != null && listtrader.size() > 0) {
			for (BestsArea bests : listtrader) {
				switch (bests.getType()) {
				case 1:// 操盘手最佳
					if ("".equals(bests.getStockname())) {
						most_lay1.setVisibility(View.GONE);
					}
					most_trad1.setText("操盘手最佳" + "  " + bests.getStockname());
					// The ratio is passed through dealUpradioColor100 and parsed as HTML, so the
					// helper's markup decides how it is styled.
					most_rose1.setText(Html.fromHtml(StringColorUtils
							.dealUpradioColor100(bests.getUpratio())));
					break;
				case 2:// 好股池最佳
					if ("".equals(bests.getStockname())) {
						most_lay2.setVisibility(View.GONE);
					}
					most_trad2.setText("好股池最佳" + "  " + bests.getStockname());
					most_rose2.setText(Html.fromHtml(StringColorUtils
							.dealUpradioColor100(bests.getUpratio())));
					break;
				}
			}
		}

		// One listener serves all four clickable header views by switching on view id: circle
		// views open QuanActivity under the key stockno, and stock views open
		// StocksHighlightsActivity under stockNo, once for each bests entry of the row's type.
		View.OnClickListener onclick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.most_circle1:
					// listtrader is read at click time, not when the listener is set, so a later
					// refresh changes which stock opens.
					for (BestsArea bests : listtrader) {
						if (bests.getType() == 1) {
							new ActivityBuilder(QuanActivity.class).set(
									"stockno", bests.getStockno()).set(
									"stockname", bests.getStockname()).start();
						}
					}
					break;
				case R.id.most_stock1:

					for (BestsArea bests : listtrader) {
						if (bests.getType() == 1) {
							new ActivityBuilder(StocksHighlightsActivity.class)
									.set("stockNo", bests.getStockno()).set(
											"stockname", bests.getStockname())
									.start();
						}
					}
					break;
				case R.id.most_circle2:
					for (BestsArea bests : listtrader) {
						if (bests.getType() == 2) {
							new ActivityBuilder(QuanActivity.class).set(
									"stockno", bests.getStockno()).set(
									"stockname", bests.getStockname()).start();
						}
					}
					break;
				case R.id.most_stock2:

					for (BestsArea bests : listtrader) {
						if (bests.getType() == 2) {
							new ActivityBuilder(StocksHighlightsActivity.class)
									.set("stockNo", bests.getStockno()).set(
											"stockname", bests.getStockname())
									.start();
						}
					}
					break;

				default:
					break;
				}
			}
		};

		most_circle1.setOnClickListener(onclick);
		most_stock1.setOnClickListener(onclick);

		most_circle2.setOnClickListener(onclick);
		most_stock2.setOnClickListener(onclick);

		// The header built by getHeaderView is attached to the list here, after its texts are set.
		mRecyclerView.addHeaderView(headerView);

	}

	// 设置Adapter
	@Override
	public QuickAdapter2<MostCattle> getAdapter() {
		return new QuickAdapter2<MostCattle>(this, R.layout.layout_most_item) {
			@Override
			public void convert(BaseAdapterHelper helper, MostCattle item) {
				// Only the row whose real position, as the adapter computes it, equals 1 has
				// most_img set visible.
				if(mAdapter.getRealPosition(helper) == 1){
					helper.setVisible(R.id.most_img, true);
				}
				helper.setText(R.id.most_stockname, item.getStockname())
						.setText(R.id.most_stockno, item.getStockno())
						.setText(R.id.most_text, item.getBright());

				// The weekly ratio is styled through dealUpradioColor100; the entry and update
				// times are then formatted as yyyy-MM-dd after the 入池 and 更新 prefixes.
				helper.getTextView(R.id.most_rose).setText(
						Html.fromHtml(StringColorUtils
								.dealUpradioColor100(item.getWeekupratio())));

				helper.setText(
						R.id.most_into,
						"入池"
								+ TimeUtils.getTimeString(item.getEntrytime(),
										"yyyy-MM-dd")).setText(
						R.id.most_updata,
						"更新"
								+ TimeUtils.getTimeString(item.getUpdatetime(),
										"yyyy-MM-dd"));

			}
		};
	}

	// 上周最佳牛股标题
	TextView most_trad1, most_rose1, most_circle1, most_stock1, most_trad2,
			most_rose2, most_circle2, most_stock2;
	// 最佳的两天隐藏
	LinearLayout most_lay1, most_lay2;

	@Override
	public View getHeaderView() {
		// Inflated without a parent; the fields found here are the ones setData later fills, so
		// setData depends on this having run first.
		headerView = mInflater
				.inflate(R.layout.layout_most_stock_head, null);

		most_trad1 = (TextView) headerView.findViewById(R.id.most_trad1);
		most_rose1 = (TextView) headerView.findViewById(R.id.most_rose1);
		most_circle1 = (TextView) headerView.findViewById(R.id.most_circle1);
		most_stock1 = (TextView) headerView.findViewById(R.id.most_stock1);
		most_trad2 = (TextView) headerView.findViewById(R.id.most_trad2);
		most_rose2 = (TextView) headerView.findViewById(R.id.most_rose2);
		most_circle2 = (TextView) headerView.findViewById(R.id.most_circle2);
		most_stock2 = (TextView) headerView.findViewById(R.id.most_stock2);
		most_lay1 = (LinearLayout) headerView.findViewById(R.id.most_lay1);
		most_lay2 = (LinearLayout) headerView.findViewById(R.id.most_lay2);

		return headerView;
	}

	TextView tv_select, tv_trad;

	public View getButtonView() {
		View view = mInflater
				.inflate(R.layout.layout_most_button, null);

		// Routes by infoHelper.getLevelId(): 0 opens login, 1 opens phone binding, and any other
		// level opens GoodStockActivity.
		view.findViewById(R.id.tv_Whole).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 游客
						if (infoHelper.getLevelId() == 0) {
							new ActivityBuilder(LoginActivity.class).start();
							ToastUtil.show(MostStocksActivity.this,
									"登陆并且绑定手机才能查看哦");
							// 普通用户
						} else if (infoHelper.getLevelId() == 1) {
							ToastUtil.show(MostStocksActivity.this, "要绑定手机后的用户才能查看噢");

							new ActivityBuilder(BoundPhoneActivity.class)
									.start();
							// VIP用户
						} else {
							new ActivityBuilder(GoodStockActivity.class)
									.start();
						}
					}
				});
		return view;
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle("上周最佳牛股");
	}

	@Override
	public void initData() {
		// Resetting before the request means a failed parse leaves an empty list rather than the
		// previous results.
		myDatas = new ArrayList<>();
		requestBeststocks();
	}

	@Override
	public void initWidget() {
	}

	// 上周最佳牛股数据
	private void requestBeststocks() {
		List<AParameter> params = new ArrayList<AParameter>();
		// No parameters are sent; tag 219 ties the response to the 219 branch in paserJson, with
		// this activity receiving the callbacks.
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				219);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(params, callBack);
	}

}
