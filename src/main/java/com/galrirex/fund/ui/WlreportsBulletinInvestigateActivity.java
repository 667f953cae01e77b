/*
 * loadData fetches reports page by page into reports, the same list MyAdapter shows. A pull down
 * reloads page 1 and replaces the list, and a pull up asks for pageno + 1 while the last reply
 * said hasmore. The responder records the requested page and hasmore only on success, and every
 * path ends the refresh indicator. A tap opens the report's "imgurl".
 */
package com.galrirex.fund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyAdapter;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.WlreportsBulletinInvestigateRequest;
import com.galrirex.fund.data.WlreportsBulletinInvestigateResponse;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个股调研：the research reports on one stock ("stockno", "stockname" extras), newest first, in pages
 * of 10. A report opens as an image in StockPoolIndividualReport.
 */
public class WlreportsBulletinInvestigateActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 10;

	private String stockno;
	private PullToRefreshListView listView;
	private MyAdapter adapter;
	private List<HashMap<String, Object>> reports = new ArrayList<HashMap<String, Object>>();
	/**
	 * The last page loaded successfully; a failed request leaves it as it is, so the next pull up
	 * asks for the same page again.
	 */
	private int pageno = 1;
	/**
	 * Starts false, so a pull up before the first reply only shows the no-more-data toast.
	 */
	private boolean hasmore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wlreports_bulletin);
		stockno = getIntent().getStringExtra("stockno");
		String stockname = getIntent().getStringExtra("stockname");
		((TextView) findViewById(R.id.title)).setText(stockname + "个股调研");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.lv_wlreports_bulletin);
		// BOTH turns on both pull down and pull up, which call the two OnRefreshListener2 methods.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// The adapter reads the same reports list, so changing that list and calling
		// notifyDataSetChanged updates the rows. Only title and createdtime are shown, and imgurl
		// is kept for the tap.
		adapter = new MyAdapter(this, reports, R.layout.item_wlreports_bulletin,
				new String[] { "title", "createdtime" },
				new int[] { R.id.tv_title_wlreports, R.id.tv_time_wlreports }, null);
		listView.setAdapter(adapter);
		loadData(1);
	}

	private void loadData(final int page) {
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			showCustomToast(R.string.network_error);
			// Ends any running pull, so the spinner does not stay on when nothing is sent.
			listView.onRefreshComplete();
			return;
		}
		WlreportsBulletinInvestigateRequest req = new WlreportsBulletinInvestigateRequest();
		req.setStockno(stockno);
		req.setPageno(page);
		req.setPagesize(PAGE_SIZE);
		new NetworkTask(this, req, new WlreportsBulletinInvestigateResponse(), new NetworkTaskResponder() {
			@Override
			public void onPostExecute(Response result) {
				// Runs on failure too, so the indicator is always ended.
				listView.onRefreshComplete();
				if (result.isSucc()) {
					WlreportsBulletinInvestigateResponse resp = (WlreportsBulletinInvestigateResponse) result;
					pageno = page;
					hasmore = resp.isHasmore();
					// Clearing only for page 1 makes a pull down replace the list. Example: after
					// pages 1 and 2 (20 rows), a pull down leaves the 10 rows of the new page 1
					// with pageno 1.
					if (page == 1) {
						reports.clear();
					}
					// An empty page leaves newsList null.
					if (resp.getNewsList() != null) {
						reports.addAll(resp.getNewsList());
					}
					adapter.notifyDataSetChanged();
					// The empty message depends on the whole list, not the page, so an empty later
					// page shows nothing.
					if (reports.size() == 0) {
						showCustomToast("暂无调研报告");
					}
				}
			}
		}).execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (hasmore) {
			loadData(pageno + 1);
		} else {
			// No request is sent once the server has said there is no more.
			showCustomToast(R.string.no_more_data);
			// Posted, because the library ignores a completion during its own callback.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list has a header row before the data.
		HashMap<String, Object> report = reports.get(position - 1);
		// Example: position 1, the first data row, reads reports.get(0), and its imgurl goes to
		// the next screen as "url".
		Intent intent = new Intent(this, StockPoolIndividualReport.class);
		intent.putExtra("url", (String) report.get("imgurl"));
		startActivity(intent);
	}
}
