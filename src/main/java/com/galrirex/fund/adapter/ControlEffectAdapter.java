/*
 * Binds a list of DiscussComment records to rows that show the author's avatar, name, time and
 * like count, plus the comment, an optional reply and an optional impression tag. setData appends
 * to the adapter's own mData list and setClear empties it. getView reads that list on each bind
 * and fills a MyViewHolder stored in the row's tag. Avatars load asynchronously through
 * setImagLaoad. A tap on the name area goes through EffectOnClick to the controlEffectOnClick
 * callback given to the constructor, which receives OnClickEffect or Nodidlike depending on the
 * item's like state.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.domain.DiscussComment;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ControlEffectAdapter extends BaseAdapter {
	
	private static final String TAG=ControlEffectAdapter.class.getSimpleName();
	/**
	 * The list is only grown or emptied in place, so getData returns the live list rather than a
	 * copy.
	 */
	private List<DiscussComment> mData=new ArrayList<DiscussComment>();
	private Context mContext;
	private controlEffectOnClick effectOnClick;
	private DisplayImageOptions options=new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.comment_defaulthead)
	.cacheInMemory(true).cacheOnDisc(true).build();
	
	public ControlEffectAdapter(Context context,controlEffectOnClick effectonclick) {
		super();
		this.mContext = context;
		this.effectOnClick=effectonclick;
	}
	
	/**
	 * Appends rather than replaces, then redraws; to replace the contents, call setClear first.
	 */
	public void setData(List<DiscussComment> Data){
		this.mData.addAll(Data);
		this.notifyDataSetChanged();
	}
	
	public List<DiscussComment> getData(){
		return this.mData;
	}
	
	/**
	 * Empties the list without notifying observers; a following setData call both refills it and
	 * notifies.
	 */
	public void setClear(){
		this.mData.clear();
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no view to recycle, and its holder is kept in the
		// tag so later binds skip the findViewById lookups.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_control_effect_item, parent,false);
			MyViewHolder holder=new MyViewHolder();
			holder.userImag=(ImageView)convertView.findViewById(R.id.image_effect_pohto);
			holder.userName=(TextView)convertView.findViewById(R.id.text_effect_name);
			holder.userDate=(TextView)convertView.findViewById(R.id.text_effect_date);
			holder.userCount=(TextView)convertView.findViewById(R.id.text_effect_praise_count);
			holder.userBoby=(TextView)convertView.findViewById(R.id.text_effect_praise_boby);
			holder.userEffect=(TextView)convertView.findViewById(R.id.text_effect);
			holder.userBobyReply=(TextView)convertView.findViewById(R.id.text_effect_praise_reply_boby);
			holder.linearEffect=(LinearLayout)convertView.findViewById(R.id.linear_effect);
			holder.effectLink=(TextView)convertView.findViewById(R.id.text_effect_link);
			holder.praiseImag=(ImageView)convertView.findViewById(R.id.Imag_effect_praise_count);
			convertView.setTag(holder);
		}
		final MyViewHolder vholder=(MyViewHolder)convertView.getTag();
		DiscussComment DData=mData.get(position);
		 String imagUrl=DData.getAuthorheadimg();
		 String name=DData.getAuthor();
		 String Date=Util.dealTimeMDHS(DData.getCommentdate());
		 int count=DData.getLikecount();
		 String boby=DData.getComment().trim();
		 String replyBoby=DData.getReplycomment().trim();
		 String impression=DData.getImpression().trim();
		 // Each field gets a value in both branches, because a recycled row would otherwise keep
		 // the previous item's avatar, name or time.
		 if(!TextUtils.isEmpty(imagUrl)){
			 setImagLaoad(imagUrl,vholder.userImag);
		 }else{
			 vholder.userImag.setImageResource(R.drawable.comment_defaulthead);
		 }
		 if(!TextUtils.isEmpty(name)){
			 vholder.userName.setText(name);
		 }else{
			 vholder.userName.setText("网友");
		 }
		 if(!TextUtils.isEmpty(Date)){
			 vholder.userDate.setText(Date);	 
		 }else{
			 vholder.userDate.setText("时间未知");
		 }
		// The reply line appears only when both the reply and the comment have text; the comment
		// text is set in either case.
		if (!TextUtils.isEmpty(replyBoby) && !TextUtils.isEmpty(boby)) {
			vholder.userBobyReply.setVisibility(View.VISIBLE);
			vholder.userBobyReply.setText(replyBoby);
			vholder.userBoby.setText(boby);
		} else {
			vholder.userBobyReply.setVisibility(View.GONE);
			vholder.userBoby.setText(boby);
		}
		 // The impression block is hidden when the impression is blank. When it is shown, the text
		 // is blue if Util.randomInt() returns 1 and green otherwise, so the color can change
		 // between binds of the same item.
		 if(!TextUtils.isEmpty(impression)){
			 vholder.linearEffect.setVisibility(View.VISIBLE);
			 vholder.userEffect.setText(impression);
			if(Util.randomInt()==1){
				vholder.userEffect.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
			}else{
				vholder.userEffect.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
			}
		 }else{
			 vholder.linearEffect.setVisibility(View.GONE);
		 }
		 // A new listener is attached on each bind, so a recycled row reports the comment it now
		 // shows, not the one it was created for.
		 convertView.findViewById(R.id.linear_effect_name).setOnClickListener(new EffectOnClick(DData));
		 vholder.userCount.setText(String.valueOf(count));
		 // This is true only for the last position. With 5 items, 5-2=3 and only position 4 is
		 // greater. The last row's link view becomes INVISIBLE, which keeps its space. With a
		 // single item, -1<0 hides it as well.
		 if((mData.size()-2)<position){
			 vholder.effectLink.setVisibility(View.INVISIBLE);
		 }else{
			 vholder.effectLink.setVisibility(View.VISIBLE);
		 }
		 // A didlike of 0 shows the plain icon and a black count; any other value shows the filled
		 // icon and a red count.
		 if(DData.getDidlike()==0){
			 vholder.praiseImag.setImageResource(R.drawable.prise);
			 vholder.userCount.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
		 }else{
			 vholder.praiseImag.setImageResource(R.drawable.priseon);
			 vholder.userCount.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
		 }
		
		return convertView;
	}
	
	
	/**
	 * Sets the default head when loading starts and when it fails, so a recycled row never shows
	 * the previous user's photo while the download runs.
	 */
	private void setImagLaoad(String Url,final ImageView imageUser){
		ImageLoader.getInstance().displayImage(Url, imageUser, options, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				imageUser.setImageResource(R.drawable.comment_defaulthead);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				imageUser.setImageResource(R.drawable.comment_defaulthead);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
	

	/**
	 * Captures the comment at bind time and decides on click: a didlike of 0 passes the comment id
	 * as a string to OnClickEffect, and any other value calls Nodidlike.
	 */
	class EffectOnClick implements View.OnClickListener{
		
		private DiscussComment discussComment;
		
		EffectOnClick(DiscussComment d){
			this.discussComment=d;
		}
		@Override
		public void onClick(View v) {
			if(discussComment.getDidlike()==0){
				effectOnClick.OnClickEffect(String.valueOf(discussComment.getCommentid()));
			}else{
				effectOnClick.Nodidlike();
			}
		}
		
	}
	
	private class MyViewHolder{
		ImageView userImag;
		ImageView praiseImag;
		TextView userName;
		TextView userDate;
		TextView userCount;
		TextView userBoby;
		TextView userBobyReply;
		TextView userEffect;
		LinearLayout linearEffect;
		TextView effectLink;
	}
	
	public interface controlEffectOnClick{
		public void OnClickEffect(String CommentId);
		public void Nodidlike();
	}

}
