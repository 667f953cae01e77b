/*
 * Renders discussion comments from an ArrayAdapter of DiscussComment and recycles rows through a
 * ViewHolder. Each row shows the author, like count, comment text, an optional reply, a relative
 * time and an avatar loaded by the shared ImageLoader. The like count's color and icon depend on
 * whether the item is liked.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.domain.DiscussComment;
import com.galrirex.fund.utils.Util;

public class CommentAdapter extends ArrayAdapter<DiscussComment> {
	
	private Context mContext;
    private ImageLoader				mLoader;						// 需要显示Bitmap的ImageLoader
    private DisplayImageOptions		mOptions;
    
	public CommentAdapter(Context context) {
		super(context, R.layout.item_discuss);
		mContext = context;
		mLoader = ImageLoader.getInstance();
		// Avatars are cached in memory and on disk, fall back to the default head image when the
		// URI is empty or loading fails, and are decoded as RGB_565.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).
				cacheOnDisc(true).considerExifParams(true). 
				showImageForEmptyUri(R.drawable.comment_defaulthead). 
				showImageOnFail(R.drawable.comment_defaulthead).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_discuss, parent, false);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head_item_disc);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_disc);
			holder.tvZan = (TextView) convertView.findViewById(R.id.tv_zan_item_discuss);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_item_disc);
			holder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply_content_item_disc);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_item_disc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		DiscussComment item = getItem(position);
		holder.tvName.setText(item.getAuthor());
		holder.tvZan.setText(item.getLikecount() + "");
		holder.tvContent.setText(item.getComment());

		String tempReply = item.getReplycomment();
		// Visibility is set in both branches because a recycled row may still hold the other
		// state.
		if (TextUtils.isEmpty(tempReply)) {
			holder.tvReply.setVisibility(View.GONE);
		} else {
			holder.tvReply.setVisibility(View.VISIBLE);
			holder.tvReply.setText(tempReply);
		}
		holder.tvTime.setText(Util.dealTimeDiffToNow4(item.getCommentdate()));
		
		mLoader.displayImage(item.getAuthorheadimg(), holder.ivHead, mOptions);

		Drawable drawable;
		// A didlike value of exactly 1 shows a red count with the priseon icon; any other value
		// shows a gray count with the prise icon.
		if (item.getDidlike() == 1) {
			holder.tvZan.setTextColor(Color.parseColor("#da2b3a"));
			drawable = mContext.getResources().getDrawable(R.drawable.priseon);
		} else {
			drawable = mContext.getResources().getDrawable(R.drawable.prise);
			holder.tvZan.setTextColor(Color.parseColor("#313031"));
		}
		// setCompoundDrawables draws with the drawable's bounds, so the bounds are first set to
		// its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.tvZan.setCompoundDrawables(drawable, null, null, null);

		// The row position is stored on the like view on every bind, so it still matches the
		// current row after recycling.
		holder.tvZan.setTag(position);
		
		return convertView;
	}
	
	static class ViewHolder{
		ImageView ivHead;
		TextView tvReply, tvZan, tvName, tvTime, tvContent;
	}
}
