/*
 * Shows the details of one fund trade notice and lets the user react to it or act on the traded
 * stock. onCreate binds the views, reads "messageid" from the Intent and calls getData, whose
 * NetworkTask callback stores the response in msgResp and stockno and then fills the screen
 * through initData. Most click actions read msgResp and do nothing until it is loaded. Praise and
 * oppose clicks send requests through XiadanPraiseOppeNetManager and hand it mHandler, which bumps
 * the matching local counter. initData sets strType from the trade type, and the real-trade path
 * through gotoOpenAccount, requestData and startToOperationPage turns it into a "buy" or "sell"
 * function name.
 */
package com.galrirex.fund.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.AppStack;
import com.galrirex.fund.R;
import com.galrirex.fund.data.AccountManagerResponse;
import com.galrirex.fund.data.CommonRequestUtil;
import com.galrirex.fund.data.MessageFundDetailRequest;
import com.galrirex.fund.data.MessageFundDetailResponse;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.XiadanPraiseOppeNetManager;
import com.galrirex.fund.domain.AccountManagerInfo;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetWorkUtils;
import com.galrirex.fund.utils.Util;
import com.galrirex.fund.widget.StockProgressDialog;

/**
 * 通知中心-基金操作提醒
 */
@SuppressLint("HandlerLeak")
public class NoticeFundDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView operateView;
	private TextView newquestionView;
	private ImageView fundImage;
	private TextView fundName;
	private TextView operateTime;
	private TextView praiseCountView,opposeCountView;
	/**
	 * Defaults to 0 when the Intent carries no "messageid" extra.
	 */
	private int messageid;
	/**
	 * Stays null until the detail request succeeds, so the click handlers check it before use.
	 */
	private MessageFundDetailResponse msgResp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiadan_laste_header);
		initView();
		// Views are bound first so the async callback in getData has targets to fill.
		messageid = getIntent().getIntExtra("messageid", 0);
		getData(messageid);
	}

	private void initView() {
		fundImage = (ImageView) findViewById(R.id.fund_img);
		fundName = (TextView) findViewById(R.id.fund_name);
		operateTime = (TextView) findViewById(R.id.operate_time);
		operateView = (TextView) findViewById(R.id.opteration);
		newquestionView = (TextView) findViewById(R.id.new_question);
		this.praiseCountView = (TextView)findViewById(R.id.praise_count);
		this.opposeCountView =(TextView) findViewById(R.id.oppose_count);
		
		
		fundName.setOnClickListener(this);
		praiseCountView.setOnClickListener(this);
		opposeCountView.setOnClickListener(this);
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.xd_header).setOnClickListener(this);
		findViewById(R.id.si_trade).setOnClickListener(this);
		findViewById(R.id.zs_trade).setOnClickListener(this);
	}

	@SuppressLint("DefaultLocale")
	private void initData(MessageFundDetailResponse resp) {
		// The logo is found by resource name, e.g. fundid 12 looks up the drawable "no12";
		// getIdentifier returns 0 when no drawable has that name.
		String imageName = "no" + resp.getFundid();
		int imageId = getResources().getIdentifier(imageName, "drawable",
				"com.galrirex.fund");
		fundImage.setImageResource(imageId);
		fundName.setText(resp.getStockname() + " 行情");
		operateTime.setText(Util.dealTimeYMD2(resp.getTradetime()));
		// The placeholders are the price, the styled trade type from Util.dealStringFont, the
		// stock name and the stock code in parentheses; Html.fromHtml renders any markup the
		// helpers add.
		String operation = "%s元%s%s%s";
		int type = resp.getTradetype();
		// Trade type 0 means sell and any other value means buy; the sell label keeps a trailing
		// space that getFunnameByOption trims.
		strType = type == 0 ? "卖出 " : "买入";
		String ope = String.format(operation, resp.getPrice(),
				Util.dealStringFont(type), resp.getStockname(),
				"(" + resp.getStockno() + ")");
		operateView.setText(Html.fromHtml(ope));
		String questionStr = "%s在%s涨幅为%s时%s%s";
		// The ratio arrives as a fraction, so 0.0345 becomes "3.45"; the same percent value picks
		// the closing question.
		String upratio = String.format("%.2f", resp.getUpratio() * 100);
		String ques_content = String.format(questionStr, resp.getFundname(),
				resp.getStockname(), Util.dealStringFont2(upratio),
				strType, setQuestionByUpratio(resp.getUpratio() *100 ));
		newquestionView.setText(Html.fromHtml(ques_content));
		
		// The counts are kept in fields so mHandler can increment them after a vote.
		praiseCount =resp.getPraisenum();
		praiseCountView.setText("赚翻了("+praiseCount+")");
		opposeCount =resp.getOpposenum();
		opposeCountView.setText("死在沙滩上("+opposeCount+")");
	}
	/**
	 * 根据涨跌幅位数转换换成句子.
	 * 
	 * @param upratio 涨跌幅(百分比)
	 * @return 对应的句子,不在区间内时为空串
	 */
	private String setQuestionByUpratio(double upratio) {
		// The ranges are (0,5), (5,10], [-10,-5) and (-5,0), so exactly 0, 5 or -5, or anything
		// beyond ±10, returns the empty string; e.g. 7.2 gives the second sentence.
		String question = "";
		if (upratio > 0 && upratio < 5 ) {
			question = ",上涨苗头还是强弩之末";
		}
		if (upratio > 5 && upratio <= 10 ) {
			question = ",多头顺风车还是空军过山车？";
		}
		if (upratio >=- 10 &&  upratio < -5) {
			question = ",抄底的勇士？找套的傻逼？";
		}
		if (upratio > -5 && upratio < 0) {
			question = ",回调捡漏还是越买越跌？";
		}
		return question;
	}
	/**
	 * Filled from the response and passed on as "stockno" to the trading web page.
	 */
	private String stockno="";
	
	private void getData(int messageid) {
		MessageFundDetailRequest req = new MessageFundDetailRequest();
		req.setMessageid(messageid);
		NetworkTask task = new NetworkTask(this, req,
				new MessageFundDetailResponse(), new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						// On failure the views stay unfilled and msgResp stays null.
						if (result.isSucc()) {
							MessageFundDetailResponse resp = (MessageFundDetailResponse) result;
							msgResp = resp;
							stockno = resp.getStockno();
							initData(msgResp);
						}
					}
				});
		task.execute();
	}
	private int praiseCount, opposeCount;
	/**
	 * what 0 adds one to the praise count and what 1 adds one to the oppose count; the new totals
	 * are computed locally, not reread from the server.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 0)
			{
				praiseCount = praiseCount+1;
				praiseCountView.setText("赚翻了("+praiseCount+")");
			}
			if(msg.what ==1)
			{
				opposeCount = opposeCount+1;
				opposeCountView.setText("死在沙滩上("+opposeCount+")");
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				finish();
			}
			break;
			
		case R.id.fund_name:
			if (msgResp != null) {
				Intent intent = new Intent(this, StockSituationActivity.class);
				// The chart page gets a one-element code array and starts at position 0.
				intent.putExtra("stocknoarray", new String[] {msgResp.getStockno()});
				intent.putExtra("position", 0);
				startActivity(intent);
			}
			break;
		case R.id.xd_header:
			if (msgResp != null) {
				Intent intent = new Intent(this, FundDetailActivity.class);
				intent.putExtra("fundid", msgResp.getFundid());
				intent.putExtra("fundname", msgResp.getFundname());
				startActivity(intent);
			}
			break;
		case R.id.si_trade:
			if (msgResp != null) {
				Intent intent = new Intent(this, SimulateBuySaleActivity.class);
				// A sell notice (type 0) opens tab 1 of the simulated trade page, and any other
				// type opens tab 0.
				int currentItem = msgResp.getTradetype() == 0 ? 1 : 0;
				intent.putExtra("currentItem", currentItem);
				intent.putExtra("customerid", userService.getCustomerid());
				intent.putExtra("stockno", msgResp.getStockno());
				intent.putExtra("stockname", msgResp.getStockname());
				startActivity(intent);
			}
			break;
		case R.id.zs_trade:
			gotoOpenAccount();
			break;
		case R.id.praise_count:
			// Before the detail loads, -1 is sent in place of the holding detail id.
			XiadanPraiseOppeNetManager.getInstance().praiseOrOppose(this, 0, 0, msgResp!=null?
					msgResp.getStockholddetailid():-1, mHandler);
			break;
		case R.id.oppose_count:
			XiadanPraiseOppeNetManager.getInstance().praiseOrOppose(this, 0, 1, msgResp!=null?
					msgResp.getStockholddetailid():-1, mHandler);
			break;
		default:
			break;
		}
	}

	
	private String strType = "";

	/**
	 * Visitors go to login (fromwhere 117, carrying the trade label and function name), level-1
	 * users go to phone binding (fromwhere 118), and everyone else gets the securities account
	 * request.
	 */
	private void gotoOpenAccount() {
		// 游客跳到登录页面
		if (userService.isVisitor()) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("fromwhere", 117);
			intent.putExtra("funname", getFunnameByOption(strType));
			intent.putExtra("title", strType);
			startActivity(intent);
		}
		// 等级为1的用户跳到绑定手机号页面
		else if (userService.getLevelId() == 1) {
			Intent intent = new Intent(this, BindPhoneActivity.class);
			intent.putExtra("fromwhere", 118);
			startActivity(intent);
		}
		// 其他用户请求证券账户
		else {
			requestData();
		}
	}
	private void requestData() {
		// No dialog is shown and no request is made without a network; only a toast is shown.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_error);
		} else {
			final StockProgressDialog dialog = StockProgressDialog.show(this,
					R.string.loading_message);
			CommonRequestUtil.requestZqAccountManager(this,
					new CommonRequestUtil.OnNetworkResponseListener() {
						@Override
						public void onResponse(Response resp) {
							// The dialog is dismissed before any branch so it closes on every
							// response.
							dialog.dismiss();
							if (resp.isSucc()) {
								AccountManagerResponse response = (AccountManagerResponse) resp;
								// Only the first account in the returned list is used, and its
								// company id is passed as a string.
								AccountManagerInfo info = response
										.getData().get(0);
								startToOperationPage(info.getCompanyid() + "",
										strType);
							} else if (resp.getStatus().endsWith("002")) {
								startActivity(new Intent(
										NoticeFundDetailActivity.this,
										OpenAccountActivity.class));
							}
						}
					});
		}
	}
	
	/**
	 * 点击进入证券
	 */
	protected void startToOperationPage(String companyid, String title) {
		// An empty function name starts nothing, e.g. when strType is still "" because the detail
		// has not loaded.
		String funname = getFunnameByOption(title);
		if (!TextUtils.isEmpty(funname)) {
			Intent intent = new Intent(this, ZhengQuanChromeActivity.class);
			intent.putExtra("stockno", stockno);
			intent.putExtra("companyid", companyid);
			intent.putExtra("title", title);
			intent.putExtra("funname", funname);
			startActivity(intent);
		}
	}

	private String getFunnameByOption(String option) {
		String funname = "";
		if (TextUtils.isEmpty(option)) {
			funname = "";
		} else {
			// strType 可能带有尾随空格
			String trimmed = option.trim();
			if (trimmed.equals("买入")) {
				funname = "buy";
			}
			if (trimmed.equals("卖出")) {
				funname = "sell";
			}
		}
		return funname;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back key press closes the page and consumes the event. Other keys and key actions go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (AppStack.getSize() > 1) {
				finish();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
