/*
 * Shows a two-level timeline: each outer row is a group with a header and its own inner ListView
 * of trade records. setFundData sets type 1, where each group is one fund with its trades.
 * setTradeData sets type 2, where groups are trade lists labelled today, yesterday and three days
 * ago by position. type then decides what every outer and inner row shows. The inner adapter
 * shares the outer type, context and cHeight: the first populated content row measures cHeight,
 * and the last row of each group uses it to size the grey timeline line. Buttons on inner rows
 * open a trade or stock screen, and row clicks open fund details.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.domain.MyFundInfo;
import com.galrirex.fund.domain.TradeListPageData;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.ui.FundDetailActivity;
import com.galrirex.fund.ui.SimulateBuySaleActivity;
import com.galrirex.fund.ui.StockPoolIndividualActivity;
import com.galrirex.fund.utils.DensityUtil;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的交易的子模块最外层的适配器类
 * 
 */

public class MySubTradeAdapter extends BaseAdapter {
	private Context mContext = null;
	private ListView mListView = null;
	private String TAG = this.getClass().getSimpleName();
	private int type = -1;// 区分我的组合模块[type=1]还是交易流水模块[type=2]
	private List<MyFundInfo.Fund> fundInfos = null;// 我的组合模块使用的数据存储变量
	private List<List<TradeListPageData>> tradeInfos = null;// 交易流水模块使用的数据存储变量
	/**
	 * Pixel height of the first measured content text. It stays 0 until setContentStr measures it
	 * and is never reset, so every later row reuses that one value.
	 */
	private int cHeight = 0;

	/**
	 * Binds itself to the outer ListView at once and removes dividers and the fading edge.
	 * getCount returns 0 until a data setter runs, because type starts at -1.
	 */
	public MySubTradeAdapter(ListView mListView) {
		this.mListView = mListView;
		this.mListView.setAdapter(this);
		this.mListView.setFadingEdgeLength(0);
		this.mListView.setDivider(null);
		this.mListView.setDividerHeight(0);
	}

	/**
	 * Switches to fund mode: drops the trade data, attaches the outer-row click listener, then
	 * redraws. fundInfos must be non-null, because its size is logged.
	 */
	public void setFundData(Context mContext,
			List<MyFundInfo.Fund> fundInfos) {
		this.mContext = mContext;
		this.fundInfos = fundInfos;
		this.tradeInfos = null;
		addOnItemClickListener(mListView, new SubTradeItemClickListener());
		this.type = 1;
		this.notifyDataSetChanged();
		Log.i(TAG, "我的订阅数据总大小:---" + String.valueOf(fundInfos.size()));
	}

	/**
	 * Switches to trade-stream mode; no outer click listener is attached here. tradeInfos must be
	 * non-null for the size log.
	 */
	public void setTradeData(Context mContext,
			List<List<TradeListPageData>> tradeInfos) {
		this.mContext = mContext;
		this.fundInfos = null;
		this.tradeInfos = tradeInfos;
		this.type = 2;
		this.notifyDataSetChanged();
		Log.i(TAG, "交易流水数据总大小:---" + String.valueOf(tradeInfos.size()));
	}

	@Override
	public int getCount() {

		// Counts only the list that matches the current type; a null or empty list, or type -1,
		// gives 0 rows.
		if (type == 1 && fundInfos != null && fundInfos.size() > 0) {
			return fundInfos.size();
		} else if (type == 2 && tradeInfos != null && tradeInfos.size() > 0) {
			return tradeInfos.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int positon) {

		// Returns a MyFundInfo.Fund in mode 1 or a List<TradeListPageData> in mode 2, so callers
		// must cast according to type.
		if (type == 1 && fundInfos != null && fundInfos.size() > 0) {
			return fundInfos.get(positon);
		} else if (type == 2 && tradeInfos != null && tradeInfos.size() > 0) {
			return tradeInfos.get(positon);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sub_trade_list_item, null);
		}

		// A new inner adapter is set on this row's ListView at every bind, so inner state such as
		// isToday always starts false.
		ListView listView = (ListView) convertView
				.findViewById(R.id.listView);
		MyInerArrayAdapter mAdapter = null;
		// 区分我的项目模块(1)、交易流水模块(2)的字段显示
		if (type == 1) {
			((TextView) convertView.findViewById(R.id.fIdView))
					.setBackgroundResource(R.drawable.timelineoriginbg);
			((TextView) convertView.findViewById(R.id.fIdView)).setText(String
					.valueOf(fundInfos.get(position).getFundid()));
			((TextView) convertView.findViewById(R.id.fNameView))
					.setText(fundInfos.get(position).getFundname());
			((TextView) convertView.findViewById(R.id.pView))
					.setText("本期收益  "
							+ Util.dealPercentWithoutFont(fundInfos.get(position)
									.getProfitrate()));
			// A fund with no trades still gets an adapter over an empty list, and that adapter
			// draws one placeholder row.
			if (fundInfos.get(position).getTrades() != null
					&& fundInfos.get(position).getTrades().size() > 0) {
				mAdapter = new MyInerArrayAdapter(mContext, fundInfos.get(
						position).getTrades());
			} else {
				mAdapter = new MyInerArrayAdapter(mContext,
						new ArrayList<TradeListPageData>());
			}
			// Every inner row of this group opens the fund at this outer position, whichever inner
			// row is clicked.
			addOnItemClickListener(listView, new SubTradeItemClickListener2(position));
		}
		if (type == 2) {
			((TextView) convertView.findViewById(R.id.fIdView))
					.setBackgroundResource(R.drawable.timelineorigin);
			((TextView) convertView.findViewById(R.id.pView)).setText("");
			convertView.findViewById(R.id.spLine)
					.setVisibility(View.VISIBLE);
			// The separator line stays visible only for a day group that has records.
			if (tradeInfos.get(position) != null
					&& tradeInfos.get(position).size() > 0) {
				mAdapter = new MyInerArrayAdapter(mContext,
						tradeInfos.get(position));
			} else {
				convertView.findViewById(R.id.spLine)
						.setVisibility(View.GONE);
				mAdapter = new MyInerArrayAdapter(mContext,
						new ArrayList<TradeListPageData>());
			}
			// Header labels are set only for the first three groups. Position 0 also shows the
			// weekday and marks its adapter as today, which lets the buttons appear.
			if (position == 0) {
				((TextView) convertView.findViewById(R.id.fNameView))
						.setText("今日");
				((TextView) convertView.findViewById(R.id.pView))
						.setText("[" + getCurrentDay() + "]");
				mAdapter.setToday(true);
			}
			if (position == 1) {
				((TextView) convertView.findViewById(R.id.fNameView))
						.setText("昨日");
			}
			if (position == 2) {
				((TextView) convertView.findViewById(R.id.fNameView))
						.setText("三天前");
			}

		}

		listView.setAdapter(mAdapter);

		return convertView;
	}

	/**
	 * Unlike setFundData and setTradeData, these setters change neither type nor listeners and do
	 * not notify, so the list redraws only when notifyDataSetChanged is called separately.
	 */
	public void setFundInfos(List<MyFundInfo.Fund> fundInfos) {
		this.fundInfos = fundInfos;
	}

	public void setTradeInfos(List<List<TradeListPageData>> tradeInfos) {
		this.tradeInfos = tradeInfos;
	}

	public List<MyFundInfo.Fund> getFundInfos() {
		return fundInfos;
	}

	public List<List<TradeListPageData>> getTradeInfos() {
		return tradeInfos;
	}

	// 测量view控件的宽度和高度
	public int measure1(View view) {
		// Both specs are UNSPECIFIED, so the view reports its natural height with no parent limit;
		// the result depends on the text already set on it.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		Log.i(TAG, "测量View控件的高度为:" + String.valueOf(view.getMeasuredHeight()));
		return view.getMeasuredHeight();
	}

	private class MyInerArrayAdapter extends BaseAdapter {

		private Context mContext;
		private List<TradeListPageData> mList;
		private boolean isToday = false;//标识是否在今天组内

		public MyInerArrayAdapter(Context context, List<TradeListPageData> mList) {
			this.mContext = context;
			this.mList = mList;
		}

		public boolean isToday() {
			return isToday;
		}

		public void setToday(boolean isToday) {
			this.isToday = isToday;
		}

		@Override
		public int getCount() {

			// A null or empty list still reports one row, so the "no operations" placeholder is
			// drawn.
			if (mList != null && mList.size() > 0) {
				return mList.size();
			}

			return 1;
		}

		@Override
		public Object getItem(int position) {
			if (mList != null && mList.size() > 0) {
				return mList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sub_trade_iner_list_item, null);
			}
			// 动态信息描述显示
			setContent(mList, position, convertView);

			// 根据view控件标记显示图标
			convertView.findViewById(R.id.tView)
					.setVisibility(View.GONE);// 交易时间轴原点图标
			// 判断是否显示"跟单"和"查看标的"的按钮
			if (type == 2) {
				// In trade-stream mode the buttons show only in the today group, and only for real
				// records.
				if(isToday()){
					if (mList != null && mList.size() != 0) {
						convertView.findViewById(R.id.button_linear)
								.setVisibility(View.VISIBLE);
					} else {
						convertView.findViewById(R.id.button_linear)
								.setVisibility(View.GONE);
					}
				}else{
					convertView.findViewById(R.id.button_linear)
							.setVisibility(View.GONE);
				}
			} else {
				// In fund mode each record decides from its own trade time: the buttons show only
				// when the formatted time contains the word for today. An empty formatted time
				// leaves the visibility as it was on the recycled view.
				if (mList != null && mList.size() != 0) {
					// 需要判断该交易操作所属的时间分组，若不属于"今日"则隐藏"跟单"和"查看标的"的按钮
					String cTime = Util.dealTimeDiffToNow3(mList.get(
							position).getTradedtime());
					if (!TextUtils.isEmpty(cTime)) {
						if (cTime.contains("今天")) {
							convertView
									.findViewById(R.id.button_linear)
									.setVisibility(View.VISIBLE);
						} else {
							convertView
									.findViewById(R.id.button_linear)
									.setVisibility(View.GONE);
						}
					}
				} else {
					convertView
							.findViewById(R.id.button_linear)
							.setVisibility(View.GONE);
				}
			}
			// 设置"跟单"和"查看标的"的按钮
			setButtonLinear(mList, position, convertView);

			// 设置灰色时间轴图标
			convertView.findViewById(R.id.tempView)
					.setVisibility(View.VISIBLE);
			// Every row gets a 1dp-wide grey line spanning the full row height; the first and last
			// rows then adjust their icon below.
			FrameLayout.LayoutParams pram2 = (FrameLayout.LayoutParams) convertView
					.findViewById(R.id.tempView).getLayoutParams();
			pram2.width = DensityUtil.dip2px(1);
			pram2.height = FrameLayout.LayoutParams.MATCH_PARENT;
			convertView.findViewById(R.id.tempView)
					.setLayoutParams(pram2);
			// 设置每个交易组内的第一条和最后一条的时间轴图标展示
			if (position == 0 || position == mList.size() - 1) {
				// Only the first and last rows of a group show the icon. With a single record,
				// position 0 is both, so the last-row branch runs second and replaces the arrow
				// with the small dot.
				convertView.findViewById(R.id.tView)
						.setVisibility(View.VISIBLE);
				// 设置第一条信息的图标
				if (position == 0) {
					FrameLayout.LayoutParams pram = (FrameLayout.LayoutParams) convertView
							.findViewById(R.id.tView).getLayoutParams();
					pram.width = DensityUtil.dip2px(15);
					pram.height = DensityUtil.dip2px(15);
					convertView.findViewById(R.id.tView)
							.setLayoutParams(pram);
					((ImageView) convertView.findViewById(R.id.tView))
							.setImageResource(R.drawable.timelinearrow);
				}
				// 设置最后一条的图标
				if (position == mList.size() - 1) {
					FrameLayout.LayoutParams pram = (FrameLayout.LayoutParams) convertView
							.findViewById(R.id.tView).getLayoutParams();
					pram.width = DensityUtil.dip2px(7);
					pram.height = DensityUtil.dip2px(7);
					convertView.findViewById(R.id.tView)
							.setLayoutParams(pram);
					// 设置灰色时间轴图标
					pram2.width = DensityUtil.dip2px(1);
					// The grey line on the last row ends at the dot's centre: half the measured
					// content height minus half the dot size. For example, cHeight 60 px with a 14
					// px dot gives 30 - 7 = 23 px.
					pram2.height = cHeight / 2 - DensityUtil.dip2px(7) / 2;
					convertView.findViewById(R.id.tempView)
							.setLayoutParams(pram2);
					((ImageView) convertView.findViewById(R.id.tView))
							.setImageResource(R.drawable.timelineoriginbg);
				}
			}
			return convertView;
		}

		// 设置每个操作动态信息的内容描述
		private void setContent(List<TradeListPageData> mList, int position,
				View convertview) {
			// No text is written until a data setter has given type a real value.
			if (type != -1) {
				setContentStr(mList, position, convertview);
			}
		}

		// 计算时间流水记录的交易文字描述
		private void setContentStr(List<TradeListPageData> mList,
				int position, View convertview) {

			if (mList != null && mList.size() != 0) {
				// Text is built only for a position inside the list. In mode 1 it starts with a
				// relative time; in mode 2 it starts with a clock time and the fund name. Price,
				// trade type and stock name follow, and the result is rendered through
				// Html.fromHtml.
				if (position >= 0 && position <= mList.size() - 1) {
					String cContent = "";
					String retCStr = "";
					// 根据type字段的不同，设置不同的操作动态描述内容
					try {
						if (type == 1) {
							retCStr = Util.dealTimeDiffToNow4(mList.get(position)
									.getTradedtime());
							cContent = retCStr
									+ ", "
									+ String.valueOf(mList.get(position)
											.getTradeprice())
									+ "元"
									+ Util.dealStringFont(mList.get(position)
											.getTradetype())
									+ String.valueOf(mList.get(position)
											.getStockname()) + ".";
						}
						if (type == 2) {
							retCStr = Util.dealTimeHS(mList
									.get(position).getTradedtime());
							// [11:04，上证指数ETF综合开放式基金类型 100元卖出上证指数ETF综合开放式基金类型.]
							cContent = retCStr
									+ "，"
									+ String.valueOf(mList.get(position)
											.getFundname())
									+ String.valueOf(mList.get(position)
											.getTradeprice())
									+ "元"
									+ Util.dealStringFont(mList.get(position)
											.getTradetype())
									+ String.valueOf(mList.get(position)
											.getStockname()) + ".";
						}
					} catch (Exception e) {
						// If building the text throws, the error is only logged and the row shows
						// an empty string, because cContent keeps its initial value.
						Log.i(TAG, "数据出现异常啦");
					}
					((TextView) convertview.findViewById(R.id.cView))
							.setText(Html.fromHtml(cContent));
					// The first populated row sets cHeight for the whole adapter, including groups
					// bound later.
					if (cHeight == 0) {
						cHeight = measure1(convertview
								.findViewById(R.id.cView));// 计算内容描述的表头
					}
				}
			} else {
				((TextView) convertview.findViewById(R.id.cView)).setText("暂无操作");
			}
		}
	}

	// 子列表点击跳转事件，跳转到点击项的详情
	public class SubTradeItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView,
				int position, long id) {
			// Subtracts 2 from the clicked position to pick the entry in fundInfos before starting
			// the detail screen.
			if (fundInfos != null && fundInfos.size() != 0) {
				Intent intent = new Intent(mContext, FundDetailActivity.class);
				intent.putExtra("fundid", fundInfos.get(position - 2)
						.getFundid());
				mContext.startActivity(intent);
			}
		}
	}
	public class SubTradeItemClickListener2 implements
			android.widget.AdapterView.OnItemClickListener {

			/**
			 * Outer group position captured when the listener is created; the inner click position
			 * is not used.
			 */
			private int mPosition;
			
		public SubTradeItemClickListener2(int position) {
				mPosition = position;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView,
				int position, long id) {
			if (fundInfos != null && fundInfos.size() != 0) {
				Intent intent = new Intent(mContext, FundDetailActivity.class);
				intent.putExtra("fundid", fundInfos.get(mPosition)
						.getFundid());
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * A null list view or listener is skipped; otherwise the new listener replaces any earlier one
	 * on that list.
	 */
	public void addOnItemClickListener(ListView listView,
			AdapterView.OnItemClickListener listener) {
		if (listView != null && listener != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	// 获取当前日期是星期几。
	private String getCurrentDay() {
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each number is mapped
		// to its Chinese weekday name.
		String today = String.valueOf(Calendar.getInstance().get(
				Calendar.DAY_OF_WEEK));
		if ("1".equals(today)) {
			today = "周日";
		} else if ("2".equals(today)) {
			today = "周一";
		} else if ("3".equals(today)) {
			today = "周二";
		} else if ("4".equals(today)) {
			today = "周三";
		} else if ("5".equals(today)) {
			today = "周四";
		} else if ("6".equals(today)) {
			today = "周五";
		} else if ("7".equals(today)) {
			today = "周六";
		}
		return today;
	}
	/**
	 * 设置"跟单"和"查看标的"按钮,并绑定事件
	 * */
	public void setButtonLinear(final List<TradeListPageData> mList, final int position,
			View convertview) {
		// 当时数据全部为空时，所有按钮“跟单”“查看标的”不显示
		if (mList == null || mList.size() == 0) {
			return;
		}
		// The listener captures this list and position, so each bind replaces it on the recycled
		// row and a click always acts on the record shown.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 获取点击item的数据
				// 交易信息
				TradeListPageData data = mList.get(position);
				switch (view.getId()) {
				case R.id.followOpe:// 跟单
					Intent intent = new Intent(mContext,
							SimulateBuySaleActivity.class);
					intent.putExtra("stockname", data.getStockname());
					intent.putExtra("stockno", data.getStockno());
					// A trade type of 1 opens the trade screen with currentItem 0; any other type
					// uses 1.
					intent.putExtra("currentItem",
							data.getTradetype() == 1 ? 0 : 1);
					// The customer id is read through a new UserService on each click.
					intent.putExtra(
							"customerid",
							new UserService(mContext)
									.getCustomerid());
					mContext.startActivity(intent);
					break;
				case R.id.viewStock:// 查看标的
					Intent intents = new Intent(mContext,
							StockPoolIndividualActivity.class);
					intents.putExtra("stockname", data.getStockname());
					intents.putExtra("stockno", data.getStockno());
					mContext.startActivity(intents);
					break;
				}

			}
		};
		// 添加statusButton的点击事件
		convertview.findViewById(R.id.followOpe).setOnClickListener(listener);
		convertview.findViewById(R.id.viewStock).setOnClickListener(listener);
	}
}
