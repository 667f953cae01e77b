/*
 * Renders a topic list with one header row and content rows built from SpaciaNew items. The header
 * comes from json01, and setJson01 rebinds only position 0. Read state is kept in the "config"
 * SharedPreferences under "content"+id. Bound titles turn grey when their key holds the item's id.
 * A tap stores that key, notifies the optional listener, and opens either the item's own URL or
 * the native news page by id.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.bean.SpaciaNew;
import com.galrirex.fund.ui.activity.ticai.NewsDetailActivity_;
import com.galrirex.fund.ui.activity.zixun.NewsDetailPageActivity;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialAdapter extends BaseRecyclerMultipleItemAdapter<SpaciaNew> {
    
	private Context context;
	private JSONObject json01;
	private String title,content,imgurl;
	/**
	 * Same value as Context.MODE_PRIVATE.
	 */
	private static final int MODE_PRIVATE = 0;
	int id_number=-1;
	/**
	 * Default that getInt returns when an item was never opened. If it equals an unopened item's
	 * id, that item also shows grey.
	 */
	int isPosition=-1;
	
	
	
	
    public JSONObject getJson01() {
		return json01;
	}

	public void setIsPosition(int isPosition) {
		this.isPosition = isPosition;
	}

	public void setJson01(JSONObject json01) {
		this.json01 = json01;
		// Assumes the header sits at adapter position 0.
		notifyItemChanged(0);
	}

	public NotificationLister notificationLister;

	public void setNotificationLister(NotificationLister notificationLister) {
		this.notificationLister = notificationLister;
	}

	public SpecialAdapter(Context context) {
		super(context);
		this.context=context;
	}
   
	@Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_headspecial, parent, false);
        return new MyHeaderViewHolder(view);
	}
    
	@Override
	public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_speciacontent, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}
	
	@Override
	public int getContentItemCount() {
		return getDataList()!=null?getDataList().size():0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		
		// Header and content holders both come through here, so the holder type chooses the
		// binding.
		if(viewHolder instanceof MyViewHolder){
        final MyViewHolder	viewholder=(MyViewHolder) viewHolder;
		final SpaciaNew data=getItemData(position);

		
		
		 SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);   
		 // saveData stores the id itself under "content"+id, so a match means the item was opened.
		 // For example, id 57 opened gives "content57" = 57; never opened, it returns isPosition
		 // (-1), which does not match.
		 id_number = sp.getInt("content"+data.getId(), isPosition);
		 if(id_number==data.getId()){
			 // Both branches set a colour because recycled holders keep the previous row's colour.
			 viewholder.zhuanti_title.setTextColor(Color.parseColor("#B6B6B6"));
		 }else{
			 viewholder.zhuanti_title.setTextColor(Color.parseColor("#434749"));
		 }
		
		 
		 
		viewholder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(notificationLister!=null){
					// position is the value captured at bind time, not re-read when the click
					// happens.
					notificationLister.onitemClick(viewholder.itemView, position);
				
				}
				// The read mark is saved and the title greyed before navigating, so the row shows
				// as read on return.
				saveData(context, data.getId());
				viewholder.zhuanti_title.setTextColor(Color.parseColor("#B6B6B6"));
				// A non-empty, non-null gotourl opens the web detail page; otherwise the native
				// page is opened with the numeric id.
				if(!"".equals(data.getGotourl())&&data.getGotourl()!=null){
					NewsDetailActivity_.intent(context)
	  				.title(data.getTitle())
	  				.summary(data.getSummary())
	  				.url(data.getGotourl())
	  				.type(10)
	  				.start();
				}else{
					 Intent intent =new Intent(context,NewsDetailPageActivity.class);
						intent.putExtra("newsid", data.getId());
						context.startActivity(intent);
				}

			
			}
		});
		
		
		// The count shows only above 30: 31 shows "31" with its label, while 30 hides both views.
		if(data.getCommentcount()>30){
			viewholder.tv_comentnumber.setText(data.getCommentcount()+"");
			viewholder.tv_comentnumber.setVisibility(View.VISIBLE);
			viewholder.tv_comment.setVisibility(View.VISIBLE);
		}else{
			viewholder.tv_comentnumber.setVisibility(View.GONE);
			viewholder.tv_comment.setVisibility(View.GONE);
		}
		
		viewholder.zhuanti_content.setText(data.getSummary());
		viewholder.zhuanti_title.setText(data.getTitle());
		viewholder.zhuanti_time.setText(TimeUtils.dealTime2HHmm2(data.getCreatedtime()));
		ImageLoader.getInstance().displayImage(data.getImgurl(), viewholder.zhuanti_img, DisplayOptionUtils.options);
		// Only items with fposition 0 show the tag bar, though the tag text is set on every row.
		if(data.getFposition()==0){
				viewholder.layoutlinblue.setVisibility(View.VISIBLE);
		}else{
			viewholder.layoutlinblue.setVisibility(View.GONE);
		}
		viewholder.tv_lin_blue.setText(data.getNewtag());
		
         }else if(viewHolder instanceof MyHeaderViewHolder){
        	  final MyHeaderViewHolder	viewholder=(MyHeaderViewHolder) viewHolder;
        	  // With no json01 the header keeps its inflated defaults. Every key is read before
        	  // any view changes, so one missing key leaves the header untouched.
        	  if(json01!=null){
        		  try {
					title=json01.getString("title");
					content=json01.getString("summary");
					imgurl=json01.getString("imgurl");
					viewholder.tv_content.setText(content);
					ImageLoader.getInstance().displayImage(imgurl, viewholder.imagview_content, DisplayOptionUtils.options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
        		  
        	  }
        	
         }
		
	
	}
	
	private void saveData(Context context, int id) {

		SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);   
        
        SharedPreferences.Editor editor = sp.edit(); //获取编辑器
        editor.putInt("content"+id, id);
        // commit writes synchronously, so the next bind already sees the mark.
        editor.commit();//提交修改
		
		
	}

	public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
		 TextView tv_content;
		 ImageView imagview_content;
		public MyHeaderViewHolder(View itemView) {
			super(itemView); 
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			imagview_content = (ImageView) itemView.findViewById(R.id.img_content);
		}
		
	}
	
	public interface NotificationLister{
		public void onitemClick(View view, int position);
       
	}
	
	 public class MyViewHolder extends RecyclerView.ViewHolder {

		 TextView tv_comentnumber;
		 TextView zhuanti_content;
		 ImageView zhuanti_img;
		 TextView zhuanti_title;
		 TextView zhuanti_time;
		 TextView tv_lin_blue;
		 LinearLayout layoutlinblue;
		 TextView tv_comment;
			public MyViewHolder(View itemView) {
				super(itemView);
				tv_comentnumber=(TextView) itemView.findViewById(R.id.tv_comentnumber);
				zhuanti_content=(TextView) itemView.findViewById(R.id.zhuanti_content);
				zhuanti_img=(ImageView) itemView.findViewById(R.id.zhuanti_image);
				zhuanti_title=(TextView) itemView.findViewById(R.id.zhuanti_title);
				zhuanti_time=(TextView) itemView.findViewById(R.id.zhuanti_time);
				tv_lin_blue=(TextView) itemView.findViewById(R.id.tv_lin_blue);
				layoutlinblue=(LinearLayout) itemView.findViewById(R.id.layoutlinblue);
				tv_comment=(TextView) itemView.findViewById(R.id.tv_comment);
			}
			
		}

	

}
