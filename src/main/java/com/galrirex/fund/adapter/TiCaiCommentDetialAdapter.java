/*
 * Binds theme comments to rows showing the author with time since posting, the comment text and a
 * like counter, and builds each comment's replies into the row. The like counter view is itself
 * the button: a ZanClickListener created on each bind calls zan, which sends a request and on
 * success updates the item and redraws. Replies arrive as maps from getSoncomment and are inflated
 * anew on every bind, after the reply container is emptied. refresh replaces or extends the
 * backing list.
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
import com.galrirex.fund.data.ThemeCommentListData.ThemeCommenData;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.utils.TimeUtils;
import com.galrirex.fund.utils.Util;
import com.galrirex.fw.auth.AParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TiCaiCommentDetialAdapter extends BaseAdapter {
	private static final String TAG = TiCaiCommentDetialAdapter.class
			.getName();

	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Backing list; a list given to the constructor is used directly, so refresh changes the
	 * caller's list.
	 */
	private List<ThemeCommenData> mData;

	public TiCaiCommentDetialAdapter(Activity context) {
		this(context, new ArrayList<ThemeCommenData>());
	}

	public TiCaiCommentDetialAdapter(Activity context,
			List<ThemeCommenData> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ThemeCommenData getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated against the parent but not attached, so the row's layout parameters come
			// from the list view.
			convertView = mInflater.inflate(R.layout.item_ticai_discuss, parent, false);
			
			holder.commentReply=(LinearLayout) convertView.findViewById(R.id.item_ticai_comment_reply);
			
			holder.name = (TextView) convertView
					.findViewById(R.id.item_ticai_comment_name);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_ticai_comment_title);
			holder.sonCount = (TextView) convertView
					.findViewById(R.id.item_ticai_comment_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ThemeCommenData item = mData.get(position);
		Drawable drawable;
		// A haspraise of 1 draws the liked state in red with the filled icon; any other value uses
		// the plain icon and dark text.
		if (item.getHaspraise() == 1) {
			holder.sonCount.setTextColor(Color.parseColor("#da2b3a"));
			drawable = mContext.getResources()
					.getDrawable(R.drawable.priseon);
		} else {
			drawable = mContext.getResources()
					.getDrawable(R.drawable.prise);
			holder.sonCount.setTextColor(Color.parseColor("#313031"));
		}
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.sonCount.setCompoundDrawables(drawable, null, null, null);
		holder.sonCount.setText(String.valueOf(item.getLikecount()));
		// Set on every bind so a recycled row likes the comment it now shows, not the one it was
		// built for.
		holder.sonCount.setOnClickListener(new ZanClickListener(item, position));
		holder.name.setText(item.getAuthor()
				+ " "
				+Util.dealTimeDiffToNow4(item.getTime()));
		holder.title.setText(item.getComment());
		
		/* 清除数据 */
		List<Map<String,Object>> list = item.getSoncomment();
		// A recycled row still holds the replies of the item it showed before, so the container is
		// emptied before any replies are added.
		holder.commentReply.removeAllViews();
		if (list!=null&&list.size()>0) {
			
										
				View views = mInflater.inflate(R.layout.item_ticai_comment_reply, null);
				LinearLayout layout = null;
				// Each reply is nested inside the previous one: the first goes into commentReply,
				// and each later view goes into the item_ticai_comment_reply_num layout of the
				// view before it. For three replies R0, R1 and R2, R0 sits in commentReply, R1 in
				// R0's layout and R2 in R1's layout.
				for (int i = 0; i < list.size(); i++) {
					Map<String,Object> map = list.get(i);
					TextView titles = (TextView) views.findViewById(R.id.item_ticai_reply_title);
					TextView name = (TextView) views.findViewById(R.id.item_ticai_reply_name);
					titles.setText(String.valueOf(map.get("comment")));
					// Each map is read by the keys comment, author and time; String.valueOf turns
					// a missing value into the text "null".
					name.setText(String.valueOf(map.get("author"))+" "+TimeUtils.friendlyFormat(String.valueOf(map.get("time"))));
					if (i==0) {
						 layout = (LinearLayout) views.findViewById(R.id.item_ticai_comment_reply_num);
						holder.commentReply.addView(views);
						// A new view is inflated right after the filled one is placed, so the next
						// pass fills a separate view.
						views = mInflater.inflate(R.layout.item_ticai_comment_reply, null);
					}else {
						 layout.addView(views);
						  layout = (LinearLayout) views.findViewById(R.id.item_ticai_comment_reply_num);
						 views = mInflater.inflate(R.layout.item_ticai_comment_reply, null);
					}
				
			}
		
			}
		return convertView;
	}

	class ZanClickListener implements View.OnClickListener {
		private ThemeCommenData mEntity;
		private int mPos;

		public ZanClickListener(ThemeCommenData entity, int position) {
			mEntity = entity;
			mPos = position;
		}

		@Override
		public void onClick(View v) {
			// Only an unliked comment (haspraise 0) is sent; otherwise a toast says it was already
			// liked.
			if (mEntity.getHaspraise() == 0) {
				zan(mEntity, mPos);
			} else {
				Toast.makeText(mContext, "点过啦", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void zan(final ThemeCommenData entity, final int position) {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("commentid", "" + entity.getCommentid()));

		OneRequest req = new OneRequest("praisecomment", parameters);
		NetworkTask task = new NetworkTask(mContext, req, new Response(),
				new NetworkTaskResponder() {

					@Override
					public void onPostExecute(Response result) {
						// On success the local count goes up by one, e.g. 7 becomes 8, and
						// haspraise becomes 1, so the redraw shows the liked state; on failure the
						// item is left as it was.
						if (result.isSucc()) {
							Toast.makeText(mContext, "点赞成功",
									Toast.LENGTH_SHORT).show();
							int temp = entity.getLikecount();
							entity.setLikecount(temp+1);
							entity.setHaspraise(1);
							notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, "点赞失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		task.execute();
	}

	static class ViewHolder {
		LinearLayout commentReply;
		TextView name;
		TextView title;
		TextView sonCount;
}

	public void refresh(boolean isRefresh, List<ThemeCommenData> data) {
		// true drops the current rows before adding data; false appends data after them.
		if (isRefresh) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

}
