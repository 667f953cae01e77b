/*
 * Shows a list of comments, each with the author's avatar, level badge, text, time, an optional
 * impression tag, up to five picture thumbnails and a like button. refresh, addData and clearData
 * change the backing list and notify the list view, which then asks getView to bind rows. Tapping
 * like posts API 426 through a NetManager that has this adapter as its listener. The reply comes
 * back through dispatchResponseToUi and is handed to refreshData on the UI thread, which shows a
 * toast. The context must be an Activity, because it is cast to one for inflating views, showing
 * toasts and reaching the UI thread.
 */
package com.galrirex.fund.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.app.AppUtils;
import com.galrirex.fund.auth.AParameter;
import com.galrirex.fund.bean.Comments;
import com.galrirex.fund.biz.ToastHelper;
import com.galrirex.fund.net.NetLoadingListener;
import com.galrirex.fund.net.NetManager;
import com.galrirex.fund.net.NetResponseListener;
import com.galrirex.fund.ui.activity.myperson.MyMedalActivity_;
import com.galrirex.fund.ui.activity.myperson.PersonCenterActivity;
import com.galrirex.fund.utils.LogUtils;
import com.galrirex.fund.widget.customerview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionAdapter extends BaseAdapter implements
		NetResponseListener, NetLoadingListener {
	/**
	 * Backing list for every row. refresh, addData and clearData change its contents in place
	 * rather than replacing the object.
	 */
	private List<Comments> list = new ArrayList();
	private Context context;
	private NetManager netManager;
	private WeakHashMap<String, Object> map;

	public ImpressionAdapter(Context c) {
		context = c;
		list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final Comments comments = list.get(position);
		// A new NetManager is stored on each bind, so loadNetData always posts through the one
		// made by the most recent getView call.
		netManager = new NetManager(null, this, map);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_impression_list_item, parent, false);
			viewHolder.impre_author = (TextView) convertView
					.findViewById(R.id.impre_author);
			viewHolder.impre_title = (TextView) convertView
					.findViewById(R.id.impre_title);
			viewHolder.impre_name = (TextView) convertView
					.findViewById(R.id.impre_name);
			viewHolder.impre_effect = (TextView) convertView
					.findViewById(R.id.impre_effect);
			viewHolder.image_agree = (ImageView) convertView
					.findViewById(R.id.image_agree);
			viewHolder.text_agree = (TextView) convertView
					.findViewById(R.id.text_agree);
			viewHolder.impre_lin = (LinearLayout) convertView
					.findViewById(R.id.impre_lin);
			viewHolder.post_linhead = (LinearLayout) convertView
					.findViewById(R.id.post_linhead);
			viewHolder.impre_grade = (TextView) convertView
					.findViewById(R.id.impre_grade);
			viewHolder.post_headimg = (CircleImageView) convertView
					.findViewById(R.id.post_headimg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder holder = viewHolder;

		// An empty avatar URL gets the placeholder background first. displayImage is still called
		// for every row.
		if (comments.getAuthorheadimg().equals("")) {
			holder.post_headimg.setBackgroundResource(R.drawable.icondoctor);
		}
		ImageLoader.getInstance().displayImage(comments.getAuthorheadimg(),
				holder.post_headimg);
		// A level of 3 shows "Lv3". Zero or a negative level hides the badge.
		if (comments.getLevel() > 0) {
			holder.impre_grade.setVisibility(View.VISIBLE);
			holder.impre_grade.setText("Lv" + comments.getLevel());
		} else {
			holder.impre_grade.setVisibility(View.GONE);
		}
		// Recycled rows still hold the previous comment's thumbnails, so the container is emptied
		// before any are added.
		holder.impre_lin.removeAllViews();
		if (comments.getImgarr() != null) {
			String[] images = comments.getImgarr();
			int picsize = images.length;
			if (picsize > 0) {
				// Only the first five URLs are shown: with seven images, picsize becomes 5 and
				// images[5] and images[6] are skipped.
				if (picsize > 5) {
					picsize = 5;
				}
				for (int i = 0; i < picsize; i++) {
					View view = ((Activity) context).getLayoutInflater()
							.inflate(R.layout.layout_dynamic_add_pictures, null);
					CircleImageView view_image = (CircleImageView) view
							.findViewById(R.id.add_image);
					ImageLoader.getInstance()
							.displayImage(images[i], view_image);
					holder.impre_lin.addView(view);
				}
			}
		}

		// This runs after the level check, so the badge is hidden for this exact author name even
		// when the level is above zero.
		if ("网友".equals(comments.getAuthor())) {
			holder.impre_grade.setVisibility(View.GONE);
		}
		holder.impre_author.setText(comments.getAuthor());
		holder.impre_title.setText(comments.getComment());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		holder.impre_name.setText(sdf.format(comments.getCommentdate()));
		if (comments.getImpression().equals("")) {
			holder.impre_effect.setText("");
		} else {
			holder.impre_effect.setText("#" + comments.getImpression() + "#");
		}
		// A liked comment shows its count in red markup: dealUpradioStr is called with level -1,
		// which falls outside 0..8.
		if (comments.getDidlike() == 0) {
			holder.image_agree.setBackgroundResource(R.drawable.prise);
			holder.text_agree.setText("" + comments.getLikecount());
		} else {
			holder.image_agree.setBackgroundResource(R.drawable.priseon);
			holder.text_agree.setText(Html.fromHtml(dealUpradioStr(""
					+ comments.getLikecount(), -1)));
		}
		// The customer id is stored as the view tag so the shared click handler can read it back;
		// the handler casts the tag to Integer.
		holder.impre_lin.setTag(comments.getCustomerid());
		holder.post_linhead.setTag(comments.getCustomerid());
		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id;
				switch (v.getId()) {
				case R.id.image_agree:
					// The first tap updates the row at once, before the server answers: a count of
					// 4 becomes 5 and the icon switches. It then posts API 426 with the comment id
					// and sets didlike to 1, so any later tap only shows a toast.
					if (comments.getDidlike() == 0) {
						comments.setLikecount(comments.getLikecount() + 1);
						holder.text_agree.setText("" + comments.getLikecount());
						holder.text_agree.setText(Html.fromHtml(
								dealUpradioStr(
										"" + comments.getLikecount() + "", -1)));
						holder.image_agree.setBackgroundResource(R.drawable.priseon);
						loadNetData("426", comments.getCommentid());
						comments.setDidlike(1);
					} else {
						ToastHelper.showBottomInfo((Activity) context,"已赞过");
					}
					break;
				// Opens the medal screen, passing the id under the extra key "customerid2".
				case R.id.impre_lin:
					int customerid = (Integer) v.getTag();
					Intent intent = new Intent();
					intent.putExtra("customerid2", customerid);
					intent.setClass(context, MyMedalActivity_.class);
					context.startActivity(intent);
					break;
				case R.id.post_linhead:
					// 查看个人主页
					id = (Integer) v.getTag();
					Intent i = new Intent(context, PersonCenterActivity.class);
					i.putExtra("customerid", id);
					context.startActivity(i);
					break;
				}
			}
		};
		holder.image_agree.setOnClickListener(onclick);
		holder.impre_lin.setOnClickListener(onclick);
		holder.post_linhead.setOnClickListener(onclick);
		return convertView;
	}

	/**
	 * Replaces every row. The passed list is copied into the backing list, so later changes to the
	 * argument are not shown.
	 */
	public void refresh(List<Comments> list) {
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void clearData() {
		this.list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends after the existing rows, for example the next page of a paged load.
	 */
	public void addData(List<Comments> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Starts from the shared base parameters and adds commentid only for API 426.
	 */
	private void loadNetData(String apiNum, int commentid) {
		List<AParameter> parameters = AppUtils.CreateAparameters();
		if ("426".equals(apiNum)) {
			parameters.add(new AParameter("commentid",commentid));
		}
		netManager.httpPost(context, parameters, apiNum);
	}

	static class ViewHolder {
		TextView impre_author;
		TextView impre_title;
		TextView impre_name;
		TextView text_agree;
		TextView impre_effect;
		ImageView image_agree;
		LinearLayout impre_lin;
		LinearLayout post_linhead;
		TextView impre_grade;
		CircleImageView post_headimg;
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void closeLoading() {
	}

	@Override
	public void dispatchResponseToUi(Response response, final String tag) {
		try {
			String resultStr = response.body().string();
			final JSONObject json = new JSONObject(resultStr);
			LogUtils.i("TAG", "API接口" + tag + "返回参数为" + resultStr);
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshData(json, Integer.valueOf(tag));
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void runOnUiThread(Runnable runnable) {
	}

	/**
	 * Only API 426 is handled. Any other number falls through the switch and does nothing.
	 */
	protected void refreshData(JSONObject json, Integer apinum) {
		String status;
		try {
			switch (apinum) {
			case 426:
				status = json.getString("status");
				// The outcome is chosen by the status suffix: a status ending in "001" shows the
				// success toast, one ending in "008" shows the failure toast, and any other status
				// shows nothing.
				if (status.endsWith("001")) {
					ToastHelper.showBottomInfo((Activity) context, "赞成功");
				} else if (status.endsWith("008")) {
					ToastHelper.showBottomInfo((Activity) context, "赞失败");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Wraps the text in a font tag for Html.fromHtml. Levels 0 to 8 give teal (#62c8c9); anything
	 * else, such as the -1 used for liked counts, gives red (#f03940).
	 */
	public static String dealUpradioStr(String upradio, int level) {
		if (level > -1 && level < 9) {
			return "<font color='#62c8c9'>" + upradio + "</font>";
		}
		return "<font color='#f03940'>" + upradio + "</font>";
	}
}
