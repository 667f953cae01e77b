/*
 * Binds reply messages (ReplyData) into layout_messagecontent rows: each row shows the reply's
 * author, date and text above the commented post's content, author and date. There is no header or
 * footer view. A click does anything only when a NotificationLister is set: it calls the listener
 * first, then opens InvitationActivity_ with the reply's post id under the extra key "message_id".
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
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.bean.ReplyData;
import com.galrirex.fund.ui.activity.interact.InvitationActivity_;

/**
 * 回复消息Adapter
 */
public class MyReplyRecyclerviewAdapter extends
		BaseRecyclerMultipleItemAdapter<ReplyData> {

	private Context context;
	public NotificationLister notificationLister;
	/**
	 * Post id of the last clicked row, overwritten on each click just before it goes into the
	 * Intent.
	 */
	private int id;

	public MyReplyRecyclerviewAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public interface NotificationLister {
		void onitemClick(View v, int position);

	}

	public void setNotificationLister(NotificationLister notificationLister) {
		this.notificationLister = notificationLister;

	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
		// Returns null: this adapter builds no header view.
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_messagecontent, parent, false);
		MyViewHolder my = new MyViewHolder(view);
		return my;
	}

	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}

	@Override
	public int getContentItemCount() {
		// A null data list counts as zero rows.
		return getDataList() != null ? getDataList().size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		final MyViewHolder myviewHolder = (MyViewHolder) holder;
		final ReplyData data = getItemData(position);
		myviewHolder.tv_reply_author.setText(data.getReplyname());
		myviewHolder.tv_recly_data.setText(data.getReplydate());
		myviewHolder.tv_reply_content.setText(data.getReplycontent());
		myviewHolder.relative_tv_invitation.setText(data.getCommentcontent());
		myviewHolder.relative_tv_invitation_author.setText(data.getUsername());
		myviewHolder.relative_tv_invitation_time.setText(data.getCommentdate());
		myviewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the click neither notifies nor navigates.
				if (notificationLister != null) {
					notificationLister.onitemClick(myviewHolder.itemView,
							position);
					id = data.getPostid();

					Intent intent = new Intent(context,
							InvitationActivity_.class);
					// The extra key here is message_id, while the notification adapter sends
					// notification_id to the same activity for client type 1003.
					intent.putExtra("message_id", id);
					context.startActivity(intent);

				}
			}
		});

	}

	/**
	 * Looks up the six TextViews once per inflated row; tv_recly_data holds the reply date and
	 * relative_tv_invitation holds the comment content.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tv_reply_author;
		TextView tv_reply_content;
		TextView tv_recly_data;
		TextView relative_tv_invitation;
		TextView relative_tv_invitation_author;
		TextView relative_tv_invitation_time;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_reply_author = (TextView) itemView
					.findViewById(R.id.tv_comment_author);
			tv_recly_data = (TextView) itemView
					.findViewById(R.id.tv_comment_data);
			relative_tv_invitation = (TextView) itemView
					.findViewById(R.id.relative_tv_invitation);
			relative_tv_invitation_author = (TextView) itemView
					.findViewById(R.id.relative_tv_invitation_author);
			relative_tv_invitation_time = (TextView) itemView
					.findViewById(R.id.relative_tv_invitation_time);
			tv_reply_content = (TextView) itemView
					.findViewById(R.id.tv_reply_content);

		}

	}

}
