package com.galrirex.fund.modules.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.galrirex.fund.dialog.DialogUtil;
import com.galrirex.fund.net.request.DataCallback;
import com.galrirex.fund.net.request.DataRequester;
import com.galrirex.fund.net.response.DataEvent;
import com.galrirex.fund.net.response.DataResponse;
import com.galrirex.fund.net.response.ErrorMessages;
import com.galrirex.fund.net.json.JsonParser;
import com.galrirex.fund.callback.ListFragmentCallback;
import com.galrirex.fund.util.MessageUtil;
import com.galrirex.fund.util.ToastUtil;
import com.galrirex.fund.util.LogUtil;
import com.galrirex.fund.util.image.ImageLoadHelper;
import com.galrirex.fund.titlebar.TitleBar;
import com.galrirex.fund.router.Router;
import com.galrirex.fund.session.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseRefreshFragment;
import com.galrirex.fund.bean.BaseItemLayout;
import com.galrirex.fund.bean.BaseUserInfo;
import com.galrirex.fund.bean.MockStockInfoBean;
import com.galrirex.fund.bean.SimulatorTrade;
import com.galrirex.fund.bean.UrlInfo;
import com.galrirex.fund.modules.web.H5IWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseRefreshFragment implements ListFragmentCallback, DataCallback {

    public AppCompatImageView headImage;

    public AppCompatTextView nameText;

    public AppCompatTextView signText;

    public int[] iconResIds = new int[]{R.drawable.personalico_2, R.drawable.news, R.drawable.news,
            R.drawable.ico_at, R.drawable.icon_pinglun, R.drawable.prise, R.drawable.message,
            R.drawable.icon_helpblack, R.drawable.personalico_6};

    public String[] textLabels = new String[]{"", "", "",
            "", "", "", "", "", ""};


    public View headerView;

    public AppCompatTextView signPromptText;

    public MockStockInfoBean stockInfo;

    public boolean urlLoaded = false;

    @Override
    public boolean shouldUpdateState() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        TitleBar titleBar = TitleBar.getInstance();
        titleBar.setTitle(getString(R.string.app_bottom_navigation_mine));
        titleBar.setVisible(false);
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public View createHeaderView() {
        headerView = mLayoutInflater.inflate(R.layout.layout_mine_header, null);
        headImage = (AppCompatImageView) headerView.findViewById(R.id.iv_headimg);
        nameText = (AppCompatTextView) headerView.findViewById(R.id.tv_name);
        signText = (AppCompatTextView) headerView.findViewById(R.id.tv_sign);
        signPromptText = (AppCompatTextView) headerView.findViewById(R.id.tv_sign_prompt);

        headerView.findViewById(R.id.csl_login).setOnClickListener(this);

        headerView.findViewById(R.id.csl_my_banghui).setOnClickListener(this);
        headerView.findViewById(R.id.csl_my_qianbao).setOnClickListener(this);
        headerView.findViewById(R.id.csl_my_notebook).setOnClickListener(this);
        headerView.findViewById(R.id.tv_personal_page).setOnClickListener(this);
        headerView.findViewById(R.id.csl_my_bangbao).setOnClickListener(this);
        updateLoginState();
        return headerView;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void initEvents() {
        super.initEvents();

        List<BaseItemLayout> dataList = new ArrayList<>();

        for (int i = 0; i < 9; i++) {
            BaseItemLayout itemLayout = new BaseItemLayout();
            itemLayout.setIconLeft(iconResIds[i]);
            itemLayout.setText(textLabels[i]);
            dataList.add(itemLayout);
        }

        adapter.setNewData(dataList);
        adapter.setEnableLoadMore(false);

        if (!urlLoaded) {
            DataRequester.request(this, 111, null, this);
        }
        DataRequester.register(this, this);
        loadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.debug("  minefragment result");
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            ToastUtil.show("onActivityResult SelfFragment onRefresh()");
            LogUtil.debug("  minefragment result   onRefresh()");
            loadData();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        @IdRes int id = view.getId();

        if (id == R.id.csl_login) {  //用户已经登录
            if (cacheManager.getLoginStatus() != 0) {
                String userHomePageUrl = cacheManager.getString("myhomepageurl");
                if (!TextUtils.isEmpty(userHomePageUrl)) {
                    Router.openUrl(userHomePageUrl, "");
                }
            } else {
                Router.toLogin();
            }
        } else if (id == R.id.csl_my_banghui) { //我的帮网
            if (UserSession.getInstance().getLoginStatus() != 0) {
                String myGangUrl = dataManager.getUrl("mygangurl");
                if (!TextUtils.isEmpty(myGangUrl)) {
                    Router.openUrl(myGangUrl, "");
                }
            } else {
                Router.toLogin();
            }
        } else if (id == R.id.csl_my_qianbao) {  //我的钱包
            String walletUrl = dataManager.getUrl("mywalleturl");
            if (!TextUtils.isEmpty(walletUrl)) {
                Router.openUrl(walletUrl, "");
            }
        } else if (id == R.id.csl_my_notebook) {  //我的财务笔记
            if (UserSession.getInstance().getLoginStatus() != 0) {
                String myFinanceNoteUrl = dataManager.getUrl("mynotebookurl");
                if (!TextUtils.isEmpty(myFinanceNoteUrl)) {
                    Router.openUrl(myFinanceNoteUrl, "");
                }
            } else {
                Router.toLogin();
            }
        } else if (id == R.id.tv_personal_page) {
            if (UserSession.getInstance().getLoginStatus() != 0) {
                if( !TextUtils.isEmpty(dataManager.getUrl("myhomepageurl"))) {
                    String userHomePageUrl = dataManager.getUrl("myhomepageurl");
                    Router.openUrl(userHomePageUrl, "");
                }
            } else {
                Router.toLogin();
            }
        } else if (id == R.id.csl_my_bangbao) {
            if (UserSession.getInstance().getLoginStatus() != 0) {
                String userHomePageUrl = dataManager.getUrl("mytreasureurl");
                if (!TextUtils.isEmpty(userHomePageUrl)) {
                    Router.openUrl(userHomePageUrl, "");
                }
            } else {
                Router.toLogin();
            }
        }
    }

    @Override
    public void loadData() {
        updateLoginState();
        DataRequester.request(this, 109, null, this);

        if (!urlLoaded) {
            DataRequester.request(this, 111, null, this);
        }

        DataRequester.request(this, 110, null, this);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LiveEventBus.get().with("refresh_mine_page", String.class).observe(this, s -> loadData());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BaseItemLayout item = (BaseItemLayout) adapter.getItem(position);
        String link = "";
        String title = item.getText();
        switch (position) {
            case 0: //我的模拟账户
                SimulatorTrade simulatorTrade = new SimulatorTrade();
                if (stockInfo != null) {
                    simulatorTrade.setAssets(stockInfo.getAssets());
                    simulatorTrade.setRevenue(stockInfo.getTotalearnings());
                    simulatorTrade.setProfit(stockInfo.getTotalprofit());
                    simulatorTrade.setDayprofit(stockInfo.getTheprofit());
                } else {
                    simulatorTrade.setAssets(92554526.0);
                    simulatorTrade.setRevenue(-12.50);
                    simulatorTrade.setProfit(228.80);
                    simulatorTrade.setDayprofit(-950);
                }
                DialogUtil.showTradeDialog("", simulatorTrade, activityRef.get(), activityRef.get().getSupportFragmentManager());
                break;
            case 1: //我的报告
                link = dataManager.getUrl("reporturl") + "";
                openWebPage(link, title);
                break;
            case 2:
                link = dataManager.getUrl("reporturl") + "";
                openWebPage(link, title);
                break;
            case 3: //@我
                if (UserSession.getInstance().getLoginStatus() != 0) {
                    link = dataManager.getUrl("atmeurl");
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    openWebPage(link, title);
                } else {
                    Router.toLogin();
                }
                break;
            case 4: //评论我的
                if (UserSession.getInstance().getLoginStatus() != 0) {
                    link = dataManager.getUrl("commentmeurl");
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    openWebPage(link, title);
                } else {
                    Router.toLogin();
                }
                break;
            case 5: // 赞我的
                if (UserSession.getInstance().getLoginStatus() != 0) {
                    link = dataManager.getUrl("praisemeurl");
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    openWebPage(link, title);
                } else {
                    Router.toLogin();
                }
                break;
            case 6: //私信
                if (UserSession.getInstance().getLoginStatus() != 0) {
                    link = dataManager.getUrl("directmsgiurl");
                    if (TextUtils.isEmpty(link)) {
                        return;
                    }
                    openWebPage(link, title);
                } else {
                    Router.toLogin();
                }
                break;
            case 7: //常见问题
                link = dataManager.getUrl("problemurl");
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                openWebPage(link, title);
                break;
            case 8: //用户反馈
                Router.openFeedback();
                break;
        }
    }

    public final void openWebPage(String link, String title) {
        Intent intent = new Intent();
        intent.setClass(activityRef.get(), H5IWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", link);
        startActivityForResult(intent, 104);
    }


    @Override
    public void onOtherEvent(DataEvent baseEvent) {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MineAdapter(R.layout.layout_set_item);
    }


    @Override
    public void onLoadData() {

    }

    @Override
    public void onApiResponse(DataResponse baseResponse) {
        int code = baseResponse.getCode();

        switch (code) {
            case 109:
                JSONObject response;
                response = baseResponse.getData();
                if ("001".equals(baseResponse.getStatus())) {
                    try {

                        BaseUserInfo userInfo = JsonParser.parse(response.getJSONObject("data").toString(), BaseUserInfo.class);

                        cacheManager.saveUserInfo(userInfo);

                        if (userInfo != null) {
                            if (!TextUtils.isEmpty(userInfo.getHeadimgurl())) {
                                ImageLoadHelper.getInstance().load(userInfo.getHeadimgurl(), headImage, null);
                            }

                            updateNameText();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("026".equals(baseResponse.getStatus())) {
                    DialogUtil.showDialog(activityRef.get(), activityRef.get().getSupportFragmentManager());
                } else {
                    MessageUtil.showMessage(ErrorMessages.messages.get(baseResponse.getStatus()));
                }
                break;

            case 110: //未读消息
                try {
                    response = baseResponse.getData();
                    JSONObject data = response.getJSONObject("data");
                    String signiture = data.getString("signature");
                    signText.setText(signiture);

                    if ("001".equals(baseResponse.getStatus())) {
                        setUnreadCount(data, 3, "atunreadnum");
                        setUnreadCount(data, 4, "plunreadnum");
                        setUnreadCount(data, 3, "");
                        setUnreadCount(data, 4, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

            case 111: //获取链接
                try {
                    response = baseResponse.getData();

                    if ("001".equals(baseResponse.getStatus())) {
                        UrlInfo urlInfo = JsonParser.parse(response.getJSONObject("data").toString(), UrlInfo.class);
                        dataManager.saveUrlInfo(urlInfo);
                        urlLoaded = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 522: //获取股票信息
                try {
                    response = baseResponse.getData();

                    if ("001".equals(baseResponse.getStatus())) {
                        stockInfo = JsonParser.parse(response.getJSONObject("data").toString(), MockStockInfoBean.class);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public final void setUnreadCount(JSONObject data, int position, String plunreadnum) throws JSONException {
        BaseItemLayout baseItemLayout = (BaseItemLayout) adapter.getItem(position);

        int pl = data.getInt(plunreadnum);
        baseItemLayout.setTextRight(pl >= 99 ? "99+" : String.valueOf(pl));
        if (pl <= 0) {
            baseItemLayout.setTextRight("");
        }
        adapter.notifyItemChanged(position);
    }

    public final void updateNameText() {
        String nickName = cacheManager.getString("customername");
        if (TextUtils.isEmpty(nickName)) {
            nickName = cacheManager.getString("name");
        }
        if (!TextUtils.isEmpty(nickName)) {
            nameText.setText(nickName);
        }
    }

    /**
     * 更新登录状态文字
     */
    public final void updateLoginState() {
        if (cacheManager.getLoginStatus() != 0) {
            headerView.findViewById(R.id.group).setVisibility(View.GONE);
            headerView.findViewById(R.id.group2).setVisibility(View.VISIBLE);
            String headImgUrl = cacheManager.getString("headimgurl");

            if (!TextUtils.isEmpty(headImgUrl)) {
                ImageLoadHelper.getInstance().load(headImgUrl, headImage, null);
            }

            updateNameText();

        } else {
            headerView.findViewById(R.id.group).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.group2).setVisibility(View.GONE);

            headImage.setImageResource(R.drawable.icon_gerentouxiang_01);
        }
    }

    public class MineAdapter extends BaseQuickAdapter<BaseItemLayout, BaseViewHolder> {

        public MineAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseItemLayout baseItemLayout) {
            baseViewHolder.setImageResource(R.id.iv_icon, baseItemLayout.getIconLeft());
            baseViewHolder.setText(R.id.tv_text, baseItemLayout.getText());

            if (!TextUtils.isEmpty(baseItemLayout.getTextRight())) {
                baseViewHolder.setText(R.id.tv_right_text, baseItemLayout.getTextRight());
                baseViewHolder.getView(R.id.tv_right_text).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.setText(R.id.tv_right_text, baseItemLayout.getTextRight());
                baseViewHolder.getView(R.id.tv_right_text).setVisibility(View.GONE);
            }

            if (baseViewHolder.getAdapterPosition() == 0) {
                baseViewHolder.getView(R.id.space_view).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.space_view).setVisibility(View.GONE);
            }
        }
    }
}
