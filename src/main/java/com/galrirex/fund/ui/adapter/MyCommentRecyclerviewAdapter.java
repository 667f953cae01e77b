/*
 * Shows comment and message entries as RecyclerView rows with author, date, content, unread count
 * and a label chosen by entry type. A row tap first reports the row through the optional
 * CommentLister, then starts a screen chosen by the type. Nothing happens on a tap while no
 * listener is set. The adapter works directly on the list it was given, so clearData and addData
 * change the caller's list too.
 */
package com.galrirex.fund.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.bean.CommentData;
import com.galrirex.fund.ui.activity.message.CommentContentActivity_;
import com.galrirex.fund.ui.activity.myperson.GoodAssistantActivity_;
import com.galrirex.fund.utils.LogUtils;

import java.util.List;

public class MyCommentRecyclerviewAdapter extends RecyclerView.Adapter<MyCommentRecyclerviewAdapter.MyCommentViewholder>
{

	public final String TAG = getClass().getSimpleName();
	/**
	 * The caller's list itself is kept, not a copy.
	 */
	private List<CommentData> datas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The click handler checks this field at tap time, so setting it after binding still takes
	 * effect.
	 */
	public CommentLister commentLister;

	public interface CommentLister
	{
		public void onClick(View view, int position);
	}

	public void setCommentLister(CommentLister commentLister)
	{
		this.commentLister = commentLister;
	}

	public MyCommentRecyclerviewAdapter(List<CommentData> datas, Context context)
	{
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Empties the list shared with the caller and redraws.
	 */
	public void clearData()
	{
		datas.clear();
		notifyDataSetChanged();
	}

	public void addData(List<CommentData> data)
	{
		datas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public MyCommentViewholder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.layout_comment_item, parent, false);
		MyCommentViewholder viewholder = new MyCommentViewholder(view);
		return viewholder;
	}

	@Override
	public void onBindViewHolder(MyCommentViewholder holder, final int position)
	{
		final MyCommentViewholder myviewHolder = holder;
		CommentData data = datas.get(position);
		myviewHolder.tv_author.setText(data.getNickname());
		myviewHolder.tv_reply_data.setText(data.getCreatedtime());
		myviewHolder.tv_reply_content.setText(data.getContent());
		myviewHolder.tv_messagenumber.setText(data.getUnreadcount()+"");
		myviewHolder.isok = data.isbots();

		// Type and position are captured for this bind, so the click handler uses the values from
		// the latest bind of this row.
		final int type = data.getType();

		/**
		 * 0 回复
		 * 1 发帖
		 * 3 小助手
		 */
		myviewHolder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both the listener callback and the navigation sit inside this check, so a null
				// listener turns row taps into no-ops.
				if (commentLister != null)
				{
					commentLister.onClick(myviewHolder.itemView, position);

					LogUtils.i(TAG,"TYPE的值++++++++++++"+type);

					if(type == 3)
					{
						Intent intent = new Intent(context,GoodAssistantActivity_.class);
						// The assistant screen is started with a fundid of 0.
						intent.putExtra("fundid",0);
						context.startActivity(intent);
					}
					if(type == 0)
					{
						Intent intent = new Intent(context,CommentContentActivity_.class);
						context.startActivity(intent);
					}
					if(type == 1)
					{
						Intent intent = new Intent(context,CommentContentActivity_.class);
						// Type 1 opens the same screen as type 0 but adds fragid 1. Type 2 and
						// unknown types start nothing.
						intent.putExtra("fragid",1);
						context.startActivity(intent);
					}

				}
			}
		});

		// Types 0, 2 and 3 share the same reply label, and type 1 gets the posting label. Any
		// other value leaves tv_what as it was.
		switch (type)
		{
			case 0:
				holder.tv_what.setText("回复了你");
				break;
			case 1:
				holder.tv_what.setText("发帖");
				break;
			case 2:
				holder.tv_what.setText("回复了你");
				break;
			case 3:
				holder.tv_what.setText("回复了你");
				break;

			default:
				break;
		}
	}

	@Override
	public int getItemCount()
	{
		return datas.size();
	}

	/**
	 * Finds the row's child views once, at creation, so binding only sets their values.
	 */
	class MyCommentViewholder extends RecyclerView.ViewHolder
	{
		TextView tv_author;
		TextView tv_what;
		TextView tv_reply_data;
		TextView tv_reply_content;
		TextView tv_messagenumber;
		boolean isok;


		public MyCommentViewholder(View itemView)
		{
			super(itemView);
			tv_author = (TextView) itemView.findViewById(R.id.tv_author);
			tv_what = (TextView) itemView.findViewById(R.id.tv_what);
			tv_reply_data = (TextView) itemView.findViewById(R.id.tv_data);
			tv_reply_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
			tv_messagenumber = (TextView) itemView.findViewById(R.id.tv_messagenumber);
		}
	}
}
