/*
 * Shows discussion comments with avatar, name, time, like count, comment and an optional reply,
 * and lets the user like a comment from its row. The list passed to the constructor is used
 * directly, so refresh and the like handler change the caller's list in place. A tap on the like
 * count goes to ZanClickListener, which either calls zan or shows a toast. zan sends a
 * praisecomment request through NetworkTask; on success it updates the item locally and redraws
 * the list.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.data.OneRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.domain.DiscussComment;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<DiscussComment> mData;
    private Activity mContext;
    private ImageLoader mLoader;
    private DisplayImageOptions mOptions;

    public DiscussAdapter(Activity context) {
        this(context, new ArrayList<DiscussComment>());
    }

    /**
     * Keeps the passed list by reference, so the list must support clear and addAll; the
     * one-argument constructor supplies a new ArrayList.
     */
    public DiscussAdapter(Activity context, List<DiscussComment> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        mLoader = ImageLoader.getInstance();
        // Empty URIs and failed loads both fall back to the default head. RGB_565 uses two bytes
        // per pixel, where ARGB_8888 uses four.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).showImageForEmptyUri(R.drawable.comment_defaulthead)
                .showImageOnFail(R.drawable.comment_defaulthead).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DiscussComment getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_discuss, parent, false);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head_item_disc);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_disc);
            holder.tvZan = (TextView) convertView.findViewById(R.id.tv_zan_item_discuss);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_item_disc);
            holder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply_content_item_disc);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_item_disc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view below is reassigned, so a recycled row carries nothing over from its previous
        // item.
        DiscussComment item = getItem(position);
        holder.tvName.setText(item.getAuthor());
        holder.tvZan.setText(item.getLikecount() + "");
        holder.tvContent.setText(item.getComment());
        String tempReply = item.getReplycomment();
        // The reply line is hidden when the reply is null or empty, which also clears a reply left
        // over in a recycled row.
        if (TextUtils.isEmpty(tempReply)) {
            holder.tvReply.setVisibility(View.GONE);
        } else {
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvReply.setText(tempReply);
        }
        
        Drawable drawable=null;
        
        // Only a didlike of exactly 1 is drawn as liked, with a red count and the filled icon;
        // every other value gets the plain icon and a dark count.
        if(item.getDidlike() == 1 ){
        	holder.tvZan.setTextColor(Color.parseColor("#da2b3a"));
        	drawable= mContext.getResources().getDrawable(R.drawable.priseon);
        }else {
        	drawable= mContext.getResources().getDrawable(R.drawable.prise);
        	holder.tvZan.setTextColor(Color.parseColor("#313031"));
        }
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
		// first; here they equal its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.tvZan.setCompoundDrawables(drawable, null, null, null);
		
		holder.tvTime.setText(Util.dealTimeDiffToNow4(item.getCommentdate()));
		mLoader.displayImage(item.getAuthorheadimg(), holder.ivHead,mOptions);
        // A new listener on each bind ties the tap to the item currently shown in this row.
        holder.tvZan.setOnClickListener(new ZanClickListener(item, position));
        return convertView;
    }

    /**
     * Only after the server reports success are the held entity's like count raised by one and its
     * didlike set to 1, followed by a redraw. For example, a count of 7 becomes 8 and turns red.
     * On failure the item is left unchanged and a toast is shown.
     */
    private void zan(final DiscussComment entity, final int position) {
        List<AParameter> parameters = new ArrayList<AParameter>();
        parameters.add(new AParameter("commentid", "" + entity.getCommentid()));
        OneRequest req = new OneRequest("praisecomment", parameters);
        new NetworkTask(mContext, req, new Response(), new NetworkTaskResponder() {

            @Override
            public void onPostExecute(Response result) {
                if (result.isSucc()) {
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                    int temp=entity.getLikecount();
                    entity.setLikecount(temp+1);
                    entity.setDidlike(1);
                    DiscussAdapter.this.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }


    /**
     * When isRefresh is true the new items replace the current ones; otherwise they are appended.
     * The list redraws in both cases.
     */
    public void refresh(boolean isRefresh, List<DiscussComment> data) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvZan;
        TextView tvContent;
        TextView tvTime;
        TextView tvReply;
    }
    
    /**
     * A like is sent only when didlike is 0; otherwise a toast says the comment was already liked.
     */
    class ZanClickListener implements View.OnClickListener {
        private DiscussComment mEntity;
        private int mPos;

        public ZanClickListener(DiscussComment entity, int position) {
            mEntity = entity;
            mPos = position;
        }

        @Override
        public void onClick(View v) {
        	if( mEntity.getDidlike() == 0)
        		zan(mEntity, mPos);
        	else
        		Toast.makeText(mContext, "点过啦", Toast.LENGTH_SHORT).show();
        }

    }
    
}
