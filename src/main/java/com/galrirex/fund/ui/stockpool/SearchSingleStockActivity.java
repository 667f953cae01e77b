/*
 * Lets the user pick a stock from search results and hands its full search data back to the
 * caller. initView wires one adapter to both the AutoCompleteTextView and the ListView, and drives
 * input through a custom MyStockKeyboard instead of the system keyboard. Tapping a row sends a
 * "searchsctock" request for that row's stock number. On success the data goes back as the
 * "result" extra with result code 1 and the activity finishes; otherwise a toast is shown and the
 * screen stays open. Back and cancel first hide the custom keyboard, and they close the activity
 * only when it is already hidden.
 */
package com.galrirex.fund.ui.stockpool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galrirex.fund.R;
import com.galrirex.fund.adapter.MyStockKeyboard;
import com.galrirex.fund.adapter.SearchGeguAdapter;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.data.SearchGeGuResponse;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.ui.BaseActivity;
import com.galrirex.fw.auth.AParameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSingleStockActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private SearchGeguAdapter mAdapter;
	private MyStockKeyboard mkeyboard;
	private AutoCompleteTextView mAutoTextSearchKey;
	/**
	 * Clear button, shown only while the search text is non-empty.
	 */
	private ImageView viewColos;
	/**
	 * Dismissed either by the response callback or by the catch block in onItemClick.
	 */
	private ProgressDialog mDialog;
	private ListView mListview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, which is why it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchgegu);
		initView();
	}

	private void initView() {
		viewColos = (ImageView) findViewById(R.id.fund_search_close);
		viewColos.setOnClickListener(this);
		mAdapter = new SearchGeguAdapter(this);
		mListview = (ListView) findViewById(R.id.lv_searchcontent_gegu);
		mListview.setOnItemClickListener(this);
		mListview.setAdapter(mAdapter);

		mAutoTextSearchKey = (AutoCompleteTextView) findViewById(R.id.at_search_key_gegu);
		// Threshold 1 starts filtering from the first typed character. A drop-down height of 0
		// hides the text view's own popup, so the shared adapter's rows are seen only in the list.
		mAutoTextSearchKey.setThreshold(1);
		mAutoTextSearchKey.setAdapter(mAdapter);
		mAutoTextSearchKey.setDropDownHeight(0);

		mkeyboard = new MyStockKeyboard(SearchSingleStockActivity.this, mAutoTextSearchKey, R.id.chart_keyboard_view);
		// The system keyboard is kept from appearing on focus and the custom keyboard is shown at
		// once.
		mkeyboard.setSoftInputShownOnFocus(false);
		mkeyboard.show();

		mAutoTextSearchKey.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mkeyboard.show();
				// Returning true consumes the touch, so the text view's own touch handling does
				// not run and the touch only re-shows the custom keyboard.
				return true;
			}
		});
		
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change, including the return to idle, hides the keyboard.
				mkeyboard.hide();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});

		mAutoTextSearchKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the clear button in step with the text, including after onClick clears it.
				if (!TextUtils.isEmpty(s.toString())) {
					viewColos.setVisibility(View.VISIBLE);
				} else {
					viewColos.setVisibility(View.GONE);
				}
			}

		});
	}

	@Override
	public void onBackPressed() {
		// A back press with the keyboard up only hides it, so a second press is needed to leave.
		if (mkeyboard.isShowing()) {
			mkeyboard.hide();
		} else {
			super.onBackPressed();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shown before the request starts so that both the callback and the catch block can close
		// it.
		mDialog = ProgressDialog.show(SearchSingleStockActivity.this, "", "搜索中");
		try {
			List<AParameter> params = new ArrayList<AParameter>();
			// The request carries only the stock number of the tapped adapter row.
			params.add(new AParameter("stockno", mAdapter.getItem(position).getStockno()));
			OneRequest req = new OneRequest("searchsctock", params);

			new NetworkTask(this, req, new SearchGeGuResponse(), new NetworkTaskResponder() {
				@Override
				public void onPostExecute(Response result) {
					mDialog.dismiss();

					SearchGeGuResponse resp = (SearchGeGuResponse) result;
					Intent it = new Intent();
					if (resp.isSucc()) {
						// getData must return a Serializable object or this cast throws. The
						// caller receives result code 1 together with this extra.
						it.putExtra("result", (Serializable) resp.getData());
						setResult(1, it);
						finish();
					} else {
						// On failure the activity stays open with the list intact, so another row
						// can be picked.
						showCustomToast(R.string.no_result_for_search_stock);
						if (resp.getStatus().endsWith("002")) {

						}
					}
				}
			}).execute();
		} catch (Exception e) {
			e.printStackTrace();
			// Reached only if building or starting the request throws; the dialog is closed so it
			// does not stay up.
			mDialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fund_search_close) {
			// Clearing the text triggers afterTextChanged, which hides this button again.
			mAutoTextSearchKey.setText("");
		}
		if (id == R.id.tv_cancle_gegu) {
			// Cancel behaves like back: it hides the keyboard first and finishes only when the
			// keyboard is already hidden.
			if (mkeyboard.isShowing()) {
				mkeyboard.hide();
			} else {
				finish();
			}
		}
	}

}
