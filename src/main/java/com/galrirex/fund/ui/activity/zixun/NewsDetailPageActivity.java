/*
 * Shows one news item with its comments in a SuperRecyclerView and lets the user post a comment or
 * a reply. Request 808 fetches a page of the item and its comments, with minid as the paging
 * cursor: 0 asks for the first page, and that reply clears the list; any other value appends.
 * Request 425 posts the text in editText, and on success the list is reloaded from the first page
 * and the reply target is reset. A NewsDetail posted on EventBus makes that comment the reply
 * target through subComentId. Server replies arrive in dispatchResponseToUi and are handled in
 * refreshData on the UI thread.
 */
package com.galrirex.fund.ui.activity.zixun;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.NewsDetail;
import com.galrirex.fund.bean.Replys;
import com.galrirex.fund.biz.JsonHelper;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.toast.AppMsg;
import com.galrirex.fund.ui.adapter.NewsDetailRecyviewAdapter;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.customerview.ShareActionSheet;
import com.galrirex.fund.widget.enchance.recycleview.OnMoreListener;
import com.galrirex.fund.widget.enchance.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPageActivity extends BaseActivity implements View.OnClickListener,NetResponseListener,OnMoreListener,SwipeRefreshLayout.OnRefreshListener{

    SuperRecyclerView superView;
    private NewsDetailRecyviewAdapter adapter;
    private List<NewsDetail> myDatas = new ArrayList<>();
    Toolbar toolbar;
    private Dialog dialog_choose_img_way;
    LinearLayoutManager myLinearLayoutManager;
    TextView sendtextView;
    private ImageView right_image;

    private EditText editText;
    /**
     * Item id from the intent extra "newsid", or 0 if the extra is absent; it is read in
     * initWidget.
     */
    private int newsid;
    /**
     * 0 posts a top-level comment. Any other value is the id of the comment being replied to;
     * onEventMainThread sets it, and a successful post resets it.
     */
    private int subComentId = 0;
    /**
     * Paging cursor for 808. 0 means the first page; after each reply it holds that reply's minid,
     * ready for the next page.
     */
    private int minid = 0;
    /**
     * 1 lets onMoreAsked fetch another page. It starts at 0, so scrolling loads nothing more
     * before the first reply arrives.
     */
    private int hasmore;
    View editLine;
    private String user_name;
    /**
     * Share title, text and link, taken from the 808 reply. All three are null until that reply
     * arrives.
     */
    private String fen_title;
    private String fen_content;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netManager = new NetManager(null,this,map);
        // Sends the newsid held at this moment. That is the intent value only if initWidget has
        // already run; otherwise 0 is sent.
        loadNetData("808", newsid, minid);
        // Registered until onDestroy, so a reply target chosen while the activity is paused still
        // applies.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadNetData(String apiNum, int newsid, int minid) {
       if(NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo(NewsDetailPageActivity.this, R.string.network_not_connected);
       }else {
           List<AParameter> list = AppUtils.CreateAparameters();
           // Only 808 adds paging fields; any other apiNum is sent with the base parameters alone.
           // Example: the first load sends newsid, minid 0 and pagesize 10.
           if ("808".equals(apiNum)) {
               list.add(new AParameter("newsid",newsid));
               list.add(new AParameter("minid", minid));
               list.add(new AParameter("pagesize", 10));
           }

           netManager.httpPost(this, list, apiNum);
       }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initTitle() {
        toolbar = (Toolbar) findViewById(R.id.tl_custom);
        setSystemBarColor(titleColor);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.back);
        imageView.setImageResource(R.drawable.left);
        right_image = (ImageView) view.findViewById(R.id.right_image);
        right_image.setVisibility(View.VISIBLE);
        right_image.setImageResource(R.drawable.share);
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText("正文");
        textView.setTextColor(getResources().getColor(R.color.text_color_blue));
        // -1, -1 is MATCH_PARENT for both sides, so the title fills the toolbar.
        toolbar.addView(view,-1,-1);
        view.findViewById(R.id.back_layout).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NewsDetailPageActivity.this.finish();
            }
        });
        right_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fields are read at click time, so before the first 808 reply the
                        // sheet gets nulls.
                        ShareActionSheet.showSheet(NewsDetailPageActivity.this, fen_title, fen_content, url);
                    }
                }
        );
    }




    @Override
    public void initWidget() {
        editLine = findViewById(R.id.edit_line);
        superView = (SuperRecyclerView) findViewById(R.id.list_view);
        adapter = new NewsDetailRecyviewAdapter(this);
        adapter.setHeaderCount(1);
        adapter.setBottomCount(0);
        setupSuperView(superView, this, this);
        myLinearLayoutManager = (LinearLayoutManager) superView.getLayoutManager();
        // Tapping a list item only hides the keyboard.
        adapter.setNotificationLister(new NewsDetailRecyviewAdapter.NotificationLister() {
            @Override
            public void onitemClick(View v, int postion) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }

        });
        editText = (EditText) findViewById(R.id.edit_text);
        sendtextView = (TextView) findViewById(R.id.send);
        editText.addTextChangedListener(new EditChangeListener());
        editText.setOnFocusChangeListener(new  View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Pans the window instead of resizing it, so the focused input stays visible
                    // above the keyboard.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });

        // The button stays enabled even when the text is empty. Emptiness is checked in the click
        // handler, and EditChangeListener only changes its colours.
        sendtextView.setEnabled(true);
        sendtextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text posts request 425 and hides the keyboard at once, before any
                // reply. Empty text only shows a toast asking for content.
                if (   editText.getText().length()!=0) {
                    lodataPinlun("425");
                    View s = getWindow().peekDecorView();
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(s.getWindowToken(), 0);
                } else {
                    Toast.makeText(NewsDetailPageActivity.this, "请输入评论内容", Toast.LENGTH_LONG).show();
                }
            }
        }

        );
        // Read after the adapter is built but before it is attached to the list; adapter.setId
        // gets the same id.
        newsid=getIntent().getIntExtra("newsid", 0);
        adapter.setId(newsid);
        superView.setAdapter(adapter);


    }
    protected void lodataPinlun(String apiNum) {
        // This check uses NetworkHelper, while the other requests use NetWorkTypeUtils.
        if (!NetworkHelper.isNetworkAvailable(NewsDetailPageActivity.this)) {

            ToastHelper.showBottomAlert(NewsDetailPageActivity.this, "当前网络连接不稳定,请检查你的网络设置");
        } else {

            List<AParameter> list = AppUtils.CreateAparameters();

            // objecttype 8 with objectid newsid points at this item. replyid 0 makes a top-level
            // comment, and a comment id makes a reply to that comment.
            list.add(new AParameter("objecttype", 8));
            list.add(new AParameter("objectid", newsid));
            list.add(new AParameter("replyid",subComentId));
            list.add(new AParameter("comment",editText.getText().toString()));
            netManager.httpPost(this, list, apiNum);



        }
    }


    @Override
    public void setupEvents() {
    }

    @Override
    public void onClick(View v) {
        // setupEvents registers no view with this listener, and the switch has only a default
        // case, so clicks routed here do nothing.
        switch (v.getId()) {
            default:
                break;
        }

    }





    @Override
    public void dispatchResponseToUi(final Response res, final String tag) {
        String json = null;
        try {
            // The body is read and parsed on the calling thread, and only refreshData runs on the
            // UI thread. Failures are logged and the response is dropped, so the list and the send
            // state stay as they were.
            json = res.body().string();
            final JSONObject ob = new JSONObject(json);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + json);

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                     refreshData(ob,Integer.valueOf(tag));
                }

            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshData(JSONObject json, int apinum) {
        switch (apinum) {
            case 425://评论
                try {
                    // Success is judged only by the status string ending in "001". Either way, the
                    // server's data text is shown.
                    if (json.getString("status").endsWith("001")) {

                        AppMsg.makeText(NewsDetailPageActivity.this, json.getString("data"), AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER_VERTICAL).show();
                        // Reloads from the first page so the new comment appears; minid 0 makes
                        // the 808 handler clear the list first.
                        minid=0;

                        loadNetData("808",  newsid,  minid);
                        editText.setHint("写评论");
                        // Clearing the text also fires afterTextChanged, which greys the button
                        // and the line.
                        editText.setText(null);
                        subComentId=0;
                        sendtextView.setTextColor(getResources().getColor(R.color.text_color_gray));

                    } else {
                        // On failure the text and the reply target are kept, so the same comment
                        // can be sent again.
                        AppMsg.makeText(NewsDetailPageActivity.this, json.getString("data"), AppMsg.STYLE_INFO).setLayoutGravity(Gravity.CENTER_VERTICAL).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

            case 808://资讯详情数据
                // Checks the cursor as it was before this reply. 0 (first load, refresh, or after
                // a post) replaces the list; any other value appends the page.
                if(minid==0) {
                    adapter.clearItems();
                }
                // Passed in before parsing, so the adapter gets the whole reply even when a field
                // below is missing.
                adapter.setjson(json);
                try {
                    // Example: a reply with minid 57 and hasmore 1 makes the next onMoreAsked send
                    // minid 57, while hasmore 0 stops further loads.
                    minid=json.getInt("minid");
                    hasmore=json.getInt("hasmore");
                    fen_title=json.getString("title");
                    fen_content=json.getString("content");
                    url=json.getString("url");

                    myDatas = JsonHelper.deserializeList(json.getJSONArray("data").toString(), NewsDetail.class);
                    LogUtils.i(TAG,"数据大小"+myDatas.size());
                    JSONArray jsonArray=json.getJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {

                        for (int m = 0; m < jsonArray.length(); m++) {
                            // Every item must carry a replys object. If one is missing,
                            // getJSONObject throws, the catch below skips addItems, and none of
                            // this page is shown. An empty object gives a null Replys.
                            JSONObject jsonreply = jsonArray.getJSONObject(m).getJSONObject("replys");

                            Replys replys=null;
                            if (jsonreply.length() > 0) {
                               replys=JsonHelper.deserialize(jsonreply.toString(),Replys.class);

                            }
                            // Matches by index, so it relies on deserializeList keeping the
                            // array's order and length.
                            myDatas.get(m).setReplys(replys);

                        }
                    }
                    adapter.addItems(myDatas);

                    if (myDatas != null) {
                        if (myDatas.size() == 0) {
                       }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                 break;
        }
    }



    @Override
    public void onRefresh() {
        if (NetWorkTypeUtils.isNetUnavailable()) {
            // No reply will stop the spinner when offline, so it is stopped here.
            superView.getSwipeToRefresh().setRefreshing(false);
            ToastHelper.showBottomInfo(NewsDetailPageActivity.this, R.string.network_not_connected);
        } else {

            // Resetting the cursor makes the reply replace the whole list.
            minid=0;
            loadNetData("808",  newsid,  minid);
        }


    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

    if (NetWorkTypeUtils.isNetUnavailable()) {
            superView.hideMoreProgress();
            ToastHelper.showBottomInfo(NewsDetailPageActivity.this, R.string.network_not_connected);
        } else {
            // hasmore comes from the last 808 reply; until one arrives it is 0 and the progress is
            // simply hidden.
            if (hasmore==1) {
                loadNetData("808", newsid, minid);
            } else {
                superView.hideMoreProgress();
            }
        }

    }

    /**
     * Makes this comment the reply target: its id becomes replyid and the hint names its author. A
     * successful post resets both.
     */
    public void onEventMainThread(NewsDetail comment) {
        subComentId=comment.getId();
        user_name = comment.getNickname();
        editText.setHint("回复:"+user_name);

    }

    private class EditChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Changes colours only: blue when there is text, grey when it is empty or null.
            if ( (editable!=null)&&(!TextUtils.isEmpty(editable.toString()))) {
                sendtextView.setTextColor(getResources().getColor(R.color.text_color_blue));
                editLine.setBackgroundColor(getResources().getColor(R.color.line_color_blue));
                sendtextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_white_bg));
            } else {
                sendtextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_white_bg));
                sendtextView.setTextColor(getResources().getColor(R.color.text_color_gray));
                editLine.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
            }

        }
    }




}
