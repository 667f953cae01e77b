/*
 * Binds a theme's comment list to a RecyclerView: a header row shows one DiscussComment, and
 * content rows show ThemeCommentItem entries with their replies nested one inside another. Like
 * buttons on both row kinds post method "426" with a comment id through NetManager.
 * dispatchResponseToUi parses the reply and moves it to the UI thread, where refreshData updates
 * counts. praisePosition records which row sent the request, with -1 meaning the header. A header
 * success marks it liked at once, and a delayed runnable flips the ViewFlipper and adds the like
 * one second later. Context is cast to Activity for toasts and runOnUiThread, so it must be an
 * Activity.
 */
package com.galrirex.fund.ui.activity.ticai;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.adapter.BaseRecyclerMultipleItemAdapter;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.DiscussComment;
import com.galrirex.fund.bean.ThemeCommentItem;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.utils.NetStatusUtils;
import com.galrirex.fund.utils.NetWorkTypeUtils;
import com.galrirex.fund.utils.TimeUtils;

import java.io.IOException;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题材评论的适配器
 *
 */
public class ThemeComentAdapter extends BaseRecyclerMultipleItemAdapter<ThemeCommentItem> implements NetResponseListener {
	/**
	 * Header data; stays null until setItem, and while null the header binds nothing.
	 */
	private DiscussComment item;
	private Context context;
	/**
	 * Written just before each like request and read when the response arrives: -1 targets the
	 * header, any other value is a content row position.
	 */
	private int praisePosition = -1;
	private ViewFlipper flipper;
	private Handler handler;
	private Runnable runnable;

	private LayoutInflater mInflater;
	private NetManager netManager;

	public ThemeComentAdapter(Context context) {
		super(context);
		this.context = context;
		// This adapter is the listener, so every response comes back through dispatchResponseToUi.
		netManager = new NetManager(null, this, new WeakHashMap<>());
		mInflater = LayoutInflater.from(context);
		initHandler();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ThemeCommentViewHolder) {
			ThemeCommentViewHolder viewHolder = (ThemeCommentViewHolder) holder;
			ThemeCommentItem item = getItemData(position);

			Drawable dawable;
			// haspraise 1 shows the filled icon and red count; any other value shows the plain
			// icon and dark text.
			if (item.getHaspraise() == 1) {
				viewHolder.sonCount.setTextColor(Color.parseColor("#da2b3a"));
				dawable = context.getResources().getDrawable(R.drawable.priseon);

			} else {
				dawable = mContext.getResources().getDrawable(R.drawable.prise);
				viewHolder.sonCount.setTextColor(Color.parseColor("#313031"));

			}
			// setCompoundDrawables draws with the drawable's bounds, so they must be set to the
			// intrinsic size first or the icon has no size.
			dawable.setBounds(0, 0, dawable.getIntrinsicWidth(), dawable.getIntrinsicHeight());
			viewHolder.sonCount.setCompoundDrawables(dawable, null, null, null);
			viewHolder.sonCount.setText((item.getLikecount()) + "");
			viewHolder.sonCount.setOnClickListener(new ZanClickListener(item, position));
			viewHolder.name.setText(item.getAuthor() + " " + item.getTime());
			viewHolder.title.setText(item.getComment());
			List<ThemeCommentItem.SonCommentItem> subList = item.getSoncomment();
			// Holders are reused, so replies from the previously bound comment must be removed
			// before adding new ones.
			viewHolder.commentReply.removeAllViews();
			int size = subList.size();
			if (size == 0) {
				viewHolder.commentReply.setVisibility(View.GONE);
			} else {
				viewHolder.commentReply.setVisibility(View.VISIBLE);
				View views = mInflater.inflate(R.layout.layout_item_ticai_comment_reply, null);

				// each reply is nested inside the previous one
				LinearLayout layout = null;
				// Each pass fills the view inflated ahead of time. Trace with three replies: reply
				// A goes into commentReply and layout becomes A's inner container; B goes into A's
				// container and layout becomes B's; C goes into B's.
				for (int i = 0; i < size; i++) {
					ThemeCommentItem.SonCommentItem sunItem = subList.get(i);
					TextView titles = (TextView) views.findViewById(R.id.item_ticai_reply_title);
					TextView name = (TextView) views.findViewById(R.id.item_ticai_reply_name);
					titles.setText(sunItem.getComment());
					name.setText(sunItem.getAuthor() + " " + TimeUtils.friendlyFormat(sunItem.getTime()));

					if (i == 0) {
						layout = (LinearLayout) views.findViewById(R.id.item_ticai_comment_reply_num);
						viewHolder.commentReply.addView(views);
						views = mInflater.inflate(R.layout.layout_item_ticai_comment_reply, null);
					} else {
						layout.addView(views);
						layout = (LinearLayout) views.findViewById(R.id.item_ticai_comment_reply_num);
						views = mInflater.inflate(R.layout.layout_item_ticai_comment_reply, null);
					}
				}
			}
			viewHolder.position = position;
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemListener != null)
						onItemListener.onItemClick(viewHolder.itemView, position);
				}
			});
		} else if (holder instanceof HeaderViewHolder) {
			final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
			// Kept in a field so the delayed runnable can flip the header's ViewFlipper.
			flipper = (ViewFlipper) viewHolder.itemView.findViewById(R.id.flipper);
			if (item != null) {
				viewHolder.comView.setText(item.getComment());
				viewHolder.timeView.setText(item.getCommentdate());
				viewHolder.praiseView.setText(item.getLikecount() + "");
				viewHolder.amountView.setText(item.getCommentcount() + "");
				viewHolder.itemView.findViewById(R.id.praise).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A header like sends praisePosition -1 only when didlike is 0; otherwise
						// only the already-liked toast shows.
						int commentId = item.getCommentid();
						praisePosition = -1;
						if (item.getDidlike() == 0) {
							praiseComment("426", commentId);
						} else {
							ToastHelper.showBottomInfo((Activity) context, "点过啦");
						}
					}
				});
			}
		}

	}

	private void initHandler() {
		handler = new Handler();
		runnable = new Runnable() {

			@Override
			public void run() {
				// Acts only when the header has been bound and the flipper is not auto-flipping;
				// it then adds one like to the header data and rebinds position 0.
				if (flipper != null && !flipper.isFlipping()) {
					flipper.showNext();
					item.setLikecount(item.getLikecount() + 1);
					item.setDidlike(1);
					notifyItemChanged(0);
				}
			}
		};
	}

	public class ThemeCommentViewHolder extends RecyclerView.ViewHolder {
		public int position;
		LinearLayout commentReply;
		TextView title, name, sonCount;

		public ThemeCommentViewHolder(View itemView) {
			super(itemView);
			commentReply = (LinearLayout) itemView.findViewById(R.id.item_ticai_comment_reply);
			title = (TextView) itemView.findViewById(R.id.item_ticai_comment_name);
			name = (TextView) itemView.findViewById(R.id.item_ticai_comment_title);
			sonCount = (TextView) itemView.findViewById(R.id.item_ticai_comment_count);
		}
	}

	/**
	 * Captures the row's item and position at bind time, and sets praisePosition before sending so
	 * the response updates that row.
	 */
	class ZanClickListener implements View.OnClickListener {
		private ThemeCommentItem item;
		private int position;

		public ZanClickListener(ThemeCommentItem item, int position) {
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			praisePosition = position;
			// The request is sent only when haspraise is 0.
			if (item.getHaspraise() == 0) {
				praiseComment("426", item.getCommentid());
			} else {
				ToastHelper.showBottomInfo((Activity) context, "点过啦");
			}

		}

	}

	private void praiseComment(String method, int commentid) {
		if (NetWorkTypeUtils.isNetUnavailable()) {
			ToastHelper.showBottomInfo((Activity) context, R.string.network_not_connected);
		} else {
			// Starts from the common parameters from AppUtils and adds the comment id.
			List<AParameter> parameters = AppUtils.CreateAparameters();
			parameters.add(new AParameter("commentid", Integer.valueOf(commentid)));
			netManager.httpPost(context, parameters, method);
		}
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView comView, timeView, amountView, praiseView;
		public int position;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			comView = (TextView) itemView.findViewById(R.id.comment);
			timeView = (TextView) itemView.findViewById(R.id.time);
			amountView = (TextView) itemView.findViewById(R.id.amount);
			praiseView = (TextView) itemView.findViewById(R.id.praise_count);
		}
	}

	@Override
	public HeaderViewHolder onCreateHeaderView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_theme_comment_header, parent, false);
		return new HeaderViewHolder(view);
	}

	@Override
	public ThemeCommentViewHolder onCreateContentView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_ticai_discuss, parent, false);
		return new ThemeCommentViewHolder(view);
	}

	@Override
	public ThemeCommentViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}

	@Override
	public int getContentItemCount() {
		// Counts content rows only; returns 0 when no list is set.
		return getDataList() != null ? getDataList().size() : 0;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void dispatchResponseToUi(final Response res, String tag) {
		JSONObject json = null;
		try {
			// The body is read and parsed on the calling thread. An IO or JSON error is printed
			// and nothing reaches refreshData.
			final String jsonStr = res.body().string();
			json = new JSONObject(jsonStr);
			final JSONObject data = json;
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The tag is parsed as an integer and passed as the API number; refreshData
					// handles only 426.
					refreshData(data, Integer.valueOf(tag));
				}
			});
			LogUtils.i(TAG, "API接口" + tag + "返回参数为" + jsonStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void refreshData(JSONObject json, Integer apinum) {
		try {
			switch (Integer.valueOf(apinum)) {
			case 426:
				// The status string is mapped by NetStatusUtils; "001" applies the like, "008"
				// shows the already-liked toast, and any other code does nothing.
				String stateCode = NetStatusUtils.getStatusCode(json.getString("status"));
				if ("001".equals(stateCode)) {
					// Header: didlike is set now and the count rises one second later in the
					// runnable. Row: the count rises at once. Example: a row at position 3 with 10
					// likes shows 11, with the filled icon.
					if (praisePosition == -1) {
						item.setDidlike(1);
						notifyItemChanged(0);
						handler.postDelayed(runnable, 1000);
					} else {
						ThemeCommentItem item = getItemData(praisePosition);
						item.setLikecount(item.getLikecount() + 1);
						item.setHaspraise(1);
						notifyItemChanged(praisePosition);
					}
				} else if ("008".equals(stateCode)) {
					ToastHelper.showBottomInfo((Activity) context, "点过啦");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The header is rebound at adapter position 0 after each new item.
	 */
	public void setItem(DiscussComment item) {
		this.item = item;
		notifyItemChanged(0);
	}

	public DiscussComment getItem() {
		return item;
	}
}
