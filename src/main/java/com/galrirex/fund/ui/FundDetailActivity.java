/*
 * Shows one fund's detail screen for the fund id passed in the launching intent. onCreate wires
 * the views and adapters, shows a spinning loader, and starts separate network loads for the
 * impression tags, the profit trend line, the season history and the summary statistics. onResume
 * reloads the main detail (current profit, holdings, operation history, subscribe state) on each
 * return to the screen, and only that load hides the loader and reveals the scroll view. Subscribe
 * and cancel calls keep isSub, the button label and a stored "dycount" counter in step. Child
 * screens started for a result send the user back here to refresh the impression tags or confirm a
 * subscription.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.data.FundDataListRequest;
import com.galrirex.fund.data.FundDataListResponse;
import com.galrirex.fund.data.FundDataRequest;
import com.galrirex.fund.data.FundDataResponse;
import com.galrirex.fund.data.FundDetailRequest;
import com.galrirex.fund.data.FundDetailResponse;
import com.galrirex.fund.data.ImpressionRequest;
import com.galrirex.fund.data.ProfitratelineRequest;
import com.galrirex.fund.data.ProfitratelineResponse;
import com.galrirex.fund.data.RepealSubscribeRequest;
import com.galrirex.fund.data.RepealSubscribeResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SubscribeRequest;
import com.galrirex.fund.data.SubscribeResponse;
import com.galrirex.fund.domain.FundDataListPage;
import com.galrirex.fund.domain.FundDataPage;
import com.galrirex.fund.domain.FundDetailPage;
import com.galrirex.fund.domain.ProfitData;
import com.galrirex.fund.domain.ProfitratelinePage;
import com.galrirex.fund.domain.User;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.utils.PreferencesUtil;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.FlowLayout;
import com.galrirex.fund.widget.LeadDialog;
import com.galrirex.fund.widget.TrendView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the click listener for the holding-stock list and the screen's buttons, and as the row
 * render hook for the season-history adapter.
 */
public class FundDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, MyAdapter.OnItemRenderListener, View.OnClickListener {
	private OperationHistoryAdapter adapterOperateHistory;
	private ExpandableListView listviewOperateHistory;
	private MyAdapter adapterHoldingStock, adapterMilitary;
	private ImageView loadView;
	/**
	 * Raw profit ratio of the current period as returned by the server, kept unformatted so it can
	 * be passed to the subscription screen as "curprofit".
	 */
	private double dProfit;
	/**
	 * cuProfit holds dProfit as a percent string, e.g. 0.0321 gives "3.21%"; fundname comes from
	 * the intent and may be empty, in which case the server's name is used for the title.
	 */
	private String cuProfit, fundname;
	private ScrollView scrollView;
	private int fundid;
	private boolean isSub = false;
	/**
	 * Paging cursor for the season-history list: 0 for the first page, then replaced by the
	 * response's min id after each load so the next request continues from there.
	 */
	private int seasonid = 0;
	private boolean hasMore = false;
	/**
	 * Preference key set to true once the guide dialog has been shown, so the guide appears at
	 * most once.
	 */
	private static final String SEVE_FUND_DETAIL_LEAD = "SEVE_FUND_DETAIL_LEAD";
	private ListView listviewHoldingStock, listviewMilitary;
	private TextView titleView, victoryView, subView, tipView, tipView2;
	private TrendView trendView;
	private FlowLayout mFlowLayout;
	/**
	 * Request code for the impression editing screen; a RESULT_OK reply reloads the tag row.
	 */
	private final int REQUEST_IMPRESS = 301;
	
	/**
	 * Request code for the subscription screen opened when the stored subscribe count equals 2.
	 */
	private final int REQUEST_DINGYUE = 302;

	/**
	 * Receives the impression data posted back by ImpressionRequest, which is given this handler
	 * and the what code 1 both in onCreate and in onActivityResult.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// msg.obj is cast directly, so a message with what 1 must carry an ImpressionBoby.
				ImpressionRequest.ImpressionBoby mImpression = (ImpressionRequest.ImpressionBoby) msg.obj;
				List<HashMap<String, String>> list = mImpression.getList();
				addFlowLayout(list);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_funddetail);
		// Defaults to -1 when the extra is absent; that id is then used for every request and for
		// the image lookup.
		fundid = getIntent().getIntExtra("fundid", -1);
		fundname = getIntent().getStringExtra("fundname");
		setFundImage(fundid);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(fundname);
		victoryView = (TextView) findViewById(R.id.victory_rate);

		mFlowLayout = (FlowLayout) findViewById(R.id.flow_layout);

		// Holding rows are HashMaps filled in loadFundDetail; the key array and id array pair up
		// by index, so "hold" goes to holdstock, "upratio" to upratio, and so on.
		adapterHoldingStock = new MyAdapter(
				this,
				new ArrayList(),
				R.layout.funddetail_holding_item,
				new String[] { "hold", "nowprice", "upratio", "operation",
						"followopration" },
				new int[] { R.id.holdstock, R.id.nowprice, R.id.upratio,
						R.id.operation_detail, R.id.follow_operation },
				new MyAdapter.OnItemRenderListener() {
					@Override
					public void onItemRender(View convertView,
							HashMap<String, Object> map, int position) {
						// Hides the bottom divider on the last row only, so the list does not end
						// with a line.
						if (position == adapterHoldingStock.getData().size() - 1) {
							convertView.findViewById(R.id.line_02).setVisibility(View.GONE);
						} else {
							convertView.findViewById(R.id.line_02).setVisibility(View.VISIBLE);
						}
						TextView proView = (TextView) convertView
								.findViewById(R.id.upratio);
						// The "upratio" value is stored as HTML from Util.dealPercentFont4, so it
						// is rendered through Html.fromHtml instead of the adapter's plain text
						// binding.
						proView.setText(Html.fromHtml((String) map
								.get("upratio")));
					}
				});
		// Season rows use this activity as render listener, so onItemRender colours each profit
		// cell.
		adapterMilitary = new MyAdapter(this,
				new ArrayList(),
				R.layout.funddetail_operatestyle_item, new String[] { "profit",
						"season", "during" }, new int[] { R.id.txtProfit,
						R.id.txtSeason, R.id.txtDuring }, this);
		adapterOperateHistory = new OperationHistoryAdapter(this,
				new ArrayList<Map<String, Object>>());

		listviewHoldingStock = (ListView) findViewById(R.id.listviewHoldingStock);
		listviewHoldingStock.setOnItemClickListener(this);
		listviewHoldingStock.setAdapter(adapterHoldingStock);
		listviewHoldingStock.setLayoutAnimation(getListAnim());

		listviewMilitary = (ListView) findViewById(R.id.listviewOperateStyle);
		listviewMilitary.setOnItemClickListener(militaryItemClick);
		listviewMilitary.setAdapter(adapterMilitary);
		listviewMilitary.setLayoutAnimation(getListAnim());

		listviewMilitary.setDivider(null);
		listviewMilitary.setDividerHeight(0);
		listviewOperateHistory = (ExpandableListView) findViewById(R.id.listviewOperateHistory);
		// The expandable history list shares onItemClick with the holding list.
		listviewOperateHistory.setOnItemClickListener(this);
		listviewOperateHistory.setAdapter(adapterOperateHistory);
		// Clearing the group indicator leaves the arrow drawn by getGroupView as the only expand
		// marker.
		listviewOperateHistory.setGroupIndicator(null);

		trendView = (TrendView) findViewById(R.id.trendView);
		tipView = (TextView) findViewById(R.id.tipView);
		tipView2 = (TextView) findViewById(R.id.tipView2);

		titleView.setOnClickListener(this);
		subView = (TextView) findViewById(R.id.txtSubscribe);
		subView.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.chatwith).setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.svView);
		// The content stays hidden and the loader spins until loadFundDetail's callback runs.
		scrollView.setVisibility(View.GONE);
		loadView = (ImageView) findViewById(R.id.loadingView);
		loadView.startAnimation(getRotateAnimation());
		loadView.setVisibility(View.VISIBLE);
		// These four loads run independently; only the detail load started in onResume ends the
		// loading state.
		ImpressionRequest.getInstance().getNetImpressionDate(this, mHandler, 1,
				String.valueOf(fundid));
		loadProfitrate();
		loadMilitary(seasonid);
		loadFundData();
	}

	/**
	 * Looks up a drawable named "no" followed by the id in the app package, e.g. id 12 resolves
	 * "no12"; getIdentifier returns 0 when no such drawable exists.
	 */
	private void setFundImage(int foundId) {
		int drawableId = this.getResources().getIdentifier("no" + foundId,
				"drawable", "com.galrirex.fund");
		ImageView fundImg = (ImageView) findViewById(R.id.fund_img);
		fundImg.setImageResource(drawableId);

	}

	@Override
	protected void onResume() {
		// Reloading here, not in onCreate, refreshes subscription state and holdings each time the
		// user comes back, including after onActivityResult, which runs before onResume.
		super.onResume();
		loadFundDetail();
	}

	private void loadFundDetail() {
		FundDetailRequest rqt = new FundDetailRequest();
		rqt.setFundid(fundid);
		new NetworkTask(this, rqt, new FundDetailResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							FundDetailPage model = ((FundDetailResponse) result)
									.getModel();
							// The intent's name wins; the server name is used only when none was
							// passed in.
							if (TextUtils.isEmpty(fundname)) {
								titleView.setText(model.getFundname());
							}
							cuProfit = String.format("%.2f%%",
									model.getProfitrate() * 100);
							dProfit = model.getProfitrate();

							((TextView) findViewById(R.id.cuProView))
									.setText("本期收益" + cuProfit);

							TextView cuProView = (TextView) findViewById(R.id.current_profit);
							// Sign is read from the formatted text, so "+" is prefixed and the
							// first colour used for zero and positive values, the second colour
							// for anything formatted with a minus.
							if (!cuProfit.contains("-")) {
								cuProView.setText("+" + cuProfit);
								cuProView.setTextColor(Color
										.parseColor("#da2b3a"));
							} else {
								cuProView.setText(cuProfit);
								cuProView.setTextColor(Color
										.parseColor("#2d9a86"));
							}
							// Locale.US guarantees a '.' decimal point for the cut below, which
							// would fail in locales that format with a comma.
							String totalrate = String.format(Locale.US, "%.2f", model.getTotalrate()*100);
							// Drops the decimals without rounding, e.g. 0.1278 gives "12.78", then
							// "12", shown as "+12%"; -0.056 gives "-5.60", then "-5%".
							totalrate = totalrate.substring(0, totalrate.indexOf("."));
							((TextView) findViewById(R.id.total_profit))
							.setText(model.getTotalrate() >= 0 ? "+"+totalrate+"%" : totalrate+"%");
							// Server state overrides any local isSub set by earlier subscribe or
							// cancel calls.
							isSub = model.isIssubscribe();
							if (isSub) {
								subView.setText("取消订阅");
							} else {
								subView.setText("订阅");
							}

							List<FundDetailPage.Hold> holdData = model.getHoldData();
							// Old rows are cleared only when new rows arrive; with an empty list
							// the previous rows stay and the empty-state tip is shown.
							if (holdData.size() > 0) {
								adapterHoldingStock.getData().clear();
								for (FundDetailPage.Hold e : holdData) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									String stockname = e.getStockname();
									String stockno = e.getStockno();
									map.put("hold", "持有 : " + stockname);
									map.put("nowprice", "现价 " + e.getNowprice());
									map.put("upratio",
											Util.dealPercentFont4(e.getUpratio()));
									String operation = "%s,以%s买入，浮盈%s";
									// Percent is scaled by 100 here while "upratio" above is
									// passed unscaled; positive values get an explicit "+".
									String profit = e.getProfitrate() > 0 ? "+"
											+ Util.dealPercentFont4(e
													.getProfitrate() * 100) : Util
											.dealPercentFont4(e.getProfitrate() * 100);
									// dealPercentFont4 may return HTML, so this converts it to
									// plain text before it is formatted into the plain operation
									// sentence.
									profit = Html.fromHtml(profit).toString();
									// Fills the three %s slots in order: trade time, buy price,
									// floating profit.
									operation = String.format(operation, ""
											+ Util.dealTimeMDHS(e.getTradetime()),
											"" + e.getPrice(), profit);
									map.put("operation", operation);
									// stockname and stockno are not bound to views; onItemClick
									// reads them to open the stock page.
									map.put("stockname", stockname);
									map.put("stockno", stockno);
									map.put("followopration", e.getFollowcount()
											+ "人跟他操作,"+e.getFiercecount()+"觉得他比自己厉害");
									adapterHoldingStock.getData().add(map);
								}
								adapterHoldingStock.notifyDataSetChanged();
								findViewById(R.id.line_01).setVisibility(
										View.VISIBLE);
								tipView.setVisibility(View.GONE);
							} else {
								tipView.setVisibility(View.VISIBLE);
							}

							List<FundDetailPage.OperateStock> optData = model.getOpsData();
							if (optData.size() > 0) {
								adapterOperateHistory.getData().clear();
								tipView2.setVisibility(View.GONE);
								for (FundDetailPage.OperateStock e : optData) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("stockno", e.getStockno());
									map.put("stockname", e.getStockname());
									map.put("stockdetail", e.getStockname() + e.getCount() + "次");
									// Stored as the boxed profit rate; getGroupView casts it back
									// to Double.
									map.put("profit", e.getProfitrate());
									// getChildrenCount and getChildView cast this to ArrayList and
									// its elements to OperateStock.Detail, so the detail data must
									// have those types.
									map.put("list", e.getDetailData());
									adapterOperateHistory.getData().add(map);
								}
								adapterOperateHistory.notifyDataSetChanged();
								// Opens the first stock's group by default; reached only when at
								// least one group was added.
								listviewOperateHistory.expandGroup(0);
							} else {
								tipView2.setVisibility(View.VISIBLE);
							}
							// The guide is offered only to users not yet subscribed and only until
							// getIsLead records it as shown.
							if (!PreferencesUtil.getBoolean(FundDetailActivity.this,SEVE_FUND_DETAIL_LEAD, false)
									&& !isSub) {
								getIsLead();
							}
						}

						// Runs on failure too, so a failed request still stops the loader and
						// shows the scroll view with whatever it held.
						cancelAnimation();
						scrollView.setVisibility(View.VISIBLE);
						loadView.setVisibility(View.GONE);
					}

				}).execute();
	}

	/**
	 * Returns a question suffix chosen by range: (0, 0.05), (0.05, 0.1], [-0.1, -0.05) and (-0.05,
	 * 0); the ranges do not overlap, and for 0, exactly 0.05, exactly -0.05 or any value outside
	 * ±0.1 the result is the empty string.
	 */
	private String setQuestionByUpratio(double upratio) {
		String question = "";
		if (upratio > 0 && upratio < 0.05) {
			question = ",上涨苗头还是强弩之末";
		}
		if (upratio > 0.05 && upratio <= 0.1) {
			question = ",多头顺风车还是空军过山车？";
		}
		if (upratio >= -0.10 && upratio < -0.05) {
			question = ",抄底的勇士？找套的傻逼？";
		}
		if (upratio > -0.05 && upratio < 0) {
			question = ",回调捡漏还是越买越跌？";
		}
		return question;
	}

	private void loadProfitrate() {
		ProfitratelineRequest rqt = new ProfitratelineRequest();
		rqt.setFundid(fundid);
		new NetworkTask(this, rqt, new ProfitratelineResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							ProfitratelinePage model = ((ProfitratelineResponse) result)
									.getModel();
							List<ProfitData> list = new ArrayList<ProfitData>();
							// Converts each point to ProfitData, narrowing the rate to float for
							// TrendView.
							if (model.getData().size() > 0) {
								for (ProfitratelinePage.Data e : model.getData()) {
									ProfitData obj = new ProfitData();
									obj.setDate(e.getDate());
									obj.setProfitrate((float) e.getProfitrate());
									list.add(obj);
								}
							} else {
								// With no points the chart is hidden, and it is still handed the
								// empty list below.
								trendView.setVisibility(View.GONE);
							}
							trendView.setData(list);
						}

					}

				}).execute();
	}

	private void loadFundData() {
		FundDataRequest rqt = new FundDataRequest();
		rqt.setFundid(fundid);
		new NetworkTask(this, rqt, new FundDataResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							FundDataPage model = ((FundDataResponse) result)
									.getModel();
							((TextView) findViewById(R.id.txtFeature))
									.setText(model.getFeature());
							((TextView) findViewById(R.id.txtProfitcount))
									.setText("共" + model.getProfitcount()
											+ "期盈利");
							((TextView) findViewById(R.id.txtMaxProfix))
									.setText(String.format("%.2f%%",
											model.getMaxprofit() * 100));
							((TextView) findViewById(R.id.txtLosscount))
									.setText("共" + model.getLosscount() + "期亏损");
							((TextView) findViewById(R.id.txtMinProfit))
									.setText(String.format("%.2f%%",
											model.getMinprofit() * 100));
							((TextView) findViewById(R.id.txtRanking))
									.setText("No." + model.getRanking());

							DecimalFormat mDecimalFormat = new DecimalFormat(
									"#00.00");
							// Win rate is profitable periods over all periods, e.g. 7 wins and 3
							// losses give 70.00, cut to "70%"; with no periods it is forced to 0
							// to avoid dividing by zero.
							int periods = model.getProfitcount() + model.getLosscount();
							double victoryrate = periods == 0 ? 0 : (double) model.getProfitcount()
									/ periods * 100;
							String vicrate = String.format(Locale.US, "%.2f", victoryrate);
							// Same integer cut as the total rate, relying on the Locale.US '.'.
							vicrate = vicrate.substring(0, vicrate.indexOf("."));
							victoryView.setText(vicrate + "%");
						}

					}

				}).execute();
	}

	/**
	 * Requests one page of five season records starting at seasonId and appends them to the season
	 * list; rows are never cleared, so each call adds the next page below the previous ones.
	 */
	private void loadMilitary(final int seasonId) {
		FundDataListRequest rqt = new FundDataListRequest();
		rqt.setFundid(fundid);
		rqt.setPeriod(0);
		rqt.setSeason(seasonId);
		rqt.setPagesize(5);
		new NetworkTask(this, rqt, new FundDataListResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							FundDataListPage model = ((FundDataListResponse) result)
									.getModel();
							// hasMore and the new cursor are saved for the next page request from
							// the lyMore click.
							hasMore = model.isHasmore();
							seasonid = ((FundDataListResponse) result).getMinid();
							List<FundDataListPage.Data> list = model.getData();
							if (list.size() > 0) {
								for (FundDataListPage.Data e : list) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("profit", String
											.format("%.2f%%",
													e.getProfitrate() * 100));
									// "ji" and "qi" keep the raw period and season numbers for
									// militaryItemClick; they are boxed ints and are cast back to
									// Integer there.
									map.put("season", e.getPeriod() + "季"
											+ e.getSeason() + "期");
									map.put("during", e.getStartdate() + "—"
											+ Util.dealTimeSimple1(e.getEnddate()));
									map.put("ji", e.getPeriod());
									map.put("qi", e.getSeason());
									adapterMilitary.getData().add(map);
								}
							}
							adapterMilitary.notifyDataSetChanged();
						}

					}

				}).execute();
	}

	/**
	 * Colours the profit cell of a season row by the sign found in its formatted text; rows with
	 * an empty or missing profit keep whatever background the recycled view had.
	 */
	@Override
	public void onItemRender(View convertView, HashMap<String, Object> map,
			int position) {
		String profit = (String) map.get("profit");
		TextView proView = (TextView) convertView
				.findViewById(R.id.txtProfit);
		if (!TextUtils.isEmpty(profit)) {
			if (profit.contains("-")) {
				proView.setBackgroundColor(Color.parseColor("#2d9a86"));
			} else {
				proView.setBackgroundColor(Color.parseColor("#da2b3a"));
			}
		}

	}

	/**
	 * Opens the history screen for the tapped season, passing fund id, name and the stored period
	 * and season numbers.
	 */
	private AdapterView.OnItemClickListener militaryItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (adapterMilitary.getData() != null
					&& adapterMilitary.getData().size() > 0) {
				HashMap<String, Object> map = (HashMap<String, Object>) adapterMilitary
						.getData().get(position);
				int ji = (Integer) map.get("ji");
				int qi = (Integer) map.get("qi");
				Intent intent = new Intent(FundDetailActivity.this, FundHistoryActivity.class);
				intent.putExtra("fundid", fundid);
				intent.putExtra("fundname", fundname);
				intent.putExtra("period", ji);
				intent.putExtra("season", qi);
				startActivity(intent);
			}

		}
	};

	/**
	 * Reads the row from the holding-stock adapter by position and opens the stock page with the
	 * stockno and stockname saved in loadFundDetail.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapterHoldingStock.getData() != null
				&& adapterHoldingStock.getData().size() > 0) {
			Map<String, Object> map = adapterHoldingStock
					.getData().get(position);
			Intent intent = new Intent(FundDetailActivity.this,
					StockPoolIndividualActivity.class);
			intent.putExtra("stockno", (String) map.get("stockno"));
			intent.putExtra("stockname", (String) map.get("stockname"));
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.title:
			// Tapping the title scrolls the detail back to the top.
			scrollView.smoothScrollTo(0, 0);
			break;
		case R.id.txtSubscribe:
			// When subscribed, the dialog points the user to the subscribe-fund screen instead of
			// cancelling directly.
			if (isSub) {
				Intent intent = new Intent(FundDetailActivity.this, SubscribeFundActivity.class);
				showDialog5("你想取消订阅!\n也许你并不满意他的操作或想找更适合你跟进的操盘手,没问题:", intent, true, "马上去订阅新的操盘手");
			} else {
				// When the stored subscribe count equals 2, subscribing goes through
				// ReverseDyActivity for a result handled in onActivityResult; otherwise the
				// subscribe request is sent at once.
				if (PreferencesUtil.getInt(this, "dycount") == 2) {
					Intent intent = new Intent(FundDetailActivity.this,
							ReverseDyActivity.class);
					intent.putExtra("fundid", fundid);
					intent.putExtra("curprofit", dProfit);
					startActivityForResult(intent, REQUEST_DINGYUE);
				} else {
					submitSubscribe(fundid);
				}
			}
			break;
		case R.id.chatwith:
			gotoQuestionActivity();
			break;
		case R.id.lyMore:
			// Loads the next page from the saved cursor, or hides the "more" row once the server
			// reports nothing further.
			if (hasMore) {
				loadMilitary(seasonid);
			} else {
				findViewById(R.id.lyMore).setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Takes a View parameter and is not referenced in this class; it opens the question screen
	 * only for the fund image or the chat image.
	 */
	public void enterChat(View v) {
		if (v.getId() == R.id.fund_img || v.getId() == R.id.chat_img) {
			gotoQuestionActivity();
		}
	}

	private void gotoChatActivity() {
		Intent intent = new Intent(FundDetailActivity.this, ChatOnlineActivity2.class);
		intent.putExtra("fundid", fundid);
		startActivity(intent);
	}

	private void gotoQuestionActivity() {
		Intent intent = new Intent(FundDetailActivity.this,
				QuestionActivity.class);
		startActivity(intent);
	}

	/**
	 * Subscribes the user to one fund, with the id sent as the User ids string.
	 */
	private void submitSubscribe(int fundId) {
		SubscribeRequest req = new SubscribeRequest();
		User user = new User();
		user.setIds(String.valueOf(fundId));
		req.setUser(user);
		new NetworkTask(this, req, new SubscribeResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						SubscribeResponse res = (SubscribeResponse) result;
						// On success the label, isSub and the stored subscribe count all move
						// together; the count is what onClick compares with 2.
						if (result.isSucc()) {
							String scorenotice = res.getScorenotice();
							if (!TextUtils.isEmpty(scorenotice)) {
								showCustomToast(scorenotice);
							}
							showDialog("订阅成功，我们会将此基金经理的操作即时推送给您！");
							subView.setText("取消订阅");
							isSub = true;
							HashMap<String, String> m = new HashMap<String, String>();
							m.put("fundid", String.valueOf(fundId));
							// Reports a "sub_fund" analytics event tagged with the fund id.
							MobclickAgent.onEvent(FundDetailActivity.this,
									"sub_fund", m);
							PreferencesUtil
							.putInt(
									FundDetailActivity.this,
									"dycount",
									PreferencesUtil
											.getInt(FundDetailActivity.this,
													"dycount") + 1);
						} else if (result.getStatus().endsWith("004")) {
							int failedtype = res.getFailedtype();
							// Types 1 to 3 show the server's message; 4 to 6 show a fixed notice
							// that leads to the score task screen; other types show nothing.
							switch (failedtype) {
							case 1:
								showDialog(res.getFailedmsg());
								break;
							case 2:
								showDialog(res.getFailedmsg());
								break;
							case 3:
								showDialog(res.getFailedmsg());
								break;
							case 4:
							case 5:
							case 6:
								String strMsg = "亲，您的免费查看服务已经到期啦，想延长体验，马上攒积分免费兑换服务";
								Intent intent = new Intent(
										FundDetailActivity.this,
										ScoreTaskListActivity2.class);
								showDialog5(strMsg, intent, true, "马上去攒积分");
								break;
							}
						}
					}
				}).execute();
	}

	/**
	 * Cancels the subscription for one fund and, on success, resets the label and isSub and lowers
	 * the stored subscribe count by one.
	 */
	private void cancelSub(int fundId) {
		RepealSubscribeRequest req = new RepealSubscribeRequest();
		User user = new User();
		user.setIds(String.valueOf(fundId));
		req.setUser(user);
		new NetworkTask(this, req, new RepealSubscribeResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						RepealSubscribeResponse res = (RepealSubscribeResponse) result;
						if (result.isSucc()) {
							showCustomToast("取消订阅成功");
							subView.setText("订阅");
							isSub = false;
							PreferencesUtil
							.putInt(
									FundDetailActivity.this,
									"dycount",
									PreferencesUtil
											.getInt(FundDetailActivity.this,
													"dycount") - 1);
						} else if (result.getStatus().endsWith("004")) {
							showDialog(res.getFailedmsg());
						}
					}
				}).execute();
	}

	/**
	 * Adapter for the operation history: each group is a stock map built in loadFundDetail and its
	 * children are the entries of that map's "list".
	 */
	static class OperationHistoryAdapter extends BaseExpandableListAdapter {
		/**
		 * The activity clears and refills this same list, so it must call notifyDataSetChanged
		 * after changes.
		 */
		List<Map<String, Object>> data;
		private LayoutInflater inflater;
		Context mContext;

		public OperationHistoryAdapter(Context context,
				List<Map<String, Object>> data) {
			this.data = data;
			mContext = context;
			inflater = LayoutInflater.from(context);
		}

		// 订单信息
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ((ArrayList) data.get(groupPosition).get("list"))
					.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.funddetail_operatehistory_son_item, null);
			}
			// Recycled views are reused, so every field below is rewritten on each bind.
			FundDetailPage.OperateStock.Detail model = (FundDetailPage.OperateStock.Detail) ((ArrayList) data
					.get(groupPosition).get("list")).get(childPosition);
			((TextView) convertView.findViewById(R.id.txtBuyTime)).setText("建仓:"+Util.dealTimeMDHS(model.getIntime()));
			((TextView) convertView.findViewById(R.id.txtBuyPrice)).setText("均价:"+model.getInprice());
			((TextView) convertView.findViewById(R.id.txtSellTime)).setText("清仓:"+Util.dealTimeMDHS(model.getOuttime()));
			((TextView) convertView.findViewById(R.id.txtSellPrice)).setText("均价:"+model.getOutprice());
			TextView proView = ((TextView) convertView
					.findViewById(R.id.txtProfit));
			proView.setText(Util.dealPercentWithoutFont(model.getProfitrate()));
			// Sign is read from the rate's string form, so any negative value gets the second
			// colour and zero or positive the first.
			if (String.valueOf(model.getProfitrate()).contains("-")) {
				proView.setBackgroundColor(Color.parseColor("#2d9a86"));
			} else {
				proView.setBackgroundColor(Color.parseColor("#da2b3a"));
			}

			// A new listener is set on each bind so a recycled view opens the stock of its current
			// group, not the one it was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							StockPoolIndividualActivity.class);
					intent.putExtra("stockno", data.get(groupPosition)
							.get("stockno").toString());
					intent.putExtra("stockname", data.get(groupPosition)
							.get("stockname").toString());
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ((ArrayList)data.get(groupPosition).get("list")).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return data.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, which matches hasStableIds returning false.
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.funddetail_operatehistory_item, null);
			}
			ImageView arrowimg = (ImageView) convertView
					.findViewById(R.id.imgArrow);
			if (isExpanded) {
				arrowimg.setImageResource(R.drawable.arrowup);
				convertView.findViewById(R.id.line_01).setVisibility(View.GONE);
			} else {
				arrowimg.setImageResource(R.drawable.arrowdown);
				convertView.findViewById(R.id.line_01).setVisibility(View.VISIBLE);
			}
			((TextView) convertView.findViewById(R.id.txtStockdetail))
					.setText(data.get(groupPosition).get("stockno").toString()
							+ data.get(groupPosition).get("stockdetail").toString());
			double profit = (Double)data.get(groupPosition).get("profit");
			((TextView) convertView.findViewById(R.id.txtProfit)).setText(Html
					.fromHtml(Util.dealPercentFont5(profit)));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public List<Map<String, Object>> getData() {
			return data;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_IMPRESS:
				// The tag row is cleared and reloaded only when a network is available; otherwise
				// the old tags stay.
				if (NetworkHelper.isNetworkAvailable(FundDetailActivity.this)) {
					// Clearing first is needed because addFlowLayout appends, and the five-tag cap
					// in setImpressName counts the existing children.
					mFlowLayout.removeAllViews();
					ImpressionRequest.getInstance().getNetImpressionDate(
							FundDetailActivity.this, mHandler, 1,
							String.valueOf(fundid));
				}
				break;
				
			case REQUEST_DINGYUE:
				// Assumes the returned intent carries extras; the optional "score" notice is shown
				// as a toast, then a fixed success dialog; onResume then reloads the subscribe
				// state.
				String scorenotice = data.getExtras().getString("score");
				if (!TextUtils.isEmpty(scorenotice)) {
					showCustomToast(scorenotice);
				}
				showDialog("订阅成功，我们会将此基金经理的操作即时推送给您！");
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Adds one view per impression until the row holds five, then always appends a "+" view, and
	 * makes the whole row open the impression editing screen for a result.
	 */
	private void addFlowLayout(List<HashMap<String, String>> list) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		int size = 0;
		if (list == null || list.size() == 0) {
			size = 0;
		} else {
			size = list.size();
			for (int i = 0; i < size; i++) {
				Map<String, String> hashMap = (Map<String, String>) list.get(i);
				setImpressName(mInflater, mFlowLayout, hashMap);
			}
		}

		// The "+" view is added even when the list is null or empty, so the row is never left
		// blank.
		setImpressPlus(mInflater, mFlowLayout);
		// The click listener is replaced on each rebuild and covers the entire row, not single
		// tags.
		mFlowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FundDetailActivity.this,
						ControlEffectActivity.class);
				intent.putExtra("fundid", fundid);
				startActivityForResult(intent, REQUEST_IMPRESS);
			}
		});

	}

	private void setImpressName(LayoutInflater inflater,
			FlowLayout flowlayout, final Map<String, String> hashMap) {
		View view = inflater.inflate(R.layout.layout_stock_effect, null);
		TextView impressView = (TextView) view
				.findViewById(R.id.text_effect_boby);
		TextView praiseView = (TextView) view
				.findViewById(R.id.text_effect_count);

		// Each map is expected to hold "impressionname" and "praisecount" as strings.
		impressView.setText(hashMap.get("impressionname"));

		// A missing or "0" praise count shows nothing; otherwise it is prefixed with "+", e.g. "3"
		// shows "+3".
		if (TextUtils.isEmpty(hashMap.get("praisecount"))
				|| hashMap.get("praisecount").equals("0")) {
			praiseView.setText("");
		} else {
			praiseView.setText("+" + hashMap.get("praisecount"));
		}
		int count = Util.randomInt();
		// Picks the first colour only when Util.randomInt() returns 1, and the second for any
		// other value, so tag colours can change on each rebuild.
		if (count == 1) {
			impressView.setTextColor(getResources().getColor(
					R.color.text_color_blue));
			praiseView.setTextColor(getResources().getColor(
					R.color.text_color_blue));
		} else {
			impressView.setTextColor(getResources().getColor(
					R.color.text_color_green));
			praiseView.setTextColor(getResources().getColor(
					R.color.text_color_green));
		}
		// Adds to mFlowLayout only while it has at most four children, so at most five tags
		// appear; with eight impressions, five tags plus the "+" view give six children.
		if (mFlowLayout.getChildCount() <= 4) {
			mFlowLayout.addView(view);
		}
	}

	/**
	 * Reuses the tag layout as a "+" button: the name is hidden, the count text shows a centred
	 * "+", and its left margin is zeroed.
	 */
	private void setImpressPlus(LayoutInflater inflater,
			FlowLayout flowlayout) {
		View view = inflater.inflate(R.layout.layout_stock_effect, null);
		TextView impressView = (TextView) view
				.findViewById(R.id.text_effect_boby);
		TextView praiseView = (TextView) view
				.findViewById(R.id.text_effect_count);
		impressView.setText("");
		impressView.setVisibility(View.GONE);
		praiseView.setText("+");
		praiseView.setTextColor(getResources().getColor(
				R.color.text_color_black));
		praiseView.setGravity(Gravity.CENTER);
		// The cast holds only if the count text's parent in layout_stock_effect is a LinearLayout.
		LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) praiseView
				.getLayoutParams();
		pram.leftMargin = 0;
		praiseView.setLayoutParams(pram);
		flowlayout.addView(view);

	}

	/**
	 * Stops the loader's rotation; callers hide the view separately.
	 */
	private void cancelAnimation() {
		if (loadView.getAnimation() != null) {
			loadView.clearAnimation();
		}
	}

	/**
	 * Shows the guide dialog and records it as shown right away, so it is not shown again even if
	 * the dialog is dismissed at once.
	 */
	private void getIsLead() {
		LeadDialog leadDialog = new LeadDialog(FundDetailActivity.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View leadView = inflater.inflate(R.layout.fund_detail_lead_layout,
				null);
		// Swaps the guide's subscribe text for the cancel wording when the user is subscribed.
		if (isSub) {
			TextView subtracted = (TextView) leadView
					.findViewById(R.id.sub_text_lead_detail);
			subtracted.setText("取消订阅");
		}
		leadDialog.creates(leadView).show();
		PreferencesUtil.putBoolean(FundDetailActivity.this,
				SEVE_FUND_DETAIL_LEAD, true);
	}

}
