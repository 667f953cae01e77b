/*
 * Binds BigNews items into rows of the pan list. Each row shows an HTML-decoded title and summary,
 * either a formatted time or a special icon, a comment count above a threshold, and an image
 * fetched through the shared ImageLoader. The title color comes from a per-item flag read from
 * SharedPreferences under "pan_item_click" plus the item id; PanFragment writes the same key when
 * a row is tapped, so the row turns gray once it is rebound. Clicks are forwarded to
 * onItemListener with the bound position, while item data and mContext come from
 * BaseRecyclerAdapter.
 */
package com.galrirex.fund.ui.activity.zixun;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerAdapter;
import com.galrirex.fund.bean.BigNews;
import com.galrirex.fund.biz.SharedPreferencesHelper;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;

public class PanAdapter extends BaseRecyclerAdapter<BigNews, RecyclerView.ViewHolder> {
    /**
     * Reads the per-item click flags; created once per adapter from the constructor's context.
     */
    public SharedPreferencesHelper preHelper;

    public PanAdapter(Context context) {
        super(context);
        preHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        // The cast relies on onCreateViewHolder, which only ever returns a PanHolder, so every row
        // has this one type.
        PanHolder holder = (PanHolder) viewholder;
        BigNews bigNews = getItemData(position);

        // The title is decoded twice, so doubly escaped entities end up as plain characters, e.g.
        // "&amp;lt;" becomes "&lt;" and then "<".
        String title = bigNews.getTitle().toString().replaceAll("&quot","\"");
        holder.titleView.setText(Html.fromHtml(Html.fromHtml(title).toString()));

        // Any non-empty stored value counts as clicked and gives gray text; the default empty
        // string means never clicked and gives black text.
        String clicktag = preHelper.getString("pan_item_click" + bigNews.getId(), "");
        if (!TextUtils.isEmpty(clicktag)) {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        } else {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        }

        String summary = bigNews.getSummary().replaceAll("&quot","\"");
        // The summary is cut to its first 25 characters before decoding, so a 40-character summary
        // shows characters 0 to 24, while one of 25 or fewer is kept whole.
        if(!TextUtils.isEmpty(summary) && summary.length() > 25){
            summary = summary.substring(0,25);
        }
        // This uses the same double decoding as the title, but the result is flattened to a plain
        // String, so no markup styling reaches the view.
        summary=Html.fromHtml(Html.fromHtml(summary).toString()).toString();
        holder.summaryView.setText(summary);
        // The label depends on the diff helper's result: the literal "今日" reformats the created
        // time with dealTime2HHmm, any other non-empty result uses dealTime2HHmm2, and an empty
        // result is shown unchanged.
        String time = TimeUtils.dealTimeDiffToNow3(bigNews.getCreatedtime());
        if (!TextUtils.isEmpty(time)) {
            if ("今日".equals(time)) {
                time = TimeUtils.dealTime2HHmm(bigNews.getCreatedtime());
            } else {
                time = TimeUtils.dealTime2HHmm2(bigNews.getCreatedtime());
            }
        }
        holder.timeView.setText(time);
        // Items with newstype 1 show the special icon in place of the time, and all other types
        // show the time; both views are set on every bind because rows are recycled.
        if (bigNews.getNewstype() == 1) {
            holder.specialView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.specialView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.VISIBLE);
        }
        // The count appears only above 30: 31 shows "31评论", while 30 or fewer hides the view.
        if(bigNews.getCommentcount() > 30) {
            holder.commentView.setText(bigNews.getCommentcount() + "评论");
            holder.commentView.setVisibility(View.VISIBLE);
        } else {
            holder.commentView.setVisibility(View.GONE);
        }
        // The image is only requested on the false branch. On the true branch, or with an empty
        // URL, the view is cleared and gets the gray background.
        if (NetWorkTypeUtils.isNetUnavailable()) {
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_lightgray));
        } else {
            if (!TextUtils.isEmpty(bigNews.getImgurl())) {
                // The listener reacts only to failure or cancellation, painting the gray
                // background; on success ImageLoader sets the bitmap itself using
                // DisplayOptionUtils.options.
                ImageLoader.getInstance().displayImage(bigNews.getImgurl(),
                        holder.imageView, DisplayOptionUtils.options, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_lightgray));
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_lightgray));
                            }
                        });

            } else {
                // Cancelling any pending display task stops a recycled row from later receiving an
                // image requested for its previous item.
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                holder.imageView.setImageDrawable(null);
                holder.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_lightgray));
            }
        }

        // A new listener is set on every bind and captures this bind's position, which PanFragment
        // uses to look up the item and open its detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with a null parent, so the root's layout attributes are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pan_item, null);
        return new PanHolder(view);
    }

    /**
     * Holds the six child views, looked up once per inflated row; onBindViewHolder dereferences
     * every one of them.
     */
    public class PanHolder extends RecyclerView.ViewHolder{
        private ImageView specialView;
        private ImageView imageView;
        private TextView titleView;
        private TextView summaryView;
        private TextView timeView;
        private TextView commentView;

        public PanHolder(View itemView) {
            super(itemView);
            specialView = (ImageView) itemView.findViewById(R.id.special_view);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            titleView = (TextView) itemView.findViewById(R.id.title);
            summaryView = (TextView) itemView.findViewById(R.id.summary_view);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
            commentView = (TextView) itemView.findViewById(R.id.comment_view);
        }
    }
}
