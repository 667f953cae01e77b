/*
 * Builds one chat-row view per QuanMessage for a ListView, picking a right or left layout from the
 * sender type and filling in text with emoji, an image, the avatar and the time. The adapter keeps
 * the message list it was given and changes it in place through refresh, addAll and clearData.
 * Each of those calls notifyDataSetChanged so the list redraws. Tapping an image opens a web page
 * and tapping an avatar opens a person page. Tapping text reports the position to the supplied
 * listener, and a long press on text copies it through copy.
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

import com.galrirex.fund.R;
import com.galrirex.fund.entity.QuanMessage;
import com.galrirex.fund.operation.StockHightsWebActivity;
import com.galrirex.fund.person.PersonCenterActivity;
import com.galrirex.fund.utils.SmileUtils;
import com.galrirex.support.biz.ActivityBuilder;
import com.galrirex.support.biz.ImageLoadHelper;
import com.galrirex.support.utils.TimeUtils;
import com.galrirex.support.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class QuanAdapter extends BaseAdapter {
	/**
	 * One KJBitmap instance is shared by every row to load chat images.
	 */
	private KJBitmap kjBitmap;
	private final Context cxt;
	private List<QuanMessage> datas = null;
	private QuanActivity.OnChatItemClickListener listener;

	public QuanAdapter(Context cxt, List<QuanMessage> datas,
			QuanActivity.OnChatItemClickListener listener) {
		this.cxt = cxt;
		// A null list becomes an empty one, so getCount and the mutators never see null. A
		// non-null list is kept as given, so the caller and the adapter share it.
		this.datas = (datas == null) ? new ArrayList<QuanMessage>(0) : datas;
		kjBitmap = new KJBitmap();
		this.listener = listener;
	}

	/**
	 * Appends rather than replaces. A null argument appends nothing but still triggers a redraw.
	 */
	public void refresh(List<QuanMessage> datas) {
		List<QuanMessage> temp = (datas == null) ? new ArrayList<QuanMessage>(
				0) : datas;
		this.datas.addAll(temp);
		this.notifyDataSetChanged();
	}

	/**
	 * Inserts before index location, which must lie between 0 and getCount() inclusive. For
	 * example, location 0 puts the new rows above all current rows.
	 */
	public void addAll(int location, List<QuanMessage> list) {
		this.datas.addAll(location, list);
		this.notifyDataSetChanged();
	}

	public void clearData() {
		this.datas.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when rows are inserted before it.
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if (v != null && v == null) {
			ViewHolder tag = (ViewHolder) v.getTag();
		} else {
			// 每次都重新创建视图，因为布局取决于发送者类型
			final ViewHolder holder = new ViewHolder();
			final QuanMessage data = datas.get(position);
			if (data.getSendertype()==1) {
				v = View.inflate(cxt,
						R.layout.layout_chat_list_right_item, null);
			}
			if (data.getSendertype()==0) {
				v = View.inflate(cxt,
						R.layout.layout_chat_list_left_item, null);
			}
			
			// 初始化控件
			holder.layout_content = (RelativeLayout) v
					.findViewById(R.id.chat_item_layout_content);
			holder.img_avatar = (CircleImageView) v
					.findViewById(R.id.chat_item_avatar); //圆形图片
			holder.img_chatimage = (ImageView) v
					.findViewById(R.id.chat_item_content_image);
			holder.img_sendfail = (ImageView) v
					.findViewById(R.id.chat_item_fail);
			holder.progress = (ProgressBar) v
					.findViewById(R.id.chat_item_progress);
			holder.tv_chatcontent = (TextView) v
					.findViewById(R.id.chat_item_content_text);
			holder.tv_urlcontent = (TextView) v
					.findViewById(R.id.chat_item_url_text);
		
			holder.tv_date = (TextView) v.findViewById(R.id.chat_item_date);
			v.setTag(holder);
			// 聊天消息内容
			holder.tv_chatcontent
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// Returning false leaves the long click unconsumed after the copy.
							copy(data.getContent(), cxt);
							return false;
						}
					});
			
			Spannable span = SmileUtils.getSmiledText(cxt, data.getContent());//表情控件
			// 设置内容
			holder.tv_chatcontent.setText(span);
			// Only the exact empty string hides the text; whitespace-only content stays visible.
			if ("".equals(data.getContent())) {
				holder.tv_chatcontent.setVisibility(View.GONE);
			} else {
				holder.tv_chatcontent.setVisibility(View.VISIBLE);
			}
			// 聊天图片
			if (!"".equals(data.getImgurl())) {
				holder.img_chatimage.setVisibility(View.VISIBLE);
				kjBitmap.display(holder.img_chatimage, data.getImgurl(),300,300);
				holder.tv_chatcontent.setVisibility(View.GONE);
				
				holder.img_chatimage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the image URL in the web activity, with the extra test set to 1.
						new ActivityBuilder(StockHightsWebActivity.class)
								.set("url",data.getImgurl())
								.set("test", 1)
								.start();
					}
				});
			} else {
				holder.img_chatimage.setVisibility(View.GONE);
			}

			// 头像url
			if (!"".equals(data.getHeadimg())){
				ImageLoadHelper.loadUrlImageWithGlide(data.getHeadimg(),holder.img_avatar);
			}else{
				holder.img_avatar.setBackgroundResource(R.drawable.other_portrait);
			}
			//进入个人信息
			holder.img_avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ActivityBuilder(PersonCenterActivity.class)
							.set("customerid",data.getCustomerid())
							.start();
					
				}
			});
			// Without a listener, taps on the text do nothing beyond the long-press copy.
			if (listener != null) {
				holder.tv_chatcontent.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onTextClick(position);
					}
				});
			}
			// The creation time is shown on every row, not only when it differs from the previous
			// row.
			holder.tv_date.setText(TimeUtils.dealTime2HHmm2(data.getCreatedtime()));
			holder.tv_date.setVisibility(View.VISIBLE);

		}
		return v;
	}

	/**
	 * Holds the views found in one inflated row and is attached with setTag, though every getView
	 * call builds a new row and holder.
	 */
	static class ViewHolder {
		RelativeLayout layout_content;
		CircleImageView img_avatar;
		ImageView img_chatimage;
		ImageView img_sendfail;
		ProgressBar progress;
		TextView tv_chatcontent;
		TextView tv_urlcontent;
		TextView tv_date;
	}

	/**
	 * 拷贝内容
	 * 
	 * @param content
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Trims leading and trailing whitespace before copying. It uses the older
		// android.content.ClipboardManager text API, hence the deprecation suppression.
		cmb.setText(content.trim());
	}
}
