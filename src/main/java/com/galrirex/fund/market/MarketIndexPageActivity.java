/*
 * Shows a stock or market-index web page in a WebView, with a bottom toolbar for a holding circle,
 * a simulated buy/sell popup, a diagnosis page, watchlist add/remove, and sharing. onCreate reads
 * the intent to build loadUrl, wires the toolbar and popup, then initWidget loads the page after a
 * 120 ms delay. When a stock page finishes loading, its stockno is read from the URL and the
 * watchlist is requested (api 602). paserJson stores that list and updateUI then sets up the
 * toolbar. Watchlist state is mirrored in a comma-separated "self_list" preference plus selfId,
 * and add (601) and delete (604) update both and post RefreshChanceSelf over EventBus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.galrirex.fund.market;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.RefreshChanceSelf;
import com.galrirex.fund.entity.SelfStock;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.fund.mycounselor.QuanActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.fund.person.SimulationBuySellActivity;
import com.galrirex.fund.share.ShareResult;
import com.galrirex.fund.share.ShareUtil;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.biz.NetStatusHelper;
import com.galrirex.support.db.StockQueryHelper;
import com.galrirex.support.entity.StockInfo;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.log.KLog;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.ui.BaseWebActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ResourcesUtils;
import com.galrirex.support.utils.StringUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市场指数页面
 */
public class MarketIndexPageActivity extends BaseWebActivity implements NetStatusListener,TryAgainListener {
	/**
	 * Base URLs that get the stock code appended: pagetype 2 uses detailUrl and pagetype 1 uses
	 * marketUrl.
	 */
	private String detailUrl="http://k.fundsite.example/wlacp/stockdetail?stockno=";
	private String marketUrl="http://k.fundsite.example/wlacp/marketdetail?stockno=";
	private LinearLayout operation_container;
	private TextView circleView,buysellView,diagnoseView,addView,shareView;

	/**
	 * 1 builds a market URL and 2 builds a detail URL; any other value keeps the "url" extra
	 * unchanged.
	 */
	private int pagetype;
	/**
	 * stockno starts from the intent but is overwritten from every finished stock page URL, so it
	 * follows the page last loaded.
	 */
	private String stockno,stockname,webTitle;
	/** 从外部传入的预加载网址 */
	private String loadUrl = "";		
	/** 收藏用 */
	private List<SelfStock> selfStocks;				
	/** 加载完成第一次 */
	private boolean isFirstLoaded = true;			
	/** WebView实际加载的网址 可能跟传入的网址不一样 */
	private String currentUrl = "";					


	private PopupWindow popupWindow;
	/**
	 * Server id of the current stock's watchlist entry, set by saveToLocalSelf2 or by a successful
	 * add; while it is empty, removal only shows a toast.
	 */
	private String selfId = "";
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_quotation_web;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromIntent();
		tryListener = this;
		EventBus.getDefault().register(this);
		initBottomLayout();
		initPopWindow();
		initWidget();
	}

	/**
	 * For pagetype 1 or 2 the "url" extra is replaced by a built URL. Both base URLs already
	 * contain "?", so the suffix joins with "&", e.g. marketUrl+"X" becomes
	 * "...marketdetail?stockno=X&customerid=C&isapp=2".
	 */
	private void getDataFromIntent() {
		pagetype = getIntent().getIntExtra("pagetype", 0);
		loadUrl = getIntent().getStringExtra("url");
		if(pagetype==2||pagetype==1){
			stockno = getIntent().getStringExtra("stockno");
			// stockname stays null when the local stock table has no entry for this code.
			StockInfo stockInfo = StockQueryHelper.build().findByStockNo(stockno);
			if(stockInfo!=null){
				stockname = stockInfo.getStockname();
			}
			if(pagetype==1){
				loadUrl = marketUrl+stockno;
			}else if(pagetype==2){
				loadUrl = detailUrl+stockno;
			}
			if(loadUrl.contains("?")){
				loadUrl += "&customerid="+infoHelper.getCustomerId()+"&isapp=2";
			}else{
				loadUrl += "?customerid="+infoHelper.getCustomerId()+"&isapp=2";
			}
		}
	}

	private void initBottomLayout() {
		operation_container = (LinearLayout)findViewById(R.id.operation_container);
		circleView = (TextView)findViewById(R.id.hold_circle);
		buysellView = (TextView)findViewById(R.id.buy_sell);
		diagnoseView = (TextView)findViewById(R.id.diagnose_stock);
		addView = (TextView)findViewById(R.id.plusoptional);
		shareView = (TextView)findViewById(R.id.share);
		circleView.setOnClickListener(this);
		buysellView.setOnClickListener(this);
		diagnoseView.setOnClickListener(this);
		addView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	/**
	 * The popup is built once and reused. Each button dismisses it first, then opens the simulated
	 * trade screen only when levelId is above 0, and otherwise opens login. Buy passes
	 * current_index 0 and sell passes 1.
	 */
	@SuppressLint("InflateParams")
	private void initPopWindow() {
		if(popupWindow == null){
			View view = mInflater.inflate(R.layout.layout_buy_sell_pop, null);
			View.OnClickListener operationListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					switch (v.getId()) {
					case R.id.buy:
						if (infoHelper.getLevelId() > 0) {
							new ActivityBuilder(SimulationBuySellActivity.class).set("from_where", "buy").set("stockno", stockno).set("stockname", stockname).set("current_index", 0).start();
						}else{
							new ActivityBuilder(LoginActivity.class).start();
						}
						
						break;
					case R.id.sell:
						if (infoHelper.getLevelId() > 0) {
							new ActivityBuilder(SimulationBuySellActivity.class).set("from_where", "withsell").set("stockno", stockno).set("stockname", stockname).set("current_index", 1).start();
						}else{
							new ActivityBuilder(LoginActivity.class).start();
						}
						
						break;
					default:
						break;
					}
				}
			};
			view.findViewById(R.id.buy).setOnClickListener(operationListener);
			view.findViewById(R.id.sell).setOnClickListener(operationListener);
			// The height is measured from the inflated layout, while the width is a fixed 225
			// pixels.
			int popHeight = ViewUtils.measureHeight(view);
			int popWidth = 225;
			popupWindow = new PopupWindow(view, popWidth, popHeight);
		}
		// Touches outside close the popup; being non-focusable, it leaves focus with the activity.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
	}

	@Override
	public void initTitle() {
		titleHelper.setRightImage01(R.drawable.navico_search);
		titleHelper.setRightImage02(R.drawable.navico_reload);
		titleHelper.showRightView01(true);
	}
	/**
	 * With no connection it shows the failure UI at once; otherwise it hides the content, shows
	 * progress, and loads loadUrl through mHandler 120 ms later.
	 */
	@Override
	public void initWidget() {
		if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
			showFailUI();
		}else{
			showContent(false);
			showLoadingProgress(true);
			showTipLayout(false);
			//延迟加载网页
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webHelper.loadWebUrl(loadUrl);
				}
			},120);
		}
	}
	
	@Override
	public void initData() {
		
	}
	
	/**
	 * Retry path: it repeats initWidget's online branch without first checking connectivity.
	 */
	@Override
	public void tryAgain() {
		showContent(false);
		showLoadingProgress(true);
		showTipLayout(false);
		//延迟加载网页
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				webHelper.loadWebUrl(loadUrl);
			}
		},120);
	}
	
	@Override
	public WebViewClient getWebViewClient() {
		WebViewClient webViewClient = new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				KLog.i(className, className+"----shouldOverrideUrlLoading为-----"+url);
				if(pagetype==2||pagetype==1){
					if(url.contains("sendcolor")){
						return true;
					}else{
						return super.shouldOverrideUrlLoading(view, url);
					}
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url,Bitmap favicon) {
				// The reload-icon animation runs only after the first load, since the first load
				// uses the progress view instead.
				super.onPageStarted(view, url, favicon);
				if(!isFirstLoaded)
					startLoadAnimation(titleHelper.getRightImage02());
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 隐藏买卖弹窗
				hidePop();
				try {
					currentUrl = url;
					KLog.i(className, "当前网页currentUrl-----"+currentUrl);

					if (url.contains("istitle=0")) {// 标题显示"正文"
						webTitle = "正文";
						titleHelper.setTitle(webTitle);
					} else {
						webTitle = view.getTitle();
						titleHelper.setTitle(webTitle);
					}
					
					// Only stock detail or market detail URLs keep the toolbar; for any other page
					// it is hidden.
					if (currentUrl.contains("/stockdetail?stockno=")||currentUrl.contains("marketdetail?stockno=")) {
						setReductionColor();
						// Takes exactly six characters after "stockno=", e.g.
						// "...marketdetail?stockno=ab1234&customerid=..." gives "ab1234", which
						// becomes "AB1234" on market pages.
						stockno = url.substring(url.indexOf("stockno=") + 8,url.indexOf("stockno=") + 14);
						if(currentUrl.contains("marketdetail?stockno=")){
							stockno = StringUtils.toUpperCase(stockno,0, stockno.length());
						}
						KLog.i(className,"当前网页股票号码为-----"+stockno);

						StockInfo stockInfo = StockQueryHelper.build().findByStockNo(stockno);
						if (stockInfo != null) {
							stockname = stockInfo.getStockname();
						}
						KLog.i(className,"当前网页股票名称为-----"+stockname);
						// The toolbar becomes visible only later, in updateUI for 602, once the
						// watchlist reply arrives.
						getSelfListFromNet();
					}else{
						operation_container.setVisibility(View.GONE);
					}
					KLog.i(className, "当前网页页面标题为-----"+view.getTitle());

					// The first finished load reveals the content; later loads stop the animation
					// that onPageStarted started.
					if (isFirstLoaded){
						showContent(true);
						isFirstLoaded = false;
					}
					else
						cancelLoadAnimation(titleHelper.getRightImage02());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onReceivedError(WebView view,WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only main-frame failures switch to the failure UI, so a broken image or script
				// leaves the page shown. The older overload below only calls super.
				if (request.isForMainFrame()) {
					showFailUI();
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		};
		return webViewClient;
	}
	
	/**
	 * Resets all five toolbar labels to black; each click handler then colours its own label blue.
	 */
	public void setReductionColor() {
		shareView.setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
		buysellView.setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
		diagnoseView.setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
		addView.setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
		circleView.setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
	}

	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this); 
		super.onDestroy();
	}
	@Override
	public WebChromeClient getWebChromeClient() {
		return super.getWebChromeClient();
	}
	
	/**
	 * Offline, it finishes at once; online, it steps back through the WebView history and finishes
	 * only when there is nothing to go back to.
	 */
	@Override
	public void onBackPressed() {
		if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
			finish();
		}else{
			boolean goBack = webHelper.goBack();
			if(!goBack){
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Handles both the bottom toolbar and the title bar buttons (back, search, refresh).
		switch (v.getId()) {
		case R.id.hold_circle:
			hidePop();
			setReductionColor();
			circleView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
			new ActivityBuilder(QuanActivity.class).set("stockno",stockno).set("stockname", stockname).start();
			break;
		case R.id.buy_sell:
			// No hidePop here, because showOrHidePop toggles the popup itself.
			setReductionColor();
			buysellView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
			showOrHidePop();
			break;
		case R.id.diagnose_stock:
			hidePop();
			setReductionColor();
			diagnoseView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
				// Opens the diagnosis page for the current customer and stock in
				// MessageDetailsActivity, with stockname as the title.
				String url = "http://fundapi.fundsite.example:9002/customer/diagnosis?wlapp=1&customerid=" + infoHelper.getCustomerId()+"&stockno="+stockno;
				new ActivityBuilder(MessageDetailsActivity.class).set("url", url).set("title", stockname).set("summary", "有了它，炒股就能卖在关键点上").set("share",2).start();
			break;
		case R.id.plusoptional:
			hidePop();
			setReductionColor();
			// Acts as a toggle decided by the local "self_list" string: it adds when the code is
			// absent and deletes by selfId when present. It needs a connection and login (levelId
			// above 0).
			if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
				ToastUtil.show(this, R.string.net_connection_failed);
			}else{
				if (infoHelper.getLevelId() > 0) {//登陆
					if(!isExistInSelfList(stockno)){//不存在自选股列表中
						addSelfStock();
					}else{//已在自选股列表中
						if(!TextUtils.isEmpty(selfId)){
							deleteSelfStock(selfId);
						}else{
							ToastUtil.show(this, "自选股Id为空");
						}
					}
				}else{
					new ActivityBuilder(LoginActivity.class).start();
				}
			}
			break;
		case R.id.share:
			hidePop();
			setReductionColor();
			shareView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
			// Before any page has finished, the share falls back to the initial loadUrl.
			if(TextUtils.isEmpty(currentUrl)){
				currentUrl = loadUrl;
			}
			ShareUtil.showShareDialog(this, className, 2, webTitle, currentUrl, webTitle, "");
			break;
		case R.id.Left_back:
			onBackPressed();
			break;
		case R.id.right_01://搜索
			hidePop();
			// The search screen replaces this page, because this activity finishes right after
			// starting it.
			new ActivityBuilder(SearchActivity.class).start();
			finish(); 
			break;
		case R.id.right_02://刷新
			hidePop();
			//重新加载页面
			if(!NetWorkUtils.isConnectedByState(BaseContext.getContext())){
				ToastUtil.show(this, R.string.net_connection_failed);
			}else{
				// Refresh reloads the last finished page, not necessarily loadUrl, which is used
				// only when no page has finished yet.
				if(TextUtils.isEmpty(currentUrl)){
					currentUrl = loadUrl;
				}
				webHelper.loadWebUrl(currentUrl);
			}
			break;
		default:
			break;
		}
	}
	

	private void showOrHidePop() {
		if(popupWindow != null){
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}else{
				popupWindow.showAsDropDown(buysellView, 0, 0);
			}
		}
	}
	private void hidePop(){
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	//-------------------------------------收藏和删除-----------------------------------------------------------
	private synchronized void getSelfListFromNet() {
		NetCallBackBackground callBack = new NetCallBackBackground(className,602);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}
	//添加自选股
	private void addSelfStock() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("stockno",stockno));
		// Api 601 adds the current stockno; on success updateUI stores the returned selfstockid in
		// selfId.
		NetCallBackBackground callBack = new NetCallBackBackground(className,601);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(parameters, callBack);
	}
	//删除
	private void deleteSelfStock(String ids) {
		if(!TextUtils.isEmpty(ids)){
			NetCallBackBackground callBack = new NetCallBackBackground(className,604);
			callBack.setNetListener(this);
			List<AParameter> parameters = new ArrayList<AParameter>();
			// Api 604 is sent with id 0 and the entry ids; the method does nothing for an empty
			// ids string.
			parameters.add(new AParameter("id", 0));
			parameters.add(new AParameter("ids", ids));
			NetManager.RequestASyncBackground(parameters, callBack);
		}
	}
	
	private void getSelfId() {
	}
	

	@Override
	public void onError(int apinum) {
		showFailUI();
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 602:
			try {
				selfStocks = JsonHelper.deserializeList(json.getJSONObject("data").getJSONArray("lststockinfo").toString(), SelfStock.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 602:
			// An empty or missing server list clears the local string; otherwise the string is
			// rebuilt from the server list.
			if(selfStocks==null||selfStocks.size()==0){
				pHelper.putString("self_list", "");
			}else{
				saveToLocalSelf2();
			}
			// The add button shows "delete" in blue when the code is already in the local list.
			if(isExistInSelfList(stockno)){//已在自选股列表中
				addView.setText(R.string.delete_self);
				addView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
			}else{//未在自选股列表中
				addView.setText(R.string.add_self);
			}
			operation_container.setVisibility(View.VISIBLE);
			
			// Market pages keep only the add and share buttons; buy/sell, diagnosis, circle and
			// their separator lines are hidden.
			if(currentUrl.contains("marketdetail?stockno=")){
				buysellView.setVisibility(View.GONE);
				diagnoseView.setVisibility(View.GONE);
				circleView.setVisibility(View.GONE);
				
				findViewById(R.id.spline_01).setVisibility(View.GONE);
				findViewById(R.id.spline_02).setVisibility(View.GONE);
				findViewById(R.id.spline_03).setVisibility(View.GONE);
			}
			break;
		case 601:
			try {
				// Status "001" counts as success. scorenotice is read either way, and a missing
				// key throws JSONException, which is caught after the success updates are already
				// done.
				if("001".equals(NetStatusHelper.getStatusCode(json))){
					addView.setText(R.string.delete_self);
					addView.setTextColor(ResourcesUtils.getColor(R.color.text_color_blue));
					addSelfToLocal(stockno);
					selfId = json.getString("selfstockid");
					EventBus.getDefault().post(new RefreshChanceSelf());
				}
				String scorenotice = json.getString("scorenotice");//积分提示
				if(!TextUtils.isEmpty(scorenotice)){
					ToastUtil.show(this, scorenotice);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 604:
			// On success the button, the local list and the home page's chance list are all
			// refreshed; any other status only shows a failure toast.
			if("001".equals(NetStatusHelper.getStatusCode(json))){
				addView.setText(R.string.add_self);
				addView.setTextColor(ResourcesUtils.getColor(R.color.text_color_black));
				deleteSelfFromLocal(stockno);
				
				//刷新首页选股机会列表
				EventBus.getDefault().post(new RefreshChanceSelf());
				ToastUtil.show(this, "已删除");
			}else{
				ToastUtil.show(this, "删除失败");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Example: server entries A, B, A with stockno B give "A,B" and set selfId to B's id.
	 */
	private void saveToLocalSelf2() {
		String selflist = "";
		// Rebuilds the stored string from the server list, skipping codes already found, and records
		// the server id of the entry matching the current stockno in selfId.
		for(SelfStock item : selfStocks){
			if(item.getStockno().equals(stockno)){
				selfId = item.getId()+"";
			}
			KLog.i(className, "自选股Id为------------"+selfId);
			if(TextUtils.isEmpty(selflist)){
				selflist += item.getStockno();
			}else{
				if(!selflist.contains(item.getStockno())){//不存在：存入
					selflist += "," + item.getStockno();
				}
			}
		}
		pHelper.putString("self_list", selflist);
	}
	
	/**
	 * Appends the code after a comma unless the stored string already contains it; an empty string
	 * just becomes the code.
	 */
	private void addSelfToLocal(String stockno) {
		String selflist = pHelper.getString("self_list", "");
		if(TextUtils.isEmpty(selflist)){
			selflist += stockno;
		}else{
			if(!isExistInSelfList(stockno)){//不存在：存入
				selflist += "," + stockno;
			}
		}
		pHelper.putString("self_list", selflist);
	}
	
	/**
	 * Splits via getSelfList, removes the first equal entry and rejoins the rest, e.g. "A,B,C"
	 * minus B builds ",A,C", and dropping the leading comma gives "A,C".
	 */
	public void deleteSelfFromLocal(String stockno){
		String selflist = pHelper.getString("self_list", "");
		if(!TextUtils.isEmpty(selflist)&&isExistInSelfList(stockno)){//存在：删除
			List<String> selfList = getSelfList();
			selfList.remove(stockno);
			StringBuilder builder = new StringBuilder();
			for(String item : selfList){
				builder.append("," + item);
			}
			if(builder.length()>0){
				builder.deleteCharAt(0);
			}
			pHelper.putString("self_list", builder.toString());
		}
	}

	/**
	 * A stored string with no comma yields an empty list, so deleting its only code writes an
	 * empty string.
	 */
	private List<String> getSelfList() {
		List<String> stocknoList = new ArrayList<String>();
		String selflist = pHelper.getString("self_list", "");
		if(!TextUtils.isEmpty(selflist)){
			if (selflist.contains(",")) {
				String[] stocknos = selflist.split(",");
				if (stocknos != null) {
					for (String item : stocknos) {
						stocknoList.add(item);
					}
					return stocknoList;
				}
			}
		}
		return stocknoList;
	}
	
	/** 是否已在自选列表中 */
	private boolean isExistInSelfList(String stockno) {
		String selflist = pHelper.getString("self_list", "");
		if(!TextUtils.isEmpty(selflist)){
			if (selflist.contains(stockno)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * EventBus calls this on the main thread. Only results meant for this class are handled, with
	 * 0, -2 and -4 each shown as a toast and other codes ignored.
	 */
	public void onEventMainThread(ShareResult event) {
		if (className.equals(event.getActname())) {
			if (event.getResult() == 0) {
				ToastUtil.show(this, "分享成功");
			} else if (event.getResult() == (-2)) {
				ToastUtil.show(this, "分享取消");
			} else if (event.getResult() == (-4)) {
				ToastUtil.show(this, "分享未授权"); 
			} 
		}
	} 
	

}
