/*
 * Shows a web page given by the "url", "title", "summary" and "share" extras and turns special
 * links clicked inside it into native screens. initWidget appends customerid and isapp=1 to the
 * passed url and loads it 300 ms later when online; onPageFinished records currentUrl for the
 * share button and falls back to the page's own title. MyWebViewClient matches keywords in each
 * clicked url, reads JSON from the text after the last "param=" and returns true for handled
 * links, otherwise deferring to the base client. onActivityResult reloads the page after a login
 * started with request 100 and closes after the medal screen (request 118), in both cases only
 * when the result code is 100.
 */
package com.galrirex.fund.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrirex.fund.R;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.operation.OperationIndividualActivity;
import com.galrirex.fund.operation.StocksHighlightsActivity;
import com.galrirex.fund.person.HisMedalActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.fund.person.PersonCenterActivity;
import com.galrirex.fund.share.ShareResult;
import com.galrirex.fund.share.ShareUtil;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.ui.BaseWebActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailsActivity extends BaseWebActivity implements View.OnClickListener{
	/**
	 * fileurl keeps the url as passed while url is rebuilt from it on each initWidget, so
	 * reloading after login does not append the parameters twice.
	 */
	private String url="",fileurl="";
	private String title="";//网页名称，为空时显示网页自身的标题
	private String summary="";
	private String currentUrl;//当前页面的URL
	private int share;//share  1、2:显示分享按钮  0 无分享
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requires the launching intent to carry extras; when summary is absent it is null, and
		// share defaults to 0.
		title=getIntent().getExtras().getString("title");
		url=getIntent().getExtras().getString("url");
		summary=getIntent().getExtras().getString("summary");
		share = getIntent().getExtras().getInt("share", 0);
		
		super.onCreate(savedInstanceState);
		fileurl=url;
		initWidget();
	}
	
	@Override
	public void initTitle() {
		titleHelper.setTitle(title);
		// Only share values 1 and 2 show the share button; any other value leaves the title bar
		// without it.
		if(share == 1 ||share == 2){
			titleHelper.setRightImage02(R.drawable.navico_share);
			titleHelper.getRightImage02().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Left_back:
			super.onClick(v);
			break;
		case R.id.right_image_02:
			// Shares currentUrl, which stays null until some page has finished loading.
			ShareUtil.showShareDialog(this, className, 2, "", currentUrl, 
					title, summary);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void initWidget() {
		// With no url nothing loads and the soft-input mode below is not applied either.
		if(fileurl==null||fileurl.equals("")) return;
		// Example with customer id 7: "a.html" becomes "a.html?customerid=7&isapp=1", and
		// "a.html?x=1" becomes "a.html?x=1&customerid=7&isapp=1".
		if(fileurl.contains("?"))
			url=fileurl+"&customerid="+infoHelper.getCustomerId()+"&isapp=1";
		else
			url=fileurl+"?customerid="+infoHelper.getCustomerId()+"&isapp=1";
		
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showLoadingProgress(true);
			showTipLayout(false);
			// The load is posted through mHandler to run 300 ms later, after the loading progress
			// is shown.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webHelper.loadWebUrl(url);
				}
			}, 300);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //隐藏软键盘
	}
	
	@Override
	public WebViewClient getWebViewClient() {
		return new MyWebViewClient();
	}

	@Override
	public WebChromeClient getWebChromeClient() {
		return super.getWebChromeClient();
	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// true marks the link as handled in-app; only the final else asks the base client.
			// Checks run in order, so the first matching keyword wins, and the lowered keywords
			// match only lowercase text except for the stock-situation check, which tries both
			// casings.
			boolean flage=true;
			if(url.contains("gotodialoguespage")){
				//跳转到对话页
				if (infoHelper.getLevelId() == 0) {
					ToastUtil.show(MessageDetailsActivity.this,"登录才能与顾问对话噢！");
					new ActivityBuilder(LoginActivity.class).start();
				}else{
					new ActivityBuilder(ChatActivity.class).start();
				}
			}else if(url.contains("gotologinpage")){
				//跳转到登录页
				String strParams = url.substring(url.lastIndexOf("param=") + 6, url.length());
				// The parameter text is everything after the last "param="; without one,
				// lastIndexOf gives -1, and -1 + 6 makes the substring start at character 5.
				JSONObject jsonObject;
				int source=0;
				try {
					if(!TextUtils.isEmpty(strParams)){
						jsonObject = new JSONObject(strParams);
						// source 1 opens login for result with request code 100; source 2 opens
						// chat, or login when the level id is 0; any other value, including a
						// parse failure, does nothing but the link is still consumed.
						source = jsonObject.getInt("source");//source  1来自登录页,跳回原界面    2来自顾问页面,跳转到对话页
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(source==1)
					//跳回登录原界面
					new ActivityBuilder(LoginActivity.class).startForResult(MessageDetailsActivity.this, 100);
				else if(source==2){
					//来自顾问页面,跳转到对话页
					if (infoHelper.getLevelId() == 0) {
						ToastUtil.show(MessageDetailsActivity.this,"登录才能与顾问对话噢！");
						new ActivityBuilder(LoginActivity.class).start();
					}else{
						new ActivityBuilder(ChatActivity.class).start();
					}
				}
			}else if(url.contains("gotoportfoliodetail")){
				// Stays 0 when the parameters are empty or lack an integer "portfolioid", and the
				// screen still opens with it.
				int fundId=0;
				String strParams = url.substring(url.lastIndexOf("param=") + 6, url.length());
				JSONObject jsonObject;
				try {
					if(!TextUtils.isEmpty(strParams)){
						jsonObject = new JSONObject(strParams);
						fundId = jsonObject.getInt("portfolioid");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new ActivityBuilder(OperationIndividualActivity.class).set("fundId",fundId).start();
			}else if(url.contains("goToStockSituationActivity")||
					url.contains("gotostocksituationactivity")){
				goToStockSituationActivity(url);
			}else if(url.contains("GotoShareTo".toLowerCase())){
				//分享链接不做处理
			}else if(url.contains("gotomedal".toLowerCase())){
				goToMedalActivity(url);
			}else if(url.contains("gotopersoncenter".toLowerCase())){
				goPersonCenterActivity(url);
			}else if(url.contains("gotostockpooldetail".toLowerCase())){
				gotostockpeople(url);
			}else if(url.contains("gotomyhold")){
				goToMyHoldActivity();
			}else{
				flage=super.shouldOverrideUrlLoading(view, url);
			}
			return flage;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Updated on every finished load, including pages reached by following links.
			currentUrl=url;
			// An empty or null title passed in is replaced by the loaded page's own title.
			if("".equals(title)||title==null)
				titleHelper.setTitle(view.getTitle());//设置Title
			showContent(true);
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedHttpError(WebView view,
				WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
		}
	}

	/*
	 * 客户端跳转到个股页
	 * 参数：param中含stockno、stockname
	 * @param url 跳转需要的参数
	 */
	protected void gotostockpeople(String url) {
		try {
			// Unlike the other handlers this one URL-decodes first; any exception, such as a
			// missing "stockno" or "stockname", cancels the navigation silently.
			String result = URLDecoder.decode(url, "UTF-8");
			result = result.substring(result.lastIndexOf("param=") + 6, result.length());
			if (!TextUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
				new ActivityBuilder(StocksHighlightsActivity.class)
						.set("stockNo", json.getString("stockno"))
						.set("stockname", json.getString("stockname")).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 客户端跳转到我的持仓页面（暂未实现）
	 */
	private void goToMyHoldActivity() {
	}
	
	/**
	 * 跳转到个人勋章页
	 * @param url
	 */
	private void goToMedalActivity(String url){
		int customerid = 0;
		String strParams = url.substring(url.lastIndexOf("param=") + 6, url.length());
		JSONObject jsonObject;
		try {
			// Empty parameter text returns without opening the medal screen.
			if(TextUtils.isEmpty(strParams)){
				return;
			}
			jsonObject = new JSONObject(strParams);
			customerid = jsonObject.getInt("customerid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// customerid is sent as 0 when absent or not an integer.
		new ActivityBuilder(HisMedalActivity.class).set("type", HisMedalActivity.HIS_MEDAL1)
			.set("customerid", customerid)
			.startForResult(MessageDetailsActivity.this, 118);
	}
	
	/*
	 * 跳转到个人中心页，查看特定客户的个人信息
	 * @param url
	 */
	private void goPersonCenterActivity(String url){
		int customerid = 0;
		// Same parsing as the medal handler: empty text returns early, while malformed JSON still
		// opens the screen with customerid 0.
		String strParams = url.substring(url.lastIndexOf("param=") + 6, url.length());
		JSONObject jsonObject;
		try {
			if(TextUtils.isEmpty(strParams)){
				return;
			}
			jsonObject = new JSONObject(strParams);
			customerid = jsonObject.getInt("customerid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ActivityBuilder(PersonCenterActivity.class).set("customerid", 
				customerid).start();
	}
	
	/**
	 * 跳转到行情页（指数或个股）
	 * @param url
	 */
	public void goToStockSituationActivity(String url) {
		JSONObject jsonObject;
		String stockno = "";
		try {
			// Splits at the last "=" rather than "param="; example:
			// "...?param={"stockno":"600000"}" leaves {"stockno":"600000"}.
			url = url.substring(url.lastIndexOf("=") + 1, url.length());
			jsonObject = new JSONObject(url);
			if (jsonObject != null)
				stockno = jsonObject.getString("stockno");
			String[] stocknos = new String[1];
			if (stockno != null & !stockno.equals(""))
				stocknos[0] = stockno;
			// The same six codes as in the message list choose pagetype 1; everything else opens
			// pagetype 2.
			if ("399001".equals(stockno) || "1A0001".equals(stockno) 
					|| "399006".equals(stockno) || "1A0300".equals(stockno) 
					|| "399005".equals(stockno) || "399300".equals(stockno)) {
				new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 1).set("stockno", stockno).start();
			} else {
				new ActivityBuilder(MarketIndexPageActivity.class).set("pagetype", 2).set("stockno", stockno).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reacts only to results whose actname equals className, the name passed when this screen
	 * opened the share dialog; results other than 0, -2 and -4 show nothing.
	 */
	public void onEventMainThread(ShareResult result) {
		if (className.equals(result.getActname())) {
			if (result.getResult() == 0) {
				ToastUtil.show(this, "分享成功");
			} else if (result.getResult() == -2) {
				ToastUtil.show(this, "分享取消");
			} else if (result.getResult() == -4) {
				ToastUtil.show(this, "分享未授权");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 is handled: request 100 reruns initWidget, rebuilding url from
		// fileurl with the current customer id and reloading, and request 118 closes this screen.
		switch (resultCode) {
		case 100:
			switch (requestCode) {
			case 100:
				//登录成功后重新加载页面
				initWidget();
				break;
			case 118:
				finish();
				break;
			}
			break;
		}
	}
	
}
