/*
 * Shows a refreshable list of users with follow buttons, a header grid of featured users, and a
 * footer with "change" and "follow all" actions. initEvents sends requests 1002 and 1003 with this
 * fragment as callback, and handleResponse tells the replies apart by request code. Reply 1002
 * stores the search and make URLs and fills the header grid; reply 1003 fills the main list.
 * Header and footer clicks go to onClick, which opens a stored URL, reloads both requests, or
 * follows every not-yet-followed user in one batch request.
 */
package com.galrirex.fund.modules.byq;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.data.event.DataEvent;
import app.common.core.data.event.DataResponse;
import app.common.core.data.json.JsonParser;
import app.common.core.data.request.DataCallback;
import app.common.core.data.request.DataRequester;
import app.common.core.navigation.Router;
import app.common.core.ui.listener.AttendClickListener;
import app.common.core.util.LogUtil;
import app.common.core.util.image.ImageLoadHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.Square;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SquareFragment extends BaseRefreshFragment implements DataCallback {

    /**
     * Set from the "searchurl" field of a 1002 reply and null until then; onClick's search button
     * does nothing while it is null or empty.
     */
    public String searchUrl;

    public String makeUrl;

    public String articleMakeUrl;

    /**
     * Built in createHeaderView; handleResponse dereferences it for a 1002 reply, so the header
     * must exist before that reply arrives.
     */
    public CgbFriendAdapter cgbFriendAdapter;

    @Override
    public void onPreload() {
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    @Override
    public void onFailure(DataEvent event) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the main list adapter rather than the adapter passed in, and opens
        // its gotourl only when that is non-empty.
        Square square = (Square) this.adapter.getItem(position);
        if (!TextUtils.isEmpty(square.getGotourl())) {
            Router.open(square.getGotourl(), "");
        }
    }

    @Override
    public void handleResponse(DataResponse response) {
        switch (response.getRequestCode()) {
            case 1011:
                "001".equals(response.getStatus());
                break;
            case 1002:
                JSONObject object = response.getJson();
                LogUtil.log("square " + object.toString());
                try {
                    // getJSONObject throws when "data" is missing; the catch below then leaves the
                    // URL fields holding their previous values.
                    JSONObject data = object.getJSONObject("data");
                    searchUrl = data.optString("searchurl");
                    makeUrl = data.optString("makeurl");
                    articleMakeUrl = data.optString("articlemakeurl");
                    // The URLs are stored before the status check, so they are updated even when
                    // the status is not "001".
                    helper.put("make_url", makeUrl);
                    helper.put("article_make_url", articleMakeUrl);
                    if ("001".equals(response.getStatus())) {
                        List list = JsonParser.parseList(data.getJSONArray("squareusers").toString(), Square.class);
                        // A null or empty list leaves the header grid showing its previous users
                        // rather than clearing it.
                        if (list != null && list.size() > 0) {
                            cgbFriendAdapter.setNewData(list);
                        }
                    }
                    return;//成功处理信息返回
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1003:
                JSONObject squareobject = response.getJson();
                try {
                    // In a 1003 reply "data" is the array of users itself, not an object wrapping
                    // it.
                    JSONArray jsonArray = squareobject.getJSONArray("data");
                    if ("001".equals(response.getStatus())) {
                        List list = JsonParser.parseList(jsonArray.toString(), Square.class);
                        if (list != null && list.size() > 0) {
                            adapter.setNewData(list);
                        }
                    }
                    // Load-more is turned off whenever parsing gets this far, whatever the status,
                    // so the list never asks for further pages.
                    adapter.setEnableLoadMore(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public void refresh() {
        // A refresh simply re-sends both requests; the adapters are replaced only when the replies
        // carry non-empty lists.
        initEvents();
    }

    @Override
    public View createHeaderView() {
        View view = mLayoutInflater.inflate(R.layout.layout_square_item_header, null);
        // Both header buttons route to this fragment's onClick, which dispatches on the view id.
        view.findViewById(R.id.btn_start_once).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The featured users are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        cgbFriendAdapter = new CgbFriendAdapter(R.layout.layout_cgb_friend_item);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(cgbFriendAdapter);
        // Avatar and name taps, registered as child clicks in CgbFriendAdapter.convert, both open
        // the tapped user's gotourl when it is non-empty.
        cgbFriendAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            view1.getId();
            Square square = cgbFriendAdapter.getItem(position);
            if (!TextUtils.isEmpty(square.getGotourl())) {
                Router.open(square.getGotourl(), "");
            }
        });
        return view;
    }

    @Override
    public View createFooterView() {
        View view = mLayoutInflater.inflate(R.layout.layout_square_item_footer, null);
        view.findViewById(R.id.tv_change).setOnClickListener(this);
        view.findViewById(R.id.tv_all_attend).setOnClickListener(this);
        return view;
    }

    @Override
    public int getTitleLayoutId() {
        return 0;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new SquareAdapter(R.layout.layout_square_item);
    }

    public class SquareAdapter extends BaseQuickAdapter<Square, BaseViewHolder> {

        public SquareAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Square item) {
            // Falls back to the bundled default avatar when the user has no head image URL.
            if (!TextUtils.isEmpty(item.getHeadimg())) {
                ImageLoadHelper.getInstance().load(item.getHeadimg(), (ImageView) helper.getView(R.id.iv_headimg), null);
            } else
                helper.setImageResource(R.id.iv_headimg, R.drawable.icon_gerentouxiang_01);
            int bgId = 0;
            // An isfocus of 1 means already followed, so the button offers unfollow on gray; any
            // other value shows follow on blue.
            if (item.getIsfocus() == 1) {
                helper.setText(R.id.tv_attend, "取消关注");
                bgId = R.drawable.btn_gray_bg_drawable;
            } else {
                helper.setText(R.id.tv_attend, "加关注");
                bgId = R.drawable.btn_blue_bg_drawable;
            }
            helper.setBackgroundRes(R.id.tv_attend, bgId);
            // tv_attend is registered as a child click so the AttendClickListener set in initViews
            // receives taps on the follow button.
            helper.setText(R.id.tv_name, item.getNickname())
                    .setText(R.id.tv_label, item.getObjecttag())
                    .addOnClickListener(R.id.tv_attend);
        }
    }

    public class CgbFriendAdapter extends BaseQuickAdapter<Square, BaseViewHolder> {

        public CgbFriendAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Square item) {

            if (!TextUtils.isEmpty(item.getHeadimg())) {
                ImageLoadHelper.getInstance().load(item.getHeadimg(), (ImageView) helper.getView(R.id.iv_headimg), null);
            } else
                helper.setImageResource(R.id.iv_headimg, R.drawable.icon_gerentouxiang_01);
            helper.setText(R.id.tv_name, item.getNickname())
                    .addOnClickListener(R.id.iv_headimg)
                    .addOnClickListener(R.id.tv_name);
            // This adapter shows the user's tag in tv_sign, while SquareAdapter shows getObjecttag
            // in tv_label.
            helper.setText(R.id.tv_sign,item.getTag());
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Both requests pass this fragment as callback; the numeric code is what handleResponse
        // switches on.
        DataRequester.request((LifecycleOwner) this, 1002, null, this);
        DataRequester.request((LifecycleOwner) this, 1003, null, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView.setItemAnimator(null);
        // Child clicks in the main list go to AttendClickListener, built with this fragment.
        adapter.setOnItemChildClickListener(new AttendClickListener(this));//点击关注
    }


    @Override
    public void onClick(View view) {
        // The base class sees every click first; only the ids below get extra handling here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_start_once:
                if (!TextUtils.isEmpty(makeUrl))
                    Router.open(makeUrl, "");
                break;
            case R.id.tv_change:
                refresh();
                break;
            case R.id.tv_search:
                if (!TextUtils.isEmpty(searchUrl))
                    Router.open(searchUrl, "");
                break;
            case R.id.tv_all_attend:
                // A user id of 0 is treated as not logged in, so the login screen opens and
                // nothing is followed.
                if (cacheManager.getUserId() == 0) {
                    Router.startLogin();
                    break;
                }
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    List<Square> squares = adapter.getData();
                    StringBuffer customerIds = new StringBuffer();
                    // Each unfollowed item is marked followed locally before the request is sent,
                    // and its id is appended with a trailing comma. For example, items with ids 5,
                    // 7, 9 and isfocus 0, 1, 0 give "5,9,".
                    for (Square item : squares) {
                        if (item.getIsfocus() == 0) {
                            item.setIsfocus(1);
                            customerIds.append(item.getCustomerId()).append(",");
                        }
                    }
                    String customerIdText = customerIds.toString();
                    // An empty id string means every user was already followed, so only the "已关注"
                    // toast is shown and no request is sent.
                    if (!TextUtils.isEmpty(customerIdText)) {
                        // The substring drops the final comma, so "5,9," becomes "5,9".
                        // notifyDataSetChanged then redraws the changed buttons as unfollow.
                        DataRequester.attendCustomers(this, customerIdText.substring(0, customerIdText.lastIndexOf(",")), this);
                        adapter.notifyDataSetChanged();
                    } else
                        Toast.makeText(context, "已关注", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
