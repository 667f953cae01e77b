/*
 * Shows another user's medals: a header with level and level name, a medal list, and a footer that
 * opens MyMedalActivity. The customerid extra selects the user and is the single parameter of
 * request 628. paserJson deserializes the response into medal, and updateUI(int, JSONObject) draws
 * it, filling the adapter only when the status ends in "001". Refresh and load more both send the
 * same request, and isRefresh decides whether old items are cleared first. isShowIcon makes the
 * first failure show the full fail screen and later failures a toast, tryAgain re-arms it, and the
 * type extra picks the result code returned after the medal screen closes.
 */
package com.galrirex.fund.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.entity.MedalData;
import com.galrirex.fund.entity.MedalList;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 他的勋章
 *
 */
public class HisMedalActivity extends BaseRecyclerRefreshActivity<MedalList> implements TryAgainListener, NetStatusListener {

    /**
     * Values of the type extra; onActivityResult answers 100 for HIS_MEDAL1 and RESULT_OK for
     * HIS_MEDAL2.
     */
    public static final int HIS_MEDAL1 = 1;
    public static final int HIS_MEDAL2 = 2;

    private TextView tvLevel, tvLevelName;
    private MedalData medal;
    private View footerView;
    /**
     * Defaults to 0 when the extra is absent and is sent unchanged in that case.
     */
    private int customerid;//用户ID
    /**
     * Starts true, so the first failure shows the fail screen; updateUI() clears it and tryAgain
     * sets it again.
     */
    private boolean isShowIcon = true;
    private int type;

    @Override
    public void initTitle() {
        titleHelper.setTitle("他的勋章");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity as the TryAgainListener held by the base class.
        tryListener=this;
        customerid = getIntent().getIntExtra("customerid", 0);
        // Defaults to HIS_MEDAL1 when no type extra is given.
        type=getIntent().getIntExtra("type",HIS_MEDAL1);
        // Runs after the extras are read, because initWidget may start the request that sends
        // customerid.
        initWidget();
    }

    @Override
    public void initData() {
        requestMedalData();
    }

    @Override
    public void initWidget() {
        // With no connection the fail screen is shown and no request is made. footerView is
        // inflated on both paths, and updateUI later attaches it.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
            getFooterView();
        } else {
            showContent(false);
            showLoadingProgress(true);
            onRefresh();
            getFooterView();

        }
    }

    @Override
    public View getHeaderView() {
        // Inflated with no parent; updateUI() adds it to the recycler view once a successful
        // response arrives.
        headerView = mInflater.inflate(R.layout.layout_his_medal_head, null);
        tvLevel = (TextView) headerView.findViewById(R.id.tv_hismedal_level);
        tvLevelName = (TextView) headerView.findViewById(R.id.tv_hismedal_levelname);

        // Tapping the level text opens ClassDescriptionActivity through onClick.
        tvLevel.setOnClickListener(this);

        return headerView;
    }

    public View getFooterView() {

        // Each call inflates a new footer and replaces footerView, so updateUI() works with
        // whichever footer was inflated last.
        footerView = mInflater.inflate(R.layout.layout_content_bottom, null);
        TextView tvFooter = (TextView) footerView.findViewById(R.id.tv_Whole);
        tvFooter.setText("查看全部勋章");
        tvFooter.setOnClickListener(this);

        return footerView;
    }

    @Override
    public void onRefresh() {
        // Marks the load as a refresh, so updateUI() clears the existing medals before adding the
        // new ones.
        isRefresh = true;
        initData();
    }

    @Override
    public void loadMore() {
        // Sends the same request as a refresh, with no paging parameter, and does not set
        // isRefresh itself.
        initData();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public QuickAdapter2<MedalList> getAdapter() {
        return new QuickAdapter2<MedalList>(this, R.layout.layout_medal_item) {
            @Override
            public void convert(BaseAdapterHelper helper, MedalList item) {

                FrameLayout flMedal = (FrameLayout) helper.getView(R.id.fl_medal);
                // The medal frame is hidden on every row of this list.
                flMedal.setVisibility(View.GONE);

                TextView medalName = helper.getTextView(R.id.tv_medal_medalname);
                medalName.setText(item.getMedalname());

                TextView medalDesc = helper.getTextView(R.id.tv_medal_medaldesc);
                medalDesc.setText(item.getMedaldesc());

                CircleImageView medalImage = (CircleImageView) helper.getImageView(R.id.img_medal_imgurl);
                String imgurl = item.getImgurl();
                // Rows with an empty or missing image URL skip the image load.
                if (!TextUtils.isEmpty(imgurl)) {
                    ImageLoader.getInstance().displayImage(imgurl, medalImage, ImageLoadConfig.options);
                }
            }
        };
    }


    @Override
    public void onError(int apinum) {
        // Pull and load-more indicators are cleared before the failure is reported either way.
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
            // 该用户的勋章信息
            case 628:
                // The whole response is deserialized into medal, which updateUI then reads for
                // both the header and the list.
                medal = JsonHelper.deserialize(json.toString(), MedalData.class);
                break;
        }
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {

        switch (apinum) {
            // 该用户的勋章信息
            case 628:
                // Only a non-null status ending in "001" draws the new data; other statuses fall
                // through to the steps below.
                if (medal != null && medal.getStatus() != null
                        && medal.getStatus().endsWith("001")) {
                    updateUI();
                }
                // These run for every 628 response, so the spinner and refresh indicator are
                // cleared even when the status is not a success.
                showContent(true);
                showLoadingProgress(false);
                hideRefreshOrLoadMoreStatus();
                break;
        }
    }

    private void updateUI() {
        // Once a response has been drawn, later failures show a toast instead of the fail screen.
        isShowIcon = false;
        if (medal != null) {

            tvLevel.setText("Lv." + medal.getLevel());
            tvLevelName.setText("[" + medal.getLevelname() + "]");

            if (medal.getData() != null) {
                if (isRefresh) {
                    // Items are cleared only on a refresh; otherwise the new medals are appended
                    // to those already shown.
                    mAdapter.clearItems();

                }
                mAdapter.addAll(medal.getData());
                mRecyclerView.addHeaderView(headerView);
                // The footer is removed and then added again, so the recycler view holds it once
                // after the medals.
                mRecyclerView.removeFooterView(footerView);
                mRecyclerView.addFooterView(footerView);
            }
        }
    }

    @Override
    public void tryAgain() {
        // Tip views are hidden and the spinner shown before the new request, and isShowIcon is
        // re-armed so another failure shows the fail screen again.
        showTipImage(false);
        showTipError(false);
        showContent(false);
        showLoadingProgress(true);
        isShowIcon = true;
        onRefresh();

    }


    /**
     * 请求该用户的勋章数据
     */
    private void requestMedalData() {

        List<AParameter> list = new ArrayList<AParameter>();
        // The user id is the only parameter; no page size or cursor is sent.
        list.add(new AParameter("customerid", customerid));

        // 628 is the api number that paserJson and updateUI switch on.
        NetCallBackBackground callBack = new NetCallBackBackground(className, 628);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_Whole:// 查看全部勋章
            // Request code 1 is matched in onActivityResult.
            new ActivityBuilder(MyMedalActivity.class).set("type",MyMedalActivity.RESULT_TYPE2).startForResult(this,1);

                break;

            case R.id.tv_hismedal_level:
                new ActivityBuilder(ClassDescriptionActivity.class)
                        .start();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1 finishes this screen, whatever resultCode came back; only the
        // code passed on depends on type.
        switch (requestCode){
            case 1:
                if(type==HIS_MEDAL1){
                    setResult(100);
                    finish();
                }else if(type==HIS_MEDAL2){
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    finish();
                }
                break;
        }

    }
}
