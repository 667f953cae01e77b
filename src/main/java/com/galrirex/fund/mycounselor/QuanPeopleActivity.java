/*
 * Lets the user pick a person from a stock's list of people to reply to. The header holds a search
 * box and a sort toggle, and both drive request 635. That request carries the keyword, the stock
 * number from the stock_number extra and an ordertype. paserJson stores the returned people in
 * mlist, and updateUI replaces the adapter contents with them or shows a toast when none match.
 * Choosing a row posts that QuanData on the default EventBus and closes the screen, so any
 * subscriber receives the choice.
 */
package com.galrirex.fund.mycounselor;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.QuanData;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.StringColorUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanPeopleActivity extends BaseRecyclerRefreshActivity<QuanData>
		implements NetStatusListener {

	private List<QuanData> mlist = new ArrayList<QuanData>();
	private ImageView clearText;
	private EditText ed_seach;
	String stock_number;
	TextView tv_yin_lv, tv_chenben;
	int type;
	/**
	 * Current sort order, sent as ordertype; the sort toggle flips it between 0 and 1.
	 */
	int yinli = 0;
	int chenben = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		stock_number = getIntent().getStringExtra("stock_number");

		// ed_seach is only assigned in getHeaderView. This line therefore needs the base onCreate
		// to have built the header already, or it throws NullPointerException.
		loadquan(0, ed_seach.getText().toString(), stock_number);
		initWidget();

		infoHelper.getHeadImageUrl();
	}

	/**
	 * Sends the same three parameters as lodadata, but tags the callback with className.
	 */
	private void loadquan(int i, String keyword, String stock_number) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("ordertype", i));
		list.add(new AParameter("keyword", keyword));
		list.add(new AParameter("stockno", stock_number));
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				635);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public void onError(int apinum) {

	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 635:
			try {
				// On a JSONException, mlist keeps its previous results.
				mlist = JsonHelper.deserializeList(json.getJSONArray("data")
						.toString(), QuanData.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void initTitle() {

		titleHelper.setTitle("请选择回复的人");
	}

	@Override
	public void initData() {
	}

	@Override
	public void initWidget() {

	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 635:
			// Every response replaces all rows. There is no paging, and loadMore does nothing.
			if (mlist.size() != 0) {
				mAdapter.clearItems();
				mAdapter.addAll(mlist);
			} else {
				mAdapter.clearItems();
				ToastUtil.show(QuanPeopleActivity.this, "没有搜索到内容");
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Marks the refresh, then reloads with the current keyword and sort order.
		isRefresh = true;
		lodadata(yinli, ed_seach.getText().toString(), stock_number);
	}

	@Override
	public void loadMore() {

	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		QuanData data=mAdapter.getItem(position);
		EventBus.getDefault().post(data);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.tv_yin_lv:
			ToastUtil.show(QuanPeopleActivity.this, "排序");
			// Toggles the sort so that 0 becomes 1 and 1 becomes 0, then requests the new order
			// with the current search text.
			switch (yinli) {
			case 0:
				yinli = 1;
				loadquan(1, ed_seach.getText().toString(), stock_number);
				break;
			case 1:
				yinli = 0;
				loadquan(0, ed_seach.getText().toString(), stock_number);
				break;

			}
			break;

		}
	}

	@Override
	public View getHeaderView() {

		headerView = mInflater.inflate(R.layout.layout_headquan, null);
		clearText = (ImageView) headerView
				.findViewById(R.id.image_bind_phone_colos);
		ed_seach = (EditText) headerView.findViewById(R.id.edt_theme_search);

		tv_yin_lv = (TextView) headerView.findViewById(R.id.tv_yin_lv);
		tv_chenben = (TextView) headerView.findViewById(R.id.tv_chenben);
		tv_yin_lv.setOnClickListener(this);
		tv_chenben.setOnClickListener(this);
		// The first watcher only shows or hides the clear icon; the second one reissues the
		// search.
		ed_seach.addTextChangedListener(new WatcherColos(clearText));
		ed_seach.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A request goes out on every keystroke, using the whole current text rather than
				// only the changed characters.
				lodadata(yinli, ed_seach.getText().toString(), stock_number);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		clearText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ed_seach.setText("");
				lodadata(yinli, ed_seach.getText().toString(), stock_number);

			}
		});

		return headerView;
	}

	class WatcherColos implements TextWatcher {
		private ImageView imageView;

		public WatcherColos(ImageView mImageView) {
			imageView = mImageView;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		/**
		 * Runs after each edit: non-empty text shows the clear icon and empty text hides it.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			String data = s.toString();
			if (!TextUtils.isEmpty(data)) {
				imageView.setVisibility(View.VISIBLE);

			} else {
				imageView.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Sends request 635, tagged with the runtime class's simple name. Its results arrive in
	 * paserJson and updateUI just like those from loadquan.
	 */
	protected void lodadata(int index, String keyword, String stockno) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("keyword", keyword));
		list.add(new AParameter("stockno", stockno));
		list.add(new AParameter("ordertype", index));
		NetCallBackBackground callBack = new NetCallBackBackground(getClass()
				.getSimpleName(), 635);
		callBack.setNetListener(this);
		NetManager.RequestASyncBackground(list, callBack);
	}

	@Override
	public QuickAdapter2<QuanData> getAdapter() {
		return new QuickAdapter2<QuanData>(QuanPeopleActivity.this,
				R.layout.layout_content_quan) {
			@Override
			public void convert(BaseAdapterHelper helper, QuanData item) {
				helper.setText(R.id.tv_quan_people_name, item.getUsername());
				helper.setText(R.id.tv_quan_price, item.getCostprice() + "");
				// The profit rate is turned into an HTML string by StringColorUtils, parsed with
				// Html.fromHtml, then concatenated into a String.
				helper.setText(
						R.id.tv_quan_yin_lv,
						""
								+ Html.fromHtml(StringColorUtils
										.dealUpradioColor(item.getProfitrate())));

			}
		};
	}

}
