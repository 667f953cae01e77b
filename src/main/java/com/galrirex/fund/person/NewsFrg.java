/*
 * Lists the user's saved news items under a header that shows the total count, paged by a minId
 * cursor. A long press deletes an item after a confirm dialog. loaddata sends minid, pagesize and
 * type under api number 627; paserJson fills list and id_number, and updateUI sets the header
 * text, replaces or appends adapter items, and stores the next minId and hasmore. Deleting removes
 * the row locally and sends api number 809, whose success resets minId to 0 and reloads. onResume
 * and onRefresh also restart at minId 0, while loadMore requests only when hasmore is 1.
 */
package com.galrirex.fund.person;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.ShoucangData;
import com.galrirex.fund.message.MessageDetailsActivity;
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

/**
 * 收藏    资讯
 */

public class NewsFrg extends BaseRecyclerRefreshFragment<ShoucangData> implements NetStatusListener, HeaderAndFooterRecyclerViewAdapter.OnItemLongClickListener {
	private Dialog dialog_choose_img_way;
	private TextView tv_invitation_number;
	private int pagesize = 10;
	/**
	 * Paging cursor. 0 marks a first-page request, and updateUI uses it to decide between
	 * replacing and appending items.
	 */
	private int minId = 0;
	/**
	 * Written by convert for each bound item, so it only holds the flag of the item bound last.
	 */
	int hasnewcomment;
	/**
	 * 1 means the server has more pages. It is 0 until a non-empty reply sets it.
	 */
	int hasmore;
	/**
	 * Total count from the reply, shown in the header text.
	 */
	int id_number;
	int test_number;
	int type=1;
	/**
	 * Latest page from paserJson. It starts empty, so the size check in updateUI works before any
	 * reply.
	 */
	private List<ShoucangData> list=new ArrayList<ShoucangData>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
	}

	@Override
	public void onResume() {
		// Every return to the fragment reloads from the first page. Because minId is 0, updateUI
		// then replaces the adapter's items.
		minId = 0;
		initData();
		super.onResume();
	}
	private void loaddata() {

		List<AParameter> aParamsget = new ArrayList<AParameter>();
		aParamsget.add(new AParameter("minid", minId));
		aParamsget.add(new AParameter("pagesize",pagesize));
		aParamsget.add(new AParameter("type", type));
		NetCallBackBackground netCallBackBackground = new NetCallBackBackground(this.getClass().getSimpleName(), 627);
		netCallBackBackground.setNetListener(this);
		NetManager.RequestASyncBackground(aParamsget, netCallBackBackground);

	}

	@Override
	public void onRefresh() {
		minId = 0;
		initData();
	}

	@Override
	public void loadMore() {
		// hasmore is 0 until a reply sets it, so loadMore does nothing before the first non-empty
		// page.
		if(hasmore==1){
			initData();
		}
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder holder, int position) {
		ShoucangData mescollect=mAdapter.getItem(position);
		// Clears the flag on the adapter's own item, so a later bind of this row hides the dot.
		mescollect.setHasnewcomment(0);
		new ActivityBuilder(MessageDetailsActivity.class).set("title", "新闻").set("url",mescollect.getUrl()).start();
	}

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public QuickAdapter2<ShoucangData> getAdapter() {
		return new QuickAdapter2<ShoucangData>(getActivity(), R.layout.layout_shoucang_item) {
			@Override
			public void convert(BaseAdapterHelper helper, ShoucangData item) {
				helper.setText(R.id.sc_title, item.getTitle());
				helper.setText(R.id.sc_time, item.getDatetime());
				hasnewcomment=item.getHasnewcomment();
				LogUtils.e("hasnewcomment是多少"+hasnewcomment);
				// Values other than 0 and 1 leave the dot as the reused view last had it.
				switch (hasnewcomment){
					case 0:
						helper.setVisible(R.id.tv_yuandian,false);
						break;
					case 1:
						helper.setVisible(R.id.tv_yuandian,true);
						break;

				}

			}
		};
	}
	/**
	 * Confirm dialog for deleting the item at position, with the position captured when the dialog
	 * opens.
	 */
	private void showChooseIMG_WAYDialog(final int position) {
		dialog_choose_img_way = new Dialog(getActivity(), R.style.MyFenXiangStyle);
		dialog_choose_img_way.setContentView(R.layout.layout_dialog);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		// Fetched before the dialog shows, so the delete request carries this item's id.
		final ShoucangData shoucang=mAdapter.getItem(position);
		dialog_choose_img_way.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// The row leaves the adapter before the server answers. A successful 809 reply then
			// reloads the list from the first page.
			mAdapter.removeItem(position);
				lodatashoucang("809",shoucang.getId());
				dialog_choose_img_way.dismiss();
			}
		});
		dialog_choose_img_way.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_choose_img_way.dismiss();
			}
		});
		dialog_choose_img_way.show();
	}
	protected void lodatashoucang(String apiNum, int id) {
		List<AParameter> params = new ArrayList<AParameter>();
		// Sends the item id with type 2 under api number 809, which updateUI handles.
		params.add(new AParameter("id",id));
		params.add(new AParameter("type",2));
		NetCallBackBackground requestCallBackBackground = new NetCallBackBackground(this.getClass().getSimpleName(), 809);
		requestCallBackBackground.setNetListener(this);
		NetManager.RequestASyncBackground(params, requestCallBackBackground);

	}
	@Override
	public View getHeaderView() {
		// Besides creating the header, this attaches it to the list and registers the long-click
		// listener that opens the delete dialog.
		headerView = mInflater.inflate(R.layout.fragment_news, null);
		tv_invitation_number = (TextView) headerView.findViewById(R.id.tv_invitation_number);
		mRecyclerView.addHeaderView(headerView);
		mRecyclerView.setOnItemLongClickListener(this);

		return headerView;
	}

	@Override
	public void initTitle() {


	}

	@Override
	public void initData() {
		loaddata();
	}

	@Override
	public void initWidget() {

	}

	@Override
	public void onError(int apiNum) {
		hideRefreshOrLoadMoreStatus();
	}

	@Override
	public void paserJson(int apiNum, JSONObject json) {
		switch (apiNum) {
			case 627:
				try {
					// If "data" is missing, the exception is printed and both list and id_number
					// keep their earlier values.
					list = JsonHelper.deserializeList(json.getJSONArray("data").toString(), ShoucangData.class);
					id_number=json.getInt("totalcount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void updateUI(int apiNum, JSONObject json) {
		switch (apiNum) {
			case 627:
				try {
					// The status only chooses between a silent finish and a failure toast. The
					// header and list handling below run in both cases.
					if (json.getString("status").endsWith("001")) {
						hideRefreshOrLoadMoreStatus();
					}else {
						ToastUtil.show(getActivity(), "刷新失败");
						hideRefreshOrLoadMoreStatus();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				tv_invitation_number.setText("共收藏"+id_number+"条新闻");
				// An empty first page hides the list and shows the empty-state image and text instead.
				if (list.size() != 0) {
					showContent(true);
					showTipImage(false);
					showTipError(false);
					// A zero cursor means this reply is a first page, so it replaces the items.
					// Example: a refresh sends minid 0, clears the list, adds the page and stores
					// the server's minid, and a following loadMore then appends.
					if (minId == 0) {
						mAdapter.clearItems();
					}
					mAdapter.addAll(list);
					try {
						// The cursor and hasmore change only when the page is non-empty. An empty
						// later page leaves the list and paging as they were.
						minId =  json.getInt("minid");
						hasmore = json.getInt("hasmore");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (hasmore==1) {
						mRecyclerView.setHasLoadMore(true);
					} else {
						mRecyclerView.setHasLoadMore(false);
					}
				} else if (minId == 0) {
					showContent(false);
					showTipImage(true);
					showTipError(true);
					setTipImageRes(R.drawable.other_warning);
					setTipText("没有收藏的新闻");

				}
				break;

			case 809:
				try {
					// On success the list is refetched from the first page, which replaces the
					// locally trimmed items.
					if (json.getString("status").endsWith("001")) {
						hideRefreshOrLoadMoreStatus();
						ToastUtil.show(getActivity(), "删除成功");
						// After a confirmed delete, the list is requested again from the first page.
						minId = 0;
						initData();
					}else {
						ToastUtil.show(getActivity(), "删除失败");
						hideRefreshOrLoadMoreStatus();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}

	}
	@Override
	public boolean onItemLongCLick(RecyclerView.ViewHolder holder, int position) {
		showChooseIMG_WAYDialog(position);
		return false;
	}
}
