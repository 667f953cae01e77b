/*
 * Shows comments tied to a stock: author name, time, like count, comment, an optional reply, and
 * the stock's name and number, with no avatar. A tap on the like count goes to ZanClickListener,
 * which checks didlike and calls zan. zan posts a praisecomment request through NetworkTask, and a
 * successful reply raises the local count and redraws. The list given to the constructor is kept
 * and changed in place by refresh and by the like handler.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class DiscussStockAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<DiscussComment> mData;
    private Activity mContext;

    public DiscussStockAdapter(Activity context) {
        this(context, new ArrayList<DiscussComment>());
    }

    /**
     * The caller's list is stored as given, not copied, so it must be mutable for refresh and the
     * like handler to work.
     */
    public DiscussStockAdapter(Activity context, List<DiscussComment> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        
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
         // A new row inflates item_discuss_stock and stores its holder in the tag; a recycled row
         // reads the holder back from the tag.
         if (convertView == null) {
             holder = new ViewHolder();
             convertView = mInflater.inflate(R.layout.item_discuss_stock, parent, false);
             holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_disc);
             holder.tvZan = (TextView) convertView.findViewById(R.id.tv_zan_item_discuss);
             holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_item_disc);
             holder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply_content_item_disc);
             holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_item_disc);
             holder.tvStockNo = (TextView) convertView.findViewById(R.id.tv_stockno_item_disc);
             convertView.setTag(holder);
         } else {
             holder = (ViewHolder) convertView.getTag();
         }
         DiscussComment item = getItem(position);
         holder.tvName.setText(item.getAuthor());
         holder.tvZan.setText(item.getLikecount() + "");
         holder.tvContent.setText(item.getComment());
         String tempReply = item.getReplycomment();
         // A null or empty reply hides the reply line, so a recycled row cannot keep an earlier
         // reply.
         if (TextUtils.isEmpty(tempReply)) {
             holder.tvReply.setVisibility(View.GONE);
         } else {
             holder.tvReply.setVisibility(View.VISIBLE);
             holder.tvReply.setText(tempReply);
         }
         
         Drawable drawable=null;
         
         // A didlike of 1 selects the red count and filled icon; any other value selects the dark
         // count and plain icon.
         if(item.getDidlike() == 1 ){
         	holder.tvZan.setTextColor(Color.parseColor("#da2b3a"));
         	drawable= mContext.getResources().getDrawable(R.drawable.priseon);
         }else {
         	drawable= mContext.getResources().getDrawable(R.drawable.prise);
         	holder.tvZan.setTextColor(Color.parseColor("#313031"));
         }
 		// Bounds must be set before setCompoundDrawables, which does not size the drawable itself.
 		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
 		holder.tvZan.setCompoundDrawables(drawable, null, null, null);
 		
 		holder.tvTime.setText(Util.dealTimeDiffToNow4(item.getCommentdate()));
         // The stock name and number are joined by a full-width space, for example a name followed
         // by its code.
         holder.tvStockNo.setText(item.getStockname()+"　"+item.getStockno());
         holder.tvZan.setOnClickListener(new ZanClickListener(item, position));
         return convertView;
    }

    /**
     * The held entity changes only on a successful response: its count goes up by one, didlike
     * becomes 1 and the list redraws. A failure only shows a toast.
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
                    DiscussStockAdapter.this.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }


    /**
     * A true flag replaces the current items with the new ones; false appends them after the
     * existing items.
     */
    public void refresh(boolean isRefresh, List<DiscussComment> data) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvZan;
        TextView tvContent;
        TextView tvTime;
        TextView tvReply;
        TextView tvStockNo;
    }
    
    /**
     * Sends a like only while didlike is 0; otherwise it shows the already-liked toast.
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
