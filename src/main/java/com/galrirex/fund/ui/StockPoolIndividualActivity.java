/*
 * Shows one stock's detail page: price, highlights, the main-line summary, the pattern reading and
 * the trader operation records. onCreate reads the stock code and name from the Intent, wires the
 * views, builds the popup menu's list and then calls loadData, which fetches the detail over
 * NetworkTask and fills the screen. The fetched response is kept in resp, and onClick refuses
 * everything except back until it is set. isAdded records whether the stock is in the user's own
 * list and decides both the popup menu's entries and what each menu index does. Adding or removing
 * the stock calls loadData again so that state is refreshed from the server.
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrirex.chart.ui.SelfStockRemindActivity;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.adapter.PopupDialwinAdapter;
import com.galrirex.fund.data.AddSelfStockRequest;
import com.galrirex.fund.data.AddSelfStockResponse;
import com.galrirex.fund.data.DeleteSelfStockRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.StockDetailRequest;
import com.galrirex.fund.data.StockDetailResponse;
import com.galrirex.fund.domain.StockDetailPage;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.NetworkTaskResponderExt;
import com.galrirex.fund.utils.SmartBarUtils;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.ShareActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockPoolIndividualActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, MyAdapter.OnItemRenderListener,View.OnClickListener {

	private LinearLayout chooView;
	private TextView txtSelfChooseTitle;
	private ListView listviewTadeRecord;
	private ScrollView svView;
	private MyAdapter adapter;
	private TextView txtSelfChooseDate;
	/**
	 * True when the server reports a nonzero self-stock id or after a successful add; it selects
	 * the four-entry popup menu from AddListOne and the index meanings in onClick's popup branch.
	 */
	private boolean isAdded = false;
	/**
	 * False while the record list is collapsed to its first row. It is set true once the user
	 * expands the list, and nothing shown here sets it back.
	 */
	private boolean isRest = false;
	private ImageView imagSelfChoose;
	/**
	 * Holds every operation record built by loadData, while the adapter holds either only its
	 * first row or all of it.
	 */
	private List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
	private String stockno;
	private String stockname;// 股票的名称
	private StockDetailResponse resp;
	/**
	 * Filled only by loadData; submitDeleteSelfStock sends it as the id to remove.
	 */
	private int selfstockId;
	private boolean isPatternbright = false;// 形态解读(false 不能够点击 true能够点击。)
	private boolean isStockBright = false;// 股票亮点(false 不能够点击 true能够点击。)
	private int idStockBright;// 个股 id
	private int idMainline;// 主线id
	private ImageView imageIco;
	private boolean isIco;
	private String urlStockReport;
	/**
	 * A value of zero makes the operation-history text open SimuTradeActivity; any other value
	 * leaves that text as a summary only.
	 */
	private int opeCount;// 操作次数（=0时，可以操作）
	private View mPopupWinView;
	private ListView mPopupWinListView;
	private PopupDialwinAdapter mPopupWinAdapter;
	/**
	 * The popup adapter reads this list directly, so AddListOne and AddListTwo change the menu by
	 * rewriting it in place.
	 */
	private List<String> popupString = new ArrayList<String>();
	private PopupWindow mPopupWindow;
	private LayoutInflater mInflater;
	private ImageView but_popup;
	/**
	 * Set when the menu key opened the popup; the popup's key listener then swallows the next menu
	 * or back key without hiding and clears the flag.
	 */
	private boolean isShow = false;// 弹窗是否由键盘menu按钮打开
	/**
	 * When true, the popup button is invisible, the popup is anchored at the bottom right, and
	 * hide and show never swap the button icon.
	 */
	private boolean isMei = false;// 是否是魅族等高级手机智能bar

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stockpool_individual);
		stockno = getIntent().getStringExtra("stockno");
		stockname = getIntent().getStringExtra("stockname");

		// Without a stock code extra, a fixed default code is used so the request still has
		// something to send.
		if (stockno == null) {
			stockno = "000766";
		}
		if (stockno.equals("200008")) {
			((TextView) findViewById(R.id.tv_see_hangqing))
					.setTextColor(getResources().getColor(
							R.color.text_color_gray));
		}

		if (stockname == null) {
			stockname = "demo股票";
		}

		// The empty from/to arrays mean the adapter binds no fields itself; rows are filled by
		// onItemRender, which this activity supplies as the callback.
		adapter = new MyAdapter(this, new ArrayList<HashMap<String, Object>>(),
				R.layout.stock_pool_individual_item, new String[] {}, new int[] {}, this);
		listviewTadeRecord = (ListView) findViewById(R.id.listviewTadeRecord);
		listviewTadeRecord.setAdapter(adapter);
		listviewTadeRecord.setLayoutAnimation(getListAnim());
		listviewTadeRecord.setDivider(null);
		listviewTadeRecord.setDividerHeight(0);
		listviewTadeRecord.setOnItemClickListener(this);
		svView = (ScrollView) findViewById(R.id.svView);
		distableAutoScrollToBottom(svView);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.header).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(stockname);
		((TextView) findViewById(R.id.txtStockno)).setText(stockno);

		

		chooView = (LinearLayout) findViewById(R.id.txtSelfChoose);
        imagSelfChoose = (ImageView) findViewById(R.id.imag_SelfChoose);
        txtSelfChooseTitle = (TextView) findViewById(R.id.txt_SelfChoose_title);
        chooView.setOnClickListener(this);
        
		txtSelfChooseDate = (TextView) findViewById(R.id.txt_listview_date);
		txtSelfChooseDate.setOnClickListener(this);
		//找刷新
		imageIco = (ImageView) findViewById(R.id.image_reuft);
		imageIco.setOnClickListener(this);
		//新的个股操作填充
		mInflater = getLayoutInflater();
		// This must run before loadData, because AddListOne and AddListTwo call
		// notifyDataSetChanged on the adapter created here.
		PopupWindowClis();
		but_popup = (ImageView) findViewById(R.id.image_popwindiows);
		but_popup.setOnClickListener(this);
		if (SmartBarUtils.findActionBarTabsShowAtBottom()
				&& SmartBarUtils.hasSmartBar()) {
			isMei = true;
			but_popup.setVisibility(View.INVISIBLE);
			
		}
		findViewById(R.id.title).setOnClickListener(this);
		findViewById(R.id.txtOperateHistory).setOnClickListener(this);

		loadData();
	}

	private void loadData() {

		// The refresh icon spins and isIco blocks a second refresh until the response arrives;
		// both are cleared after any result, successful or not.
		addAnimation(imageIco);
		isIco = true;
		StockDetailRequest rqt = new StockDetailRequest();
		rqt.setStockno(stockno);
		new NetworkTask(this, rqt, new StockDetailResponse(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						if (result.isSucc()) {
							resp = (StockDetailResponse) result;

							StockDetailPage model = resp.getModel();

							String scorenotice = resp.getScorenotice();
							if (!TextUtils.isEmpty(scorenotice)) {
								showCustomToast(scorenotice);

							}

							// These ids and the report URL are kept for later clicks. For example,
							// an image URL "x" and a report id 5 give urlStockReport "x?url=5",
							// which toLogin passes on.
							idStockBright = model.getData().getId();
							idMainline = model.getZhuxianid();
							urlStockReport = model.getStockreport()
									.getImgurl() + "?url="
									+ model.getStockreport().getId();

							((TextView) findViewById(R.id.txtStockno))
									.setText(model.getData().getStockno());
							if (!stockno.equals("200008")) {
								((TextView) findViewById(R.id.title))
										.setText(model.getData()
												.getStockname()
												.replace(" ", ""));
							}
							((TextView) findViewById(R.id.txtTime)).setText(Util
									.dealTimeDiffToNow5(model.getData()
											.getEnterdate()));
							((TextView) findViewById(R.id.txtAllrise))
									.setText(Html
											.fromHtml(Util
													.dealPercentFont5(model
															.getData()
															.getAllrise())));
							((TextView) findViewById(R.id.txt_date))
									.setText(Util.dealTimeDiffToNow5(model
											.getData().getEnterdate())
											+ "  入选好股池");
							// *****************************条目*******************
							Double currentpriceData = model.getData()
									.getCurrentprice();// 现价
							// The server sends the ratio as a fraction, so 0.0123 becomes 1.23
							// before formatting.
							String pricechageratioData = Util
									.dealPercentFont4((Double.valueOf(model
											.getData().getPricechageratio()) * 100));// 涨幅
							Double pricechageData = model.getData()
									.getPricechage();// 涨跌额
							String pricechageChar = Util
									.dealPercentFont6(pricechageData);
							String currentpriceChar = Util
									.dealPercentFont7(pricechageData,
											currentpriceData);
							((TextView) findViewById(R.id.txt_currentprice))
									.setTypeface(Typeface.createFromAsset(
											getAssets(), "thex.otf"));
							((TextView) findViewById(R.id.txt_currentprice))
									.setText(Html.fromHtml(currentpriceChar));
							((TextView) findViewById(R.id.txt_pricechageratio))
									.setText(Html
											.fromHtml(pricechageratioData));
							((TextView) findViewById(R.id.txt_pricechage))
									.setText(Html.fromHtml(pricechageChar));

							// ******************************判断自选*******************************
							if (model.getData().getSelfstockid() != 0) {
								// A nonzero self-stock id means the stock is already in the user's
								// list, so the menu gets the reminder entry and the button offers
								// removal.
								isAdded = true;
								AddListOne();
								txtSelfChooseTitle.setText("取消自选");
								imagSelfChoose
										.setImageResource(R.drawable.deletestock);
								// 自选股ID
								selfstockId = model.getData().getSelfstockid();

							} else {
								isAdded = false;
								AddListTwo();
								imagSelfChoose
										.setImageResource(R.drawable.addstock);
								txtSelfChooseTitle.setText("添加自选");
							}
							// 股票亮点
							String Stockbright = model.getData()
									.getStockbright();
							if (!TextUtils.isEmpty(Stockbright)) {
								((TextView) findViewById(R.id.txtStockBright))
										.setText(Stockbright);
								// The flags allow the matching onClick cases to open the detail
								// pages only when there is real text behind them.
								isStockBright = true;
							} else {
								((TextView) findViewById(R.id.txtStockBright))
										.setText("亲，暂时没数据，正在努力研究中…...");
								isStockBright = false;
							}

							((TextView) findViewById(R.id.txt_StockBright_title))
									.setText(model.getData()
											.getStockbrighttitle());

							// 主线摘要
							String Zhuxiansummary = model.getZhuxiansummary();
							if (!TextUtils.isEmpty(Zhuxiansummary)) {
								((TextView) findViewById(R.id.txtZhuXianSummary))
										.setText(Zhuxiansummary);
							} else {
								((TextView) findViewById(R.id.txtZhuXianSummary))
										.setText("亲，暂时没数据，正在努力研究中…...");
							}
							((TextView) findViewById(R.id.txt_zhuxianname))
									.setText(model.getZhuxianname());
							((TextView) findViewById(R.id.txt_zhuxian_names))
									.setText("相关个股："
											+ model.getData().getStockname()
													.replace(" ", "") + "等");

							// 形态解读
							String mPatternbright = model.getData()
									.getPatternbright().trim();
							if (!TextUtils.isEmpty(mPatternbright)) {
								((TextView) findViewById(R.id.txt_Patternbright))
										.setText(mPatternbright);
								isPatternbright = true;
							} else {
								((TextView) findViewById(R.id.txt_Patternbright))
										.setText("亲，暂时没数据，正在努力研究中…...");
								isPatternbright = false;
							}

							// A count of zero switches the history text to an invitation and
							// enables the jump to simulated trading in onClick.
							opeCount = model.getOperatetime();
							if (opeCount == 0) {
								((TextView) findViewById(R.id.txtOperateHistory))
										.setText("此股尚未被操盘手操作，你可操作试试");
							} else {
								((TextView) findViewById(R.id.txtOperateHistory))
										.setText(String
												.format("%s名操盘手操作过%s次，收益最高%s",
														model.getFundcount(),
														model.getOperatetime(),
														Util.dealPercentWithoutFont(model
																.getProfitrate())));
							}
							// 操作记录
							List<StockDetailPage.Operate> list = model.getOptList();
							Log.i("Customer", "操作记录--size===="
									+ list.size());
							// Both lists are emptied first so that a refresh after add, delete or
							// a manual reload does not duplicate rows.
							listMap.clear();
							adapter.getData().clear();
							if (list.size() > 0) {
								for (StockDetailPage.Operate e : list) {

									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("imgTradeType",
											String.valueOf(e.getTradetype()));
									map.put("txtTime",
											Util.dealTimeDiffToNow4(e
													.getTradetime()));
									// Trade type 1 is labelled a buy and any other value a sell;
									// fundid is stored for onItemClick.
									map.put("txtOperate", e.getFundname() + " "
											+ e.getPrice() + " 元"
											+ (e.getTradetype() == 1 ? "买入" : "卖出"));

									map.put("fundid", e.getFundid());
									listMap.add(map);
								}
							}

							// With more than one record and the list not yet expanded, only the
							// first row is shown along with the expand control. For example, 3
							// records show 1 row until the control is tapped. Zero or one record,
							// or an expanded list, shows all rows and hides the control;
							// listMap.get(0) is only reached when size is above 1.
							if (list.size() > 1 && !isRest) {
								txtSelfChooseDate.setVisibility(View.VISIBLE);
								adapter.getData().add(listMap.get(0));

							} else {
								txtSelfChooseDate.setVisibility(View.GONE);
								adapter.getData().addAll(listMap);
							}
							adapter.notifyDataSetChanged();
						}

						isIco = false;
						clearAnimation(imageIco);

					}

				}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row map's "fundid" was put as the Operate's fund id, and the cast needs it to be an
		// Integer.
		int fundid = (Integer) ((Map) adapter.getData().get(position)).get("fundid");
		
		Intent intent = new Intent(this,FundDetailActivity.class);
		intent.putExtra("fundid",fundid);
		startActivity(intent);
	}

	@Override
	public void onItemRender(View convertView, HashMap<String, Object> map,
			int position) {

		// While collapsed the adapter holds only row 0, so the first test covers it; once
		// expanded, every row is filled by the second test.
		if (!isRest && position == 0) {
			TextView txtTime = (TextView) convertView.findViewById(R.id.txtTime);
			TextView txtOperate = (TextView) convertView
					.findViewById(R.id.txtOperate);
			txtTime.setText(String.valueOf(map.get("txtTime")));
			txtOperate.setText(String.valueOf(map.get("txtOperate")));
		}
		if (isRest) {
			TextView txtTime = (TextView) convertView.findViewById(R.id.txtTime);
			TextView txtOperate = (TextView) convertView
					.findViewById(R.id.txtOperate);
			txtTime.setText(String.valueOf(map.get("txtTime")));
			txtOperate.setText(String.valueOf(map.get("txtOperate")));
		}

	}

	@Override
	public void onClick(View v) {
		// Back is handled before the resp check so the user can leave while the first load is
		// still running.
		if (v.getId() == R.id.back) {
			finish();
			return;
		}

		// Every other action reads resp or the fields loadData sets, so nothing else is allowed
		// before the first successful load.
		if (resp == null) {
			showCustomToast("数据加载中...");
			return;
		}

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.title:
			svView.smoothScrollTo(0, 0);
			break;
		case R.id.header:
			if (!stockno.equals("200008")) {
				StockDetailPage modelsg = resp.getModel();
			
				// The situation screen takes an array of codes and a start position; a one-element
				// array with position 0 opens just this stock.
				Intent intent = new Intent(StockPoolIndividualActivity.this,StockSituationActivity.class);
				intent.putExtra("stocknoarray", new String[]{modelsg.getData().getStockno()});
				intent.putExtra("position", 0);
				startActivity(intent);
			}

			break;
		
		case R.id.image_reuft:
			// isIco stays true from the start of loadData until its response, so a second tap
			// during a load only shows a toast.
			if (!isIco) {
				loadData();
			}else {
				showCustomToast("正在刷新...请稍等");
			}
			break;
		case R.id.image_popwindiows:
       show();
			
			
			
			break;

		case R.id.txtSelfChoose:
			if (isAdded) {
				// 删除
				submitDeleteSelfStock();
			} else {
				// 加入自选
				submitSelfStock(stockno);
			}
			break;
		case R.id.txtOperateHistory:
			if (opeCount == 0) {
			
				Intent intent = new Intent(StockPoolIndividualActivity.this,SimuTradeActivity.class);
				intent.putExtra("stockname", stockname);
				intent.putExtra("stockno", stockno);
				startActivity(intent);
				
			}
			break;
		case R.id.txt_listview_date:// 操作记录
			// The expansion only happens once: it moves all of listMap into the adapter and hides
			// the control.
			if (!isRest) {
				isRest = true;
				txtSelfChooseDate.setVisibility(View.GONE);
				adapter.getData().clear();
				adapter.getData().addAll(listMap);
				adapter.notifyDataSetChanged();
			}
			break;

		case R.id.txtZhuXianSummary:// 主线摘要
			Intent intent50 = new Intent(StockPoolIndividualActivity.this,SelectStockLogicActivity2.class);  
			intent50.putExtra("zhuxianid", idMainline);
			startActivity(intent50);
			
			break;
		case R.id.txtStockBright:// 股票亮点
			if (isStockBright) {
				
				Intent intent62 = new Intent(StockPoolIndividualActivity.this,StockPoolStockBright.class);
				intent62.putExtra("id", idStockBright);
				intent62.putExtra("type", "StockBright");
				startActivity(intent62);
				
			}
			break;
		case R.id.txt_Patternbright:
			if (isPatternbright) {
				// 形态解读

				Intent intent65 = new Intent(StockPoolIndividualActivity.this,StockPoolStockBright.class);
				intent65.putExtra("id", idStockBright);
				intent65.putExtra("type", "Patternbright");
				startActivity(intent65);
			}
			break;
		case R.id.txtStockReport:// 个股调研
			
			// Visitors get a registration dialog instead; the break skips opening the report page.
			if (userService.isVisitor()) {
				toLogin("您需要注册才可以查看", "注册");
				break;
			}
			
			StockDetailPage models = resp.getModel();

			Intent intentReport = new Intent(this,WlreportsBulletinInvestigateActivity.class);
			intentReport.putExtra("stockno", models.getData().getStockno());
			intentReport.putExtra("stockname", models.getData().getStockname());
			startActivity(intentReport);
            break;
		// Popup menu rows arrive here. The popup is closed first, and the view's tag holds the row
		// index as an Integer. The index means different things per menu: with isAdded true (four
		// entries) it is 0 share, 1 reminder, 2 buy, 3 sell; otherwise (three entries) it is 0
		// share, 1 buy, 2 sell.
		case R.id.dial_pw_name:
			hide();
			int index = (Integer) v.getTag();
			switch (index) {
			case 0:// 分享
				String name = resp.getModel().getData().getStockname();
				String currentprice = String.valueOf(resp.getModel().getData()
						.getCurrentprice());
				// The ratio is a fraction, so 0.0123 is shown as "1.23%".
				String pricechageratio = String.format("%.2f", resp.getModel()
						.getData().getPricechageratio() * 100)
						+ "%";
				String pricechage = Util.dealPercentFonts(resp.getModel()
						.getData().getPricechage());

				String urlFund = "http://api.example:9002/stockpool/Getstock?stockno=" + stockno;
				//格式：名称(代码)，现价，涨跌额，涨幅，链接
				String content ="";
				// The content runs: name(code), price, change, ratio, then the stock page link
				// built from the code.
				content  = name+"("+stockno+")，"+currentprice+"，"+pricechage+"，"+pricechageratio+"，"+urlFund;
				ShareActionSheet.setShareTopic("个股分享");
				ShareActionSheet.showSheet(this, "", content);
				break;
			case 1:// 买卖提醒 / 模拟买入
			
				// With four menu entries index 1 is the reminder; with three it is the simulated
				// buy.
				if (isAdded) {
					// 设置提醒
					Intent intentRemindPrice = new Intent(this,SelfStockRemindActivity.class);
                         // The reminder screen gets the raw ratio fraction, not the percentage
                         // used for sharing.
                         int id = Integer.valueOf(resp.getModel().getData().getId());
                         String stockName = resp.getModel().getData().getStockname();
                         String stockNo = resp.getModel().getData().getStockno();
                         
                         String price = String.valueOf(resp.getModel().getData().getCurrentprice());// 现价
                         String profitPrecent = String.valueOf(resp.getModel().getData().getPricechageratio());// 涨幅
                         intentRemindPrice.putExtra("id", id);
      					 intentRemindPrice.putExtra("stockName", stockName);
      					 intentRemindPrice.putExtra("profitPrecent", profitPrecent);
      					 intentRemindPrice.putExtra("price", price);
      					 intentRemindPrice.putExtra("stockNo", stockNo);
      					 startActivity(intentRemindPrice);
					
				} else {
					// 模拟买入
					StockDetailPage modelew = resp.getModel();
					
					Intent intent37 = new Intent(this,SimulateBuySaleActivity.class);
					// currentItem 0 is passed for the buy entry and 1 for the sell entry of the
					// trade screen.
					intent37.putExtra("currentItem", 0);

					intent37.putExtra("customerid", userService.getCustomerid());
					intent37.putExtra("stockno", modelew.getData().getStockno());
					intent37.putExtra("stockname", modelew.getData().getStockname());
					startActivity(intent37);
				
				}
				
				break;
			case 2:// 模拟买入
				// With four entries index 2 is buy; with three it is sell, hence currentItem 1 in
				// the else branch.
				if (isAdded) {
					StockDetailPage modelsew = resp.getModel();
					Intent intent37 = new Intent(this,SimulateBuySaleActivity.class);
					
					intent37.putExtra("currentItem", 0);
					intent37.putExtra("customerid", userService.getCustomerid());
					intent37.putExtra("stockno", modelsew.getData()
							.getStockno());
					intent37.putExtra("stockname", modelsew.getData()
							.getStockname());
					startActivity(intent37);
				} else {
					// 模拟卖出
					StockDetailPage modelew = resp.getModel();

					Intent intent38 = new Intent(this,SimulateBuySaleActivity.class);
					intent38.putExtra("currentItem", 1);
					intent38.putExtra("customerid", userService.getCustomerid());
					intent38.putExtra("stockno", modelew.getData().getStockno());
					intent38.putExtra("stockname", modelew.getData().getStockname());
					startActivity(intent38);
			
				}
				break;
			// Index 3 exists only in the four-entry menu, which is always a sell.
			case 3:// 模拟卖出
				StockDetailPage modelew = resp.getModel();
				Intent intent39 = new Intent(this,SimulateBuySaleActivity.class);
				intent39.putExtra("currentItem", 1);
				intent39.putExtra("customerid", userService.getCustomerid());
				intent39.putExtra("stockno", modelew.getData().getStockno());
				intent39.putExtra("stockname", modelew.getData().getStockname());
				startActivity(intent39);
				break;
			}

			break;
	
		}

	}

	// 登录
	protected void toLogin(String content, String config) {
		// The report URL and the source marker 4 ride on the intent, which showDialog3 receives
		// together with the message and button label.
		Intent intent = new Intent(StockPoolIndividualActivity.this,RegisterActivity.class);
		intent.putExtra("fromwhere", 4);
		intent.putExtra("url", urlStockReport);
		showDialog3(content, intent, true, config);
	}

	// 加入自选股
	private void submitSelfStock(String stockNo) {
		final AddSelfStockRequest request = new AddSelfStockRequest();
		request.setStockno(stockNo);

		new NetworkTask(this, request, new AddSelfStockResponse(), new NetworkTaskResponderExt() {

			@Override
			public Response onMyPrePost(Response rsp) {

				return null;
			}

			@Override
			public void onPreExecute() {

			}

			public void onPostExecute(Response result) {
				// After a successful add the UI switches right away, and loadData then fetches the
				// new self-stock id that a later delete needs.
				if (result.isSucc()) {
					isAdded = true;

					showCustomToast("成功加入自选股!");
					AddListOne();// **************加入自选后
					txtSelfChooseTitle.setText("取消自选");
					imagSelfChoose.setImageResource(R.drawable.deletestock);
					loadData();
					AddSelfStockResponse resp = (AddSelfStockResponse) result;
					String scorenotice = resp.getScorenotice();
					if (!TextUtils.isEmpty(scorenotice)) {
						showCustomToast(scorenotice);
					}
				} else {
					// A failure status ending in "008" is reported as the stock already being in
					// the list; other failures show nothing.
					if (result.getStatus().endsWith("008")) {
						showDialog("该股票已经加入自选股");
					}

				}
			}
		}).execute();
	}

	// 删除自选股
	private void submitDeleteSelfStock() {
		DeleteSelfStockRequest request = new DeleteSelfStockRequest();
		request.setId(selfstockId);
		// The plain Response is enough here because only isSucc is read.
		new NetworkTask(this, request, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				// On success the UI reverts to the add state and reloads; a failed delete changes
				// nothing.
				if (result.isSucc()) {
					isAdded = false;

					showCustomToast("取消成功 ");
					AddListTwo();// ********************删除自选股后
					imagSelfChoose.setImageResource(R.drawable.addstock);
					txtSelfChooseTitle.setText("添加自选");
					loadData();
				}

			}
		}).execute();

	}
	
	private void PopupWindowClis() {
		// The popup view is inflated once with no parent; show wraps it in a PopupWindow the first
		// time it is needed.
		mPopupWinView = mInflater.inflate(R.layout.popup_dial_windows, null);
		mPopupWinListView = (ListView) mPopupWinView
				.findViewById(R.id.popup_dial_window_list_view);
		mPopupWinAdapter = new PopupDialwinAdapter(popupString, this, this);

		mPopupWinListView.setAdapter(mPopupWinAdapter);

	}

	private boolean hide() {

		// Returns true only when it actually dismissed a showing popup, which lets show use it as
		// a toggle.
		boolean canHide = mPopupWindow != null && mPopupWindow.isShowing();
		if (canHide) {

			mPopupWindow.dismiss();
			if (!isMei) {
				but_popup.setImageResource(R.drawable.operation);
			}
		}

		return canHide;

	}

	/**
	 * 添加动画
	 * 
	 * @param loadingimg
	 */
	public void addAnimation(View loadingimg) {
		// 动画
		Animation loadingdialog = AnimationUtils.loadAnimation(this,
				R.anim.loadingdialog);

		// Null-safe so callers can pass a view that may be missing from the layout.
		if (loadingimg != null) {
			loadingimg.startAnimation(loadingdialog);
		}

	}

	/**
	 * 清除动画
	 * 
	 * @param loadingimg
	 */
	public void clearAnimation(View loadingimg) {

		// The clear is skipped when no animation is attached.
		if (loadingimg != null && loadingimg.getAnimation() != null) {
			loadingimg.clearAnimation();
		}

	}

	private void AddListOne() {
		popupString.clear();
		popupString.add("分享");
		popupString.add("买卖提醒");
		popupString.add("模拟买入");
		popupString.add("模拟卖出");
		mPopupWinAdapter.notifyDataSetChanged();
	}

	private void AddListTwo() {

		popupString.clear();
		popupString.add("分享");
		popupString.add("模拟买入");
		popupString.add("模拟卖出");
		mPopupWinAdapter.notifyDataSetChanged();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The menu key toggles the popup through show and marks it as opened by the key.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			show();
			isShow = true;
			handled = true;

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	private boolean show() {
		
		// If the popup was showing, hide has just closed it and nothing is reopened, so repeated
		// calls toggle.
		boolean handled = hide();

		if (!handled) {

			// The PopupWindow is built lazily on first show and then reused.
			if (mPopupWindow == null) {

			    mPopupWinView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Any touch on the popup content hides it; returning false leaves the
						// event unconsumed.
						hide();
						return false;
					}
				});
				
				mPopupWindow = new PopupWindow(mPopupWinView,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				// Focusable plus outside-touchable lets taps outside the popup dismiss it.
				mPopupWindow.setFocusable(true);

				mPopupWindow.setOutsideTouchable(true);
	
			
				// The content view must take focus in touch mode to receive menu and back keys
				// through this listener.
				mPopupWindow.getContentView().setFocusableInTouchMode(true);
				mPopupWindow.getContentView().setOnKeyListener(
						new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {
								boolean handled = false;
								if (keyCode == KeyEvent.KEYCODE_MENU
										|| keyCode == KeyEvent.KEYCODE_BACK) {
									if (!isShow) {
										hide();
									} else {
										isShow = false;
									}
									handled = true;
								}
								return handled;
							}
						});
			}
			// Smart-bar devices anchor the popup at the bottom right, 8 px from the edge.
			if (isMei) {
				mPopupWindow.showAtLocation(but_popup, Gravity.BOTTOM
						| Gravity.RIGHT, 8, 0);
				handled = true;

			} else {
				// Otherwise the button shows its pressed icon and the popup sits below it at the
				// top right. For example, a 60 px tall button gives a y offset of 100 px.
				but_popup.setImageResource(R.drawable.operation_hover);
				mPopupWindow
						.showAtLocation(but_popup, Gravity.TOP | Gravity.RIGHT,
								8, but_popup.getHeight() + 40);
				handled = true;
			}

		}
		return handled;
	}

}
