/*
 * Shows the advisor screen: a header with account totals and a strategy list, and a refreshable
 * main list of held stocks. On resume, refresh or retry, the fragment checks connectivity and then
 * calls initData, which sends background request 1301 with this fragment as listener. paserJson
 * turns the response arrays into myList and myDatas. updateUI copies the response's scalar fields,
 * switches header sections by explevel, and fills both adapters. getHeaderView binds every header
 * view and creates the strategy adapter, which updateUI and updateheader rely on; click handlers
 * gate screens on login level and explevel and pass avlfunds along.
 */
package com.galrirex.fund.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.MyStock;
import com.galrirex.fund.entity.Mystrategy;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.fund.message.PolicyListActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.mycounselor.CurrentDetaileDialog;
import com.galrirex.fund.mycounselor.HoldDynamicActivity;
import com.galrirex.fund.mycounselor.MyFundsActivity;
import com.galrirex.fund.mycounselor.MyRegisterActivity;
import com.galrirex.fund.mycounselor.MycounselAdapter;
import com.galrirex.fund.mycounselor.StockHistpryActivity;
import com.galrirex.fund.person.LoginActivity;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾问页
 */
@SuppressLint("ResourceAsColor")
public class CounselorFrg extends BaseRecyclerRefreshFragment<MyStock> implements
		NetStatusListener, TryAgainListener {
	// 得到适配器
	MycounselAdapter adapter;
	/**
	 * Nested list inside the header for strategy entries (myList), separate from the fragment's
	 * main mRecyclerView, whose stock rows go through mAdapter.
	 */
	private RecyclerView recyclerview_1;// 初始化recyclerview
	private TextView tv_xiu, tv_recycle_tishi, tv_add_hint, tv_add, tv_more,
			tv_go_tiyan;// 追加，调整策略
	private RelativeLayout relaoyout_test; // 测试布局
	private TextView tv_hint; // 消息
	private TextView my_money; // 模拟金额
	private TextView tv_pianli; // 偏离
	private TextView tv_pianlinumber; // 偏离大小
	private TextView tv_yinkui; // 盈亏
	private TextView tv_shizhi; // 市值
	private TextView tv_keyongnumber; // 可用资金
	private TextView tv_time, tezhi, test_leixin, test_fengxian;// 通知，标题，特质，风险
	private LinearLayout layout_recycler, layout_title, layout_tishi_one;// 上部,标题
	private TextView tv_go;// 进入
	private TextView dongtai;// 最新动态
	private RelativeLayout layout_header;// 头部布局
	/**
	 * Replaced wholesale by paserJson; its size decides whether tv_add_hint shows and whether the
	 * dongtai click opens the dynamics screen.
	 */
	private List<MyStock> myDatas = new ArrayList<MyStock>(); // 我买入的股票
	/**
	 * Handed to MycounselAdapter in getHeaderView and later reassigned in paserJson, so updateUI
	 * copies the new entries into the adapter with clearData/addData instead of relying on the
	 * shared reference.
	 */
	private List<Mystrategy> myList = new ArrayList<Mystrategy>();// 我的vip 最近调整策略
	/**
	 * These values are set from the 1301 response in updateUI; updateheader and the click handlers
	 * read them.
	 */
	double assets; // 总资产
	double position; // 偏离值
	int newdynamicnum; // 消息
	double marketvalue; // 市值
	double avlfunds;// 可用资金
	double profit; // 盈亏
	double profitrate; // 盈亏率
	String deviate;
	/**
	 * 0 shows the test prompt and hides the strategy sections; 1 and 2 show test results, and only
	 * 2 shows tv_go_tiyan. Any other value leaves visibility unchanged. A value of 0 also blocks
	 * tv_xiu and tv_add.
	 */
	int explevel;
    String personality,riskbearing;


	/**
	 * Two fixed decimals, e.g. 0.0523 * 100 formats as "5.23"; used for assets, avlfunds,
	 * deviation and each row's profit rate.
	 */
	DecimalFormat df = new DecimalFormat("0.00");


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        // initWidget is empty; all header views are bound in getHeaderView instead.
        initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume so the base retry UI calls back into tryAgain.
		tryListener = this;
		// Offline shows the failure UI instead of requesting; online reloads on every resume, so
		// figures changed on other screens appear on return.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			initData();
		}

	}


	private void loaddata() {
		// 1301 must match the case labels in paserJson and updateUI, or the response is ignored.
		NetCallBackBackground callBack = new NetCallBackBackground(className, 1301);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(null, callBack);
	}

	@Override
	public void onRefresh() {
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			// Unlike onResume, an offline refresh only shows a toast and leaves the current
			// content in place.
			ToastUtil.show(getActivity(), "网络不给力");
		} else {
			initData();
		}
	}

	@Override
	public void loadMore() {

	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		// 点击持仓条目
		MyStock myStock = new MyStock();
		myStock = mAdapter.getItem(position);
		// Passes the tapped holding's id and the available funds as a double.
		new ActivityBuilder(CurrentDetaileDialog.class).set("stockholdid", myStock.getStockholdid()).
				set("money",this.avlfunds).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 标题
			case R.id.layout_header: // 进入聊天界面
				new ActivityBuilder(ChatActivity.class).start();
				break;
			case R.id.relaoyout_test: // 跳转到测试界面
				// The customer id goes into the query string so the page loads that customer's
				// test.
				String testurl = "http://api.example:9002/Customer/IndividualTestPage?customerid="
						+ infoHelper.getCustomerId() + "&by=1";
				new ActivityBuilder(MessageDetailsActivity.class).set("title", "个性测试")
						.set("url", testurl).start();
				break;
			case R.id.tv_go_tiyan:
				String gourl="http://api.example:9002//RSSProd/prodlist.html";
				new ActivityBuilder(MessageDetailsActivity.class).set("title", "产品订阅")
						.set("url", gourl).start();
				break;
			case R.id.tv_more: // 显示全部策略
				new ActivityBuilder(PolicyListActivity.class).start();
				break;
			case R.id.tv_go: // 未登录先登录，否则进入测试
				 // A level id of 0 is treated as not logged in.
				 if(infoHelper.getLevelId()==0){
				    new ActivityBuilder(LoginActivity.class).start();
				 }else{
					 String testurl1 = "http://api.example:9002/Customer/IndividualTestPage?customerid="
								+ infoHelper.getCustomerId() + "&by=1";
						new ActivityBuilder(MessageDetailsActivity.class).set("title", "个性测试")
								.set("url", testurl1).start();
				 }
				break;
			case R.id.dongtai: // 持仓动态
				if(infoHelper.getLevelId()==0){
					ToastUtil.show(getActivity(), "请先登录");
					new ActivityBuilder(LoginActivity.class).start();
				}
				if(myDatas.size()==0){
					ToastUtil.show(getActivity(), "请先登记持仓");
				}
				else{
			      new ActivityBuilder(HoldDynamicActivity.class)
			          .start();
				}
				break;
			case R.id.tv_xiu: // 追加资金
				if(infoHelper.getLevelId()==0){
					new ActivityBuilder(LoginActivity.class).start();
				}
				if(explevel==0){
					ToastUtil.show(mContext, "请先做测试");
				}
				else{
				  new ActivityBuilder(MyRegisterActivity.class)
				      .set("money", avlfunds+"").start();
				}
				break;
			case R.id.tv_add: // 登记持仓
				if(infoHelper.getLevelId()==0){
					ToastUtil.show(mContext, "请先登录");
					new ActivityBuilder(LoginActivity.class).start();
				}
				if(explevel==0){
					ToastUtil.show(mContext, "请先做测试");
				}
				else{
		          // Available funds of exactly 0 block registering holdings.
		          if(avlfunds==0){
		        	  ToastUtil.show(mContext, "请先添加可用资金");
		          }
		          else{
				new ActivityBuilder(MyFundsActivity.class).set("money", avlfunds)
						.start();

		          }
				}
				break;
			// Title-bar left button (set to the service icon in initTitle): login check, then
			// chat.
			case R.id.Left_back: // 标题栏左侧按钮，进入聊天界面
				if (infoHelper.getLevelId() == 0) {
					ToastUtil.show(getActivity(), "请先登录");
					new ActivityBuilder(LoginActivity.class).start();
				} else {
					new ActivityBuilder(ChatActivity.class).start();
				}
				break;
		}
	}

	@Override
	public View getHeaderView() {
		// Inflated with a null parent, so the root's XML layout params are not applied.
		headerView = mInflater.inflate(R.layout.layout_counse_header,
				null);
		layout_header = (RelativeLayout) headerView.findViewById(R.id.layout_header);
		// 控件初始化
		dongtai = (TextView) headerView.findViewById(R.id.dongtai);
		tv_time = (TextView) headerView.findViewById(R.id.tv_time);
		layout_tishi_one = (LinearLayout) headerView.findViewById(R.id.layout_tishi_one);
		test_fengxian = (TextView) headerView.findViewById(R.id.test_fengxian);
		tv_go = (TextView) headerView.findViewById(R.id.tv_go);
		tv_hint = (TextView) headerView.findViewById(R.id.tv_hint);
		my_money = (TextView) headerView.findViewById(R.id.my_money);

		tv_pianli = (TextView) headerView.findViewById(R.id.tv_pianli);
		tv_pianlinumber = (TextView) headerView
				.findViewById(R.id.tv_pianlinumber);

		tv_yinkui = (TextView) headerView.findViewById(R.id.tv_yinkui);
		tv_shizhi = (TextView) headerView.findViewById(R.id.tv_shizhi);
		tv_keyongnumber = (TextView) headerView.findViewById(R.id.tv_keyongnumber);

		tv_xiu = (TextView) headerView.findViewById(R.id.tv_xiu);
		tv_add = (TextView) headerView.findViewById(R.id.tv_add);
		tv_more = (TextView) headerView.findViewById(R.id.tv_more);

		tv_add_hint = (TextView) headerView.findViewById(R.id.tv_add_hint);
		recyclerview_1 = (RecyclerView) headerView.findViewById(R.id.recyclerview_1);
		relaoyout_test = (RelativeLayout) headerView.findViewById(R.id.relaoyout_test);
		relaoyout_test.setOnClickListener(this);
		tv_recycle_tishi = (TextView) headerView.findViewById(R.id.tv_recycle_tishi);
		tv_go_tiyan = (TextView) headerView.findViewById(R.id.tv_go_tiyan);

		tezhi = (TextView) headerView.findViewById(R.id.tezhi);
		test_leixin = (TextView) headerView.findViewById(R.id.test_leixin);
		layout_recycler = (LinearLayout) headerView
				.findViewById(R.id.layout_recycler);

		// 得到适配器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview_1.setLayoutManager(linearLayoutManager);
		// The adapter starts with the list object myList refers to at this point.
		adapter = new MycounselAdapter(mContext, myList);
		recyclerview_1.setAdapter(adapter);

		// 监听
		tv_go.setOnClickListener(this);
		tv_xiu.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		layout_header.setOnClickListener(this);
		tv_go_tiyan.setOnClickListener(this);

		// 初始化
		layout_tishi_one.setVisibility(View.GONE);
		tv_more.setVisibility(View.GONE);
		dongtai.setOnClickListener(this);
		tv_recycle_tishi.setVisibility(View.GONE);
		// Puts the header above the stock rows and the getButtonView footer below them.
		mRecyclerView.addHeaderView(headerView);
		mRecyclerView.addFooterView(getButtonView());
		return headerView;
	}

	@Override
	public void initTitle() {
		titleHelper.setTitle(R.string.counselor);
		titleHelper.setLeftBackImage(R.drawable.navico_sevice);
		titleHelper.showRightView02(false);
	}

	public View getButtonView() {
		// The footer's tv_trad opens the history screen with avlfunds as it is at click time.
		View view = mInflater.inflate(R.layout.layout_item_bottom, null);
		view.findViewById(R.id.tv_trad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActivityBuilder(StockHistpryActivity.class).
						set("money",avlfunds)
						.start();
			}
		});
		return view;
	}

	@Override
	public void initData() {
		// Only fires the request; the screen updates later through the listener callbacks.
		loaddata();
	}

	@Override
	public void initWidget() {
	}


	@Override
	public QuickAdapter2<MyStock> getAdapter() {
		return new QuickAdapter2<MyStock>(mContext,
				R.layout.layout_counse_item) {
			@Override
			public void convert(BaseAdapterHelper helper, MyStock item) {

				// 设置每一行的标题显示隐藏
				if (helper.getLayoutPosition() == 1) {
					// Only the row at layout position 1 shows layout_title, so the column title
					// appears once instead of on every row.
					helper.setVisible(R.id.layout_title, true);
				} else {
					helper.setVisible(R.id.layout_title, false);
				}
				// 设置盈亏颜色
				if (item.getProfit() > 0) {
					helper.setTextColor(R.id.yinkui_number, mContext.getResources().getColor(R.color.text_color_red));
				} else {
					helper.setTextColor(R.id.yinkui_number, mContext.getResources().getColor(R.color.text_color_green));
				}
				helper.setText(R.id.tv_stockname, item.getStockname());// 设置名称
				helper.setText(R.id.tv_stockno, item.getStockno()+"");//设置代码
				helper.setText(R.id.shizhi_number, item.getMarketvalue()+"");// 设置市值
				helper.setText(R.id.shuliang_number, item.getHoldnum()+"");// 设置数量
				helper.setText(R.id.xianjia_number, item.getNowprice()+"");// 设置现价
				helper.setText(R.id.xianjia_number, item.getNowprice()+"");// 设置现价
				helper.setText(R.id.chenben_number, item.getCost()+"");//设置成本
				helper.setText(R.id.yinkui_number, item.getProfit()+"");//盈亏
				// The profit rate is a fraction, e.g. 0.1234 becomes "12.34%".
				helper.setText(R.id.yinkui_lv, df.format(item.getProfitrate()*100) + "%");//盈亏率
			}
		};
	}

	@Override
	public void onError(int apinum) {
		// On failure only the refresh indicator stops; fields and lists keep their previous
		// values.
		hideRefreshOrLoadMoreStatus();

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 1301:
			try {
				// Both arrays share one try, so if "mystrategy" is missing the stockhold array is
				// not read either and both lists keep their old contents.
				myList = JsonHelper.deserializeList(json
						.getJSONArray("mystrategy").toString(), Mystrategy.class);
				myDatas = JsonHelper.deserializeList(
						json.getJSONArray("stockhold").toString(), MyStock.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 1301:
			// Stopped before the status check so the indicator ends even when the status is not a
			// success.
			hideRefreshOrLoadMoreStatus();
			try {
				// Any status string ending in "001" counts as success.
				if (json.getString("status").endsWith("001")) {
					hideRefreshOrLoadMoreStatus();
					// A missing key throws JSONException here, which skips the remaining fields
					// and updateheader; the list updates below the try still run.
					assets = json.getDouble("assets");
					newdynamicnum = json.getInt("newdynamicnum");
					marketvalue = json.getDouble("marketvalue");
					profit = json.getDouble("profit");
					profitrate = json.getDouble("profitrate");
					position = json.getDouble("position");
					deviate = json.getString("deviate");
					avlfunds = json.getDouble("avlfunds");
					explevel = json.getInt("explevel");
					personality=json.getString("personality");
                    riskbearing=json.getString("riskbearing");
					// 如果用户等级是0级,启动第一个线性布局
					if (explevel == 0) {
						relaoyout_test.setVisibility(View.GONE);
						recyclerview_1.setVisibility(View.GONE);
						layout_tishi_one.setVisibility(View.VISIBLE);
						tv_go.setVisibility(View.VISIBLE);
						layout_recycler.setVisibility(View.GONE);
						tv_time.setText("超值免费体验计划");
					}
					if (explevel == 1) {
						// Levels 1 and 2 append the response's exptime to the title line.
						tv_time.setText("超值免费体验计划" + json.getString("exptime"));
						relaoyout_test.setVisibility(View.VISIBLE);
						tezhi.setText("我的个性特质:"
								+ personality);
						test_fengxian.setText(riskbearing + "风险承受能力");
						relaoyout_test.setVisibility(View.VISIBLE);
						recyclerview_1.setVisibility(View.VISIBLE);
						layout_tishi_one.setVisibility(View.GONE);
						tv_go.setVisibility(View.GONE);
						layout_recycler.setVisibility(View.VISIBLE);
						tv_go_tiyan.setVisibility(View.GONE);
						tv_more.setVisibility(View.VISIBLE);
					}
					if (explevel == 2) {
						tv_time.setText("超值免费体验计划" + json.getString("exptime"));
						relaoyout_test.setVisibility(View.VISIBLE);
						tezhi.setText("我的个性特质:" + personality);
						relaoyout_test.setVisibility(View.VISIBLE);
						test_fengxian.setText(riskbearing + "风险承受能力");
						recyclerview_1.setVisibility(View.VISIBLE);
						layout_tishi_one.setVisibility(View.GONE);
						tv_go.setVisibility(View.GONE);
						layout_recycler.setVisibility(View.VISIBLE);
						tv_go_tiyan.setVisibility(View.VISIBLE);
						tv_more.setVisibility(View.VISIBLE);
					}
					// Header figures refresh only on a success status.
					updateheader();
				} else {
					// 状态异常时隐藏第一个线性布局
					layout_tishi_one.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Both lists refresh whatever the status, using what paserJson left in myList and
			// myDatas.
			if (myList.size() > 0) {
				adapter.clearData();
				adapter.addData(myList);
				tv_recycle_tishi.setVisibility(View.GONE);
				recyclerview_1.setVisibility(View.VISIBLE);
			} else {
				tv_recycle_tishi.setVisibility(View.VISIBLE);
				adapter.clearData();
				recyclerview_1.setVisibility(View.GONE);
			}
			if (myDatas.size() > 0) {
				tv_add_hint.setVisibility(View.GONE);
				// Clearing before adding replaces the rows rather than appending to the previous
				// load.
				mAdapter.clearItems();
				mAdapter.addAll(myDatas);
			} else {
				tv_add_hint.setVisibility(View.VISIBLE);
				mAdapter.clearItems();
			}
			break;
		}
	}

	/**
	 * 更新头部
	 */
	private void updateheader() {
		// e.g. assets 12345.6 shows "12345.60" and position 0.035 shows "3.50%"; profit and market
		// value use plain double text, so 1500.0 shows "1500.0".
		my_money.setText(df.format(assets));// 设置模拟金额
		tv_pianlinumber.setText(df.format(position * 100) + "%");// 设置偏离度
		tv_yinkui.setText(profit + "");
		tv_shizhi.setText(marketvalue + "");// 设置市值
		tv_keyongnumber.setText(df.format(avlfunds));
		tv_hint.setText(newdynamicnum + "");
		tv_pianli.setText(deviate);
	}

	@Override
	public void tryAgain() {
		// Offline: toast plus failure UI; online: restore the content, hide the tip image and
		// error, then reload.
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			ToastUtil.show(getActivity(), "网络不给力");
			showFailUI();
		} else {
			showContent(true);
			showTipImage(false);
			showTipError(false);
			initData();
		}
	}

}
