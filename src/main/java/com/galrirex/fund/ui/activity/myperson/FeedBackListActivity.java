/*
 * Shows two feedback lists that share one recycler view, switched by a radio group. Type 0 is the
 * common-questions list, shown by ChangJianAdapter. Type 1 is the product-feedback list, shown by
 * FBlistAdapter. Each list is loaded through loadData, and refreshAdapter either replaces or
 * extends the list's data depending on whether the request started at minid 0. The adaptet_id
 * field records which adapter is currently attached (1 or 2), and onRefresh and onMoreAsked rely
 * on it. onResume reloads the first page of both lists, which also brings in new items after the
 * user returns from the compose screen. Only the product-feedback list pages further, using the
 * minid2 cursor returned by the server.
 */
package com.galrirex.fund.ui.activity.myperson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.chart.utils.NetworkHelper;
import com.galrirex.chart.utils.Util;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.bean.FeedBack;
import com.galrirex.fund.response.ViewFeedbackResponse;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.widget.customerview.VerticalImageSpan;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FeedBackListActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnMoreListener,
		SwipeRefreshLayout.OnRefreshListener {
	@ViewById(R.id.tl_custom)
	Toolbar toolbar;
	private RadioGroup rGroup;
	private SuperRecyclerView recyclerView;
	private ChangJianAdapter adapter;
	private FBlistAdapter adapter2;
	private SwipeRefreshLayout swipeRefreshLayout;
	private List<FeedBack> daBacks = new ArrayList<FeedBack>();
	/**
	 * Cursor and has-more flag from the last type-0 response; refreshAdapter overwrites both each
	 * time.
	 */
	private int minid1;
	/**
	 * Cursor from the last type-1 response. onMoreAsked passes it back as minid to fetch the next
	 * page.
	 */
	private int minid2 = 0;
	private boolean hasmore1;
	private boolean hasmore2 = false;
	private final int REQUEST_CODE_FK = 1;
	/**
	 * Holds the id of the tab most recently chosen in onCheckedChanged.
	 */
	private int defaultchedkId = R.id.rb_income;
	/**
	 * Sent as the page size with every viewfeedback request.
	 */
	private int pagesize = 10;// 默认每页10条数据
	private int minid = 0;
	private int hasmore = 0;// 判断是否还有下一页
	private LinearLayout fabiao_layout;
	private LinearLayout layout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedbacklist;
	}

	@Override
	public void initVariable() {
	}

	@Override
	public void initTitle() {
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 实现toolbar
	private void initCustomTitle() {
		View view = LayoutInflater.from(FeedBackListActivity.this).inflate(
				R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		toolbar.addView(view, new Toolbar.LayoutParams(
				Toolbar.LayoutParams.MATCH_PARENT,
				Toolbar.LayoutParams.MATCH_PARENT));

		LinearLayout backView = (LinearLayout) view.findViewById(R.id.back_layout);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FeedBackListActivity.this.finish();

			}
		});
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		TextView tv_right = (TextView) view.findViewById(R.id.right_text);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText(R.string.my_yijian);
		tv_title.setText(R.string.yijian);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
		tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
		tv_right.setOnClickListener(this);

	}

	@Override
	public void initWidget() {
		rGroup = (RadioGroup) findViewById(R.id.rg_subscribe);
		rGroup.setOnCheckedChangeListener(this);
		recyclerView = (SuperRecyclerView) findViewById(R.id.list_view);
		// This activity is passed as both listeners, so onRefresh and onMoreAsked below receive
		// pull-to-refresh and load-more events.
		setupSuperView(recyclerView, this, this);
		fabiao_layout = (LinearLayout) findViewById(R.id.fbView);
		fabiao_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeedBackListActivity.this,
						FeedBackActivity_.class);
				// Opens the generated compose activity for a result. When it closes, onResume
				// reloads both lists.
				startActivityForResult(intent, REQUEST_CODE_FK);
			}
		});

		adapter = new ChangJianAdapter(this);
		adapter2 = new FBlistAdapter(this);
		// The common-questions adapter starts out attached with an empty list. adaptet_id is set
		// to 1 to match, so the event handlers treat the first tab as active.
		adapter.setList(new ArrayList<FeedBack>());
		recyclerView.setAdapter(adapter);
		adaptet_id = 1;

	}

	@Override
	public void setupEvents() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests page one of both types every time the screen resumes, whichever tab is
		// currently showing.
		refReshData(hasmore1, minid1, 0, false);
		refReshData(hasmore2, minid2, 1, false);
	}

	/**
	 * 请求反馈列表数据
	 */
	private void loadData(final int minId, final int type) {

		// Sends minid, pagesize and type as the query. minid 0 means the first page; otherwise it
		// is the cursor from the previous response.
		if (NetworkHelper.isNetworkAvailable(this)) {
			List<AParameter> list = new ArrayList<AParameter>();
			list.add(new AParameter("minid", minId + ""));
			list.add(new AParameter("pagesize", pagesize + ""));
			list.add(new AParameter("type", type + ""));
			OneRequest req = new OneRequest("viewfeedback", list);
			new NetworkTask(this, req, new ViewFeedbackResponse(),
					new NetworkTaskResponder() {
						@Override
						public void onPostExecute(Response result) {
							// Runs before the success check, so the delayed notify happens whether
							// the request succeeds or fails.
							delayRefresh(false);
							if (result.isSucc()) {
								ViewFeedbackResponse res = (ViewFeedbackResponse) result;
								refreshAdapter(type, minId, res);
							}
						}
					}).execute();
		} else {
			delayRefresh(false);
			Toast.makeText(this, "当前网络连接不稳定,请检查你的网络设置",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 接口请求成功后刷新adapter的数据
	 * 
	 * @param type
	 * @param minid
	 * @param res
	 */
	private void refreshAdapter(final int type, final int minid,
			ViewFeedbackResponse res) {
		// Type 0 updates the first adapter and its cursor, any other type updates the second. A
		// request made with minid 0 clears the list first, so a refresh replaces it. For example,
		// minid 0 and 10 items leave 10 rows, and a later call with a nonzero minid and 10 more
		// items leaves 20.
		if (type == 0) {
			minid1 = res.getMinid();
			hasmore1 = res.isHasmore();
			if (minid == 0) {
				adapter.getList().clear();
			}
			adapter.getList().addAll(res.getFbList());
			adapter.notifyDataSetChanged();
			int fb_id = res.getMinid();
		} else {
			minid2 = res.getMinid();
			hasmore2 = res.isHasmore();// 是否还有下一页存在
			LogUtils.i(TAG, "Hadmore++++++++++++++++++++++++++++++>>>>>>"
					+ hasmore2);
			if (minid == 0) {
				adapter2.clearItems();
			}
			adapter2.addItems(res.getFbList());

		}

	}

	/**
	 * Updated together with every setAdapter call, so it always names the adapter currently on
	 * screen.
	 */
	int adaptet_id;// 1 常见问题, 2 产品反馈

	/**
	 * 
	 * @param type
	 *            0代表常见问题 1 代表产品反馈
	 */
	private void refReshData(final boolean hasmore, final int minid,
			final int type, boolean show) {
			// Always loads from minid 0 for the given type. The hasmore, minid and show arguments
			// are not read.
			loadData(0, type);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Highlights the chosen tab button and resets the other. It then reloads that type's first
		// page and swaps the shared recycler view's adapter.
		defaultchedkId = checkedId;
		switch (checkedId) {
		case R.id.rb_income: {

			group.getChildAt(0).setBackgroundColor(
					getResources().getColor(R.color.bg_color_blue));
			group.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
			((RadioButton) group.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.text_color_white));
			((RadioButton) group.getChildAt(1)).setTextColor(getResources()
					.getColor(R.color.text_color_blue));
			refReshData(hasmore1, minid1, 0, false);
			recyclerView.setAdapter(adapter);
			adaptet_id = 1;
		}
			break;
		case R.id.rb_style: {
			group.getChildAt(1).setBackgroundColor(
					getResources().getColor(R.color.bg_color_blue));
			group.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
			((RadioButton) group.getChildAt(1)).setTextColor(getResources()
					.getColor(R.color.text_color_white));
			((RadioButton) group.getChildAt(0)).setTextColor(getResources()
					.getColor(R.color.text_color_blue));
			refReshData(hasmore2, minid2, 1, false);
			recyclerView.setAdapter(adapter2);
			adaptet_id = 2;
		}

			break;
		default:
			break;
		}
	}

	/**
	 * Returns null for empty text. Otherwise it covers the first character with the question icon
	 * (type 1) or the answer icon (any other type), so callers put a placeholder character at the
	 * front for the icon to replace.
	 */
	private SpannableString insertImage(int type, String resource) {

		SpannableString sp = null;
		if (!TextUtils.isEmpty(resource)) {
			sp = new SpannableString(resource);
			Drawable drawable = null;
			if (type == 1) {
				drawable = getResources().getDrawable(R.drawable.qicon);
			} else {
				drawable = getResources().getDrawable(R.drawable.aicon);
			}

			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			VerticalImageSpan span = new VerticalImageSpan(drawable);
			// The span covers index 0 to 1 only: the leading "产" placeholder is drawn as the icon
			// and the rest of the text is unchanged.
			sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return sp;
	}

	/*
	 * 常见问题recyclerView适配器
	 */

	private class ChangJianAdapter extends
			RecyclerView.Adapter<ChangJianAdapter.MyViewHolder> {

		private List<FeedBack> list = new ArrayList<FeedBack>();
		private Context context;
		private LayoutInflater inflater;

		public ChangJianAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public List<FeedBack> getList() {
			return list;
		}

		public void setList(List<FeedBack> list) {
			this.list = list;
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {

			// Both strings start with a placeholder character and a space, which insertImage
			// replaces with an icon.
			String resource1 = "产 " + list.get(position).getQuestion();
			String resource2 = "产 产品经理回复: " + list.get(position).getAnswer();
			FeedBack back = list.get(position);	
			holder.tv_ke_wen.setText(insertImage(1, resource1.trim()));
			holder.tv_jing_wen.setText(insertImage(2, resource2.trim()));
			// Tapping the question shows or hides its answer row by flipping the answer view
			// between VISIBLE and GONE.
			holder.tv_ke_wen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.tv_jing_wen.setVisibility(holder.tv_jing_wen
							.getVisibility() == View.VISIBLE ? View.GONE
							: View.VISIBLE);
				}
			});

		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = inflater.inflate(R.layout.layout_list_item, parent,
					false);
			return new MyViewHolder(view);
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			private TextView tv_ke_wen;
			private TextView tv_jing_wen;

			public MyViewHolder(View itemView) {
				super(itemView);
				tv_ke_wen = (TextView) itemView.findViewById(R.id.sub_title);
				tv_jing_wen = (TextView) itemView
						.findViewById(R.id.sub_content);

			}
		}

	}

	/*
	 * 产品反馈adapter
	 */
	private class FBlistAdapter extends
			BaseRecyclerMultipleItemAdapter<FeedBack> {
		private Context context;

		public FBlistAdapter(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
			return null;
		}

		@Override
		public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.layout_feed_back_list, null);
			return new MyViewHolder(view);
		}

		@Override
		public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
			return null;
		}

		@Override
		public int getContentItemCount() {
			// Returns 0 when the base class has no data list yet, so nothing is drawn before the
			// first load.
			return getDataList() != null ? getDataList().size() : 0;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			MyViewHolder viewholder = (MyViewHolder) holder;
			FeedBack back = getItemData(position);

			String resource1 = "产 " + getItemData(position).getQuestion();
			String resource2 = "产 产品经理回复: "
					+ getItemData(position).getAnswer();
			// Shows the author with the "来自" prefix and formats the question time with
			// Util.dealTimeYMD.
			viewholder.tv_kehu_author.setText("来自" + back.getAuthor());
			viewholder.tv_time.setText(Util.dealTimeYMD(back.getQtime()));
			viewholder.tv_question.setText(insertImage(1, resource1.trim()));
			viewholder.tv_jing_wen.setText(insertImage(2, resource2.trim()));

		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			private TextView tv_kehu_author;
			private TextView tv_time;
			private TextView tv_question;// 用户提问
			private TextView tv_jing_wen;

			public MyViewHolder(View itemView) {
				super(itemView);
				tv_kehu_author = (TextView) itemView.findViewById(R.id.author1);
				tv_time = (TextView) itemView.findViewById(R.id.qtime);
				tv_question = (TextView) itemView.findViewById(R.id.question);
				tv_jing_wen = (TextView) itemView.findViewById(R.id.acontent);

			}

		}

	}

	/**
	 * 延迟500ms后刷新列表
	 */
	private void delayRefresh(final boolean isShowToast) {
		// The Handler is created on the main thread here, so after 500 ms the common-questions
		// adapter is notified on that thread, along with the optional no-more-data toast.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				adapter.notifyDataSetChanged();
				if (isShowToast) {
					Toast.makeText(FeedBackListActivity.this, "没有更多的数据啦",
							Toast.LENGTH_SHORT).show();
				}
			}
		}, 500);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Reloads page one of whichever list is attached, chosen by adaptet_id.
		if (adaptet_id == 1) {
			refReshData(hasmore1, minid1, 0, false);
		} else if (adaptet_id == 2) {
			refReshData(hasmore2, minid2, 1, false);
		}
	}

	// 上拉加载历史数据
	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
			int maxLastVisiblePosition) {
		// The common-questions tab does not page, so its load-more indicator is simply hidden. The
		// product-feedback tab fetches the page after the cursor minid2.
		if (adaptet_id == 1) {
			recyclerView.hideMoreProgress();
		} else if (adaptet_id == 2) {
			hasmore2 = true;
			loadData(minid2, 1);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			// Opens the assistant screen with fundid 0 when the right-hand title text is tapped.
			Intent intent = new Intent(this, GoodAssistantActivity_.class);
			intent.putExtra("fundid", 0);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
