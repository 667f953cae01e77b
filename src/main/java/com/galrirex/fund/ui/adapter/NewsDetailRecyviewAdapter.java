/*
 * Binds a news article page in a RecyclerView: a header built from the article's JSON object, then
 * one row per NewsDetail comment with author, level, floor, text, up to five images, a nested
 * reply and a praise count. Taps on the header heart and on a row's praise icon send POST requests
 * through a NetManager that reports back to this adapter. The API code ("809" or "426") returns as
 * the response tag, and dispatchResponseToUi parses the body and passes it to refreshData on the
 * UI thread. The favorite state lives in iscollect and is written back into the header JSON, so a
 * rebind keeps it.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.NewsDetail;
import com.galrirex.fund.bean.Replys;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.myperson.MyMedalActivity_;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
import com.galrirex.fund.ui.activity.ticai.Refresher;
import com.galrirex.fund.ui.activity.zixun.NewsDetailPageActivity;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetworkHelper;
import com.galrirex.fund.widget.customerview.CircleImageView;
import com.galrirex.fund.widget.customerview.FavorLayout;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailRecyviewAdapter extends BaseRecyclerMultipleItemAdapter<NewsDetail> implements NetResponseListener {
    /**
     * Nested reply of the row bound most recently; every row bind overwrites it, and only that
     * bind reads it.
     */
    private Replys reply;
    /**
     * Header data set through setjson; while it is null the header binds nothing.
     */
    private JSONObject json;
    private Context context;
    private NetManager netManager;
    /**
     * Chooses the toast text for a "426" reply; the praise click handler sets it to 0 before each
     * request, so those replies show the plain praise message.
     */
    private int isPraisedTheme = 0;
    /**
     * Article id sent as the "id" parameter of the favorite request; set through setId.
     */
    private int id;
    /**
     * Praise flag of the row bound last, used to pick that row's icon during its bind; the click
     * handler reads the item's own flag instead.
     */
    int Haspraise;
    /**
     * Header favorite state, 0 for not collected and 1 for collected; each header bind reloads it
     * from json, and only a successful "809" reply flips it.
     */
    int iscollect;
    int customerid;
    public NotificationLister notificationLister;

    public NewsDetailRecyviewAdapter(Context ctx) {
        super(ctx);
        this.context = ctx;
        // The adapter itself is the response listener, so every request made here comes back
        // through dispatchResponseToUi with its API code as the tag.
        this.netManager = new NetManager(null, this, new WeakHashMap<>());
    }

    public void setNotificationLister(NotificationLister notificationLister) {
        this.notificationLister = notificationLister;
    }




    @Override
    public MyHeaderViewHolder onCreateHeaderView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_news_head, parent, false);
        return new MyHeaderViewHolder(v);
    }

    @Override
    public MyViewHolder onCreateContentView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_content, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public MyViewHolder onCreateBottomView(ViewGroup parent) {
        // No footer view is created; the bottom slot returns null.
        return null;
    }

    @Override
    public int getContentItemCount() {
        // A null data list counts as zero content rows.
        return getDataList() == null ? 0 : getDataList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Content rows and the header share this method; the holder's type decides which branch
        // binds.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myviewHolder = (MyViewHolder) holder;
            final NewsDetail item = getItemData(position);
            LogUtils.i(TAG, "数据大小" + item);
            reply=item.getReplys();
            myviewHolder.tv_author.setText(item.getNickname());
            myviewHolder.tv_author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonCenterActivity.class);
                    // Tapping the author name opens that commenter's personal center, keyed by
                    // customerid.
                    intent.putExtra("customerid", item.getCustomerid());
                    context.startActivity(intent);
                }
            });
            myviewHolder.tv_time.setText(item.getCreatedtime());
            myviewHolder.tv_content.setText(item.getContent());

            // Level and floor are shown as text: level 3 gives "LV3" and floor 12 gives "12楼".
            myviewHolder.tv_lv.setText("LV"+item.getLevel());
             myviewHolder.tv_floor.setText(
                    item.getFloor() + "楼");

            //动态添加图片
            String[] str = item.getImgarr();
            // A recycled holder still carries image views from its earlier row, so they are
            // removed before this row's images are added.
            myviewHolder.reply_img.removeAllViews();
            // The null test must come before reading str.length; with a null array no image is
            // added.
            if (item.getImgarr() != null) {

                if(str.length==0){
                    myviewHolder.reply_img.setVisibility(View.GONE);
                }else if (str.length > 0) {
                    // At most five images are inflated, so an array of eight shows its first five;
                    // ImageLoader loads each one into its circular view asynchronously.
                    for (int i = 0; i < str.length && i < 5; i++) {
                        View view = LayoutInflater.from(this.context)
                                .inflate(R.layout.layout_dynamic_add_pictures,
                                        null);
                        CircleImageView image = (CircleImageView) view
                                .findViewById(R.id.add_image);

                        image.setPadding(5, 0, 0, 0);
                        ImageLoader.getInstance().displayImage(str[i],image);
                        myviewHolder.reply_img.addView(view);

                    }
                }

            }
            myviewHolder.tv_zannumber.setText(item.getPraisenum() + "");
            myviewHolder.tv_huifu.setText("回复");
            Haspraise=item.getHaspraise();
            //listitem点击处理
            myviewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NewsDetailRecyviewAdapter.this.notificationLister != null) {
                        // Passes the position captured when this row was bound, not one read at
                        // click time.
                        notificationLister.onitemClick(myviewHolder.itemView, position);
                    }

                }
            });
            // Rows whose author text is "网友" hide the level and the image strip. This check runs
            // after the image code, so for any other author it sets the strip visible again, even
            // after the empty-array branch hid it.
            if (myviewHolder.tv_author.getText().equals("网友")) {
                myviewHolder.tv_lv.setVisibility(View.GONE);
                myviewHolder.reply_img.setVisibility(View.GONE);
            } else {
                myviewHolder.tv_lv.setVisibility(View.VISIBLE);
                myviewHolder.reply_img.setVisibility(View.VISIBLE);
            }
            //回复点击处理
            myviewHolder.tv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The whole NewsDetail is posted on the default EventBus so a subscriber can
                    // start a reply to it; the soft keyboard is then toggled open for typing.
                    EventBus.getDefault().post(item);
                    // 强制弹开软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
            //图片区点击进入勋章页
            myviewHolder.reply_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image strip opens the medal page for the commenter, passing the
                    // customer id under "id".
                    Intent intent = new Intent(context, MyMedalActivity_.class);
                    intent.putExtra("id", item.getCustomerid());
                    context.startActivity(intent);
                }
            });
            // A null Replys hides the nested reply block; otherwise the block shows the quoted
            // reply's author, text and time.
            if(reply != null){
                myviewHolder.linear_reply.setVisibility(View.VISIBLE);
                myviewHolder.replynested_author.setText(reply.getNickname());
                myviewHolder.replynested_content.setText(reply.getContent());
                myviewHolder.replynested_time.setText(reply.getCreatedtime());
                if(myviewHolder.replynested_author.getText().equals("网友")){
                    myviewHolder.replynested_lv.setVisibility(View.GONE);
                }
            }else{
                myviewHolder.linear_reply.setVisibility(View.GONE);
            }
            myviewHolder.image_lz.setVisibility(View.GONE);

            //点赞点击处理
            //判断点赞，是否亮
            if (Haspraise == 0) {
                myviewHolder.img_zan.setBackgroundResource(R.drawable.prise);
            } else {
                myviewHolder.img_zan.setBackgroundResource(R.drawable.priseon);
            }
            LogUtils.i(TAG, "返回数值---------------" + Haspraise);

            //点赞处理
            myviewHolder.img_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断用户是否点赞
                    LogUtils.i(TAG, "返回数值++++++++++++++++" + Haspraise);
                    // Case 0 marks the item praised, lights the icon and updates the count text at
                    // once, before any reply arrives. Case 1 sends the same request again without
                    // changing the view, and a "008" reply then shows the already-praised toast.
                    switch (item.getHaspraise()) {
                        case 0:
                            myviewHolder.img_zan.setBackgroundResource(R.drawable.priseon);
                            item.setHaspraise(1);
                            isPraisedTheme = 0;
                            // "426" is the praise API code; it must be numeric because the
                            // response tag is parsed with Integer.valueOf.
                            lodataDianzan("426", item.getId());

                            myviewHolder.tv_zannumber.setText("" + (Integer.valueOf(item.getPraisenum() + 1)));
                            break;
                        case 1:
                            isPraisedTheme = 0;
                            lodataDianzan("426", item.getId());
                            break;
                        default:
                            break;
                    }


                }
            });
        } else if (holder instanceof MyHeaderViewHolder) {
            final MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;
            if (json != null) {
                // A missing key makes getString or getInt throw, which skips the rest of the
                // header binding, including the heart listener.
                try {
                    String title = json.getString("title");
                    String content = json.getString("content");
                    String author = json.getString("author");
                    String publishtime = json.getString("publishtime");
                    String imgurl = json.getString("imgurl");
                    iscollect = json.getInt("iscollect");
                    int commentnum = json.getInt("commentnum");
                    viewHolder.detail_author.setText(author + "  " + publishtime);
                    viewHolder.detail_content.setText(content);
                    viewHolder.detail_title.setText(title);

                    // An empty imgurl hides the image view instead of loading it.
                    if (!"".equals(imgurl)) {

                        ImageLoader.getInstance().displayImage(imgurl, viewHolder.imageView, DisplayOptionUtils.options);
                    } else {
                        viewHolder.imageView.setVisibility(View.GONE);
                    }


                    // 判断用户是否收藏
                    if (iscollect == 0) {
                        viewHolder.detail_Button.setBackgroundResource(R.drawable.heart_empty);
                    } else {
                        viewHolder.detail_Button.setBackgroundResource(R.drawable.heart);
                    }

                    //收藏点击处理
                    viewHolder.detail_Button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.i(TAG, "是否收藏++++++++++++++++++++++ 收藏是1  没有是0" + iscollect);

                            // The request type is 1 to collect and 2 to cancel. iscollect is not
                            // changed here, only in refreshData after a successful reply, so a
                            // second tap before that reply sends the same type again.
                            switch (iscollect) {
                                case 0:
                                    lodataShouCang("809", 1);
                                    //显示点赞效果
                                    viewHolder.favorLayout.addFavor();
                                    viewHolder.detail_Button.setBackgroundResource(R.drawable.heart);
                                    break;
                                case 1:
                                    lodataShouCang("809", 2);
                                    viewHolder.detail_Button.setBackgroundResource(R.drawable.heart_empty);
                                    break;
                                default:
                                    break;
                            }

                        }

                    });


                    // A count of 3 shows "3条评论"; 0 or less shows "暂无评论".
                    if (commentnum > 0) {
                        viewHolder.detail_number.setText(commentnum + "条评论");
                    } else {
                        viewHolder.detail_number.setText("暂无评论");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Sends the praise request for one comment. Without a network only a toast is shown and
     * nothing is sent; otherwise the base parameters from AppUtils gain a "commentid" entry and
     * are posted under apiCode.
     */
    protected void lodataDianzan(String apiCode, int commentid) {

        if (!NetworkHelper.isNetworkAvailable(context)) {
            Toast.makeText(context, "当前网络连接不稳定,请检查你的网络设置", Toast.LENGTH_SHORT).show();
        } else {
            List<AParameter> params = AppUtils.CreateAparameters();
            params.add(new AParameter("commentid", Integer.valueOf(commentid)));
            netManager.httpPost(context, params, apiCode);
        }
    }

    /**
     * Sends the favorite request for the article whose id came through setId, with type 1 to
     * collect or 2 to cancel; without a network only a toast is shown.
     */
    protected void lodataShouCang(String apiCode, int type) {

        if (!NetworkHelper.isNetworkAvailable(context)) {
            Toast.makeText(context, "当前网络连接不稳定,请检查你的网络设置", Toast.LENGTH_SHORT).show();
        } else {
            List<AParameter> params = AppUtils.CreateAparameters();
            params.add(new AParameter("id", Integer.valueOf(this.id)));
            params.add(new AParameter("type", Integer.valueOf(type)));
            netManager.httpPost(context, params, apiCode);
        }
    }
    /**
     * Callback for row taps, receiving the row view and its bound position.
     */
    public interface NotificationLister {
        void onitemClick(View v, int position);
    }

    /**
     * Holds the views of one comment row; the constructor looks each one up once, so binds don't
     * search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public int position;
        TextView tv_lv;
        TextView tv_author;
        TextView tv_time;
        TextView tv_content;
        TextView tv_zannumber;
        TextView tv_huifu;
        TextView tv_floor;
        LinearLayout reply_img;
        TextView replynested_author,replynested_content,replynested_time,replynested_lv;
        LinearLayout linear_reply;
        ImageView img_zan;
        ImageView image_lz;
        FavorLayout favorLayout;
        TextView lz;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_floor = (TextView) itemView.findViewById(R.id.tv_floor);
            reply_img = (LinearLayout) itemView.findViewById(R.id.reply_img);
            tv_lv = (TextView) itemView.findViewById(R.id.tv_reply_lv);
            tv_author = (TextView) itemView.findViewById(R.id.tv_reply_author);
            tv_content = (TextView) itemView.findViewById(R.id.tv_reply_comment);
            tv_time = (TextView) itemView.findViewById(R.id.tv_reply_time);
            tv_zannumber = (TextView) itemView.findViewById(R.id.tv_zan);
            tv_huifu = (TextView) itemView.findViewById(R.id.tv_reply);
            linear_reply = (LinearLayout) itemView.findViewById(R.id.lineart_reply);
            replynested_author = (TextView) itemView.findViewById(R.id.tv_Replynested_author);
            replynested_content = (TextView) itemView.findViewById(R.id.tv_Replynested_content);
            replynested_time = (TextView) itemView.findViewById(R.id.tv_Replynested_time);
            img_zan = (ImageView) itemView.findViewById(R.id.img_zan);
            image_lz = (ImageView) itemView.findViewById(R.id.tv_reply_lz);
            replynested_lv = (TextView) itemView.findViewById(R.id.tv_Replynestend_lv);


        }

    }

    /**
     * Holds the header views, including the FavorLayout that plays the animation when the heart is
     * tapped.
     */
    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public int position;
        TextView detail_author, detail_content, detail_title, detail_number;
        ImageButton detail_Button;
        ImageView imageView;
        private FavorLayout favorLayout;


        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            detail_author = (TextView) itemView.findViewById(R.id.new_detail_author);
            detail_content = (TextView) itemView.findViewById(R.id.new_detail_content);
            detail_title = (TextView) itemView.findViewById(R.id.new_detail_title);
            detail_Button = (ImageButton) itemView.findViewById(R.id.new_detail_heart);
            detail_number = (TextView) itemView.findViewById(R.id.new_detail_number);
            imageView = (ImageView) itemView.findViewById(R.id.new_detail_img);
            favorLayout = (FavorLayout) itemView.findViewById(R.id.fldianzan);

        }
    }


    public int getId() {
        return id;
    }

    /**
     * Changing the id rebinds position 0, so a header there picks up the new value.
     */
    public void setId(int id) {
        this.id = id;
        notifyItemChanged(0);
    }

    /**
     * Stores the article JSON and rebinds position 0; refreshData later writes iscollect back into
     * this same object.
     */
    public void setjson(JSONObject json) {
        this.json = json;
        notifyItemChanged(0);
    }

    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            // Reads and parses the body on the calling thread, then moves to the UI thread to
            // update views. An IOException or JSONException is only printed, so no toast appears.
            String restemp = res.body().string();
            final JSONObject json = new JSONObject(restemp);


            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + restemp);
            ((NewsDetailPageActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData(json, Integer.valueOf(tag));
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void refreshData(JSONObject json, Integer requestCode) {
        try {
            String status = json.getString("status");
            // NetStatusUtils maps the raw status: "001" counts as success and "008" as already
            // praised.
            String statusCode = NetStatusUtils.getStatusCode(status);
            switch (requestCode) {

                case 426:
                    if ("001".equals(statusCode)) {
                        // Only a non-zero isPraisedTheme posts a Refresher event; status codes
                        // other than 001 and 008 show nothing.
                        switch (isPraisedTheme) {
                            case 0:
                                ToastHelper.showBottomInfo(((NewsDetailPageActivity) context), "点赞成功");
                                break;
                            default:
                                ToastHelper.showBottomInfo(((NewsDetailPageActivity) context), "成功");
                                EventBus.getDefault().post(new Refresher(true));
                                break;
                        }

                    } else if ("008".equals(statusCode)) {
                        switch (isPraisedTheme) {
                            case 0:
                                ToastHelper.showBottomInfo(((NewsDetailPageActivity) context), "已经点过了");
                                break;
                            default:
                                ToastHelper.showBottomInfo(((NewsDetailPageActivity) context), "已经点过了");
                                break;
                        }
                    }
                    break;

                case 809:
                    // On success the favorite flag flips, for example 0 becomes 1 with a "收藏成功"
                    // toast. The new value is written into the header JSON so the next header bind
                    // reads it; any other status shows a failure toast and leaves iscollect
                    // unchanged.
                    if ("001".equals(statusCode)){
                        if (iscollect == 0) {
                            iscollect = 1;
                            LogUtils.i(TAG, "是否收藏++++++++++++++++++++++ 收藏是1  没有是0" + "  ;" + iscollect);
                            ToastHelper.showBottomInfo(((NewsDetailPageActivity) context), "收藏成功");
                        } else {
                            iscollect = 0;

                            LogUtils.i(TAG, "是否收藏++++++++++++++++++++++ 收藏是1  没有是0" + "  ;" + iscollect);
                            ToastHelper.showBottomInfo(((NewsDetailPageActivity) context), "取消收藏");

                        }
                        if (this.json != null) {
                            this.json.put("iscollect", iscollect);
                        }
                    } else {
                        ToastHelper.showBottomInfo(((NewsDetailPageActivity) context), "操作失败");
                    }

                    break;
                default:
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
