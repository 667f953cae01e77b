/*
 * Binds a list of discussion comments to rows showing the text, the author with a formatted date,
 * a like count and a reply count, and lets the user like a comment once. getView reuses rows
 * through a tag holder and attaches a fresh click listener on every bind, so a recycled row acts
 * on the item it currently shows. A like goes through zanTicai as a network request; on success
 * the item itself is updated and the list redrawn, so the row picks up the new count and colour.
 * refresh either replaces or extends the backing list.
 */
package com.galrirex.fund.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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

public class ThemeCommentListAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Backing list; a list given to the constructor is stored as is, so refresh clears and appends
	 * on the caller's own list object.
	 */
	private List<DiscussComment> mData;

	public ThemeCommentListAdapter(Activity context) {
		this(context, new ArrayList<DiscussComment>());
	}

	public ThemeCommentListAdapter(Activity context,
			List<DiscussComment> data) {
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
		ViewConvert convert;
		// Only a fresh row is inflated and searched; a recycled row already carries its
		// ViewConvert in its tag from this branch.
		if (convertView == null) {
			convert = new ViewConvert();
			convertView = mInflater.inflate(R.layout.item_theme_comment_list,
					null);
			convert.textTitle = (TextView) convertView
					.findViewById(R.id.text_ticaiku_comment_item_title);
			convert.textName = (TextView) convertView
					.findViewById(R.id.text_ticaiku_comment_item_name);
			convert.textPraise = (TextView) convertView
					.findViewById(R.id.text_ticaiku_comment_item_priase);
			convert.textComment = (TextView) convertView
					.findViewById(R.id.text_ticaiku_comment_item_commentnum);
			convert.butPraise = (LinearLayout) convertView
					.findViewById(R.id.but_ticaiku_comment_item_priase);
			convertView.setTag(convert);
		} else {
			convert = (ViewConvert) convertView.getTag();
		}

		DiscussComment item = mData.get(position);
		Drawable drawable;
		// A didlike of 1 marks an already liked comment, drawn with red text and the filled icon;
		// any other value gets dark text and the plain icon.
		if (item.getDidlike() == 1) {
			convert.textPraise.setTextColor(Color.parseColor("#da2b3a"));
			drawable = mContext.getResources()
					.getDrawable(R.drawable.priseon);
		} else {
			drawable = mContext.getResources()
					.getDrawable(R.drawable.prise);
			convert.textPraise.setTextColor(Color.parseColor("#313031"));
		}
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		convert.textPraise.setCompoundDrawables(drawable, null, null, null);
		convert.textPraise.setText(String.valueOf(item.getLikecount()));

		// Replaced on every bind, since the row may have been recycled from a different item.
		convert.butPraise
				.setOnClickListener(new TiCaiZanClickListener(item, position));
		convert.textTitle.setText(item.getComment());
		convert.textName.setText(item.getAuthor() + " "
				+ Util.dealTimeHS1(item.getCommentdate()));
		// A zero count shows a fixed label in place of the number 0.
		if (item.getCommentcount() == 0) {
			convert.textComment.setText("评论");
		} else {
			convert.textComment.setText(String.valueOf(item.getCommentcount()));
		}
		return convertView;
	}

	class TiCaiZanClickListener implements View.OnClickListener {
		private DiscussComment mEntity;
		private int mPos;

		public TiCaiZanClickListener(DiscussComment entity, int position) {
			mEntity = entity;
			mPos = position;
		}

		@Override
		public void onClick(View v) {
			// Only a didlike of 0 sends a request; any other value just shows a toast, so a liked
			// comment is not sent again from this row.
			if (mEntity.getDidlike() == 0) {
				zanTicai(mEntity, mPos);
			} else {
				Toast.makeText(mContext, "点过啦", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void zanTicai(final DiscussComment entity, final int position) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("commentid", "" + entity.getCommentid()));

		OneRequest req = new OneRequest("praisecomment", parameters);
		NetworkTask task = new NetworkTask(mContext, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// On success the count is raised locally rather than reloaded, e.g. 4
						// becomes 5, and didlike becomes 1, so the next bind draws the liked state
						// and later clicks only toast; a failure leaves the item unchanged.
						if (result.isSucc()) {
							Toast.makeText(mContext, "点赞成功",
									Toast.LENGTH_SHORT).show();
							int temp = entity.getLikecount();
							entity.setLikecount(temp+1);
							entity.setDidlike(1);
							notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, "点赞失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		task.execute();
	}

	private class ViewConvert {
		TextView textTitle;
		TextView textName;
		TextView textPraise;
		TextView textComment;
		LinearLayout butPraise;
	}

	public void refresh(boolean isRefresh, List<DiscussComment> data) {
		// true replaces the current rows with data; false appends data after them.
		if (isRefresh) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

}
