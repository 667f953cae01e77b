/*
 * Shows theme comments in a bottom panel over the dimmed screen. onCreate reads the theme id,
 * builds the views in code and asks for the first page. loadComments sends the request with a
 * minid cursor, and its callback fills the adapter, stores the next cursor and sets the footer and
 * the empty text. The list's refresh and load-more callbacks call loadComments again with 0 or
 * with the stored cursor. initView must run before loadComments, because both the callback and the
 * empty-id case use mEmptyView, mAdapter and mListView.
 */
package com.galrirex.chart.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrirex.chart.view.MoreDataListView;
import com.galrirex.fund.adapter.ThemeCommentListAdapter;
import com.galrirex.fund.data.DiscussResponse;
import com.galrirex.fund.data.EffectDiscussRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTaskHiddenResponder;

/**
 * Comments on one theme of the current stock, over a dimmed screen. Extras: "title" (theme name),
 * "id" (theme id) and "stockno". Comments come 30 a page from the "allcomments" method with object
 * type 6 (theme); tapping the footer loads the next page, tapping outside the list closes.
 */
public class TranslucentCommentListActivity extends BaseActivity implements
		MoreDataListView.MoreDataListViewListener {

	private static final String OBJECT_TYPE_THEME = "6";

	private String themeId;
	private ThemeCommentListAdapter mAdapter;
	private MoreDataListView mListView;
	private TextView mEmptyView;
	/**
	 * Cursor of the next page; 0 asks for the first.
	 */
	private int mMinid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The black background has alpha 0x99 (about 60%), which dims the screen behind the panel.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
		themeId = getIntent().getStringExtra("id");
		initView(getIntent().getStringExtra("title"));
		loadComments(0);
	}

	private void initView(String title) {
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.BOTTOM);
		// Taps on the dimmed area above the panel reach root and close the screen.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// Clickable so that taps on the panel are consumed and do not reach root's close listener.
		panel.setClickable(true);

		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(padding, padding, padding, padding);
		panel.addView(titleView);

		mEmptyView = new TextView(this);
		mEmptyView.setText("暂无评论");
		mEmptyView.setGravity(Gravity.CENTER);
		mEmptyView.setPadding(padding, padding * 2, padding, padding * 2);
		mEmptyView.setVisibility(View.GONE);
		panel.addView(mEmptyView);

		// MoreDataListView measures to its full height, so it scrolls inside a ScrollView.
		ScrollView scrollView = new ScrollView(this);
		mListView = new MoreDataListView(this);
		mListView.setMoreDataListViewListener(this);
		mAdapter = new ThemeCommentListAdapter(this);
		mListView.setAdapter(mAdapter);
		scrollView.addView(mListView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 lets the scroll view take whatever height the title and the
		// empty text leave in the panel.
		panel.addView(scrollView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		// The panel is 70% of the screen height, e.g. 1280 px gives 896, and root's bottom gravity
		// keeps it at the bottom.
		int panelHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
		root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				panelHeight));
		setContentView(root);
	}

	private void loadComments(final int minid) {
		// Without a theme id no request is made and the empty text shows at once;
		// onLoadDataComplete is not called in this case.
		if (TextUtils.isEmpty(themeId)) {
			mEmptyView.setVisibility(View.VISIBLE);
			return;
		}
		EffectDiscussRequest.getInstance().getNetEffectDiscuss2(this, OBJECT_TYPE_THEME, themeId,
				String.valueOf(minid), new NetworkTaskHiddenResponder() {
					@Override
					public void onPostExecute(Response result) {
						// Only a result marked successful whose status ends in "001" is cast to
						// DiscussResponse and used.
						if (result != null && result.isSucc()
								&& result.getStatus().endsWith("001")) {
							DiscussResponse response = (DiscussResponse) result;
							// The first argument tells the adapter whether this is the first page
							// (minid 0) or a later one.
							mAdapter.refresh(minid == 0, response.getData());
							// The server's minid becomes the cursor for the next onLoadMoreData.
							mMinid = response.getMinid();
							mListView.setHasmore(response.getHasMore() == 1);
							mEmptyView.setVisibility(View.GONE);
						} else if (minid == 0) {
							mListView.setHasmore(false);
							mEmptyView.setVisibility(View.VISIBLE);
						}
						// Runs on every outcome, so the list always leaves its loading state.
						mListView.onLoadDataComplete();
					}
				});
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from the first page.
		loadComments(0);
	}

	@Override
	public void onLoadMoreData(int pageIndex) {
		// The next page starts at the cursor from the last successful response; the list's
		// pageIndex is not used.
		loadComments(mMinid);
	}
}
