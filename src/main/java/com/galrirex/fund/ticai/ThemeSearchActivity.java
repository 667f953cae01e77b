/*
 * Runs a combined search screen with three stacked lists whose roles switch between a default mode
 * (search history, hot themes, hot stocks) and a results mode (matching themes, stocks, news).
 * Typing digits queries the local stock database on a background task and shows the matches in the
 * top list. Pressing the keyboard search action sends a network search whose response fills the
 * three result adapters. The keyword field, the history list and the local-match list are shared
 * by the outer activity and its inner adapters. Tapping a row opens a theme, stock or news screen
 * through go2, and the history is persisted in shared preferences.
 */
package com.galrirex.fund.ticai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.galrirex.chart.db.MyDBHelper;
import com.galrirex.chart.entity.CodeName;
import com.galrirex.chart.ui.StockSituationActivity;
import com.galrirex.fund.R;
import com.galrirex.fund.data.HotThemeStockResponse;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.ThemeResultResponse;
import com.galrirex.fund.data.XiadanPraiseOppeNetManager;
import com.galrirex.fund.domain.HotStock;
import com.galrirex.fund.domain.HotTheme;
import com.galrirex.fund.domain.SearchNews;
import com.galrirex.fund.domain.SearchStock;
import com.galrirex.fund.domain.SearchThemes;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.NoScrollListView;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeSearchActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	WindowManager wManager;
	InputMethodManager imm;

	EditText edt_serch;
	ImageView iv_search_ico, iv_searching_ico;
	private ImageView textClose;
	LinearLayout delete_btn, linLayout_BackBtn;
	TextView tv_title1, tv_title2, tv_title3;
	NoScrollListView listViewTop, listViewMiddle, listViewBottom;
	private ListView listview;
	TextWatcher mTextWatcher;

	HistoryAdapter historyAdapter;
	HotThemeAdapter hotThemeAdapter;
	HotStockAdapter hotStockAdapter;
	ThemesAdapter themesAdapter;
	StockSAdapter stocksAdapter;
	NewsAdapter newsAdapter;
	private LocalStocksAdapter adapter;
	LocalStocksAdapter localstocksadapter;

	/**
	 * Used both as go2 targets and as changeAdapter modes: changeAdapter treats TYPE_STOCK as
	 * results mode and any other value as default mode.
	 */
	static final int TYPE_THEME = 0x00000000; // 题材点这个
	static final int TYPE_STOCK = 0x00000001; // 个股点这个
	static final int TYPE_NEWS = 0x00000002; // 新闻点这个
	private MyDBHelper mDBHelper;

	private SharedPreferences sharePreference;
	private LinkedList<CodeName> searchLog = new LinkedList<CodeName>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_search);

		wManager = getWindowManager();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		iv_search_ico = (ImageView) findViewById(R.id.rightImage_search);
		iv_searching_ico = (ImageView) findViewById(R.id.rightImage_searching_ico);
		delete_btn = (LinearLayout) findViewById(R.id.linlayout_delete_btn);

		tv_title1 = (TextView) findViewById(R.id.tv_themesearch_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_themesearch_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_themesearch_title3);

		linLayout_BackBtn = (LinearLayout) findViewById(R.id.chart_txt_quit);
		linLayout_BackBtn.setOnClickListener(this);

		listViewTop = (NoScrollListView) findViewById(R.id.lv_theme_search_1);
		listViewMiddle = (NoScrollListView) findViewById(R.id.lv_theme_search_2);
		listViewBottom = (NoScrollListView) findViewById(R.id.lv_theme_search_3);

		historyAdapter = new HistoryAdapter(this);
		hotThemeAdapter = new HotThemeAdapter(this);
		hotThemeAdapter.setHtList(new ArrayList<HotTheme>());
		hotStockAdapter = new HotStockAdapter(this);
		hotStockAdapter.setHsList(new ArrayList<HotStock>());

		themesAdapter = new ThemesAdapter(this);
		stocksAdapter = new StockSAdapter(this);
		newsAdapter = new NewsAdapter(this);
		adapter = new LocalStocksAdapter(this);

		listViewTop.setAdapter(historyAdapter);
		listViewMiddle.setAdapter(hotThemeAdapter);
		listViewBottom.setAdapter(hotStockAdapter);

		edt_serch = (EditText) findViewById(R.id.edt_theme_search);
		// The watcher is the only place that switches between local matching and the default lists
		// while typing; the network search runs only from the search action or a tapped history or
		// local row.
		edt_serch.addTextChangedListener(new TextWatcher() {
			// 内容输入过程中触发
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// 内容输入前触发
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// 内容输入结束后执行
			@Override
			public void afterTextChanged(Editable s) {
				// isDigit also returns true for an empty string, because its pattern allows zero
				// digits, so each branch checks length too. For "600", the local search starts;
				// for "", stopSearch blocks any late local result and the default lists return;
				// for "ab", the default lists return and nothing is queried.
				keyword = s.toString();
				if (isDigit(keyword) && keyword.length() != 0) {
					stopSearch = false;
					searchLoacalStocks(keyword);
				}
				if (keyword.length() == 0) {
					stopSearch = true;
					changeAdapter(TYPE_THEME);
				}
				if (!isDigit(keyword) && keyword.length() != 0){
					changeAdapter(TYPE_THEME);
				}
				
			}
		});

		edt_serch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// History keeps at most four entries, newest first, with no duplicates. For
				// example [a,b,c,d] plus "e" drops d and gives [e,a,b,c], while entering "b" again
				// leaves the order unchanged. Returning false lets the editor's default handling
				// of the action continue.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search("" + v.getText());
					keyword = edt_serch.getText().toString();
					if (!keyword.equals("")) {
						if (!history.contains(keyword)) {
							if (history.size() >= 4) {
								history.remove(3);
							}
							history.add(0, "" + edt_serch.getText());
						}
						saveHistory();

					}
				}
				return false;
			}
		});

		// The hot lists start empty (set just above) so their getCount is 0 until this request
		// replaces them.
		loadHotData();

		delete_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				history.clear();
				historyAdapter.notifyDataSetChanged();
				saveHistory();
			}
		});
		// Loaded after the adapters exist so notifyDataSetChanged reaches the history list.
		loadHistory();

		mDBHelper = MyDBHelper.getInstance();
		sharePreference = getSharedPreferences("user_log", Context.MODE_PRIVATE);
	}

	/**
	 * Every result list is cleared before refilling, so a response with no themes, stocks or news
	 * leaves that section empty and its adapter shows its single "not found" row. loadMore is
	 * reset only when themes arrive, which collapses the theme list back to seven rows. The switch
	 * to results mode happens only in the callback, after the spinner stops.
	 */
	public void search(final String key) {
		tempKeyWord = key;
		startLoadingAnim();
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
						if (response.getThemesList() != null
								&& response.getThemesList().size() > 0) {
							themesAdapter.loadMore = false;
							themesAdapter.getList().addAll(
									response.getThemesList());
						}
						if (response.getStocksList() != null
								&& response.getStocksList().size() > 0) {
							stocksAdapter.getList().addAll(
									response.getStocksList());
						}
						if (response.getNewsList() != null
								&& response.getNewsList().size() > 0)

						{
							newsAdapter.getList().addAll(response.getNewsList());
						}
						stopLiadingAnim();
						changeAdapter(TYPE_STOCK);
					}
				}).execute();

	}

	/**
	 * Both modes rebind all three lists and set their titles. The delete button is shown only in
	 * default mode because it clears history, which is not shown in results mode.
	 */
	public void changeAdapter(int type) {
		if (type == TYPE_STOCK) {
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

	//是否是数字.
	public boolean isDigit(String s) {
		// The pattern matches a whole string of zero or more ASCII digits, so "" and "000001" are
		// true and "60a" is false.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	/**
	 * The response lists replace the adapters' lists outright; clear() empties the old lists
	 * first, which assumes they are non-null (onCreate sets them to empty lists). A null list from
	 * the response still yields getCount 0.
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
	 * Holds the keyword of the most recent network search.
	 */
	String tempKeyWord = "";
	/**
	 * Shared by HistoryAdapter, saveHistory, loadHistory and the two places that add entries;
	 * index 0 is the newest.
	 */
	ArrayList<String> history = new ArrayList<String>();
	/**
	 * The same list instance backs every LocalStocksAdapter, so clearing it here also empties any
	 * adapter already bound.
	 */
	ArrayList<CodeName> localStocksList = new ArrayList<CodeName>();

	boolean isHistory = false;
	/**
	 * Current editor text; the result adapters highlight it, and the local database task reads it
	 * when it runs.
	 */
	String keyword = "";
	/**
	 * Set when the editor is emptied so a local search that finishes afterwards does not replace
	 * the default top list.
	 */
	boolean stopSearch;
	/**
	 * Only the task stored here may publish results; older tasks finishing later drop theirs.
	 */
	SearchLocalStocksTask latestLocalTask;

	public class History {
		String id;
		String name;
		String type;
		String isMonitorOrSelect;
	}

	/**
	 * Shows search history in the top list in default mode; all data comes from the outer history
	 * list.
	 */
	public class HistoryAdapter extends BaseAdapter {

		private Context mContext;
		private int mType;

		public HistoryAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			// An empty history still yields one row, which getView fills with the "no records"
			// text.
			return (history.size()==0 ? 1 : history.size());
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
			System.out.println(convertView+" "+convertView +" "+convertView);
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_item,
						null);
			}
			
			TextView tv_tips = (TextView) convertView.findViewById(R.id.tv_search_hitsory_name);
			if (history.size() == 0) {
				tv_tips.setText("暂无搜索记录");
			} else {
				String str = history.get(position);
				tv_tips.setText(str);
				TextView tv_stockName = (TextView) convertView.findViewById(R.id.tv_search_history_number);
				// Only six-digit numeric entries are treated as stock numbers and get a name from
				// the local database; other entries hide the name view, which matters because row
				// views are reused.
				if (ThemeSearchActivity.this.isDigit(str) && str.length() == 6) {
				CodeName codename =	mDBHelper.getCodeNameByStockno(str);
				String stockName = codename.getName();
				tv_stockName.setText(stockName);
				tv_stockName.setVisibility(View.VISIBLE);
				}else {
					tv_stockName.setVisibility(View.GONE);
				}
				
				
				convertView.findViewById(R.id.linlay_item).setTag(str);
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {

								// setText also fires the text watcher, so a numeric entry starts a
								// local match as well as this network search.
								edt_serch.setText("" + v.getTag());
								search("" + v.getTag());
							}
						});

			}
			return convertView;
		}

	}

	/**
	 * Lists hot themes with a monitor button; each row's tag carries "name:id:hasmoniter" for go2.
	 */
	public class HotThemeAdapter extends BaseAdapter {

		private Context mContext;
		private List<HotTheme> htList;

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
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_hottheme_item,
						null);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.edt_hot_theme_name);
			if (htList.size() == 0) {
				tvName.setText("没有数据");
			} else {
				HotTheme htBean = htList.get(position);
				tvName.setText(htBean.getName());
				LinearLayout ivAddMonitor = (LinearLayout) convertView.findViewById(R.id.linlay_add_monitor_btn);
				// The tag is the theme id as set by getId; the click handler casts it back to
				// Integer to match list items.
				ivAddMonitor.setTag(htBean.getId());
				ivAddMonitor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// After sending the request, matching items are marked as monitored
						// locally at once, so the button turns into the "monitored" label without
						// waiting for the response.
						addMonitor("" + v.getTag());
						for (int i = 0; i < htList.size(); i++) {
							if (htList.get(i).getId() == (Integer) v.getTag()) {
								htList.get(i).setHasmoniter(1);
								hotThemeAdapter.notifyDataSetChanged();
							}
						}
					}
				});
				TextView tvHasMonitor = (TextView) convertView.findViewById(R.id.tv_has_monitor_btn);
				if (htBean.getHasmoniter() == 1) {
					ivAddMonitor.setVisibility(View.GONE);
					tvHasMonitor.setVisibility(View.VISIBLE);
				} else {
					ivAddMonitor.setVisibility(View.VISIBLE);
					tvHasMonitor.setVisibility(View.GONE);
				}
				convertView.findViewById(R.id.linlay_item).setTag(
						htBean.getName() + ":" + htBean.getId() + ":"
								+ htBean.getHasmoniter());
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {

								go2(TYPE_THEME, "" + v.getTag());
							}
						});
			}
			return convertView;
		}

	}

	/**
	 * Lists hot stocks; rows open the stock screen, and stocks not yet added show an add button.
	 */
	public class HotStockAdapter extends BaseAdapter {

		private Context mContext;
		private List<HotStock> hsList;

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
			return hsList == null ? 0 :  hsList.size();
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
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_hotstock_item,
						null);
			}
			HotStock item = hsList.get(position);
			TextView textView = (TextView) convertView.findViewById(R.id.edt_hot_theme_name);
			textView.setText(item.getStockname() + " " + item.getStockno());
			convertView.findViewById(R.id.linlay_item).setTag(
					item.getStockname() + ":" + item.getStockno() + ":"
							+ item.getHasselect());
			convertView.findViewById(R.id.linlay_item).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							go2(TYPE_STOCK, "" + v.getTag());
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
				// The add button's tag is the stock number string, compared with equals to find
				// and mark the matching items after the request is sent.
				lin_add_btn.setTag(item.getStockno());
				lin_add_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						addstock("" + v.getTag());
						for (int i = 0; i < hsList.size(); i++) {
							if (hsList.get(i).getStockno()
									.equals(v.getTag())) {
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
	 * Shows theme results, collapsed to six rows plus a "see more" row until that row is tapped.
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
			this.beanList = inList;
		}

		@Override
		public int getCount() {
			// With 10 themes and loadMore false this gives 7 rows (six themes plus the more row at
			// position 6); after the tap it gives 10. With exactly six themes it gives 6 and no
			// more row; with none it gives one "not found" row.
			return (beanList.size() > 6 && !loadMore) ? 7
					: (beanList.size() > 6 && loadMore ? beanList.size()
							: (beanList.size() == 0 ? 1 : beanList.size()));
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
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_theme_item,
						null);
			}
			if (beanList.size() == 0) {
				((TextView) convertView.findViewById(R.id.edt_hot_theme_name))
						.setText("没找到数据");
				convertView.findViewById(R.id.linlay_add_monitor_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_has_monitor_btn).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.tv_search_result_stocks)
						.setVisibility(View.GONE);
			} else if (position == 6 && !loadMore) {
				((TextView) convertView.findViewById(R.id.edt_hot_theme_name))
						.setText("查看更多");
				convertView.findViewById(R.id.linlay_add_monitor_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_has_monitor_btn).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.tv_search_result_stocks)
						.setVisibility(View.GONE);
				// Tapping sets loadMore and refreshes, so getCount returns the full size and
				// position 6 becomes a normal theme row that gets its own listener below.
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								loadMore = true;
								themesAdapter.notifyDataSetChanged();
							}
						});

			} else {
				SearchThemes item = beanList.get(position);
				TextView tv_title = (TextView) convertView.findViewById(R.id.edt_hot_theme_name);
				TextView tv_content = (TextView) convertView.findViewById(R.id.tv_search_result_stocks);
				setStringText2Red(item.getName() + "", keyword, tv_title);
				if (item.getStocks() == null || item.getStocks().length == 0) {
					tv_content.setVisibility(View.GONE);
				} else {
					tv_content.setVisibility(View.VISIBLE);
					if (item.getStocks().length==1) {
						// Parentheses are stripped from each listed stock string, and at most two
						// stocks appear, always followed by "等". For example ["A(1)","B(2)","C"]
						// shows "个股：A1,B2等".
						String firstStock = item.getStocks()[0].replaceAll("\\(|\\)", "");
						tv_content.setText("个股：" + firstStock+"等");
					}
					if (item.getStocks().length > 1) {
						
						String firstStock = item.getStocks()[0].replaceAll("\\(|\\)", "");
						String secondStock = item.getStocks()[1].replaceAll("\\(|\\)", "");
						tv_content.setText("个股：" + firstStock + "," + secondStock+"等");
					}
				}
				LinearLayout ivAddMonitor = (LinearLayout) convertView.findViewById(R.id.linlay_add_monitor_btn);
				ivAddMonitor.setTag(item.getId());
				ivAddMonitor.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addMonitor("" + v.getTag());
						for (int i = 0; i < beanList.size(); i++) {
							if (beanList.get(i).getId() == (Integer) v.getTag()) {
								beanList.get(i).setHasmoniter(1);
								themesAdapter.notifyDataSetChanged();
							}
						}

					}
				});
				TextView tvHasMonitor = (TextView) convertView.findViewById(R.id.tv_has_monitor_btn);
				if (item.getHasmoniter() == 1) {
					ivAddMonitor.setVisibility(View.GONE);
					tvHasMonitor.setVisibility(View.VISIBLE);
				} else {
					ivAddMonitor.setVisibility(View.VISIBLE);
					tvHasMonitor.setVisibility(View.GONE);
				}
				convertView.findViewById(R.id.linlay_item).setTag(
						item.getName() + ":" + item.getId() + ":"
								+ item.getHasmoniter());
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								go2(TYPE_THEME, "" + v.getTag());
							}
						});

			}

			return convertView;
		}

	}

	/**
	 * Shows stock results with up to three of each stock's themes, the keyword highlighted in
	 * name, number and themes.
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
			this.beanList = inList;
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
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_stock_item,
						null);
			}
			if (beanList.size() == 0) {
				((TextView) convertView.findViewById(R.id.edt_hot_theme_name))
						.setText("没找到数据");
				convertView.findViewById(R.id.linlay_add_selfstock_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.tv_added_selfstock_btn)
						.setVisibility(View.GONE);
				convertView.findViewById(R.id.linlay_search_result_stocks)
						.setVisibility(View.GONE);
			} else {
				SearchStock item = beanList.get(position);
				TextView tv_title = (TextView) convertView.findViewById(R.id.edt_hot_theme_name);
				setStringText2Red(
						item.getStockname() + " " + item.getStockno(), keyword,
						tv_title);
				TextView tv_content1 = (TextView) convertView.findViewById(R.id.tv_search_result_stocks1);
				TextView tv_content2 = (TextView) convertView.findViewById(R.id.tv_search_result_stocks2);
				TextView tv_content3 = (TextView) convertView.findViewById(R.id.tv_search_result_stocks3);
				// All three theme views are hidden first because a reused row may still show
				// themes from a stock with more of them.
				tv_content1.setVisibility(View.GONE);
				tv_content2.setVisibility(View.GONE);
				tv_content3.setVisibility(View.GONE);
				if (item.getThemes() != null && item.getThemes().length > 0) {
					if (item.getThemes().length > 0) {
						tv_content1.setVisibility(View.VISIBLE);
						setStringText2Red("" + item.getThemes()[0], keyword,
								tv_content1);
					}
					if (item.getThemes().length > 1) {
						tv_content2.setVisibility(View.VISIBLE);
						setStringText2Red("" + item.getThemes()[1], keyword,
								tv_content2);
					}
					if (item.getThemes().length > 2) {
						tv_content3.setVisibility(View.VISIBLE);
						setStringText2Red("" + item.getThemes()[2], keyword,
								tv_content3);
					}
				}

				convertView.findViewById(R.id.linlay_item).setTag(
						item.getStockname() + ":" + item.getStockno() + ":"
								+ item.getHasselect());
				convertView.findViewById(R.id.linlay_item).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								go2(TYPE_STOCK, "" + v.getTag());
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
					LinearLayout lin_add_btn = (LinearLayout) convertView.findViewById(R.id.linlay_add_selfstock_btn);
					lin_add_btn.setVisibility(View.VISIBLE);
					lin_add_btn.setTag(item.getStockno());
					lin_add_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							addstock("" + v.getTag());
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
	 * Shows news results with a friendly time and the keyword highlighted in the title.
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
			this.beanList = inList;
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
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_news_item,
						null);
			}
			RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.relalayout_search_result_content);
			if (beanList.size() == 0) {
				convertView.findViewById(R.id.tv_catalyst_list_item_time)
						.setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.tv_catalyst_list_item_title))
						.setText("没有找到数据");
			} else {
				convertView.findViewById(R.id.tv_catalyst_list_item_time)
						.setVisibility(View.VISIBLE);
				SearchNews item = beanList.get(position);
				LinearLayout linItem = (LinearLayout) convertView
						.findViewById(R.id.linlayout_searchnews_item);
				// The id is written twice so go2, which reads field 1 of a colon-separated tag,
				// gets the news id.
				linItem.setTag(item.getId() + ":" + item.getId());
				linItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						go2(TYPE_NEWS, "" + v.getTag());
					}
				});
				TextView tv_title = (TextView) convertView.findViewById(R.id.tv_catalyst_list_item_title);
				TextView tv_time = (TextView) convertView.findViewById(R.id.tv_catalyst_list_item_time);
				setStringText2Red(item.getTitle(), keyword, tv_title);
				tv_time.setText(TimeUtils.friendlyFormat(item.getTime()));

			}

			return convertView;
		}

	}

	/**
	 * themeId must parse as an integer or Integer.valueOf throws. A toast appears only on success;
	 * a failure is silent.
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
							showCustomToast("监控成功!");
						}

					}
				});
	}

	/**
	 * Sends a request to add the stock number; as with addMonitor, only success produces a toast.
	 */
	public void addstock(String stockno) {

		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("stockno", stockno));
		OneRequest req = new OneRequest("addselfstock", parameters);

		new NetworkTask(this, req, new Response(), new NetworkTaskResponder() {

			@Override
			public void onPostExecute(Response result) {
				result.getStatus();
				if (result.isSucc()) {
					showCustomToast("添加成功!");

				}

			}
		}).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only shows a short fixed toast; it does not read the position.
		Toast.makeText(this, "OnItemClick", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chart_txt_quit:
			imm.isActive();
			// The keyboard is hidden first, and finish runs 300 ms later on this thread's looper
			// so the keyboard is dismissed before the activity closes.
			imm.hideSoftInputFromWindow(edt_serch.getWindowToken(), 0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 延迟操作
					finish();

				}
			}, 300);
			break;
		default:
			break;
		}
	}

	/**
	 * message must hold at least two colon-separated fields, or reading index 1 throws. The first
	 * field is ignored and the second is the id, so the first field must not contain a colon. For
	 * example "Name:42:0" opens the screen for id "42". An unknown type starts nothing.
	 */
	public void go2(int type, String message) {
		Intent intent = new Intent();
		String info = message;
		String[] arrayTemp = info.split(":");
		String s = arrayTemp[0];
		String id = arrayTemp[1];

		switch (type) {
		case TYPE_THEME:
			intent.putExtra("themeid", id);
			intent.setClass(this,
					TiCaiKuActivity.class);
			startActivity(intent);

			break;
		case TYPE_STOCK:
			// The stock screen receives a one-element array with position 0, so it opens on this
			// stock alone.
			String[] stockArray = new String[] { id };
			intent.putExtra("stocknoarray",stockArray);
			intent.putExtra("position", 0);
			intent.setClass(this,
					StockSituationActivity.class);
			startActivity(intent);
			break;
		case TYPE_NEWS:
			intent.putExtra("type", 2);
			intent.putExtra("navsid", id);
			intent.setClass(this,
					NewsDetailActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * The count is stored under "isRead" and entry i under "isRead_" + i. Keys past the current
	 * count are left behind, but loadHistory reads only up to the count, so they are never shown.
	 * commit writes synchronously.
	 */
	private void saveHistory() {
		SharedPreferences sp = getSharedPreferences("readHistory",
				Context.MODE_PRIVATE);
		Editor mEdit = sp.edit();
		mEdit.putInt("isRead", history.size());
		for (int i = 0; i < history.size(); i++) {
			mEdit.remove("isRead_" + i);
			mEdit.putString("isRead_" + i, history.get(i));

		}
		mEdit.commit();
	}

	private void loadHistory() {
		SharedPreferences msp = this.getSharedPreferences("readHistory",
				Context.MODE_PRIVATE);
		history.clear();
		int size = msp.getInt("isRead", 0);
		for (int i = 0; i < size; i++) {
			// A missing entry key yields null, which is added as is.
			String info = msp.getString("isRead_" + i, null);
			history.add(info);
		}
		if (history.size() > 0) {
			historyAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Swaps the static search icon for the spinning one; stopLiadingAnim reverses both steps and
	 * must follow each call.
	 */
	public void startLoadingAnim() {
		iv_searching_ico.setVisibility(View.VISIBLE);
		iv_search_ico.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.loadingdialog);
		iv_searching_ico.startAnimation(anim);
	}

	public void stopLiadingAnim() {
		iv_searching_ico.clearAnimation();
		iv_searching_ico.setVisibility(View.GONE);
		iv_search_ico.setVisibility(View.VISIBLE);

	}

	/**
	 * Only the first case-insensitive match is coloured. For code "Ping An" and ms "an", "PING
	 * AN".indexOf("AN") is 5, so characters 5 to 7 turn red. With no match the text is set
	 * unstyled.
	 */
	public void setStringText2Red(String code, String ms, TextView text) {
		int start = code.toUpperCase().indexOf(ms.toUpperCase());
		int end = start + ms.length();
		Log.d("TAG", "ssssssssssssuuuuuuuuu:" + start + "yyyyyyy:" + end);

		if (start != -1) {
			SpannableString spannable = new SpannableString(code);

			spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#DA2B3A")), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(spannable);
		} else
			text.setText(code);

	}

	/**
	 * The key argument is not used; the task searches with the keyword field. Clearing the shared
	 * list before the task runs means the top list, if it shows local matches, empties until the
	 * new results arrive.
	 */
	public void searchLoacalStocks(String key) {
		System.out.println("searchLoacalStocks");
		localStocksList.clear();
		SearchLocalStocksTask sTask = new SearchLocalStocksTask();
		latestLocalTask = sTask;
		sTask.execute(keyword);

	}

	/**
	 * Shows local database matches in the top list, capped at 70 rows; its list is the activity's
	 * localStocksList, not a copy.
	 */
	public class LocalStocksAdapter extends BaseAdapter {

		private List<CodeName> beanList = localStocksList;
		private Context mContext;

		public LocalStocksAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			// 0 matches give one placeholder row, 25 give 25, and 300 give 70.
			return (beanList.size() <= 70) ? (beanList.size() == 0 ? 1 : beanList
					.size()) : 70;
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
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_item,
						null);
			}
			TextView tv_tips = (TextView) convertView.findViewById(R.id.tv_search_hitsory_name);
			if (beanList.size() == 0) {
				tv_tips.setText("暂无搜索记录");
			} else {
				CodeName item = beanList.get(position);
				LinearLayout linlayout_item = (LinearLayout) convertView
						.findViewById(R.id.linlay_item);
				linlayout_item.setTag(item);
				linlayout_item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						 CodeName thisitem = (CodeName) v.getTag();
						 // Codes are expected to have at least eight characters; characters 3 to 8
						 // (substring 2 to 8) are taken as the six-digit stock number, and the
						 // cursor is placed after them.
						 edt_serch.setText("" + thisitem.getCode().substring(2,
						 8)); 
						 edt_serch.setSelection(6);
						 // Unlike the search-action path, this adds to history without checking
						 // for duplicates, then trims the list to four by removing index 3 when it
						 // is longer than three.
						 if (history.size() > 3) {
						 history.remove(3);
						 }
						 history.add(0, thisitem.getCode().substring(2,8) + "");
						 search(""+thisitem.getCode().substring(2, 8));
						 saveHistory();
					}
				});

				setStringText2Red(item.getCode().substring(2, 8) + " "
						+ item.getName(), keyword, tv_tips);

			}

			return convertView;
		}

		public void clearData() {
			beanList.clear();
			notifyDataSetChanged();
		}

		/**
		 * Replaces the contents and invalidates the list, and because the list is shared the
		 * activity's localStocksList changes too.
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
	 * Queries the local database off the main thread and publishes matches only if it is still the
	 * latest task and the editor was not cleared meanwhile.
	 */
	class SearchLocalStocksTask extends AsyncTask<String, Integer, String> {

		List<CodeName> resultLis = new ArrayList<CodeName>();

		@Override
		protected String doInBackground(String... params) {
			System.out.println("start" + TimeUtils.getDate() + "keyWork"
					+ keyword);
			// Reads the keyword field at run time, so the query uses whatever text is current when
			// the background work begins.
			resultLis = mDBHelper.getCodeNameByKey(keyword);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("onPostExecute:" + TimeUtils.getDate() + "size:"
					+ resultLis.size());
			// Stale tasks return here without touching the shared list, so only the newest query's
			// matches appear.
			if (this != latestLocalTask) {
				return;
			}
			localStocksList.addAll(resultLis);
			// A new adapter is created, but it wraps the same shared list, so it sees the matches
			// just added.
			adapter = new LocalStocksAdapter(ThemeSearchActivity.this);
			synchronized (this) {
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
}
