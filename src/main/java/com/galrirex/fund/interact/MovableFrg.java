/*
 * Shows a pull-to-refresh, load-more list of activity items fetched from the network one page at a
 * time, using a minid cursor the server returns. Both onRefresh and loadMore set isRefresh and
 * then go through initData into requestActivity, which sends a background request tagged 437. The
 * response is handled in two steps: paserJson stores the parsed items and the next cursor in
 * fields, and updateUI reads those fields and either replaces or extends the adapter's rows. Each
 * row shows an image, title, time and share control, and routes taps to a detail screen or to a
 * share dialog. Share outcomes come back as EventBus events that are matched against className.
 */
package com.galrirex.fund.interact;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.app.ImageLoadConfig;
import com.galrirex.fund.bean.ActivitItem;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.fund.share.ShareResult;
import com.galrirex.fund.share.ShareUtil;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.JsonHelper;
import com.galrirex.support.fragment.BaseRecyclerRefreshFragment;
import com.galrirex.support.listeners.TryAgainListener;
import com.galrirex.support.net.NetCallBackBackground;
import com.galrirex.support.net.NetManager;
import com.galrirex.support.net.NetStatusListener;
import com.galrirex.support.recycler.adapter.BaseAdapterHelper;
import com.galrirex.support.recycler.adapter.QuickAdapter2;
import com.galrirex.support.utils.NetWorkUtils;
import com.galrirex.support.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表页
 */
public class MovableFrg extends BaseRecyclerRefreshFragment<ActivitItem> implements NetStatusListener, TryAgainListener {

    /**
     * Read by updateUI: when true the adapter is cleared before the new page is added, and when
     * false the page is appended after the existing rows.
     */
    private boolean isRefresh = true;
    private List<ActivitItem> listmovable;
    /**
     * Paging cursor sent with each request. onRefresh resets it to 0, and every response that
     * parses successfully replaces it with the server's "minid" value, so loadMore continues from
     * the last page.
     */
    private int minid=0;
    /**
     * Stays 0 until the first updateUI runs. While it is 0, onError shows the full failure UI and
     * updateUI shows the refresh toast. After that, errors only show a toast.
     */
    private int first_loaded = 0;
    /**
     * These hold views from whichever row was bound most recently. Only movable_imager is ever
     * assigned, inside convert.
     */
    TextView movable_title, movable_text, movable_time;
    ImageView movable_imager, movable_share;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this fragment into the inherited tryListener field, so the TryAgainListener it
        // holds is the tryAgain below.
        tryListener = this;
        // Needed for onEventMainThread to receive ShareResult events; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initWidget();

        // When there is no connection, no request is sent and the failure UI is shown; otherwise
        // the first page is loaded.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
        } else {
            onRefresh();
        }
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void loadMore() {

        // minid is left unchanged, so the request asks for the page after the one last received.
        isRefresh = false;
        initData();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        minid=0;
        initData();
    }

    @Override
    public void initData() {     listmovable = new ArrayList<>();

        requestActivity();
    }

    @Override
    public void initWidget() {


    }

    private void requestActivity() {
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("minid", minid));
        // 437 tags this request's callback; paserJson switches on the same code.
        NetCallBackBackground cb = new NetCallBackBackground(className, 437);
        cb.setNetListener(this);
        NetManager.RequestASyncBackground(list, cb);
    }

    @Override
    public QuickAdapter2<ActivitItem> getAdapter() {
        mAdapter = new QuickAdapter2<ActivitItem>(getActivity(), R.layout.layout_movable_list_item) {
            @Override
            public void convert(BaseAdapterHelper helper, final ActivitItem item) {

                // Rows with a null or empty image URL hide the whole image container instead of
                // showing an empty image.
                if(item.getImgurl()==null||"".equals(item.getImgurl()) ){
                    helper.setVisible(R.id.movable_lin,false);
                }else{
                    movable_imager = helper.getImageView(R.id.movable_imager);
                    helper.setVisible(R.id.movable_lin,true);
                    android.view.ViewGroup.LayoutParams lp = movable_imager.getLayoutParams();
                    // The image height is set to one third of the screen width; for example, a
                    // 1080 px wide screen gives 360 px.
                    lp.height = getScreenWidth(context) / 3;
                    movable_imager.setLayoutParams(lp);
                    ImageLoader.getInstance().displayImage(item.getImgurl(),movable_imager, ImageLoadConfig.options);
                }

                helper.setText(R.id.movable_title, item.getTitle());
                helper.setText(R.id.movable_time, item.getDatetime());
                // With isoverdue 0 the share icon is hidden, and with any other value it is shown;
                // movable_text is hidden in both cases.
                if(item.getIsoverdue()==0) {
                    helper.setVisible(R.id.movable_text,false);
                    helper.setVisible(R.id.movable_share,false);
                }else {
                    helper.setVisible(R.id.movable_text,false);
                    helper.setVisible(R.id.movable_share,true);
                }


                View.OnClickListener onclick=new View.OnClickListener() {
                    @Override
                    public void onClick(View param) {
                        switch (param.getId()) {
                            case R.id.movable_imager:
                                // ispost 0 opens InvitationActivity with the item id, and ispost 1
                                // opens MessageDetailsActivity with gotourl and title; any other
                                // value does nothing.
                                if(item.getIspost()==0){
                                    new ActivityBuilder(InvitationActivity.class)
                                            .set("id", item.getId())
                                            .start();
                                }else if(item.getIspost()==1){

                                    new ActivityBuilder(MessageDetailsActivity.class)
                                            .set("url", item.getGotourl())
                                            .set("title", item.getTitle())
                                            .start();
                                }
                                break;

                            case R.id.movable_text:
                                // The dialog is tagged with className, which is how
                                // onEventMainThread recognises the ShareResult that comes back.
                                ShareUtil.showShareDialog(mContext, className, 2, "", item.getGotourl(), item.getTitle(), item.getSummary());
                                break;
                            default:
                                break;
                        }

                    }
                };

                helper.getImageView(R.id.movable_imager).setOnClickListener(onclick);
                helper.getTextView(R.id.movable_text).setOnClickListener(onclick);
            }
        };

        return mAdapter;
    }

    @Override
    public void tryAgain() {
        // Hides the content, tip and error views and shows the spinner before reloading from the
        // first page.
        showContent(false);
        showTipImage(false);
        showTipError(false);
        showLoadingProgress(true);
        onRefresh();
    }


    @Override
    public void onError(int code) {
        this.hideRefreshOrLoadMoreStatus();

        this.showLoadingProgress(false);

        // The failure screen appears only if nothing has loaded yet; later failures keep the rows
        // already shown.
        if(first_loaded==0) {
            this.showFailUI();
        }

        ToastUtil.show(mContext, R.string.net_connection_failed);
    }

    @Override
    public void paserJson(int code, JSONObject json) {
        switch (code) {
            case 437:

                try {
                    // If "minid" is missing, getInt throws before "data" is read, and both the
                    // cursor and the list stay as they were.
                    minid=json.getInt("minid");
                    JSONArray data=json.getJSONArray("data");
                    listmovable = JsonHelper.deserializeList(data.toString(), ActivitItem.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void updateUI(int code, JSONObject json) {

        this.hideRefreshOrLoadMoreStatus();

        if(first_loaded==0) {
            ToastUtil.show(mContext,  "刷新成功");
        }

        first_loaded=1;
        if (listmovable != null) {
            // When refreshing, the old rows are dropped so the first page replaces them rather
            // than being appended.
            if (isRefresh) {
                mAdapter.clear();
            }
            mAdapter.addAll(listmovable);

            showContent(true);
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

    }


    /**
     * Formats a fraction as a percentage with two decimals; for example, 0.0123 gives "1.23%" and
     * -0.05 gives "-5.00%".
     */
    public String dealUpradioStr(double upradio) {
        if (upradio > 0) {
            return String.format("%.2f", upradio * 100) + "%";
        } else if (upradio < 0) {
            return String.format("%.2f", upradio * 100) + "%";
        } else {
            return String.format("%.2f", upradio * 100) + "%";
        }
    }
    /**
     * Width in pixels of the default display, taken from the WindowManager of the given context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();// 返回屏幕的宽

    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();// 返回屏幕的高

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void onEventMainThread(ShareResult shareResult) {
        // Reacts only to results whose actname equals this fragment's className. Codes 0, -2 and
        // -4 each get a toast, and any other code is ignored.
        if (className.equals(shareResult.getActname())) {
            if (shareResult.getResult() == 0) {
                ToastUtil.show(mContext, "分享成功");
            } else if (shareResult.getResult() == -2) {
                ToastUtil.show(mContext, "分享取消");
            } else if (shareResult.getResult() == -4) {
                ToastUtil.show(mContext, "分享未授权");
            }
        }
    }
}
