/*
 * Binds a list of QuanMessage chat entries into one row layout, and lets the user push an entry to
 * the head line through a POST request. onBindViewHolder picks the reply_she half (sendertype 0)
 * or the reply_my half (sendertype 1) of each row. It then fills in the avatars, the text, an
 * optional picture and emoji, and wires clicks to the profile and image browser screens. A click
 * on the head-line label calls lodadata, which posts through the NetManager built in the
 * constructor; replies come back to dispatchResponseToUi, which parses the JSON and hands it to
 * refreshData on the UI thread. The Context passed in must be an Activity, because the toasts and
 * runOnUiThread cast it to one.
 */
package com.galrirex.fund.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.galrirex.chart.utils.TimeUtil;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.entity.QuanMessage;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.caozuo.ImageBroswerActivity;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Quan_adapter extends BaseRecyclerMultipleItemAdapter<QuanMessage> implements NetResponseListener {
    /**
     * Tag value that refreshData matches after the head-line request. lodadata is called with the
     * same digits as a string, and dispatchResponseToUi turns the returned tag back into an
     * Integer before the switch.
     */
    private final static int HTTP_CODE_GET_CHAT_PUT_DING_634 = 634 ;

    String content_text ;
    SpannableString spannableString;
    TimeUtil timeUtil;
    /**
     * Set from the "status" field of each response in refreshData and read only by the log line in
     * onBindViewHolder, so it holds the status of the last reply received, or null before any
     * reply.
     */
    String statusCode;

    /**
     * Callback for taps on a whole row; it receives the row view and the position captured when
     * that row was bound.
     */
    public interface NotificationLister {
        public void onitemClick(View view, int position);
    }

    /**
     * Optional; onBindViewHolder checks it for null at click time, so it may be set or cleared
     * after rows are bound.
     */
    public NotificationLister notificationLister;

    public void setNotificationLister(NotificationLister notificationLister) {
        this.notificationLister = notificationLister;
    }

    private NetManager netManager;
    private Context context;

    public Quan_adapter(Context context) {
        super(context);
        this.context = context;
        // The adapter itself is the response listener, so replies to the requests made by lodadata
        // arrive in dispatchResponseToUi.
        netManager = new NetManager(null, this, new WeakHashMap<String, Object>());

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup viewGroup) {
        // Every content row inflates the same layout, which holds both halves; onBindViewHolder
        // hides the half that does not apply.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_chat_quan_right, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public int getContentItemCount() {
        // A null data list counts as zero rows rather than throwing.
        return getDataList() != null ? getDataList().size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_first, final int position) {
        final MyViewHolder viewHolder1 = (MyViewHolder) holder_first;
        final QuanMessage data = this.getItemData(position);
        LogUtils.i(TAG, "statusCode==================>" + statusCode);
        // Any hasding value other than 0 shows the already-pushed label, but the click handler
        // below reacts only to 0 and 1, so other values show that label and do nothing when
        // tapped.
        switch (data.getHasding()) {
            case 0:
                viewHolder1.text_hind.setText("顶上头条");
                break;
            default:
                viewHolder1.text_hind.setText("已顶");
                break;
        }
        //头条顶上头条
        viewHolder1.text_hind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (data.getHasding()) {
                    case 0:
                        /*是否顶上头条  0	未顶	1已顶*/
                        lodadata("634", data.getCommentid());
                        // The label and the item's flag switch to the pushed state at once, before
                        // any reply arrives. refreshData never switches them back, and when
                        // lodadata finds no network it only shows that toast, so the flag is still
                        // set to 1. Because setHasding changes the shared QuanMessage, later
                        // rebinds of this position also show "已顶".
                        viewHolder1.text_hind.setText("已顶");
                        data.setHasding(1);
                        ToastHelper.showBottomInfo((Activity) context, "谢谢你帮他上头条");

                        break;
                    case 1:
                        ToastHelper.showBottomInfo((Activity) context, "已经顶过了");
                        break;
                }


            }
        });
        /*查看头像*/
        viewHolder1.circle_reply_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile screen with the sender's customer id.
                Intent intent = new Intent(context, PersonCenterActivity.class);
                intent.putExtra("customerid", data.getCustomerid());
                context.startActivity(intent);
            }
        });
        // Only sendertype 0 and 1 are handled; for any other value neither branch runs, so a
        // recycled holder keeps whatever its previous binding left visible.
        switch (data.getSendertype()) {
            case 0:
                if ("网友".equals(data.getCreatedtime())) {
                    viewHolder1.circle_reply_img.setBackgroundResource(R.drawable.icondoctor);
                }
                // Uses "".equals, so only an exactly empty string selects the placeholder; a null
                // headimg goes to the else branch.
                if ("".equals(data.getHeadimg())) {
                    viewHolder1.circle_reply_img.setBackgroundResource(R.drawable.icondoctor);
                } else {
                    ImageLoader.getInstance().displayImage(data.getHeadimg(), viewHolder1.circle_reply_img);
                }


                // Hides the reply_she bubble when content is exactly empty; a null content still
                // shows it.
                if ("".equals(data.getContent())) {
                    LogUtils.i(TAG, "进来了===============______________------------------->>>>>11" + data.getContent());
                    viewHolder1.reply_she.setVisibility(View.GONE);
                } else {
                    viewHolder1.reply_she.setVisibility(View.VISIBLE);
                }

                // cancelDisplayTask first stops any load still pending for this recycled view, so
                // a stale avatar from an earlier row cannot land after the placeholder is set;
                // clearing the drawable removes an image already shown.
                if ("".equals(data.getHeadimg())) {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder1.circle_reply_img_2);
                    viewHolder1.circle_reply_img_2.setImageDrawable(null);
                    viewHolder1.circle_reply_img_2.setBackgroundResource(R.drawable.icondoctor);
                } else {
                    ImageLoader.getInstance().displayImage(data.getHeadimg(), viewHolder1.circle_reply_img_2);
                }

                viewHolder1.reply_name.setText(data.getSender());
            /*加载头像*/
                ImageLoader.getInstance().displayImage(data.getHeadimg(), viewHolder1.circle_reply_img);
                // In this branch only tv_time_chatonline2 shows the time, formatted by TimeUtils,
                // and the whole reply_my half is hidden.
                viewHolder1.tv_time_chatonline1.setVisibility(View.GONE);
                viewHolder1.reply_my.setVisibility(View.GONE);
                viewHolder1.tv_time_chatonline2.setVisibility(View.VISIBLE);
                viewHolder1.tv_time_chatonline2.setText(TimeUtils.getTimeString(data.getCreatedtime()));
                viewHolder1.tv_1.setText(data.getHolddesc());

                // The reply_my picture frame is always hidden here; the reply_she frame appears
                // only when imgurl is not exactly empty.
                viewHolder1.reply_my_img.setVisibility(View.GONE);
                if (!"".equals(data.getImgurl())) {
                    ImageLoader.getInstance().displayImage(data.getImgurl(), viewHolder1.img_content_2, DisplayOptionUtils.options);
                    viewHolder1.reply_she_img.setVisibility(View.VISIBLE);
                    viewHolder1.reply_she_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The image browser receives a one-element URL array and a starting
                            // index of 0, so it opens on this single picture.
                            String[] url = {data.getImgurl()};
                            Intent intent_img = new Intent(context, ImageBroswerActivity.class);
                            intent_img.putExtra("position", 0);
                            intent_img.putExtra("imageurls", url);
                            context.startActivity(intent_img);
                        }
                    });
                } else {
                    viewHolder1.reply_she_img.setVisibility(View.GONE);
                }
                // SmileUtils converts the emoji in the text first; the block below overrides that
                // result only for the exact face10 tag.
                Spannable span3 = SmileUtils.getSmiledText(context, data.getContent());
                viewHolder1.chat_right_content.setText(span3);
                // Runs only when the whole content equals the tag, so lastIndexOf returns 0 and
                // str is empty. The span then covers characters 0 to 16, the tag's full length,
                // and shows the face10 drawable in place of the tag text.
                if ("(biaoqing)face10".equals(data.getContent())) {
                    int textposition = data.getContent().lastIndexOf("(biaoqing)face10");

                    String str = data.getContent().substring(0, textposition);
                    LogUtils.i(TAG, "内容是什么=================>" + str);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.face10);
                    // The bounds are half the drawable's intrinsic size, so a 96 by 96 image draws
                    // as 48 by 48; without setBounds an ImageSpan drawable has zero size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);

                    SpannableString spannable = new SpannableString(str + "(biaoqing)face10");

                    // No alignment argument is given, so ImageSpan uses its default bottom
                    // alignment, unlike the baseline alignment in the sendertype 1 branch.
                    ImageSpan span = new ImageSpan(drawable);

                    spannable.setSpan(span, str.length(), str.length() + "(biaoqing)face10".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    viewHolder1.chat_right_content.setText(spannable);
                }


                break;
            case 1:

                // Sendertype 1 fills the reply_my half: the avatar goes in circle_img and
                // circle_img_2, the optional picture in img_my and the text in message_my, while
                // reply_she and both time labels end up hidden.
                if ("".equals(data.getHeadimg())) {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder1.circle_img);
                    viewHolder1.circle_img.setImageDrawable(null);
                    viewHolder1.circle_img.setBackgroundResource(R.drawable.icondoctor);
                } else {
                    ImageLoader.getInstance().displayImage(data.getHeadimg(), viewHolder1.circle_img);
                }
                viewHolder1.reply_she_img.setVisibility(View.GONE);
                // reply_my shows only when content is not exactly empty.
                if ("".equals(data.getContent())) {
                    LogUtils.i(TAG, "进来了===============______________------------------->>>>>11" + data.getContent());
                    viewHolder1.reply_my.setVisibility(View.GONE);
                } else {
                    LogUtils.i(TAG, "进来了===============______________------------------->>>>>22" + data.getContent());
                    viewHolder1.reply_my.setVisibility(View.VISIBLE);
                }
                if (!"".equals(data.getImgurl())) {

                    ImageLoader.getInstance().displayImage(data.getImgurl(), viewHolder1.img_my, DisplayOptionUtils.options);
                    viewHolder1.reply_my_img.setVisibility(View.VISIBLE);
                    // Here the click listener goes on img_my itself, while the sendertype 0 branch
                    // sets it on the reply_she_img frame.
                    viewHolder1.img_my.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String[] url = {data.getImgurl()};
                            Intent intent_img = new Intent(context, ImageBroswerActivity.class);
                            intent_img.putExtra("position", 0);
                            intent_img.putExtra("imageurls", url);
                            context.startActivity(intent_img);
                        }
                    });
                } else {

                    viewHolder1.reply_my_img.setVisibility(View.GONE);
                }


                if (!"".equals(data.getHeadimg())) {
                    ImageLoader.getInstance().displayImage(data.getHeadimg(), viewHolder1.circle_img_2);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder1.circle_img_2);
                    viewHolder1.circle_img_2.setImageDrawable(null);
                    viewHolder1.circle_img_2.setBackgroundResource(R.drawable.icondoctor);
                }

                viewHolder1.circle_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonCenterActivity.class);
                        intent.putExtra("customerid", data.getCustomerid());
                        context.startActivity(intent);
                    }
                });
                // The raw createdtime is written, but the next line hides the label, so no time is
                // visible for this sender type.
                viewHolder1.tv_time_chatonline1.setText(data.getCreatedtime());
                viewHolder1.tv_time_chatonline1.setVisibility(View.GONE);
                viewHolder1.reply_she.setVisibility(View.GONE);
                viewHolder1.tv_time_chatonline2.setVisibility(View.GONE);
                // The plain text set here is replaced two lines later by the emoji-converted span.
                viewHolder1.message_my.setText(data.getContent());

                Spannable span2 = SmileUtils.getSmiledText(context, data.getContent());
                viewHolder1.message_my.setText(span2);
                // The same exact-match rule as for face10 applies: content must equal
                // "(biaoqing)face01", which gives an empty str and a span from 0 to 16, drawn at
                // half size on the text baseline.
                if ("(biaoqing)face01".equals(data.getContent())) {
                    int textposition = data.getContent().lastIndexOf("(biaoqing)face01");

                    String str = data.getContent().substring(0, textposition);
                    LogUtils.i(TAG, "内容是什么=================>" + str);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.face01);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);

                    SpannableString spannable = new SpannableString(str + "(biaoqing)face01");

                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

                    spannable.setSpan(span, str.length(), str.length() + "(biaoqing)face01".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    viewHolder1.message_my.setText(spannable);
                }


                break;

        }
        // position is the value captured at bind time; if rows move without a rebind, the listener
        // still reports the old index.
        viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notificationLister != null) {
                    notificationLister.onitemClick(viewHolder1.itemView, position);
                }

            }
        });


    }

    /**
     * Needs an Activity context for the toast. With no network it shows a toast and sends nothing.
     * Otherwise it starts from the common parameter list built by AppUtils.CreateAparameters, adds
     * commentid, and posts to the given url string; the reply comes back through
     * dispatchResponseToUi.
     */
    protected void lodadata(String url, int commentid) {

        if (NetWorkTypeUtils.isNetUnavailable()) {
            ToastHelper.showBottomInfo((Activity) context, R.string.network_not_connected);
        } else {
            List<AParameter> list = AppUtils.CreateAparameters();  // 创建一个list 多项传参
            list.add(new AParameter("commentid", commentid));
            netManager.httpPost(context, list, url);

        }

    }

    /**
     * Holds the views of the shared row layout, looked up once per inflated row so that binding
     * does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout reply_she_img;
        ImageView img_content_2;
        CircleImageView circle_reply_img_2;
        CircleImageView circle_img_2;
        RelativeLayout reply_my_img;
        ImageView img_my;
        TextView tv_time_chatonline1;
        TextView tv_time_chatonline2;
        CircleImageView circle_img;
        CircleImageView circle_reply_img;
        TextView message_my;
        TextView reply_name;
        TextView tv_1;
        TextView chat_right_content;
        TextView text_hind;

        RelativeLayout reply_my;
        RelativeLayout reply_she;

        public MyViewHolder(View v) {
            super(v);
            this.reply_she_img = (RelativeLayout) v.findViewById(R.id.reply_she_img);
            this.img_content_2 = (ImageView) v.findViewById(R.id.img_content_2);
            this.circle_reply_img_2 = (CircleImageView) v.findViewById(R.id.circle_reply_img_2);
            this.circle_img_2 = (CircleImageView) v.findViewById(R.id.circle_img_2);
            this.reply_my_img = (RelativeLayout) v.findViewById(R.id.reply_my_img);
            // img_my is bound to the view with the id img_content, not to an id named after the
            // field.
            this.img_my = (ImageView) v.findViewById(R.id.img_content);
            this.tv_time_chatonline1 = (TextView) v.findViewById(R.id.tv_time_chatonline1);
            this.tv_time_chatonline2 = (TextView) v.findViewById(R.id.tv_time_chatonline2);
            this.circle_img = (CircleImageView) v.findViewById(R.id.circle_img);
            this.circle_reply_img = (CircleImageView) v.findViewById(R.id.circle_reply_img);
            this.message_my = (TextView) v.findViewById(R.id.message_my);
            this.reply_name = (TextView) v.findViewById(R.id.reply_name);
            this.tv_1 = (TextView) v.findViewById(R.id.tv_1);
            this.chat_right_content = (TextView) v.findViewById(R.id.chat_right_content);
            this.text_hind = (TextView) v.findViewById(R.id.text_hind);
            this.reply_my = (RelativeLayout) v.findViewById(R.id.reply_my);
            this.reply_she = (RelativeLayout) v.findViewById(R.id.reply_she);

        }
    }
    @Override
    public void dispatchResponseToUi(Response res, final String tag) {
        try {
            String jsonStr = res.body().string();
            final JSONObject json = new JSONObject(jsonStr);
            LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
            ((Activity) context).runOnUiThread(new Runnable() {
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

    /**
     * A response without a "status" field throws a JSONException, which is printed here, and
     * statusCode keeps its old value. For tag 634 nothing on screen changes, because the label was
     * already switched at click time; other tags fall through the switch.
     */
    private void refreshData(JSONObject json, Integer apiTag) {
        try {
            statusCode = NetStatusUtils.getStatusCode(json.getString("status"));
            switch (apiTag) {
                /*是否置顶 */
                case HTTP_CODE_GET_CHAT_PUT_DING_634:
                    "001".equals(statusCode);

                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
