/*
 * Lists the plates the user has favourited (type 2), with a header showing the total, and lets a
 * long press delete one. Loading uses a cursor: minId 0 asks for the first page, and each
 * non-empty response returns the minid for the next page along with a hasmore flag. paserJson
 * stores the page and the total, and updateUI applies them to the header and adapter. A delete
 * (request 1207) reloads from the first page when it succeeds.
 */
package com.galrirex.fund.person;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.chance.HotNotDetailsActivity;
import com.galrirex.fund.chance.HotTodayDetailsActivity;
import com.galrirex.fund.entity.ShoucangData;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.swiperefresh.loadmoreview.HeaderAndFooterRecyclerViewAdapter;
import com.galrirex.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlateFrg extends BaseRecyclerRefreshFragment<ShoucangData> implements NetStatusListener,HeaderAndFooterRecyclerViewAdapter.OnItemLongClickListener {
	private int pagesize = 10;// 请求数据条数

	/**
	 * Paging cursor: 0 means start from the first page and clear the list; otherwise it is the
	 * minid returned with the last page.
	 */
	private int minId = 0;

	int id_number;

	int test_number;

	private Dialog dialog_choose_img_way;

	private TextView tv_invitation_number;
	/**
	 * Sent as type with each list request; the delete request sends 2 as a literal.
	 */
	int type=2;
	/**
	 * Latest page parsed by paserJson, which updateUI then applies.
	 */
	private List<ShoucangData> list=new ArrayList<ShoucangData>();
	/**
	 * 1 when the server has another page; loadMore does nothing otherwise.
	 */
	int hasmore;
	int hasnewcomment;

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first load happens in onResume, which reloads from the first page on every resume.
		initWidget();
	}

	@Override
	public void onResume() {
		// With minId reset, the response replaces the current rows instead of appending to them.
		minId = 0;
		initData();
		super.onResume();
	}

	@Override
	public void initWidget() {
	}

	private void loaddata() {
		List<AParameter> list = new ArrayList<AParameter>();
		// minid carries the cursor from the previous response, and 0 for the first page.
		list.add(new AParameter("minid", minId));
		list.add(new AParameter("pagesize", pagesize));
		list.add(new AParameter("type", type));
		NetCallBackBackground callback = new NetCallBackBackground(
				this.getClass().getSimpleName(), 627);
		callback.setNetListener(this);
		NetManager.RequestASyncBackground(list, callback);
	}

	@Override
	public void initData() {
		loaddata();
	}

	@Override
	public void onRefresh() {
		minId = 0;
		initData();
	}

	@Override
	public void loadMore() {
		// Load more reuses the minId saved from the last response, so it fetches the following
		// page.
		if (hasmore == 1) {
			initData();
		}
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		ShoucangData shoucangData = mAdapter.getItem(position);
		// hottype 1 and 2 open different detail pages with the same extras; any other value does
		// nothing.
		int typeid = shoucangData.getHottype();
		if (typeid==1) {
			new ActivityBuilder(HotTodayDetailsActivity.class).set("hostid", shoucangData.getId()).set("blockname", shoucangData.getTitle()).start();
		}
		if (typeid==2) {
			new ActivityBuilder(HotNotDetailsActivity.class).set("hostid", shoucangData.getId()).set("blockname", shoucangData.getTitle()).start();
		}
		
	}

	@Override
	public QuickAdapter2<ShoucangData> getAdapter() {
		return new QuickAdapter2<ShoucangData>(getActivity(),
				R.layout.layout_plate_item) {
			@Override
			public void convert(BaseAdapterHelper helper,
					final ShoucangData item) {
				helper.setText(R.id.sc_title, item.getTitle());
				helper.setText(R.id.sc_content, item.getSummary());
				helper.setText(R.id.tv_canyu, "#"+item.getJoinposition()+"#");
				helper.setText(R.id.tv_zhouqi, "#"+item.getHypecycle()+"#");
				// Values other than 0 and 1 leave the dot as the recycled row last had it.
				hasnewcomment = item.getHasnewcomment();
				switch (hasnewcomment) {
					case 0:
						helper.setVisible(R.id.tv_yuandian, false);
						break;
					case 1:
						helper.setVisible(R.id.tv_yuandian, true);
						break;
					default:
						break;
				}
			}
		};

	}

	@Override
	public void onError(int apinum) {
		hideRefreshOrLoadMoreStatus();
	}

	@Override
	public void paserJson(int apinum, JSONObject json) {
		switch (apinum) {
			case 627:
				try {
					list = JsonHelper.deserializeList(
							json.getJSONArray("data").toString(),
							ShoucangData.class);
					id_number=json.getInt("totalcount");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
		}
	}

	@Override
	public void updateUI(int apinum, JSONObject json) {
		switch (apinum) {
			case 627:
				// tv_invitation_number is set in getHeaderView, so the header must exist before
				// the first response arrives.
				tv_invitation_number.setText("共收藏"+id_number+"条板块");
				try {
					String status = json.getString("status");
					// Status only picks the toast; the list below is applied whether or not the
					// status ends in 001.
					if (status.endsWith("001")) {
						hideRefreshOrLoadMoreStatus();
					} else {
						ToastUtil.show(getActivity(), "刷新失败");
						hideRefreshOrLoadMoreStatus();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Any empty page, whether the first or a later one, hides the list and shows the
				// empty tip.
				if (list.size() != 0) {
					showContent(true);
					// A cursor of 0 marks this response as a first page, so existing rows are
					// dropped before adding.
					if (minId == 0) {
						mAdapter.clearItems();
					}
					mAdapter.addAll(list);
					try {
						// The new minid is saved only after a non-empty page, and the next
						// loadMore continues from it.
						minId = json.getInt("minid");
						hasmore = json.getInt("hasmore");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (hasmore == 1) {
						mRecyclerView.setHasLoadMore(true);
					} else {
						mRecyclerView.setHasLoadMore(false);

					}
				} else {
					// 提示无内容
					showContent(false);
					showTipImage(true);
					showTipError(true);
					setTipImageRes(R.drawable.other_warning);
					setTipText("没有收藏的板块");
				}

				break;
			case 1207:
				try {
					String status = json.getString("status");
					// A confirmed delete reloads the list from the first page.
					if (status.endsWith("001")) {
						hideRefreshOrLoadMoreStatus();
						ToastUtil.show(getActivity(), "删除成功");
						minId = 0;
						initData();
					} else {
						ToastUtil.show(getActivity(), "删除失败");
						hideRefreshOrLoadMoreStatus();
					}
				} catch (JSONException e1) {

					e1.printStackTrace();
				}
				break;
		}
	}

	@Override
	public View getHeaderView() {
		// Besides inflating the header, this adds it to the list and registers the long-press
		// listener.
		headerView = mInflater.inflate(R.layout.fragment_news, null);
		tv_invitation_number=(TextView) headerView.findViewById(R.id.tv_invitation_number);
		mRecyclerView.addHeaderView(headerView);
		mRecyclerView.setOnItemLongClickListener(this);
		return headerView;
	}

	@Override
	public boolean onItemLongCLick(RecyclerView.ViewHolder holder, final int position) {
		showChooseIMG_WAYDialog(position);
		return false;
	}
	private void showChooseIMG_WAYDialog(final int position) {
		dialog_choose_img_way = new Dialog(getActivity(),R.style.MyFenXiangStyle);
		dialog_choose_img_way.setContentView(R.layout.layout_dialog);
		
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		// The item is read when the dialog opens, so its id stays right after the row is removed.
		final ShoucangData item = mAdapter.getItem(position);
		dialog_choose_img_way.findViewById(R.id.tv_queding)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row leaves the adapter at once, before the server replies; the 1207
						// response then reloads or shows a failure toast.
						mAdapter.removeItem(position);
						lodatashoucang(item.getId());
						dialog_choose_img_way.dismiss();
					}
				});
		dialog_choose_img_way.findViewById(R.id.tv_quxiao)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_choose_img_way.dismiss();
					}
				});
		dialog_choose_img_way.show();

	}


	protected void lodatashoucang(int id) {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("id",id));
		// Type 2 here matches the type used for this list's requests.
		list.add(new AParameter("type",2));
		NetCallBackBackground callback = new NetCallBackBackground(
				this.getClass().getSimpleName(), 1207);
		callback.setNetListener(this);
		NetManager.RequestASyncBackground(list, callback);
	}
}
