/*
 * Shows a list of chat messages, picking a right-side row layout for sender type 1 and a left-side
 * one for sender type 0, then filling text, image, date and avatar from each Chat. Callers change
 * the backing list through add, addAll and refresh, and each of these calls notifyDataSetChanged
 * so the list redraws. getView builds every row from scratch and stores the looked-up child views
 * in a ViewHolder tag. Tapping message text goes to the ChatActivity listener, tapping an image
 * opens a web activity, and a long press copies the text to the clipboard.
 */
package com.galrirex.fund.mycounselor;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.fund.entity.Chat;
import com.galrirex.fund.operation.StockHightsWebActivity;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.ImageLoadHelper;
import com.galrirex.support.biz.UserInfoHelper;
import com.galrirex.support.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class ChatAdapter extends BaseAdapter {

	private final Context cxt;
	/**
	 * When the constructor gets a list, this is that same list object, so add, addAll and refresh
	 * change the caller's list too; a null argument gets a private empty list instead.
	 */
	private List<Chat> datas = null;
	/**
	 * A single KJBitmap instance loads the image of every row, always asked for 300 by 300.
	 */
	private KJBitmap kjb;
	private ChatActivity.OnChatItemClickListener listener;
	/**
	 * getView replaces this with a new helper for each row it builds, and reads the current user's
	 * head image URL from it.
	 */
	UserInfoHelper infohelper;

	public ChatAdapter(Context From, List<Chat> chatdatas, ChatActivity.OnChatItemClickListener listener) {
		this.cxt = From;
		this.datas = chatdatas == null ? new ArrayList<Chat>(0) : chatdatas;
		this.kjb = new KJBitmap();
		this.listener = listener;
	}

	/**
	 * Appends rather than replaces: old messages stay and the new ones follow them. A null
	 * argument adds nothing but still triggers a redraw.
	 */
	public void refresh(List<Chat> datas1) {
		List<Chat> nlist = datas1 == null ? new ArrayList<Chat>(0) : datas1;
		datas.addAll(nlist);
		notifyDataSetChanged();
	}

	/**
	 * Inserts before index location, for example 0 to put older messages at the top; location must
	 * lie between 0 and the current size or the list throws IndexOutOfBoundsException.
	 */
	public void addAll(int location, List<Chat> list) {
		datas.addAll(location, list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * The id is the position itself, so every id after an insertion point shifts when addAll puts
	 * items in front.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(Chat item) {
		datas.add(item);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view != null && convertView == null) {
			ViewHolder holders = (ViewHolder) view.getTag();
		} else {
			infohelper = new UserInfoHelper(cxt);
			final ViewHolder holder = new ViewHolder();
			final Chat data = datas.get(position);
			// Sender type 1 uses the right-side layout and 0 uses the left-side one; both layouts
			// must contain every view id looked up below.
			if (data.getSendertype() == 1) {
				view = View.inflate(cxt, R.layout.layout_chat_list_right_item, null);
			}
			if (data.getSendertype() == 0) {
				view = View.inflate(cxt, R.layout.layout_chat_list_left_item, null);
			}
			holder.layout_content = (RelativeLayout) view.findViewById(R.id.chat_item_layout_content);
			// Writes the current user's head image URL into each message, whatever its sender
			// type.
			data.setUserimg(infohelper.getHeadImageUrl());
			holder.img_avatar = (ImageView) view.findViewById(R.id.chat_item_avatar);
			holder.img_chatimage = (ImageView) view.findViewById(R.id.chat_item_content_image);
			holder.img_sendfail = (ImageView) view.findViewById(R.id.chat_item_fail);
			holder.progress = (ProgressBar) view.findViewById(R.id.chat_item_progress);
			holder.tv_chatcontent = (TextView) view.findViewById(R.id.chat_item_content_text);
			holder.tv_urlcontent = (TextView) view.findViewById(R.id.chat_item_url_text);
			holder.tv_date = (TextView) view.findViewById(R.id.chat_item_date);
			view.setTag(holder);
			holder.tv_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					copy(data.getMessage(), cxt);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});

			// Text is shown only for a non-null, non-empty message, but the image check below may
			// hide it again.
			if (data.getMessage() != null && !("".equals(data.getMessage()))) {
				holder.tv_chatcontent.setVisibility(View.VISIBLE);
				LogUtils.e("get" + data.getMessage());
				Spannable span = SmileUtils.getSmiledText(cxt, data.getMessage());
				holder.tv_chatcontent.setText(span);
				holder.img_chatimage.setVisibility(View.GONE);
			}
			// The image wins over text. A message "hi" with a non-empty image URL shows only the
			// picture. An empty URL shows the text view, even when the message itself was empty.
			if (!"".equals(data.getImgurl())) {
				LogUtils.e("getimg" + data.getImgurl());
				holder.img_chatimage.setVisibility(View.VISIBLE);
				kjb.display(holder.img_chatimage, data.getImgurl(), 300, 300);
				holder.tv_chatcontent.setVisibility(View.GONE);

				holder.img_chatimage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the image URL in StockHightsWebActivity, along with the extra
						// "test" set to 1.
						new ActivityBuilder(StockHightsWebActivity.class).set("url", data.getImgurl()).set("test", 1).start();
					}
				});
			} else {
				LogUtils.e("getimg2");
				holder.img_chatimage.setVisibility(View.GONE);
				holder.tv_chatcontent.setVisibility(View.VISIBLE);
			}
			// Reports the row position captured when the row was built, so it matches the list
			// only while no items are inserted ahead of it.
			if (listener != null) {
				holder.tv_chatcontent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onTextClick(position);
					}
				});
			}

			// An empty created time hides the date line; otherwise it is formatted by
			// TimeUtils.dealTime2HHmm2.
			if ("".equals(data.getCreatedtime())) {
				holder.tv_date.setVisibility(View.GONE);
			} else {
				holder.tv_date.setVisibility(View.VISIBLE);
				holder.tv_date.setText(TimeUtils.dealTime2HHmm2(data.getCreatedtime()));
			}
			// With no head image URL, every row gets the default portrait. With one, only sender
			// type 1 rows load it through Glide, and sender type 0 rows keep the default.
			if (("").equals(infohelper.getHeadImageUrl())) {
				holder.img_avatar.setBackgroundResource(R.drawable.other_portrait);
			} else {
				if (data.getSendertype() == 1) {
					ImageLoadHelper.loadUrlImageWithGlide(infohelper.getHeadImageUrl(), holder.img_avatar);
				} else {
					holder.img_avatar.setBackgroundResource(R.drawable.other_portrait);
				}
			}
			LogUtils.e("头像链接是多少" + infohelper.getHeadImageUrl());
		}
		return view;
	}

	/**
	 * Child views of one row, kept as the row view's tag.
	 */
	static class ViewHolder {
		RelativeLayout layout_content;
		TextView tv_chatcontent;
		TextView tv_urlcontent;
		TextView tv_date;
		ImageView img_avatar;
		ImageView img_chatimage;
		ImageView img_sendfail;
		ProgressBar progress;
	}

	/**
	 * 长按复制
	 * 
	 * @param content
	 *            需要复制的内容
	 * @param context
	 *            上下文
	 */
	public static void copy(String content, Context context) {
		// Null content does nothing; other content is trimmed before copying, so "  hi " is stored
		// as "hi".
		if (content == null) {
			return;
		}
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}
}
