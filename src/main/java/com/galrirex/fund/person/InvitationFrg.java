/*
 * Lists saved posts in pages and lets a long press delete one. Request 627 sends minid, pagesize
 * and type. paserJson stores the parsed items in list and totalcount in id_number, and updateUI
 * fills the adapter and keeps the returned minid and hasmore for the next page. minId is the
 * paging cursor on every path: 0 asks for the first page and makes the response clear the adapter,
 * and onRefresh, onResume and a successful delete all reset it. A long press opens a confirm
 * dialog whose OK removes the row at once and sends request 436; if that succeeds, the list
 * reloads from the first page.
 */
package com.galrirex.fund.person;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.entity.ShoucangData;
import com.galrirex.fund.interact.InvitationActivity;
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
 * 收藏的帖子
 *
 */
public class InvitationFrg extends BaseRecyclerRefreshFragment<ShoucangData> implements NetStatusListener, HeaderAndFooterRecyclerViewAdapter.OnItemLongClickListener {
    /**
     * Page size sent with every 627 request.
     */
    private int pagesize = 10;
    /**
     * Sent as minid; 0 requests the first page, and after each non-empty response it holds the
     * server's minid for the next page.
     */
    private int minId = 0;
    /**
     * Total count from the 627 response, shown in the header as the number of saved posts.
     */
    int id_number;
    int test_number;
    /**
     * hasmore gates loadMore and the recycler's load-more state; hasnewcomment only holds the
     * value for the row being bound.
     */
    int hasmore, hasnewcomment;
    /**
     * Sent as type with the list request and never changed here.
     */
    int type = 0;
    /**
     * Holds only the last parsed page, replaced on each 627 response, not every row shown.
     */
    private List<ShoucangData> list = new ArrayList<ShoucangData>();

    private Dialog dialog_choose_img_way;

    private TextView tv_invitation_number;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first list request is sent by onResume.
        initWidget();
    }

    private void loaddata() {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("minid", minId));
        list.add(new AParameter("pagesize", pagesize));
        list.add(new AParameter("type", type));
        // The api number 627 ties this request to the 627 cases in paserJson and updateUI.
        NetCallBackBackground callBack = new NetCallBackBackground(
                getClass().getSimpleName(), 627);
        callBack.setNetListener(InvitationFrg.this);
        NetManager.RequestASyncBackground(list, callBack);

    }

    @Override
    public void onRefresh() {
        // With minId back at 0, the response clears the adapter before adding rows.
        minId = 0;
        initData();
    }

    @Override
    public void onResume() {

        // This starts again from the first page, so the response replaces the list.
        minId = 0;
        initData();
        super.onResume();
    }

    @Override
    public void loadMore() {
        // hasmore stays 0 until a non-empty response sets it, so no further page is requested
        // before the first page arrives.
        if (hasmore == 1) {
            initData();
        }

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Opens InvitationActivity with the id of the clicked saved post.
        ShoucangData data = mAdapter.getItem(position);
        new ActivityBuilder(InvitationActivity.class).set("id", data.getId()).start();
    }

    @Override
    public int getTitleId() {

        return 0;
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
    public void onClick(View v) {


    }

    @Override
    public QuickAdapter2<ShoucangData> getAdapter() {
        return new QuickAdapter2<ShoucangData>(getActivity(), R.layout.layout_shoucang_item) {
            @Override
            public void convert(BaseAdapterHelper helper, final ShoucangData item) {

                helper.setText(R.id.sc_title, item.getTitle());
                helper.setText(R.id.sc_time, item.getDatetime());
                hasnewcomment = item.getHasnewcomment();
                // A value of 1 shows the dot and 0 hides it; any other value leaves the dot as it
                // was.
                switch (hasnewcomment) {
                    case 0:
                        helper.setVisible(R.id.tv_yuandian, false);
                        break;
                    case 1:
                        helper.setVisible(R.id.tv_yuandian, true);
                        break;
                }
            }
        };
    }

    @Override
    public void onError(int apinum) {
        // Only the refresh and load-more indicators are cleared; the list and the tip views stay
        // as they were.
        hideRefreshOrLoadMoreStatus();

    }

    @Override
    public void paserJson(int apinum, JSONObject json) {

        switch (apinum) {
            case 627:
                try {
                    // A missing data array leaves both list and id_number from the previous
                    // response; a missing totalcount leaves only id_number unchanged.
                    list = JsonHelper.deserializeList(json.getJSONArray("data").toString(), ShoucangData.class);
                    id_number = json.getInt("totalcount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {

        switch (apinum) {
            // 删除收藏
            case 436:
                try {
                    // A status ending in "001" means the delete succeeded. The reload that follows
                    // starts again from the first page.
                    if (json.getString("status").endsWith("001")) {
                        hideRefreshOrLoadMoreStatus();
                        ToastUtil.show(getActivity(), "删除成功");
                        minId = 0;
                        initData();
                    } else {
                        ToastUtil.show(getActivity(), "删除失败");
                        hideRefreshOrLoadMoreStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 627:
                // The count is written before the status check, so it is shown even when the
                // status is a failure.
                tv_invitation_number.setText("共收藏" + id_number + "条帖子");
                try {
                    if (json.getString("status").endsWith("001")) {
                        hideRefreshOrLoadMoreStatus();
                    } else {
                        ToastUtil.show(getActivity(), "刷新失败");
                        hideRefreshOrLoadMoreStatus();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // This branch depends only on the parsed items, not on the status checked above.
                if (list.size() != 0) {
                    showContent(true);
                    // minId still holds the value sent with this request. Example: the first load
                    // sends 0, clears, adds up to 10 rows and stores the server's minid. Load more
                    // then sends that minid, and the new rows are appended.
                    if (minId == 0)
                        mAdapter.clearItems();
                    mAdapter.addAll(list);
                    try {
                        // A missing minid or hasmore prints the exception and keeps the previous
                        // value.
                        minId = json.getInt("minid");
                        hasmore = json.getInt("hasmore");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (hasmore == 1) {
                        mRecyclerView.setHasLoadMore(true);
                    } else
                        mRecyclerView.setHasLoadMore(false);
                } else {

                    // An empty page hides the list and shows the empty tip, and this also happens
                    // when a load-more page comes back empty.
                    showContent(false);
                    showTipImage(true);
                    showTipError(true);
                    setTipImageRes(R.drawable.other_warning);
                    setTipText("没有收藏的新闻");
                }
                break;
        }
    }




    @Override
    public View getHeaderView() {
        headerView = mInflater.inflate(R.layout.fragment_news, null);
        tv_invitation_number = (TextView) headerView.findViewById(R.id.tv_invitation_number);

        // The header is added to the recycler view here as well as returned, and the long-press
        // listener is registered at the same point.
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setOnItemLongClickListener(this);
        return headerView;
    }

    @Override
    public boolean onItemLongCLick(RecyclerView.ViewHolder holder, int position) {
        showChooseIMG_WAYDialog(position);
        return false;
    }

    private void showChooseIMG_WAYDialog(final int position) {
        dialog_choose_img_way = new Dialog(getActivity(),
                R.style.MyFenXiangStyle);
        dialog_choose_img_way.setContentView(R.layout.layout_dialog);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);
        // The item is captured before the dialog shows, so the id sent on confirm is the pressed
        // post even if the list changes meanwhile.
        final ShoucangData data = mAdapter.getItem(position);
        dialog_choose_img_way.findViewById(R.id.tv_queding).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row is removed locally before the server answers; a failed delete
                        // only shows a toast, and the row comes back only on the next reload.
                        mAdapter.removeItem(position);
                        lodatashoucang(data.getId());
                        dialog_choose_img_way.dismiss();
                    }
                });
        dialog_choose_img_way.findViewById(R.id.tv_quxiao).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_choose_img_way.dismiss();
                    }
                });
        dialog_choose_img_way.show();
    }

    protected void lodatashoucang(int id) {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("id", id));
        // type 2 is sent with the delete, and 436 is the api number matched in updateUI.
        list.add(new AParameter("type", 2));
        NetCallBackBackground callBack = new NetCallBackBackground(
                getClass().getSimpleName(), 436);
        callBack.setNetListener(InvitationFrg.this);
        NetManager.RequestASyncBackground(list, callBack);

    }
}
