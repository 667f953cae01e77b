/*
 * Shows the logged-in customer's stock holdings in a paged list, with pull-to-refresh and
 * load-more on scroll. loadNetData posts API 636. dispatchResponseToUi parses the reply and passes
 * the JSON to refreshData on the UI thread. refreshData reorders the rows by a comma-separated
 * order kept in preferences, rebuilds the adapter through setAdapter and saves the new order. The
 * shared isRefresh and pageindex fields, set by onResume, onRefresh and the scroll listener,
 * decide whether a response replaces the rows or is appended to them.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppApplication;
import com.galrirex.fund.app.AppNetConfig;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.PositionShares;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.WebDisplayActivity_;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.ui.adapter.PositionSharesAdapter;
import com.galrirex.fund.ui.base.BaseFragment;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.listview.RewriteListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment
public class PositionSharesFragment extends BaseFragment implements
		View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,NetResponseListener,NetLoadingListener {
	private LinearLayout position_shares_text, position_shares_lin , position_linlay;
	private TextView position_shares_edit;
	private ImageView position_image;
	private RewriteListView position_shares_listview;
	private PositionSharesAdapter posishardapter;
    private View headView, moreView;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Time of the last accepted load-more trigger in milliseconds; starting at 1 lets the first
     * trigger pass the two-second check in isFastDoubleClick.
     */
    private long lastClickTime = 1;
    private boolean isRefresh = true;
    /**
     * Rows currently bound to the adapter, one map per holding, with every value stored as a
     * String so the row renderer can call toString and parse the numbers.
     */
    private List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
    /**
     * This list and the next two are refilled as copies of maps after every non-empty load and
     * cleared on an empty one; mapsKup is what the edit button passes on to the management screen.
     */
    private List<Map<String, Object>> mapsKup = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mapSorc = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mapsDrst = new ArrayList<Map<String, Object>>();
    private String time,tm;
    /**
     * hasmore is the server's flag, and 1 enables load-more on scroll; pageindex is the last page
     * requested.
     */
    private int hasmore = 1,pageindex = 1;
    // 总数
    private int totalcount;
    private ProgressBar pg;
    /**
     * Delays the load-more request by two seconds so the footer spinner shows first.
     */
    private Handler handler = new Handler();
	@Override
	public void onResume() {
		super.onResume();
		// isRefresh true makes the response replace the rows, so loading restarts from page 1.
		isRefresh = true;
		pageindex = 1;
		loadNetData("636", 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The NetManager must exist before initWidget runs, because initWidget calls loadNetData,
		// which posts through netManager.
		netManager = new NetManager(null, this, map);
		initWidget();
		initAdapter();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_position_shares;
	}

	@Override
	public void initAdapter() {
		// posishardapter is only assigned by setAdapter after a response, so at this point it is
		// whatever adapter was built last, if any.
		position_shares_listview.setAdapter(posishardapter);
	}

	@Override
	public void initWidget() {
	    // Reads the timestamp saved on the previous open into tm, then overwrites it with the
	    // current time; refreshData later compares tm with today to decide on the cleanup
	    // reminder.
	    SharedPreferences sharePreference = getActivity().getSharedPreferences("Time", Context.MODE_PRIVATE);
        tm = sharePreference.getString("time", "");
        Date data = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        time = sdf.format(data);
        sharePreference.edit().putString("time", time).commit();
		position_shares_listview = (RewriteListView) getView().findViewById(R.id.position_shares_listview);
        headView = getActivity().getLayoutInflater().inflate(R.layout.layout_holding, null);
        moreView = getActivity().getLayoutInflater().inflate(R.layout.layout_load, null);
        pg = (ProgressBar) moreView.findViewById(R.id.pg);
        // Header and footer are added here, before initAdapter later sets the adapter on the list.
        position_shares_listview.addHeaderView(headView);
        position_shares_listview.addFooterView(moreView);
		position_linlay = (LinearLayout) getView().findViewById(R.id.position_linlay);
        position_shares_text = (LinearLayout) headView.findViewById(R.id.position_shares_text);
		position_shares_lin = (LinearLayout) headView.findViewById(R.id.position_shares_lin);
		position_shares_edit = (TextView) headView.findViewById(R.id.position_shares_edit);
		position_image = (ImageView) getView().findViewById(
				R.id.position_image);
		position_image.setOnClickListener(this);
		position_shares_text.setOnClickListener(this);
		position_shares_edit.setOnClickListener(this);
		position_shares_listview.setOnScrollListener(new MyListView());
		loadNetData("636", 1);
        mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.position_shares_swipe);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        mSwipeLayout.setDistanceToTriggerSync(200);
	}

	/**
	 * 网络请求数据接口
	 * 
	 * @param apiNum
	 */
	private void loadNetData(String apiNum, int pageindex) {
		// When offline, no request is sent; the spinner is stopped only for a refresh, so a failed
		// load-more leaves the page index already advanced.
		if (NetWorkTypeUtils.isNetUnavailable()) {
		    // the swipe layout is not yet set up during the first load from initWidget
		    if (isRefresh && mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
			ToastHelper.showBottomInfo(getActivity(),
					R.string.network_not_connected);
		} else {
			// The parameter pageindex shadows the field, so the page sent is the argument, not the
			// field; each request asks for 15 rows for the stored customer id.
			List<AParameter> parameters = AppUtils.CreateAparameters();
			UserInfoHelper infoHelper ;
			// Falls back to the application context when the fragment is detached, for example
			// when a delayed load fires after the screen has closed.
			if (getActivity()==null) {
				infoHelper = new UserInfoHelper(AppApplication.getContext());
			}else {
				infoHelper = new UserInfoHelper(getActivity());
			}
			parameters.add(new AParameter("customerid", infoHelper.getCustomerId()));
			parameters.add(new AParameter("pageindex", pageindex));
	        parameters.add(new AParameter("pagesize", 15));
			netManager.httpPost(getActivity(), parameters, apiNum);
		}
	}

	/***
	 * 初始化适配器
	 */
	private void setAdapter() {
		// A new adapter is built over maps on every successful response rather than notifying the
		// old one, so each rebuild also resets the list's binding.
		posishardapter = new PositionSharesAdapter(getActivity(),
				maps,
				R.layout.layout_position_shares_list_item, new String[] {},
				new int[] {}, new PositionSharesAdapter.OnItemRenderListener() {
					@Override
					public void onItemRender(View convertView,
							Map<String, Object> context, final int position) {
						LinearLayout posishar_lin = (LinearLayout) convertView.findViewById(R.id.posishar_lin);
						LinearLayout posishar_clinic = (LinearLayout) convertView.findViewById(R.id.posishar_clinic);
						ImageView posishar_image = (ImageView) convertView
								.findViewById(R.id.posishar_image);
						TextView posishar_title = (TextView) convertView
								.findViewById(R.id.posishar_title);
						TextView posishar_stock = (TextView) convertView
								.findViewById(R.id.posishar_stock);
						TextView posishar_time = (TextView) convertView
								.findViewById(R.id.posishar_time);
						TextView posishar_price = (TextView) convertView
								.findViewById(R.id.posishar_price);
						TextView posishar_rose = (TextView) convertView
								.findViewById(R.id.posishar_rose);
						TextView posishar_cost = (TextView) convertView
								.findViewById(R.id.posishar_cost);
						TextView posishar_profit = (TextView) convertView
								.findViewById(R.id.posishar_profit);
						// Every value was stored as a String by refreshData; the two ratios are
						// parsed back to double for UpradioStr's sign-dependent colouring.
						String stockno = context.get("stockno").toString();
						String stockname = context.get("stockname").toString();
						String tradedate = context.get("tradedate").toString();
						String nowprice = context.get("nowprice").toString();
						String costprice = context.get("costprice").toString();
						double upratio = Double.parseDouble("" + context.get("upratio"));
						double profitrate = Double.parseDouble("" + context.get("profitrate"));
                        
						posishar_title.setText(stockname);
						posishar_stock.setText(stockno);
						posishar_time.setText(TimeUtils.dealTime2HHmm4(tradedate));
						posishar_price.setText(nowprice);
						posishar_rose.setText(Html.fromHtml(UpradioStr(upratio)));
						posishar_cost.setText(costprice);
						posishar_profit.setText(Html.fromHtml(UpradioStr(profitrate)));

						android.view.View.OnClickListener click = new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.posishar_lin:
									// Builds the stock numbers of all rows in adapter order and
									// passes the tapped index, so the chart screen can page
									// through every holding, starting at this one.
									int size = posishardapter.getData().size();
									String [] stockArray = new String[size];
									for (int i = 0; i < size; i++) {
										String tstockno = posishardapter.getData().get(i).get("stockno").toString();
										stockArray[i] = tstockno;
									}
									Intent intent = new Intent(getActivity(),StockSituationActivity .class);
									intent.putExtra("stocknoarray", stockArray);
									intent.putExtra("position", position);
									startActivity(intent);
									break;
								// Tapping the clinic area opens the same chart screen with the
								// same array and index as tapping the row itself.
								case R.id.posishar_clinic:
								    int size1 = posishardapter
	                                        .getData().size();
	                                String[] stockArray1 = new String[size1];
	                                for (int i = 0; i < size1; i++) {
	                                    String tstockno1 = posishardapter
	                                            .getData().get(i)
	                                            .get("stockno").toString();
	                                    stockArray1[i] = tstockno1;
	                                }
	                                Intent intent1 = new Intent(
	                                        getActivity(),
	                                        StockSituationActivity.class);
	                                intent1.putExtra(
	                                        "stocknoarray",
	                                        stockArray1);
	                                intent1.putExtra(
	                                        "position",
	                                        position);
	                                startActivity(intent1);
									break;
								case R.id.posishar_image:
								    UserInfoHelper infoHelper = new UserInfoHelper(AppApplication.getContext());
									// Reads the tapped row again from the adapter by the captured
									// position rather than from the render-time map.
									String tstockno = posishardapter.getData().get(position).get("stockno").toString();
									String stockname = posishardapter.getData().get(position).get("stockname").toString();
									// The diagnosis URL carries the customer id and the stock
									// number, a zero price, and a param object whose summary is
									// the stock name; it opens in the news detail screen as type
									// 9.
									String url = new StringBuilder(
                                            AppNetConfig.HTTP_URL_HOST_TEST)
                                            .append("customer/Diagnosis?wlapp=1")
                                            .append("&customerid="+infoHelper.getCustomerId())
                                            .append("&stockno=").append(tstockno)
                                            .append("&price=0&param={'title':'有了它，炒股就能卖在关键点上','summary':'" 
                                                                + stockname + "','shareurl':''}")
                                            .toString();
                                    NewsDetailActivity_.intent(getActivity())
                                            .url(url)
                                            .type(9).start();
									break;
								default:
									break;
								}
							}
						};
						posishar_lin.setOnClickListener(click);
						posishar_clinic.setOnClickListener(click);
						posishar_image.setOnClickListener(click);
					}
				});
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void closeLoading() {

	}

	@Override
	public void dispatchResponseToUi(Response response, final String apiNum) {
		try {
		    // The body is read and parsed on the calling thread, and only refreshData is posted to
		    // the UI thread; if the fragment is detached, the response is dropped.
		    final String jsonStr = response.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + apiNum + "返回参数为" + jsonStr);
            if (getActivity() != null) {
                getActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // apiNum is parsed back to an Integer for the switch in
                                // refreshData; a non-numeric value ends in the
                                // NumberFormatException handler.
                                refreshData(json,
                                        Integer.valueOf(apiNum));
                            }
                        });
            }
		} catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	/**
	 * 刷新当前页面数据
	 * 
	 * @param json
	 */
	protected void refreshData(JSONObject json, Integer apinum) {
		// Any exception inside, including one from a missing JSON field or a detached activity, is
		// swallowed, so the list simply keeps its previous state.
		try {
			switch (apinum) {
			case 636:
				String status = json.getString("status");
				// Success is detected by the status ending in 001; other statuses leave the list
				// untouched.
				if (status.endsWith("001")) {
				    SharedPreferences sharePreference = getActivity()
                            .getSharedPreferences("manage", Context.MODE_PRIVATE);
					List<PositionShares> listposishar = new ArrayList<PositionShares>();
				    hasmore = json.getInt("hasmore");
                    totalcount = json.getInt("totalcount");
                    listposishar = JsonHelper.deserializeList(json.getJSONArray("data").toString(), PositionShares.class);
                    // The cleanup reminder applies only to a page with more than 10 holdings. It
                    // shows on a Monday if no previous open was recorded, or if the previous open
                    // was not today. The weekday is compared against a Chinese name, so it matches
                    // only under a locale that formats weekdays in Chinese.
                    if (listposishar.size() > 10) {
                        Date date = new Date();
                        SimpleDateFormat format=new SimpleDateFormat("EEEE");
                        if ("".equals(tm) && "星期一".equals(format.format(date))) {
                            ToastHelper.showBottomInfo(getActivity(), "持仓个股超过10只哟，清理一下吧!");
                        } else {
                            boolean b = getTimeString(tm);
                            if (!b) {
                                if ("星期一".equals(format.format(date))) {
                                    ToastHelper.showBottomInfo(getActivity(), "持仓个股超过10只哟，清理一下吧!");
                                }
                            }
                        }
                    }
					// A non-empty page hides the empty-state layout and shows the list header; an
					// empty page clears all four lists and shows the empty state, even during
					// load-more.
					if (listposishar.size() != 0 && listposishar != null) {
					    position_linlay.setVisibility(View.GONE);
		                position_shares_lin.setVisibility(View.VISIBLE);
					    // Only a refresh discards existing rows; a load-more appends the new page
					    // after them.
					    if (isRefresh) {
                            maps.clear();
                        }
                        mapsKup.clear();
                        mapSorc.clear();
                        mapsDrst.clear();
                        List<PositionShares> tmpList = listposishar;
                        // manaposi_sort holds the stock numbers of the last shown order, joined by
                        // commas.
                        String strSort = sharePreference.getString("manaposi_sort", "");
                        if (!"".equals(strSort)) {
                            tmpList = new ArrayList<PositionShares>();
                            List<PositionShares> tmpLeftList = new ArrayList<PositionShares>();
                            for (PositionShares e : listposishar) {
                                // Stocks not in the saved order come first, in server order,
                                // followed by the saved ones in saved order. For example, saved
                                // A,B and a page of B,C,A gives C,A,B. The commas wrapped around
                                // both sides stop stock 600 from matching inside 6001.
                                if (!("," + strSort + ",").contains("," + e.getStockno() + ",")) {
                                    tmpLeftList.add(e);
                                }
                            }
                            tmpList.addAll(tmpLeftList);
                               
                            String[] strSortArr = strSort.split(",");
                            for (String e : strSortArr) {
                                for (PositionShares eIn : listposishar) {
                                    if (e.equals(eIn.getStockno())) {
                                        tmpList.add(eIn);
                                    }
                                }
                            }
                           
                        }
                        // The order saved next is the existing rows (on load-more only) followed
                        // by this page's rows, so after a load-more it covers every row shown.
                        StringBuilder sbCurSort = new StringBuilder();
                        if (!isRefresh) {
                            for (Map<String, Object> m : maps) {
                                sbCurSort.append(m.get("stockno") + ",");
                            }
                        }
                        for (PositionShares posh : tmpList) {
                            sbCurSort.append(posh.getStockno()+",");
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("stockno", posh.getStockno());
                            map.put("stockname", posh.getStockname());
                            map.put("tradedate", posh.getTradedate());
                            map.put("nowprice",String.valueOf(posh.getNowprice()));
                            map.put("costprice", String.valueOf(posh.getCostprice()));
                            map.put("upratio", String.valueOf(posh.getUpratio()));
                            map.put("profitrate", String.valueOf(posh.getProfitrate()));
                            maps.add(map);
                        }
                        // Drops the trailing comma left by the loop; an empty builder is skipped
                        // so deleteCharAt cannot go out of range.
                        if (sbCurSort.length()>0) {
                            sbCurSort.deleteCharAt(sbCurSort.length() - 1);
                        }
                        
                        sharePreference.edit().putString("manaposi_sort", sbCurSort.toString()).commit();
                        mapsKup.addAll(maps);
                        mapSorc.addAll(maps);
                        mapsDrst.addAll(maps);
    					// The adapter is rebuilt and set after maps is complete, so the new rows
    					// render in the sorted order.
    					setAdapter();
    					position_shares_listview.setAdapter(posishardapter);
					} else{
					    maps.clear();
	                    mapsKup.clear();
	                    mapSorc.clear();
	                    mapsDrst.clear();
	                    setAdapter();
                        position_shares_listview.setAdapter(posishardapter);
					    position_linlay.setVisibility(View.VISIBLE);
			            position_shares_lin.setVisibility(View.GONE);
					}
				}else if("002".endsWith(status)){
					
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}
    private class MyListView implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view,
                int scrollState) {
            // Only a scroll coming to rest while the server still reports more pages triggers
            // loading; the switch on hasmore repeats that check.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && hasmore == 1) {
                switch (hasmore) {
                case 1:
                    // isFastDoubleClick stops a second trigger within two seconds of the last
                    // accepted one from requesting another page.
                    if (!isFastDoubleClick()) {
                        // The page index moves forward right away, before the delayed request
                        // runs, so the Runnable sends the new page.
                        pageindex += 1;
                        moreView.setVisibility(View.VISIBLE);
                        pg.setVisibility(View.VISIBLE);
                        handler
                                .postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Clearing isRefresh inside the delayed Runnable
                                                // makes refreshData append this page rather than
                                                // replace the list.
                                                isRefresh = false;
                                                loadNetData(
                                                        "636",
                                                        pageindex);
                                                pg.setVisibility(View.GONE);
                                            }
                                        }, 2000);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view,
                int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        }
    }
    @Override
    public void onRefresh() {
        // After a two-second delay, resets to page 1 in replace mode and stops the spinner right
        // after sending the request, without waiting for the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                pageindex = 1;
                loadNetData("636", 1);
                mSwipeLayout.setRefreshing(false);
            }
        }, 2000);
    }
	@Override
	public void onClick(View v) {
		// Both the empty-state image and the header text open the same stock search page.
		String url = new StringBuilder(AppNetConfig.HTTP_URL_HOST_TEST)
				.append("customer/searchstock").toString();
		switch (v.getId()) {
		case R.id.position_image:
		    WebDisplayActivity_.intent(getActivity()).weburl(url).start();
			break;
		case R.id.position_shares_text:
		    WebDisplayActivity_.intent(getActivity()).weburl(url).start();
			break;
		case R.id.position_shares_edit:
			Intent intent1 = new Intent(getActivity(), ManagementPositionsActivity_.class);
			// mapsKup is cast to the raw ArrayList type so it can be put into the Intent as a
			// Serializable extra.
			intent1.putExtra("holdposition", (ArrayList)mapsKup);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	/**
	 * 判断快速单击
	 * 
	 * @return
	 */
	private boolean isFastDoubleClick() {
		// Returns true when called within 2000 ms of the last accepted call; only an accepted call
		// moves lastClickTime, so repeated fast calls do not extend the window.
		long time = System.currentTimeMillis();
		if ((time - lastClickTime) < 2000L) {
			return true;
		}
		lastClickTime = System.currentTimeMillis();
		return false;
	}
	/**
	 * Formats a ratio as a percentage with two decimals in an HTML font tag: positive values get a
	 * plus sign and one colour, negative another, and zero a third. For example, 0.0123 gives
	 * +1.23% and -0.005 gives -0.50%.
	 */
	public static String UpradioStr(double upradio) {
        if (upradio > 0) {
            return "<font color='#f03940'>+" + String.format("%.2f", upradio * 100)
                    + "%</font>";
        } else if (upradio < 0) {
            return "<font color='#33afb0'>" + String.format("%.2f", upradio * 100)
                    + "%</font>";
        } else {
            return "<font color='#434749'>" + String.format("%.2f", upradio * 100)
                    + "%</font>";
        }
    }
	/**
	 * Returns true only when the saved yyyy-MM-dd HH:mm timestamp falls strictly after the start
	 * of today and before the start of tomorrow. An empty or unparseable string is caught and
	 * gives false.
	 */
	public static boolean getTimeString(String time) {
        try {
            SimpleDateFormat formatToday = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date nowDate = formatToday.parse(time);
            // The parse-format-parse round trip cuts the value down to the minute before the
            // comparison.
            String s = formatToday.format(nowDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            // todayStart is midnight of the current date in the default time zone, found by
            // parsing today's date string back; todayEnd adds 86,400,000 ms.
            long todayStart = sdf.parse(today).getTime();
            long todayEnd = todayStart + 24 * 3600 * 1000;
            long now = formatToday.parse(s).getTime();
            if (now > todayStart && now < todayEnd) {
                String[] times= s.split(" ");
                if (times.length>0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
