/*
 * Runs a search screen for themes, stocks and news. Its three stacked lists switch, through
 * changeAdapter, between a home view (saved history, hot themes, hot stocks) and a result view
 * (matching themes, stocks and news). Typing only digits starts a background lookup in the local
 * stock database, and its matches replace the top list. Pressing the keyboard search action sends
 * a "searchtheme" request and records the query in a history of at most four entries kept in
 * SharedPreferences. Row taps carry colon-separated tags that go2 splits to open a theme, stock or
 * news screen, while add buttons send monitor or self-stock requests and mark the row at once. The
 * text watcher, the background task and the adapters share the fields keyword, stopSearch,
 * latestLocalTask and localStocksList.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskHiddenResponder;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.HotStock;
import com.galrirex.fund.bean.HotTheme;
import com.galrirex.fund.bean.SearchNews;
import com.galrirex.fund.bean.SearchStock;
import com.galrirex.fund.bean.SearchThemes;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.response.HotThemeStockResponse;
import com.galrirex.fund.response.ThemeResultResponse;
import com.galrirex.fund.response.XiadanPraiseOppeNetManager;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.customerview.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeSearchActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	/**
	 * Holds the last query passed to search, set before the request goes out.
	 */
	String tempKeyWord = "";
	/**
	 * Type codes passed as the first argument of go2 to choose which detail screen opens.
	 */
	static final int TYPE_THEME = 0;
	static final int TYPE_STOCK = 1;
	static final int TYPE_NEWS = 2;

	LinearLayout delete_btn;

	ImageView backView;
	HotThemeAdapter hotThemeAdapter;
	HotStockAdapter hotStockAdapter;
	ThemesAdapter themesAdapter;
	StockSAdapter stocksAdapter;
	NewsAdapter newsAdapter;
	HistoryAdapter historyAdapter;
	/**
	 * Recent queries, newest at index 0; the code that adds entries trims the list to four or
	 * fewer, and saveHistory and loadHistory mirror it into preferences.
	 */
	ArrayList<String> history = new ArrayList<String>();
	/**
	 * Matches from the local stock database; LocalStocksAdapter instances read this same list
	 * object, so clearing or filling it changes what every such adapter shows.
	 */
	ArrayList<CodeName> localStocksList = new ArrayList<CodeName>();

	NoScrollListView listViewTop;
	NoScrollListView listViewMiddle;
	NoScrollListView listViewBottom;
	boolean isHistory = false;
	/**
	 * Current text of the search box, updated on every edit; adapters use it to highlight matches,
	 * and the background lookup reads it when it runs.
	 */
	String keyword = "";

	EditText edt_serch;
	TextWatcher mTextWatcher;
	InputMethodManager imm;// 软键盘类
	WindowManager wManager;
	Toolbar toolbar;

	TextView tv_title1, tv_title2, tv_title3;
	LocalStocksAdapter localstocksadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initVariable() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_theme_search;
	}

	@Override
	public void initTitle() {

		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	/**
	 * Inflates a custom title with a back icon and places it in the toolbar; both the icon and its
	 * surrounding layout send clicks to this activity's onClick.
	 */
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_customer_title, null);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		backView.setOnClickListener(this);

		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("搜索题材/个股");
		titleView.setTextColor(getResources().getColor(R.color.text_color_blue));

		toolbar.addView(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		view.findViewById(R.id.back_layout).setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		wManager = getWindowManager();

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 初始化
		delete_btn = (LinearLayout) findViewById(R.id.linlayout_delete_btn);
		tv_title1 = (TextView) findViewById(R.id.tv_themesearch_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_themesearch_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_themesearch_title3);
		listViewTop = (NoScrollListView) findViewById(R.id.lv_theme_search_1);
		listViewMiddle = (NoScrollListView) findViewById(R.id.lv_theme_search_2);
		listViewBottom = (NoScrollListView) findViewById(R.id.lv_theme_search_3);
		historyAdapter = new HistoryAdapter(this);// 搜索历史adapter
		hotThemeAdapter = new HotThemeAdapter(this);// 热门题材adapter
		hotThemeAdapter.setHtList(new ArrayList<HotTheme>());
		hotStockAdapter = new HotStockAdapter(this);// 热门个股adapter
		hotStockAdapter.setHsList(new ArrayList<HotStock>());
		themesAdapter = new ThemesAdapter(this);
		stocksAdapter = new StockSAdapter(this);
		newsAdapter = new NewsAdapter(this);
		// Initial adapter for local stock matches; each finished lookup replaces it with a new one
		// over the same shared list.
		adapter = new LocalStocksAdapter(this);
		// Starts in home mode: history on top, hot themes in the middle, hot stocks at the bottom.
		listViewTop.setAdapter(historyAdapter);
		listViewMiddle.setAdapter(hotThemeAdapter);
		listViewBottom.setAdapter(hotStockAdapter);

		
		edt_serch = (EditText) findViewById(R.id.edt_theme_search);
		edt_serch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				keyword = s.toString();
				// isDigit also matches the empty string, so the length test separates "all digits"
				// from "empty"; for example "600" starts a local lookup while "" falls to the next
				// branch.
				if (isDigit(keyword) && keyword.length() != 0) {
					stopSearch = false;
					searchLoacalStocks(keyword);
				}

				if (keyword.length() == 0) {
					// Setting stopSearch before returning to home mode keeps a lookup that
					// finishes later from putting stock matches back over the cleared screen.
					stopSearch = true;
					changeAdapter(0);

				}
				// Any text containing a non-digit, such as "ab1", shows the home lists; the
				// network search only runs from the keyboard action.
				if (!isDigit(keyword) && keyword.length() != 0) {
					changeAdapter(0);
				}
			}
		});
		edt_serch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 如果是搜索按钮
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The request is sent before the history is touched, so the query goes out at
					// once and is recorded afterwards.
					search(v.getText() + "");
					keyword = edt_serch.getText().toString();
					if (!keyword.equals("")) {
						// 如果历史记录中没有，就存入历史记录列表
						if (!history.contains(keyword)) {
							if (history.size() >= 4) {
								history.remove(3);
							}
							history.add(0, edt_serch.getText() + "");
						}
						saveHistory();
					}
				}
				// Returning false leaves the action to default handling as well.
				return false;
			}
		});
		loadHotData();

		delete_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the list in memory and then persists a count of zero, which is what
				// loadHistory reads on the next start.
				history.clear();
				historyAdapter.notifyDataSetChanged();
				saveHistory();
			}
		});
		// 显示历史数据
		loadHistory();
		// The history adapter reads this helper when it draws six-digit entries.
		mDBHelper = MyDBHelper.getInstance();
	}

	@Override
	public void setupEvents() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Builds a "searchtheme" request with one keyword parameter. When the reply arrives, the three
	 * result adapters are emptied, refilled from whichever lists are non-null and non-empty, and
	 * the screen switches to result mode, so an empty response leaves each list showing its
	 * placeholder row.
	 */
	public void search(String key) {
		tempKeyWord = key;
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("keyword", key));
		OneRequest req = new OneRequest("searchtheme", parameters);
		new NetworkTask(this, req, new ThemeResultResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						ThemeResultResponse response = (ThemeResultResponse) result;
						themesAdapter.getList().clear();
						stocksAdapter.getList().clear();
						newsAdapter.getList().clear();
						if ((response.getThemesList() != null)
								&& (response.getThemesList().size() > 0)) {
							// Collapses the theme list back to six rows plus a more row for the
							// new result set.
							themesAdapter.loadMore = false;
							themesAdapter.getList().addAll(
									response.getThemesList());
						}
						if ((response.getStocksList() != null)
								&& (response.getStocksList().size() > 0)) {
							stocksAdapter.getList().addAll(
									response.getStocksList());
						}
						if ((response.getNewsList() != null)
								&& (response.getNewsList().size() > 0)) {
							newsAdapter.getList()
									.addAll(response.getNewsList());
						}
						changeAdapter(1);
					}
				}).execute();

	}

	/**
	 * An argument of 1 shows the result adapters and hides the clear-history button; every other
	 * value restores the home adapters and titles.
	 */
	public void changeAdapter(int i) {

		if (i == 1) {
			listViewTop.setAdapter(themesAdapter);
			themesAdapter.notifyDataSetChanged();
			listViewMiddle.setAdapter(stocksAdapter);
			stocksAdapter.notifyDataSetChanged();
			listViewBottom.setAdapter(newsAdapter);
			newsAdapter.notifyDataSetChanged();
			tv_title1.setText("题材");
			tv_title2.setText("个股");
			tv_title3.setText("新闻");
			delete_btn.setVisibility(View.GONE);
		} else {
			listViewTop.setAdapter(historyAdapter);
			hotThemeAdapter.notifyDataSetChanged();
			listViewMiddle.setAdapter(hotThemeAdapter);
			hotThemeAdapter.notifyDataSetChanged();
			listViewBottom.setAdapter(hotStockAdapter);
			hotStockAdapter.notifyDataSetChanged();
			tv_title1.setText("搜索历史");
			tv_title2.setText("热门题材");
			tv_title3.setText("热门个股");
			delete_btn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns true when every character is an ASCII digit, and also for an empty string, since the
	 * pattern allows zero characters.
	 */
	public boolean isDigit(String s) {
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	/**
	 * Fetches hot themes and hot stocks; the response lists replace the adapters' lists outright,
	 * and getCount treats a null list as zero rows.
	 */
	private void loadHotData() {
		OneRequest req = new OneRequest("hotthemestock");
		new NetworkTask(this, req, new HotThemeStockResponse(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {
						HotThemeStockResponse hotResponse = (HotThemeStockResponse) result;
						hotThemeAdapter.htList.clear();
						hotThemeAdapter.htList = hotResponse.gethTList();
						hotThemeAdapter.notifyDataSetChanged();

						hotStockAdapter.hsList.clear();
						hotStockAdapter.hsList = hotResponse.gethSList();
						hotStockAdapter.notifyDataSetChanged();
					}
				}).execute();
	}

	/**
	 * Shows hot themes; tapping a row opens the theme detail screen, the add button sends a
	 * monitor request, and rows already monitored show a marker instead of the button.
	 */
	public class HotThemeAdapter extends BaseAdapter {
		private List<HotTheme> htList;
		private Context mContext;

		public List<HotTheme> getHtList() {
			return htList;
		}

		public void setHtList(List<HotTheme> htList) {
			this.htList = htList;
		}

		public HotThemeAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return htList == null ? 0 : htList.size();
		}

		@Override
		public Object getItem(int position) {
			return htList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_hottheme_item, null);
			}
			TextView tvName = (TextView) convertView
					.findViewById(R.id.edt_hot_theme_name);
			// getCount returns zero for an empty list, so this placeholder branch only runs if
			// getView is called while the list is empty.
			if (htList.size() == 0) {
				tvName.setText("没有数据");
			} else {
				final HotTheme htBean = htList.get(position);
				tvName.setText(htBean.getName());

				LinearLayout ivAddMonitor = (LinearLayout) convertView
						.findViewById(R.id.linlay_add_monitor_btn);
				// The tag holds the theme id as an Integer, which the click handler sends as text
				// and also compares after casting back to int.
				ivAddMonitor.setTag(htBean.getId());
				ivAddMonitor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The request result is not awaited: every row with the same id is marked
						// monitored right away and the list is redrawn.
						addMonitor(v.getTag() + "");
						for (int i = 0; i < htList.size(); i++) {
							if (htList.get(i).getId() == (int) v.getTag()) {
								htList.get(i).setHasmoniter(1);
								hotThemeAdapter.notifyDataSetChanged();
							}
						}
					}
				});
				TextView tvHasMonitor = (TextView) convertView
						.findViewById(R.id.tv_has_monitor_btn);
				if (htBean.getHasmoniter() == 1) {
					ivAddMonitor.setVisibility(View.GONE);
					tvHasMonitor.setVisibility(View.VISIBLE);
				} else {
					ivAddMonitor.setVisibility(View.VISIBLE);
					tvHasMonitor.setVisibility(View.GONE);
				}
				// go2 splits this tag on ':' and uses the middle part, the theme id; e.g.
				// "name:12:0" opens theme 12.
				convertView
						.findViewById(R.id.linlay_item)
						.setTag(htBean.getName() + ":" + htBean.getId() + ":"
								+ htBean.getHasmoniter());
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								go2(0, v.getTag() + "");
							}
						});
			}
			return convertView;
		}
	}

	/**
	 * Shows hot stocks; tapping a row opens the stock screen, and the add button sends an
	 * add-self-stock request and marks matching rows as selected.
	 */
	public class HotStockAdapter extends BaseAdapter {
		private List<HotStock> hsList;
		private Context mContext;

		public List<HotStock> getHsList() {
			return hsList;
		}

		public void setHsList(List<HotStock> hsList) {
			this.hsList = hsList;
		}

		public HotStockAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return hsList == null ? 0 : hsList.size();
		}

		@Override
		public Object getItem(int position) {
			return hsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_hotstock_item, null);
			}
			// Unlike the other adapters there is no empty-list placeholder; a getCount of zero
			// means no rows are drawn.
			final HotStock item = hsList.get(position);
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.edt_hot_theme_name);
			tv_name.setText(item.getStockname() + " " + item.getStockno());
			convertView
					.findViewById(R.id.linlay_item)
					.setTag(item.getStockname() + ":" + item.getStockno() + ":"
							+ item.getHasselect());
			convertView.findViewById(R.id.linlay_item).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							go2(1, v.getTag() + "");
						}
					});
			if(item.getHasselect() == 1) {
				convertView.findViewById(R.id.tv_added_selfstock_btn)
						.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.linlay_add_selfstock_btn)
						.setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.tv_added_selfstock_btn)
						.setVisibility(View.GONE);
				LinearLayout lin_add_btn = (LinearLayout) convertView
						.findViewById(R.id.linlay_add_selfstock_btn);
				lin_add_btn.setVisibility(View.VISIBLE);
				
				// The stock number stored here is the String that the click handler below compares
				// with equals.
				lin_add_btn.setTag(item.getStockno());
				lin_add_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						addstock(v.getTag() + "");  
						
						for(int i = 0; i<hsList.size(); i++) {
							if(hsList.get(i).getStockno().equals(v.getTag())) {
								hsList.get(i).setHasselect(1);
								hotStockAdapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Shows saved queries, or a single placeholder row when the history is empty, which is why
	 * getCount never returns zero.
	 */
	public class HistoryAdapter extends BaseAdapter {
		private Context mContext;

		public HistoryAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return history.size() == 0 ? 1 : history.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println(convertView + " " + convertView + " "
					+ convertView);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_history_item, null);
			}
			TextView tv_tips = (TextView) convertView
					.findViewById(R.id.tv_search_hitsory_name);
			TextView tv_stockName = (TextView) convertView
					.findViewById(R.id.tv_search_history_number);
	
			if (history.size() == 0) {
				tv_tips.setText("暂无搜索记录");
				tv_stockName.setVisibility(View.GONE);
			} else {
				final String str = history.get(position);
				tv_tips.setText(str);
				
				// Only six-digit numeric queries are treated as stock codes, and only they get a
				// name from the local database beside them.
				if(isDigit(str)&& str.length() == 6) {
					CodeName codename = mDBHelper.getCodeNameByStockno(str);
					String stockName;
					stockName = codename.getName();
					tv_stockName.setText(stockName);
					tv_stockName.setVisibility(View.VISIBLE);
				} else {
					tv_stockName.setVisibility(View.GONE); 
				}

				convertView.findViewById(R.id.linlay_item).setTag(str);
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Tapping a saved query puts it back in the box, which fires the
								// text watcher, and then sends the network search directly.
								edt_serch.setText(v.getTag() + "");
								search(v.getTag() + "");
							}
						});
			}
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(this, "OnItemClick", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows theme results, capped at six rows plus a more row until that row is tapped.
	 */
	public class ThemesAdapter extends BaseAdapter {
		private List<SearchThemes> beanList = new ArrayList<SearchThemes>();
		private Context mContext;
		public boolean loadMore = false;

		public ThemesAdapter(Context mContext) {
			this.mContext = mContext;
		}

		public void cleanList() {
			beanList.clear();
		}

		public List<SearchThemes> getList() {
			return beanList;
		}

		public void setList(List<SearchThemes> inList) {
			beanList = inList;
		}

		@Override
		public int getCount() {
			// Worked cases: 10 results with loadMore false give 7 rows (six themes plus the more
			// row at position 6); with loadMore true they give 10; 0 results give 1 placeholder
			// row; 4 results give 4.
			return (beanList.size()) > 6 && !loadMore ? 7 : (beanList.size()) > 6
					&& loadMore ? beanList.size() : beanList.size() == 0 ? 1
					: beanList.size();
		}

		@Override
		public Object getItem(int position) {
			return beanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_result_theme_item, null);
			}
			if (beanList.size() == 0) {
				TextView tv_title = (TextView) convertView
						.findViewById(R.id.edt_hot_theme_name);
				tv_title.setText("没找到数据");
				convertView.findViewById(R.id.linlay_add_monitor_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_has_monitor_btn).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.tv_search_result_stocks)
						.setVisibility(View.GONE);
			} else if (position == 6 && !loadMore) {
				TextView tv_title = (TextView) convertView
						.findViewById(R.id.edt_hot_theme_name);
				tv_title.setText("查看更多");
				convertView.findViewById(R.id.linlay_add_monitor_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_has_monitor_btn).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.tv_search_result_stocks)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								loadMore = true;
								themesAdapter.notifyDataSetChanged();
							}
						});
			} else {
				final SearchThemes item = beanList.get(position);
				TextView tv_title = (TextView) convertView
						.findViewById(R.id.edt_hot_theme_name);
				TextView tv_content = (TextView) convertView
						.findViewById(R.id.tv_search_result_stocks);

				setStringText2Red(item.getName() + "", keyword, tv_title);

				if (item.getStocks() == null || item.getStocks().length == 0) {
					tv_content.setVisibility(View.GONE);
				} else {
					tv_content.setVisibility(View.VISIBLE);
					// Parentheses are stripped from the stock strings, and only the first one or
					// two are shown.
					if (item.getStocks().length == 1) {
						String str = item.getStocks()[0].replaceAll("\\(|\\)",
								"");
						tv_content.setText("个股：" + str + "等");						

					}
					if (item.getStocks().length > 1) {
						String str = item.getStocks()[0].replaceAll("\\(|\\)",
								"");
						String str2 = item.getStocks()[1].replaceAll("\\(|\\)",
								"");
						tv_content.setText("个股：" + str + "," + str2 + "等");
					}
				}

				LinearLayout ivAddMonitor = (LinearLayout) convertView
						.findViewById(R.id.linlay_add_monitor_btn);
				ivAddMonitor.setTag(item.getId());
				ivAddMonitor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addMonitor(v.getTag() + "");

						for (int i = 0; i < beanList.size(); i++) {
							if (beanList.get(i).getId() == (int) v.getTag()) {
								beanList.get(i).setHasmoniter(1);
								themesAdapter.notifyDataSetChanged();
							}
						}
					}
				});
				TextView tvHasMonitor = (TextView) convertView
						.findViewById(R.id.tv_has_monitor_btn);
				if (item.getHasmoniter() == 1) {
					ivAddMonitor.setVisibility(View.GONE);
					tvHasMonitor.setVisibility(View.VISIBLE);
				} else {
					ivAddMonitor.setVisibility(View.VISIBLE);
					tvHasMonitor.setVisibility(View.GONE);
				}
				// Uses the same "name:id:flag" tag as the hot themes, so go2 reads the id from
				// index 1.
				convertView
						.findViewById(R.id.linlay_item)
						.setTag(item.getName() + ":" + item.getId() + ":"
								+ item.getHasmoniter());
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								go2(0, v.getTag() + "");
							}
						});
			}
			return convertView;
		}
	}

	/**
	 * Shows stock results with up to three of each stock's themes, each highlighted for the
	 * keyword, plus an add-to-self-stocks button.
	 */
	public class StockSAdapter extends BaseAdapter {
		private List<SearchStock> beanList = new ArrayList<SearchStock>();
		private Context mContext;

		public StockSAdapter(Context mContext) {
			this.mContext = mContext;
		}

		public List<SearchStock> getList() {
			return beanList;
		}

		public void setList(List<SearchStock> inList) {
			beanList = inList;
		}

		@Override
		public int getCount() {
			return beanList.size() == 0 ? 1 : beanList.size();
		}

		@Override
		public Object getItem(int position) {
			return beanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_result_stock_item, null);
			}
			if (beanList.size() == 0) {
				TextView tv_title = (TextView) convertView
						.findViewById(R.id.edt_hot_theme_name);
				tv_title.setText("没找到数据");
				convertView.findViewById(R.id.linlay_add_selfstock_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_added_selfstock_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.linlay_search_result_stocks)
						.setVisibility(View.GONE);
			} else {
				final SearchStock item = beanList.get(position);
				TextView tv_title = (TextView) convertView
						.findViewById(R.id.edt_hot_theme_name);
				
				setStringText2Red(item.getStockname() + " " + item.getStockno(), keyword, tv_title);
				TextView tv_content1 = (TextView) convertView
						.findViewById(R.id.tv_search_result_stocks1);
				TextView tv_content2 = (TextView) convertView
						.findViewById(R.id.tv_search_result_stocks2);
				TextView tv_content3 = (TextView) convertView
						.findViewById(R.id.tv_search_result_stocks3);
				// All three theme lines are hidden first because a recycled view keeps whatever
				// visibility the previous row set.
				tv_content1.setVisibility(View.GONE);
				tv_content2.setVisibility(View.GONE);
				tv_content3.setVisibility(View.GONE);
				if (item.getThemes() != null && item.getThemes().length > 0) {
					if (item.getThemes().length > 0) {
						tv_content1.setVisibility(View.VISIBLE);
						setStringText2Red(item.getThemes()[0] + "", keyword, tv_content1);
					}
					if (item.getThemes().length > 1) {
						tv_content2.setVisibility(View.VISIBLE);
						setStringText2Red(item.getThemes()[1] + "", keyword, tv_content2);
					}
					if (item.getThemes().length > 2) {
						tv_content3.setVisibility(View.VISIBLE);
						setStringText2Red(item.getThemes()[2] + "", keyword, tv_content3);
					}
				}
				// The middle part of the tag is the stock number that go2 passes to the stock
				// screen.
				convertView
						.findViewById(R.id.linlay_item)
						.setTag(item.getStockname() + ":" + item.getStockno()
								+ ":" + item.getHasselect());
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								go2(1, v.getTag() + "");
							}
						});
				if (item.getHasselect() == 1) {
					convertView.findViewById(R.id.tv_added_selfstock_btn)
							.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.linlay_add_selfstock_btn)
							.setVisibility(View.GONE);
				} else {
					convertView.findViewById(R.id.tv_added_selfstock_btn)
							.setVisibility(View.GONE);
					LinearLayout lin_add_btn = (LinearLayout) convertView
							.findViewById(R.id.linlay_add_selfstock_btn);
					lin_add_btn.setVisibility(View.VISIBLE);
					lin_add_btn.setTag(item.getStockno());
					lin_add_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							addstock(v.getTag() + "");

							for (int i = 0; i < beanList.size(); i++) {
								if (beanList.get(i).getStockno()
										.equals(v.getTag())) {
									beanList.get(i).setHasselect(1);
									stocksAdapter.notifyDataSetChanged();
								}
							}
						}
					});
				}
			}
			return convertView;
		}

	}

	/**
	 * Shows news results, with the title highlighted for the keyword and the time shown through
	 * TimeUtils.friendlyFormat.
	 */
	public class NewsAdapter extends BaseAdapter {
		private List<SearchNews> beanList = new ArrayList<SearchNews>();
		private Context mContext;

		public NewsAdapter(Context mContext) {
			this.mContext = mContext;
		}

		public List<SearchNews> getList() {
			return beanList;
		}

		public void setList(List<SearchNews> inList) {
			beanList = inList;
		}

		@Override
		public int getCount() {
			return beanList.size() == 0 ? 1 : beanList.size();
		}

		@Override
		public Object getItem(int position) {
			return beanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_result_news_item, null);
			}
			if (beanList.size() == 0) {
				convertView.findViewById(R.id.tv_catalyst_list_item_time)
						.setVisibility(View.GONE);
				TextView tvTitle = (TextView) convertView
						.findViewById(R.id.tv_catalyst_list_item_title);
				tvTitle.setText("没有找到数据");
			} else {
				convertView.findViewById(R.id.tv_catalyst_list_item_time)
						.setVisibility(View.VISIBLE);
				final SearchNews item = beanList.get(position);
				LinearLayout linItem = (LinearLayout) convertView
						.findViewById(R.id.linlayout_searchnews_item);
				// The id is written twice so that it sits at index 1, the position go2 reads for
				// every type.
				linItem.setTag(item.getId()+":"+item.getId());
				linItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						go2(2, v.getTag() + "");
					}
				});
				TextView tv_title = (TextView) convertView
						.findViewById(R.id.tv_catalyst_list_item_title);
				TextView tv_time = (TextView) convertView
						.findViewById(R.id.tv_catalyst_list_item_time);

				setStringText2Red(item.getTitle(), keyword, tv_title);
				
				tv_time.setText(TimeUtils.friendlyFormat(item
						.getTime()));
			}
			return convertView;
		}
	}

	public void startLoadingAnim() {}

	public void stopLiadingAnim() {}

	/**
	 * Splits the tag on ':' and takes the second part as the id, so the message must contain at
	 * least one ':', or reading index 1 throws.
	 */
	public void go2(int type, String message) {

		Intent intent = new Intent();
		String str = message;
		String[] arrayTemp = str.split(":");
		String id = arrayTemp[1];
		switch (type) {
		case TYPE_THEME:
			ThemeKuDetailActivity_.intent(this).themeid(id).start();// 跳转至题材库的详细页面
			break;
		case TYPE_STOCK:
			// The stock screen receives a one-element array of stock numbers and starts at
			// position 0.
			String[] stockArray = {id};
			intent.putExtra("stocknoarray", stockArray);
			intent.putExtra("position", 0);
			intent.setClass(this, StockSituationActivity.class);
			startActivity(intent);
			break;
		case TYPE_NEWS:
			NewsDetailActivity_.intent(this).navsid(id).type(2).start();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon and its surrounding layout behave the same: they hide the soft keyboard,
		// then finish the activity after a 300 ms delay posted on the main thread.
		case R.id.back:
			imm.isActive();
			imm.hideSoftInputFromWindow(edt_serch.getWindowToken(), 0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 300);
			break;
		case R.id.back_layout:
			imm.isActive();
			imm.hideSoftInputFromWindow(edt_serch.getWindowToken(), 0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 300);
			break;
		}
	}

	/**
	 * Converts the id text back to an Integer for the request, so non-numeric text would make
	 * Integer.valueOf throw; a toast appears only when the reply reports success.
	 */
	public void addMonitor(String themeId) {

		XiadanPraiseOppeNetManager xpom = XiadanPraiseOppeNetManager
				.getInstance();
		xpom.praiseOrOppose(this, 2, 0, Integer.valueOf(themeId),
				new NetworkTaskHiddenResponder() {
					@Override
					public void onPostExecute(Response result) {
						result.getStatus();
						if (result.isSucc()) {
							ToastHelper.showBottomInfo(ThemeSearchActivity.this, "监控成功");
						}
					}
				});

	}

	/**
	 * Sends an "addselfstock" request for one stock number; the reply is read but not acted on, so
	 * the selected mark set by the caller stays whatever the server answers.
	 */
	public void addstock(String stockno) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("stockno", stockno));
		OneRequest req = new OneRequest("addselfstock", parameters);
		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				result.getStatus();
				result.isSucc();
			}
		}).execute();

	}

	/**
	 * Stores the entry count under "isRead" and each entry under "isRead_" plus its index; e.g.
	 * history [e,a] writes isRead=2, isRead_0=e and isRead_1=a.
	 */
	private void saveHistory() {
		SharedPreferences sp = getSharedPreferences("readHistory", MODE_PRIVATE);
		SharedPreferences.Editor mEdit = sp.edit();
		mEdit.putInt("isRead", history.size());
		// Keys beyond the new count stay in place but are not read, because loadHistory stops at
		// the stored count.
		for (int i = 0; i < history.size(); i++) {
			mEdit.remove("isRead_" + i);
			mEdit.putString("isRead_" + i, history.get(i));
		}
		mEdit.commit();
	}

	private void loadHistory() {

		SharedPreferences msp = getSharedPreferences("readHistory", MODE_PRIVATE);
		history.clear();
		// A missing count reads as 0, so the first start gives an empty history and the
		// placeholder row.
		int size = msp.getInt("isRead", 0);
		for (int i = 0; i < size; i++) {
			String info = msp.getString("isRead_" + i, null);
			history.add(info);
		}
		if (history.size() > 0) {
			historyAdapter.notifyDataSetChanged();
		}

	}

	public class History {
		String id;
		String name;
		String isMonitorOrSelect;
		String type;
	}

	/**
	 * Colors the first case-insensitive occurrence of ms within code and leaves the text plain
	 * when there is no match; e.g. code "Abc 600000" and ms "bc" give start 1 and end 3, coloring
	 * "bc".
	 */
	@SuppressLint("DefaultLocale")
	public void setStringText2Red(String code, String ms, TextView text) {
		int start;
		int end;
		start = code.toUpperCase().indexOf(ms.toUpperCase());
		end = start + ms.length();
		Log.d("TAG", "ssssssssssssuuuuuuuuu:" + start +"yyyyyyy:" +end);
		if(start != -1){
			SpannableString index = new SpannableString(code);
			index.setSpan(new ForegroundColorSpan(Color.parseColor("#f03940")),
					start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(index);
		} else {
			text.setText(code);
		}
	}

	/**
	 * Lists up to 70 local stock matches from the shared localStocksList, or one placeholder row
	 * when there are none.
	 */
	public class LocalStocksAdapter extends BaseAdapter {
		/**
		 * Aliases the activity's list rather than copying it, so when searchLoacalStocks clears
		 * that list this adapter empties too.
		 */
		private List<CodeName> beanList = localStocksList;
		private Context mContext;

		public LocalStocksAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			// Worked cases: 0 matches give 1 placeholder row, 25 give 25, and 200 give 70.
			return beanList.size() <= 70 ? (beanList.size() == 0 ? 1
					: beanList.size()) : 70;
		}

		@Override
		public Object getItem(int position) {
			return beanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_history_item, null);
			}
			TextView tv_tips = (TextView) convertView
					.findViewById(R.id.tv_search_hitsory_name);
			if (beanList.size() == 0) {
				tv_tips.setText("暂无搜索记录");
			} else {
				final CodeName item = beanList.get(position);
				LinearLayout linlayout_item = (LinearLayout) convertView
						.findViewById(R.id.linlay_item);
				// The tag carries the whole CodeName so the click handler can read its code.
				linlayout_item.setTag(item);
				linlayout_item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CodeName thisitem = (CodeName) v.getTag();
						// The code is cut to its characters at indices 2 through 7, six
						// characters, and that form is used as the search text and the history
						// entry.
						edt_serch.setText(thisitem.getCode().substring(2, 8)
								+ "");
						edt_serch.setSelection(6);
						// Keeps the history at four entries or fewer by dropping index 3 before
						// inserting at the front; this path does not check whether the entry is
						// already in the list.
						if (history.size() > 3) {
							history.remove(3);
						}
						history.add(0, thisitem.getCode().substring(2, 8) + "");
						search(thisitem.getCode().substring(2, 8) + "");
						saveHistory();

					}
				});
				// Each row shows the six-character code and then the name, with the typed digits
				// highlighted.
				setStringText2Red(item.getCode().substring(2, 8) + " " +item.getName(), keyword, tv_tips);
			}
			return convertView;
		}

		public void clearData() {
			beanList.clear();
			notifyDataSetChanged();
		}

		/**
		 * Replaces the contents, then calls notifyDataSetInvalidated so the list rebuilds its
		 * rows.
		 */
		public void addData(List<CodeName> list) {
			if (beanList.size() > 0) {
				beanList.clear();
			}
			beanList.addAll(list);
			notifyDataSetInvalidated();
		}
	}

	/**
	 * Looks up local stock codes matching keyword on a background thread, then shows them in the
	 * top list on the main thread.
	 */
	class SearchLocalStocksTask extends AsyncTask<String, Integer, String> {

		List<CodeName> resultLis = new ArrayList<CodeName>();

		@Override
		protected String doInBackground(String... params) {

			System.out.println("start" + TimeUtils.getDate() + "keyWork"
					+ keyword);
			// Reads the keyword field when the background thread runs, not the execute argument,
			// so it uses whatever text is current at that moment.
			resultLis = mDBHelper.getCodeNameByKey(keyword);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("onPostExecute:" + TimeUtils.getDate() + "size:"
					+ resultLis.size());
			// A newer lookup replaces latestLocalTask, so an older task that finishes late returns
			// here without adding its matches to the shared list.
			synchronized (this) {
				// Only the most recently started lookup may fill the shared list.
				if (this != latestLocalTask) {
					return;
				}
				// searchLoacalStocks already emptied the shared list, so after this it holds only
				// the latest task's results.
				localStocksList.addAll(resultLis);
				adapter = new LocalStocksAdapter(ThemeSearchActivity.this);
				// stopSearch is true once the box has been emptied; the results stay in the list
				// but are not shown over the home view.
				if (!stopSearch) {
					listViewTop.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					tv_title1.setText("个股:");
					delete_btn.setVisibility(View.GONE); 
				}
			}
			System.out.println("end" + TimeUtils.getDate());
			super.onPostExecute(result);
		}

	}

	private MyDBHelper mDBHelper;
	private LocalStocksAdapter adapter;
	/**
	 * The most recently started local lookup; only this task may publish results.
	 */
	private SearchLocalStocksTask latestLocalTask;
	/**
	 * True while the box is empty, which keeps local stock results off screen; it is set to false
	 * again when digits are typed.
	 */
	boolean stopSearch;

	/**
	 * Empties the shared match list, records a new task as the latest and starts it; key itself is
	 * not used, since the task reads the keyword field.
	 */
	public void searchLoacalStocks(String key) {

		System.out.println("searchLoacalStocks");
		localStocksList.clear();
		SearchLocalStocksTask sTask = new SearchLocalStocksTask();
		latestLocalTask = sTask;
		sTask.execute(new String[] { keyword });

	}

	
}
