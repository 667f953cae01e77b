/*
 * Shows the user's medals: a header with the level and a row of medal images, then one row per
 * medal with a "go get" action for medals not yet earned. Start-up, refresh, load-more and retry
 * all send the same request, number 628 with no parameters; paserJson turns the whole reply into a
 * MedalData and updateUI applies it when its status ends in "001". The "type" intent extra only
 * chooses which result code the screen returns when an unearned-medal action closes it after
 * posting a SwitchMainFrag event. isShowIcon decides whether a failure replaces the screen or only
 * shows a toast.
 */
package com.galrirex.fund.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.entity.MedalData;
import com.galrirex.fund.entity.MedalList;
import com.galrirex.fund.entity.SwitchMainFrag;
import com.galrirex.support.BaseContext;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.ui.BaseRecyclerRefreshActivity;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;
import com.galrirex.support.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的勋章
 */
public class MyMedalActivity extends BaseRecyclerRefreshActivity<MedalList>
		implements TryAgainListener, NetStatusListener {

	private TextView tvLevel;
	private LinearLayout llAddimage;

	private MedalData medal;
	private boolean isShowIcon = true;
	/**
	 * Values expected in the "type" extra; a missing extra counts as RESULT_TYPE1.
	 */
	public static final int RESULT_TYPE1 = 0x01;
	public static final int RESULT_TYPE2 = 0x02;
	private int type;

	@Override
	public void initTitle() {
		titleHelper.setTitle("我的勋章");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tryListener = this;
		type = getIntent().getIntExtra("type", RESULT_TYPE1);
		initWidget();
	}

	@Override
	public void initWidget() {
		if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
			showFailUI();
		} else {
			showContent(false);
			showLoadingProgress(true);
			onRefresh();
		}
	}

	@Override
	public View getHeaderView() {
		// The header and its views are created here, so updateUI relies on this having run; clicks
		// on the level text go to this activity's onClick.
		headerView = mInflater.inflate(R.layout.layout_my_medal_head, null);
		tvLevel = (TextView) headerView.findViewById(R.id.tv_mymedal_level);
		tvLevel.setOnClickListener(this);
		llAddimage = (LinearLayout) headerView
				.findViewById(R.id.ll_mymedel_addimage);
		return headerView;
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		initData();
	}

	@Override
	public void loadMore() {
		// Sends the same request as a refresh, with no cursor, and leaves isRefresh as it was.
		initData();
	}

	@Override
	public void initData() {
		requestMedalData();
	}

	/**
	 * 请求勋章数据
	 */
	private void requestMedalData() {
		NetCallBackBackground callBack = new NetCallBackBackground(className,
				628);
		callBack.setNetListener(this);
		// No parameters are passed, so the reply depends on nothing kept by this screen.
		NetManager.RequestASyncBackground(null, callBack);
	}

	@Override
	public QuickAdapter2<MedalList> getAdapter() {
		return new QuickAdapter2<MedalList>(this, R.layout.layout_medal_item) {

			@Override
			public void convert(BaseAdapterHelper helper, final MedalList item) {
				helper.getTextView(R.id.tv_medal_medalname).setText(
						item.getMedalname());
				helper.getTextView(R.id.tv_medal_medaldesc).setText(
						item.getMedaldesc());
				CircleImageView circleImg = (CircleImageView) helper
						.getImageView(R.id.img_medal_imgurl);
				String imgurl = item.getImgurl();
				// An empty url skips loading for that medal image.
				if (!TextUtils.isEmpty(imgurl)) {
					ImageLoader.getInstance().displayImage(imgurl, circleImg,
							ImageLoadConfig.options);
				}

				TextView tvGoGet = helper.getTextView(R.id.tv_medal_goget);
				TextView tvGet = helper.getTextView(R.id.tv_medal_get);
				// Earned medals show the "get" label; unearned ones show the "go get" button,
				// whose handler is set on every bind so it always acts on this row's item.
				if (item.getCompletestate() == 0) {
					// 0代表没达成
					tvGoGet.setVisibility(View.VISIBLE);
					tvGet.setVisibility(View.GONE);
					tvGoGet.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Ids 1, 7 and 8 post a SwitchMainFrag event and close with result 100
							// for RESULT_TYPE1 or RESULT_OK for RESULT_TYPE2, staying open for any
							// other type; ids 2 to 5 open another screen and close this one; any
							// other id does nothing.
							switch (item.getMedalid()) {
							case 1:
								EventBus.getDefault().post(
										new SwitchMainFrag(4, 0));
								if (type == RESULT_TYPE1) {
									setResult(100);
									finish();
								} else if (type == RESULT_TYPE2) {
									setResult(RESULT_OK);
									finish();
								}
								break;
							case 2:
								new ActivityBuilder(BoundPhoneActivity.class)
										.start();
								finish();
								break;
							case 3:
								new ActivityBuilder(RegisterActivity.class)
										.set("fromwhere", 0).start();
								finish();
								break;
							case 4:
								new ActivityBuilder(FeedBackHomeActivity.class)
										.start();
								finish();
								break;
							case 5:
								new ActivityBuilder(SetActivity.class).start();
								finish();
								break;
							case 7:
								EventBus.getDefault().post(
										new SwitchMainFrag(3, 2));
								if (type == RESULT_TYPE1) {
									setResult(100);
									finish();
								} else if (type == RESULT_TYPE2) {
									setResult(RESULT_OK);
									finish();
								}
								break;
							case 8:
								EventBus.getDefault().post(
										new SwitchMainFrag(3, 1));
								if (type == RESULT_TYPE1) {
									setResult(100);
									finish();
								} else if (type == RESULT_TYPE2) {
									setResult(RESULT_OK);
									finish();
								}
								break;
							default:
								break;

							}
						}
					});
				} else {
					tvGoGet.setVisibility(View.GONE);
					tvGet.setVisibility(View.VISIBLE);
				}
			}
		};
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onError(int apinum) {
		// Indicators always stop; only the first failure shows the fail layout, later ones just
		// toast.
		hideRefreshOrLoadMoreStatus();
		if (isShowIcon) {
			showLoadingProgress(false);
			showFailUI();
			isShowIcon = false;
		} else {
			ToastUtil.show(this, R.string.net_connection_failed);
		}
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
		case 628:
			// The whole reply, status included, is deserialized into one MedalData.
			medal = JsonHelper.deserialize(json.toString(), MedalData.class);
			break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
		case 628:
			// On any other status the content is still shown and the spinners stopped, but header
			// and list keep their previous contents.
			if (medal != null && medal.getStatus() != null
					&& medal.getStatus().endsWith("001")) {
				updateUI();
			}
			showContent(true);
			showLoadingProgress(false);
			hideRefreshOrLoadMoreStatus();
			break;
		}
	}

	private void updateUI() {
		isShowIcon = false;
		if (medal != null) {
			// For example a level of 3 shows "Lv.3".
			tvLevel.setText("Lv." + medal.getLevel());
			List<String> imgarr = medal.getImgarr();
			// The row is emptied first, so each reply rebuilds it with one inflated view per url
			// in imgarr, in order.
			llAddimage.removeAllViews();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// One LayoutParams object, with a 5-pixel right margin, is shared by every image in
			// the row.
			lp.setMargins(0, 0, 5, 0);
			for (int i = 0; i < imgarr.size(); i++) {
				View view = mInflater.inflate(R.layout.layout_medal_add_img,
						null);
				CircleImageView circleImg = (CircleImageView) view
						.findViewById(R.id.add_image);
				circleImg.setLayoutParams(lp);
				String imgurl = imgarr.get(i).toString();
				if (!TextUtils.isEmpty(imgurl)) {
					ImageLoader.getInstance().displayImage(imgurl, circleImg,
							ImageLoadConfig.options);
				}
				llAddimage.addView(view);
			}
			if (null != medal.getData()) {
				// A refresh empties the old medals before adding the new list; otherwise the list
				// is appended.
				if (isRefresh) {
					mAdapter.clearItems();
				}
				mAdapter.addAll(medal.getData());
				mRecyclerView.addHeaderView(headerView);
			}
		}
	}

	@Override
	public void tryAgain() {
		showTipImage(false);
		showTipError(false);
		showContent(false);
		showLoadingProgress(true);
		// Setting isShowIcon again lets a failed retry show the fail screen rather than a toast.
		isShowIcon = true;
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click; the level text then opens
		// ClassDescriptionActivity.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_mymedal_level:
			new ActivityBuilder(ClassDescriptionActivity.class).start();
			break;
		default:
			break;
		}
	}
}
