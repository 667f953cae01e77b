/*
 * Shows one discussion thread: a header with the topic's title, content, author, medal images and
 * a two-way vote bar, followed by a paged list of comments. Every request here goes through
 * NetManager tagged with a numeric apinum: 439 for the header, 440 for comments, 214 for praise or
 * vote, 436 for favorite and 442 for posting a comment. Results come back through paserJson, which
 * parses into fields, and updateUI, which reads those fields or the json to redraw. Paging state
 * is kept in mi_id, hasmoro and ordertype. Setting mi_id to 0 before a request makes the 440
 * response replace the list instead of appending to it.
 */
package com.galrirex.fund.interact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.HeaderData;
import com.galrirex.fund.bean.InvitationData;
import com.galrirex.fund.bean.Matchstock;
import com.galrirex.fund.bean.Replynested;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.person.HisMedalActivity;
import com.galrirex.fund.person.PersonCenterActivity;
import com.galrirex.fund.share.ShareUtil;
import com.galrirex.fund.widget.LineView;
import com.galrirex.support.BaseContext;
import com.galrirex.support.auth.AParameter;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.ImageLoadHelper;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论帖：主题内容与评论列表
 */
public class InvitationActivity extends BaseRecyclerRefreshActivity<InvitationData> implements
        TryAgainListener, NetStatusListener, View.OnTouchListener {
    /**
     * Topic id read from the "id" intent extra. It is -1 when the extra is absent, and that value
     * is still sent to every request.
     */
    int Invitation_id;
    TextView tv_invitation_author, tv_invitation_content, tv_invitation_lv;
    TextView tv_invitation_title, tv_invitation_time;
    /**
     * Server flags from the header and comment responses. iscollect and ispraise hold 0 or 1 and
     * decide what the favorite and vote taps send. hasmoro holds the last comment page's
     * "hasmore". floatPraiserate and floatOpposerate are the integer vote counts behind the bars.
     */
    int commentcount, iscollect, customerid, caopan_id, shoucang_id, lz_id, ispraise,
            Haspraise, is_pro, test_number, data_number, floatPraiserate, floatOpposerate, istest, funid, isvote,
            notification_id, hasmoro, votetype, level, lz_id2, message_id, post_id;
    LinearLayout layout_chebox, layou_xunzhang, layout_linview;
    Button vote_button;
    RelativeLayout layout_toupiao;
    ImageButton dianzan_Button;
    /**
     * Raw "data" and "matchstock" arrays from the 439 response. addClickablePart sizes its loop
     * from myarray and indexes matchstocks, which is parsed from the same array, so the two line
     * up by index.
     */
    JSONArray array, myarray;
    TextView commentcount_number, text_ticaiku_rise, text_ticaiku_drop;
    private RadioGroup radioGroup;
    private int num;
    String headimgurl, imgurl, url, levelname, stateCode;
    private String fen_title, fen_content, user_name;
    double praisenum, opposenum;
    View editLine;
    TextView button_one, sendtextView, imgb_shou;
    private TextView vote_textView;
    private Button butt_one, butt_two, butt_three, butt_four;
    private EditText editText;
    private List<InvitationData> myDatas = new ArrayList<>();
    private List<Matchstock> matchstocks = new ArrayList<>();
    private List<HeaderData> mHeaderDatas = new ArrayList<>();
    LinearLayout linear_layout;
    private boolean fag = true;
    /**
     * Comment id being replied to. 0 means a top-level comment. The row's reply button sets it,
     * and sending a comment resets it.
     */
    private int subComentId = 0;
    CircleImageView image_header;
    ImageView imageView;
    LineView number1, number2;
    /**
     * Toggle for the sort panel shown by a title tap. true means the next tap shows the panel.
     * Every sort button sets it back to true because it hides the panel.
     */
    boolean test;
    RelativeLayout layout_button;
    boolean is_shua = true;
    private Replynested reply;
    /**
     * Set to 1 by the first tap on either vote label. The 214 handler reloads the header whichever
     * value it holds.
     */
    private int isPraisedTheme = 0; //是否给主题点赞，0-否，1-是
    /**
     * mi_id is the paging cursor sent as "minid". 0 asks for the first page, and each 440 response
     * replaces it with the server's "minid". ordertype picks the sort: 0 is time order, 1 is
     * reverse time, 2 is popular, 3 is poster only.
     */
    int minId = 0;
    int ordertype = 0;
    int mi_id = 0;
    /**
     * imgUrls is never reset in the code shown, so each header response appends its medal URLs,
     * comma-joined, to those already held.
     */
    String name = "", title = "", time = "", imgUrls = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        is_pro = 1;
        // Registers this activity as the retry target, so the base class's failure screen calls
        // tryAgain.
        tryListener=this;
        // Views must be bound before any request can finish, because the send box and sort buttons
        // are touched in updateUI and onClick.
        initWidget();
        test = true;
        Invitation_id = getIntent().getIntExtra("id", -1);
        // When offline, only the failure UI is shown and nothing is requested. tryAgain starts
        // loading later.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
            return;
        } else {
            // Starts from the first page, so the first 440 response clears the adapter before
            // adding rows.
            mi_id = 0;
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_invitation;
    }

    @Override
    public void onRefresh() {
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
            return;
        } else {
            mi_id = 0;
            // Resets to the first page, then reloads the header and comments after a 1500 ms delay
            // through the base class's handler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1500);
        }
    }

    //加载评论数据
    private void loadCommentData( int id) {
        // Requests one comment page of 5 rows, starting after the cursor mi_id, in the current
        // ordertype. The response is handled under apinum 440.
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("id", id));//主题ID
        list.add(new AParameter("minid", mi_id));
        list.add(new AParameter("pagesize", 5));//每页条数
        list.add(new AParameter("ordertype", ordertype));//排序类型

        NetCallBackBackground callBack = new NetCallBackBackground(className, 440);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }
    //header数据加载
    private void loadHeaderData(int id) {
        // Requests the topic header. Both paserJson and updateUI handle the reply under apinum
        // 439.
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("id", id));
        NetCallBackBackground callBack = new NetCallBackBackground(className, 439);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    @Override
    public void loadMore() {
        // Offline only adds a toast and the failure UI. The method does not return, so the hasmoro
        // check still runs.
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            showFailUI();
            ToastUtil.show( this,  "网络不给力");
        }
        // A next page is fetched only when the last 440 response reported hasmore == 1. It uses
        // the mi_id cursor that response stored, after a 1500 ms delay.
        if(hasmoro==1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCommentData(Invitation_id);
                }
            }, 1500);
        }

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public QuickAdapter2<InvitationData> getAdapter() {
        return new QuickAdapter2<InvitationData>(this, R.layout.layout_content) {
            @Override
            public void convert(final BaseAdapterHelper helper, final InvitationData item) {
                // reply, lz_id and Haspraise are activity fields that each bound row overwrites.
                // Only this row's values are read, within the same call.
                reply = item.getReplys();
                LogUtils.e("是多少?"+String.valueOf(reply));
                lz_id = item.getIsposter();
                helper.setText(R.id.tv_reply_author, item.getNickname());
                helper.setOnClickListener(R.id.tv_reply_author, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActivityBuilder(PersonCenterActivity.class).
                                set("customerid", item.getCustomerid()).
                                start();
                    }
                });

                helper.setOnClickListener(R.id.reply_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActivityBuilder(HisMedalActivity.class).
                                set("customerid", item.getCustomerid()).
                                start();

                    }
                });
                helper.setText(R.id.tv_reply_time, item.getCreatedtime());
                helper.setText(R.id.tv_reply_comment, item.getContent());
                helper.setText(R.id.tv_reply_lv,"LV"+ item.getLevel());
                helper.setText(R.id.tv_floor,item.getFloor()+"楼");
                // The image container is emptied first because the row view is reused and would
                // otherwise keep the previous comment's pictures. At most 5 images are added. When
                // imgarr is null the container is left empty with its visibility unchanged.
                String[] str = item.getImgarr();
                ((ViewGroup) helper.getView(R.id.reply_img)).removeAllViews();
             if(item.getImgarr()!=null){
                 if (str.length == 0 ) {
                     helper.setVisible(R.id.reply_img, false);
                 } else if (str.length > 0) {
                     helper.setVisible(R.id.reply_img, true);

                     for (int i = 0; i < str.length && i < 5; i++) {

                         View view = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_add_pictures, null);

                         ImageView imageView = (ImageView) view.findViewById(R.id.add_image);
                         imageView.setPadding(5, 0, 0, 0);
                         ImageLoadHelper.loadUrlImageWithGlide(str[i], imageView);
                         ((ViewGroup) helper.getView(R.id.reply_img)).addView(view);
                     }
                 }
                }
                helper.setText(R.id.tv_zan, item.getPraisenum() + "");
                helper.setText(R.id.tv_reply, "评论");

                // Picks the praise icon below: 0 gives the grey icon, anything else the blue one.
                Haspraise = item.getHaspraise();
                LogUtils.e("是否点赞" + item.getHaspraise());
                /**
                 * 给item设置监听
                 */
                helper.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Arms a nested reply. The next send passes this comment's id as
                        // "replyid", and the hint names the author.
                        editText.setHint("回复" + item.getNickname());
                        subComentId = item.getId();
                    }
                });
                // Rows by the anonymous "网友" author hide the level label. Other rows show it
                // again, which matters because row views are reused.
                if(helper.getTextView(R.id.tv_reply_author).getText().equals("网友")){
                    helper.setVisible(R.id.tv_reply_lv,false);
                }else {
                    helper.setVisible(R.id.tv_reply_lv,true);
                }
                LogUtils.e("进入方法之前"+String.valueOf(reply));
               // The nested-reply block appears only when the reply object has a nickname.
               if(reply.getNickname()!=null) {
                    helper.setVisible(R.id.lineart_reply,true);
                   helper.setText(R.id.tv_Replynested_author, reply.getNickname()).setText(R.id.tv_Replynested_content,
                           reply.getContent()).setText(R.id.tv_Replynested_time,reply.getCreatedtime());
                    if(helper.getTextView(R.id.tv_Replynested_author).getText().toString().equals("网友")){
                        helper.setVisible(R.id.tv_Replynestend_lv,false);

                    }
               }else {
                   helper.setVisible(R.id.lineart_reply,false);
               }
                // getIsposter() == 1 marks the thread starter, and that row shows the poster
                // badge.
                if (lz_id == 1) {//如果1是楼主
                    helper.setVisible(R.id.tv_reply_lz, true);
                } else {
                    helper.setVisible(R.id.tv_reply_lz, false);
                }

                if (Haspraise == 0) {//是否点过赞
                    helper.setBackgroundRes(R.id.img_zan, R.drawable.sico_good);
                } else {
                    helper.setBackgroundRes(R.id.img_zan, R.drawable.sico_goodblue);
                }
                helper.setOnClickListener(R.id.img_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap checks the item's own flag rather than the shared Haspraise
                        // field. Praising flips the icon and flag at once, sends request 214 and
                        // shows praisenum + 1 without changing the item's stored count. For
                        // example, 7 shows as 8 until the row is rebound from data. A second tap
                        // only shows a toast.
                        switch (item.getHaspraise()) {
                            case 0:
                                helper.setBackgroundRes(R.id.img_zan, R.drawable.sico_goodblue);
                                item.setHaspraise(1);
                                lodataDianzan(item.getId());
                                helper.setText(R.id.tv_zan, item.getPraisenum() + 1 + "");//假装点赞数加1

                                break;
                            case 1:
                               ToastUtil.show(InvitationActivity.this, "点过了");

                                break;
                        }

                    }
                });
            }
        };
    }
    //评论点赞的
    private void lodataDianzan(int id) {
        // Praises a single comment: praisetype 9 on the comment id. The reply shares apinum 214
        // with the topic vote, so its success also reloads the header.
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("praisetype", 9));
        list.add(new AParameter("objectid", id));
        list.add(new AParameter("viewtype", 1));
        NetCallBackBackground callBack = new NetCallBackBackground(className, 214);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    @Override
    public View getHeaderView() {
        // Binds the header views once and points their clicks at this activity's onClick. The vote
        // bars get opposite setLent flags.
        headerView = mInflater.inflate(R.layout.layout_head, null);
        layou_xunzhang =(LinearLayout)headerView.findViewById(R.id.layou_xunzhang);
        linear_layout = (LinearLayout) headerView.findViewById(R.id.lin_lv_layout);
        tv_invitation_lv = (TextView) headerView.findViewById(R.id.tv_invitation_lv);
        layout_chebox = (LinearLayout) headerView.findViewById(R.id.layot_checkbox);
        layout_toupiao = (RelativeLayout) headerView.findViewById(R.id.Layout_toupiao);
        tv_invitation_author = (TextView) headerView.findViewById(R.id.tv_invitation_author);
        tv_invitation_content = (TextView) headerView.findViewById(R.id.tv_invitation_content);
        tv_invitation_time = (TextView) headerView.findViewById(R.id.tv_invitation_time);
        tv_invitation_title = (TextView) headerView.findViewById(R.id.tv_invitation_title);
        dianzan_Button = (ImageButton) headerView.findViewById(R.id.imgb_heart);
        imgb_shou = (TextView) headerView.findViewById(R.id.imgb_shou);
        text_ticaiku_rise = (TextView) headerView.findViewById(R.id.text_ticaiku_rise);
        text_ticaiku_drop = (TextView) headerView.findViewById(R.id.text_ticaiku_drop);
        commentcount_number = (TextView) headerView.findViewById(R.id.text_message_number);
        radioGroup = (RadioGroup) headerView.findViewById(R.id.radiogroup);
        imageView = (ImageView) headerView.findViewById(R.id.img_content);
        image_header = (CircleImageView) headerView.findViewById(R.id.img_head);
        number1 = (LineView) headerView.findViewById(R.id.progress_01);
        number2 = (LineView) headerView.findViewById(R.id.progress_02);
        number1.setLent(true);
        number2.setLent(false);
        dianzan_Button.setOnClickListener(this);
        imgb_shou.setOnClickListener(this);
        image_header.setOnClickListener(this);
        text_ticaiku_drop.setOnClickListener(this);
        text_ticaiku_rise.setOnClickListener(this);
        // Any touch on the list hides the soft keyboard through onTouch.
        mRecyclerView.setOnTouchListener(this);
        return headerView;
    }

    @Override
    public void initTitle() {
        // The title text and its dropdown arrow act as the sort-menu button. Right image 1
        // refreshes and right image 2 shares. Both are routed to onClick by view id.
        titleHelper.setTitle("评论顺序");
        titleHelper.getTitleText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.navico_dropdown, 0);
        titleHelper.setRightImage01(R.drawable.navico_reload);//刷新数据
        titleHelper.setRightImage02(R.drawable.navico_share);
        titleHelper.showRightView01(true);
        titleHelper.getRightImage01().setOnClickListener(this);
        titleHelper.getRightImage02().setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Header and comments are requested in parallel. Their responses are handled independently
        // by apinum.
        loadHeaderData(Invitation_id);
        loadCommentData(Invitation_id);
    }

    @Override
    public void initWidget() {
        // The field names do not match the ids: butt_one is R.id.butt_five, butt_two is butt_four,
        // and so on. onClick switches on ids, so only the ids matter there.
        sendtextView = (TextView) findViewById(R.id.send);
        sendtextView.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edit_text);
        layout_button = (RelativeLayout) findViewById(R.id.layout_button);
        butt_one = (Button) findViewById(R.id.butt_five);
        butt_two = (Button) findViewById(R.id.butt_four);
        butt_three = (Button) findViewById(R.id.butt_two);
        butt_four = (Button) findViewById(R.id.butt_three);
        butt_one.setOnClickListener(this);
        butt_two.setOnClickListener(this);
        butt_three.setOnClickListener(this);
        butt_four.setOnClickListener(this);
    }

    @Override
    public void tryAgain() {
        if (!NetWorkUtils.isConnectedByState(BaseContext.getContext())) {
            ToastUtil.show( this,  "网络不给力");
            showFailUI();
        } else {
            // Once online again, the failure and tip views are hidden and the full delayed refresh
            // runs.
            showContent(true);
            showTipImage(false);
            showTipError(false);
            onRefresh();
        }

    }

    @Override
    public void onError(int apinum) {
        // A failed request only stops the refresh or load-more spinner. The list and header keep
        // their old data.
        hideRefreshOrLoadMoreStatus();
    }

    @Override
    public void paserJson(int apinum, JSONObject json) {
        switch (apinum){
            case 439://主题数据
                try {
                    // For 439, parsing stops at the first missing or mistyped key. Fields assigned
                    // before that point keep their new values, and later ones keep their old
                    // values. updateUI's 439 branch reads these fields instead of the json.
                    mHeaderDatas= JsonHelper.deserializeList(json.getJSONArray("data").toString(),HeaderData.class);
                    matchstocks = JsonHelper.deserializeList(json.getJSONArray("matchstock").toString(), Matchstock.class);
                    myarray = json.getJSONArray("matchstock");
                    if (myarray != null) {
                        myarray.length();
                    }
                    array = json.getJSONArray("data");
                    url = json.getString("url");
                    fen_title = json.getString("title");
                    fen_content = json.getString("content");
                    name = json.getString("nickname");
                    time = json.getString("datetime");
                    commentcount = json.getInt("commentcount");
                    iscollect = json.getInt("iscollect");
                    headimgurl = json.getString("headimgurl");
                    imgurl = json.getString("imgurl");
                    ispraise = json.getInt("ispraise");
                    funid = json.getInt("fundid");
                    level = json.getInt("level");
                    customerid = json.getInt("customerid");
                    json.getJSONArray("imgarr");
                    praisenum = json.getDouble("praisenum");
                    opposenum = json.getDouble("opposenum");
                    LogUtils.e("fpraisenum是多少+" + praisenum);
                    LogUtils.e("fopposenum是多少+" + opposenum);
                    // The favorite icon follows the server's iscollect, which overrides any change
                    // made earlier by a tap.
                    if (iscollect == 0) {
                        dianzan_Button.setBackgroundResource(R.drawable.sico_collection);
                    } else {
                        dianzan_Button.setBackgroundResource(R.drawable.sico_collected);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 440://评论数据
                try {
                    // If "data" is missing, myDatas keeps the previous page, and updateUI would
                    // add those rows again.
                    myDatas= JsonHelper.deserializeList(json.getJSONArray("data").toString(),InvitationData.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateUI(int apinum, JSONObject json) {
        // The spinner is cleared first for every apinum. Each case only redraws its own part.
        hideRefreshOrLoadMoreStatus();
        switch (apinum) {
            case 439://主题刷新
            tv_invitation_author.setText(name);
            tv_invitation_title.setText(fen_title);
            tv_invitation_content.setText(fen_content);
            tv_invitation_time.setText(time);
            commentcount_number.setText(commentcount+"");
            // LinkMovementMethod is needed for the stock-name ClickableSpans added next to react
            // to taps. The plain setText just before is overwritten by the spanned text.
            tv_invitation_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_invitation_content.setText(addClickablePart(fen_content), TextView.BufferType.SPANNABLE);
            // An empty head image URL falls back to the bundled portrait.
            if("".equals(headimgurl)){
                image_header.setBackgroundResource(R.drawable.other_portrait);
            }else {
                ImageLoadHelper.loadUrlImageWithGlide( headimgurl, image_header);
            }
            ImageLoadHelper.loadUrlImageWithGlide(imgurl, imageView);
            tv_invitation_lv.setText("LV" + level);
            try {
                // The vote counts are read as strings and parsed as ints. A value such as "3.0"
                // throws NumberFormatException, and the medal images below are then skipped.
                floatPraiserate = Integer.valueOf(json.getString("praisenum"));
                floatOpposerate = Integer.valueOf(json.getString("opposenum"));
                JSONArray imgArr =json.getJSONArray("imgarr");
                for (int i = 0; i < imgArr.length(); i++) {
                     if(imgUrls.equals("")){
                         imgUrls=imgArr.get(i).toString();
                     }else {
                         imgUrls ="" + imgUrls + "," + imgArr.get(i).toString();
                     }
                }
                layou_xunzhang.removeAllViews();
                // urls only bounds the loop, to at most 5. Each image is loaded from imgArr by the
                // same index and shown at 40×40.
                String[] urls =  imgUrls.split(",");
                if (urls.length>0) {
                    for (int i = 0; i < urls.length && i < 5; i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_add_pictures, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.add_image);
                        imageView.setPadding(5, 0, 0, 0);
                        ImageLoadHelper.loadUrlImageWithGlide( imgArr.get(i).toString(), imageView,40,40);
                        (layou_xunzhang).addView(view);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Ratios are computed in float before the zero check, so 0/0 gives NaN instead of
            // throwing. That NaN is only used in the num != 0 branch. Example: 3 for and 1 against
            // give num 4, so the bars are 75 and 25 and the labels read "说的好 3(75.0%)" and "什么鬼
            // 1(25.0%)".
            num = floatPraiserate + floatOpposerate;
            Float fpraisenum = Float.valueOf((float) floatPraiserate / num);//赞成人数比投票数
            Float fopposenum = Float.valueOf((float) floatOpposerate / num);//反对人数比投票数

            if (num != 0) {
                LogUtils.e("进入1");
                number1.setBaiFei(Float.valueOf((float) fpraisenum) * 100, 1);
                number2.setBaiFei(Float.valueOf((float) fopposenum) * 100, 2);
                // The labels show the double counts read by paserJson, cut to int, while the bars
                // use the parsed integers.
                int i =(int)praisenum;
                int o =(int)opposenum;
                text_ticaiku_rise.setText("说的好 " +i+ "(" + tosShow("0", Float.valueOf((float) fpraisenum) * 100) + "%)");
                text_ticaiku_drop.setText("什么鬼 " + o + "(" + tosShow("0", Float.valueOf((float) fopposenum) * 100) + "%)");

            } else {
                LogUtils.e("进入2");
                // With no votes, both bars are drawn at 50 and both labels show 0 (0.0%).
                number1.setBaiFei(50, 1);
                number2.setBaiFei(50, 2);
                text_ticaiku_rise.setText("说的好 " + 0+"(0.0%)");
                text_ticaiku_drop.setText("什么鬼" + 0 +"(0.0%)");
            }
                break;
            case 440://评论刷新

                try {
                    if (json.getString("status").endsWith("001")) {
                        hideRefreshOrLoadMoreStatus();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (myDatas.size() != 0) {
                    // mi_id is still the cursor sent with this request, because the new "minid" is
                    // read below. 0 therefore means a first page, and the adapter is cleared
                    // before adding. An empty page clears the adapter whatever mi_id is.
                    if (mi_id == 0) {
                        mAdapter.clearItems();
                    }
                    mAdapter.addAll(myDatas);
                } else {
                    mAdapter.clearItems();
                }
                try {
                    // Saves the cursor and the has-more flag for loadMore. If either key is
                    // missing, both keep their previous values.
                    hasmoro = json.getInt("hasmore");
                    mi_id= json.getInt("minid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(hasmoro==1){
                    mRecyclerView.setHasLoadMore(true);
                }else {
                    mRecyclerView.setHasLoadMore(false);
                }
                break;

            case 214://点赞、投票结果
                try {
                    // Status codes are matched by suffix: "001" is success and "008" is already
                    // done. On success the header is reloaded, so the vote bars and counts come
                    // from the server again.
                    if (json.getString("status").endsWith("001")) {
                        ToastUtil.show(this, "点赞成功");
                        if (isPraisedTheme == 0) {
                            ToastUtil.show(this, "成功");
                            loadHeaderData(Invitation_id);
                        } else {
                            loadHeaderData(Invitation_id);
                        }
                    }else if(json.getString("status").endsWith("008")){//已经点过了
                        ToastUtil.show(this, "已经点过了");
                        if (isPraisedTheme == 0) {
                            ToastUtil.show(this, "已经点过了");
                        } else {
                            ToastUtil.show(this, "已经点过了");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 436:
                try {
                    if (json.getString("status").endsWith("001")) {
                        // onClick already swapped the icon optimistically. Only a success reply
                        // flips iscollect, so the next tap sends the opposite type.
                        if (iscollect == 0) {
                            iscollect = 1;
                            ToastUtil.show(this, "收藏成功");

                        } else {
                            iscollect = 0;
                            ToastUtil.show(this, "取消收藏");

                        }

                    } else {
                        ToastUtil.show(this, "操作失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 442:
                try {
                    if (json.getString("status").endsWith("001")) {
                        ToastUtil.show(this, "评论成功,获得10点经验");
                        // After posting, the list reloads from the first page, so the new comment
                        // appears under the current sort.
                        mi_id = 0;
                        loadCommentData(Invitation_id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public String tosShow(String patter, float num) {
        // A null or empty pattern selects one decimal with an explicit negative subpattern. Any
        // other value selects "##0.0", and its content is not used. Example: 33.333f becomes
        // "33.3". df is shared and re-patterned on every call.
        if (patter == null || patter.equals("")) {
            df.applyPattern("###0.0;-###0.0"); //默认情况保留一位小数,负数也可以这样.
        } else {
            df.applyPattern("##0.0"); // 指定了patter的情况
        }
        return df.format(num);
    }

    DecimalFormat df = new DecimalFormat();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Only an exactly empty box is rejected, so whitespace-only text is sent.
                if ("".equals(editText.getText().toString())) {
                    ToastUtil.show( this,  "请输入内容");
                    break;
                }
	            LogUtils.e("回复id是多少+" + subComentId);

                lodataPinlun(editText.getText().toString());
                // Clearing subComentId after sending makes the next comment top-level again.
                editText.setText("");
                subComentId = 0;
                break;
            case R.id.Left_back:
                finish();
                break;
            case R.id.butt_four://反序
                // Each sort button hides the panel, sets the title, picks ordertype, and reloads
                // from the first page so the list is replaced rather than appended.
                test = true;
                layout_button.setVisibility(View.GONE);
                titleHelper.setTitle("时间逆序");
                ordertype= 1;
                mi_id = 0;
                loadCommentData(Invitation_id);
                ToastUtil.show(this, "时间逆序");
                break;
            case R.id.butt_five://正序
                test = true;
                layout_button.setVisibility(View.GONE);
                titleHelper.setTitle("时间顺序");
                ordertype= 0;
                mi_id = 0;
                loadCommentData(Invitation_id);

                ToastUtil.show(this, "时间顺序");
                break;
            case R.id.butt_two://热门评论
                test = true;
                layout_button.setVisibility(View.GONE);
                titleHelper.setTitle("热门评论");
                ordertype= 2;
                mi_id = 0;
                loadCommentData(Invitation_id);

                ToastUtil.show(this, "热门评论");
                break;
            case R.id.butt_three://楼主
                test = true;
                layout_button.setVisibility(View.GONE);
                titleHelper.setTitle("只看楼主");
                ordertype= 3;
                mi_id = 0;
                loadCommentData(Invitation_id);
                ToastUtil.show(this, "只看楼主");
                break;
            case R.id.img_head:
                new ActivityBuilder(PersonCenterActivity.class).
                        set("customerid", customerid).
                        start();

                break;
            case R.id.imgb_heart:
                // Favorite and the favorite label behave the same: type 1 adds and type 2 removes,
                // chosen from the current iscollect. The icon and label color change before the
                // server answers.
                switch (iscollect) {
                    case 0:
                        lodataShouCang(1);//收藏
                        dianzan_Button.setBackgroundResource(R.drawable.sico_collected);
                        imgb_shou.setTextColor(ContextCompat.getColor(this, R.color.text_color_red));
                        break;
                    case 1:
                        lodataShouCang(2);//取消收藏
                        dianzan_Button.setBackgroundResource(R.drawable.sico_collection);
                        imgb_shou.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
                        break;
                }
                break;
            case R.id.imgb_shou:
                switch (iscollect) {
                    case 0:
                        lodataShouCang(1);//收藏
                        dianzan_Button.setBackgroundResource(R.drawable.sico_collected);
                        imgb_shou.setTextColor(ContextCompat.getColor(this, R.color.text_color_red));
                        break;
                    case 1:
                        lodataShouCang(2);//取消收藏
                        dianzan_Button.setBackgroundResource(R.drawable.sico_collection);

                        imgb_shou.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
                        break;
                }
                break;
            case R.id.center_title:
                // The title toggles the sort panel. It returns instead of breaking, with the same
                // effect since this is the last statement.
                if (test) {
                    layout_button.setVisibility(View.VISIBLE);
                    test = false;
                    return;
                } else {
                    layout_button.setVisibility(View.GONE);
                    test = true;
                    return;
                }
            case R.id.right_image_01://刷新
                ToastUtil.show(this, "刷新数据中");
                onRefresh();
                break;
            case R.id.right_image_02://分享
                // Shares the topic's title, content and the "url" from the header response.
                ShareUtil.showShareDialog(this, "", 2, fen_content, url, fen_title, "");
                break;
            case R.id.text_ticaiku_rise://说的好
                // On the first tap, the local for-count goes up by one, viewtype 0 is sent, and
                // ispraise is set so later taps send viewtype 1. The header reload after a 214
                // success replaces these local counts.
                switch (ispraise) {
                    case 0:
                        floatPraiserate+=1;
                        isPraisedTheme = 1;
                        lodatafandui(0);
                        ispraise = 1;
                        break;
                    case 1:
                        lodatafandui(1);
                        break;
                }
                break;
            case R.id.text_ticaiku_drop://什么鬼
                // Here, unlike the "说的好" label, the first tap also increases the for-count, but it
                // sends viewtype 1.
                switch (ispraise) {
                    case 0:
                        floatPraiserate+=1;
                        isPraisedTheme = 1;
                        lodatafandui(1);
                        ispraise = 1;
                        break;
                    case 1:
                        lodatafandui(1);
                        break;
                }
                break;
        }
    }

    private SpannableStringBuilder addClickablePart(String str) {
        // The builder starts from an empty SpannableString, so spanStr.length() is 0 and span
        // offsets equal indexes into str.
        SpannableString spanStr = new SpannableString("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        ssb.append(str);

        if (myarray.length() > 0) {
            final String[] stockArr = new String[myarray.length()];

            // Only the first occurrence of each key becomes a link. Example: str "看好AAA走势" with
            // key "AAA" gives a span from 2 to 5 that opens the market page for that key's stock
            // number.
            for (int i = 0; i < stockArr.length; i++) {
                String key = matchstocks.get(i).getKey();
                final String stock_number = matchstocks.get(i).getStockno();
                stockArr[i] = stock_number;
                int start = str.indexOf(key) + spanStr.length();
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Each span captures its own stock_number. pagetype 2 is passed through to
                        // the market page unchanged.
                        new ActivityBuilder(MarketIndexPageActivity.class).
                                set("pagetype", 2).
                                set("stockno", stock_number).
                                start();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Links are drawn in the app's blue and without the default underline.
                        ds.setColor(getResources().getColor(R.color.bg_color_blue));
                        ds.setUnderlineText(false);    //取消下划线
                    }
                }, start, key.length() + start, 0);
            }
        }
        return ssb.append("");
    }

    //投票
    private void lodatafandui(int i) {
        // Votes on the whole topic: praisetype 5 on Invitation_id, with viewtype taken from the
        // caller (0 or 1 in onClick). The reply is handled under apinum 214.
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("praisetype", 5));
        list.add(new AParameter("objectid", Invitation_id));
        list.add(new AParameter("viewtype", i));
        NetCallBackBackground callBack = new NetCallBackBackground(className, 214);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);

    }

    /**
     * 发布评论
     */
    private void lodataPinlun(String string) {
        // replyid is subComentId, which is 0 for a top-level comment or the id picked with a row's
        // reply button.
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("postid", Invitation_id));//主题ID
        list.add(new AParameter("content", string));//评论内容
        list.add(new AParameter("replyid", subComentId));//reply_id

        NetCallBackBackground callBack = new NetCallBackBackground(className, 442);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);

    }
    //收藏-取消收藏
    private void lodataShouCang(int i) {
        // Sends the favorite change. The reply under apinum 436 updates iscollect.
        List<AParameter> list = new ArrayList<AParameter>();
        list.add(new AParameter("id", Invitation_id));
        list.add(new AParameter("type", i));//操作类型(1代表收藏，2代表取消收藏）
        NetCallBackBackground callBack = new NetCallBackBackground(className, 436);
        callBack.setNetListener(this);
        NetManager.RequestASyncBackground(list, callBack);
    }

    //刷新列表
    private void refreshList(List<InvitationData> myDatas) {
        // Does what the 440 branch does with a fetched page, but skips null and empty lists
        // instead of clearing the adapter.
        if (myDatas != null) {
            if (myDatas.size() != 0) {
                if (mi_id == 0) {
                    mAdapter.clearItems();
                }

                mAdapter.addAll(myDatas);
            }
        }
    }
    /**
     * 软键盘隐藏
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //得到输入方式管理器
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);   //强制隐藏键盘
        return false;
    }
}
