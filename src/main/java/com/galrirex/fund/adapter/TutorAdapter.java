/*
 * Lists question-and-answer pairs held as string maps, with one avatar image on every row. setData
 * appends rows and setColos removes them all; both notify the list. getView reads questioncontent,
 * questiontime, answercontent and answertime from each map and renders each pair as HTML with its
 * time in small gray text below. The avatar loads through Universal Image Loader and falls back to
 * a gray color when no URL is set or loading fails.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;
import com.galrirex.fund.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TutorAdapter extends BaseAdapter {
	private static final String TAG = TutorAdapter.class.getSimpleName();
	private Context mContext;
	private List<Map<String, String>> datas;
	private DisplayImageOptions options;
	/**
	 * One avatar URL for all rows, read at bind time; setImagUser does not notify, so rows already
	 * shown change only when rebound.
	 */
	private String mUrlImag;

	public TutorAdapter(Context context) {
		mContext = context;
		datas = new ArrayList<Map<String, String>>();
		// An empty URI shows the gray color; loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.bg_color_lightgray)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public void setImagUser(String urlImag) {
		mUrlImag = urlImag;
	}

	/**
	 * Appends rather than replaces; call setColos first to show a fresh set.
	 */
	public void setData(List<Map<String, String>> data) {
		datas.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Clears the rows and notifies the list.
	 */
	public void setColos() {
		datas.clear();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_tutor_item, parent, false);
			viewHolder = new MyViewHolder();
			viewHolder
					.setUserImag((ImageView) convertView
							.findViewById(R.id.image_issue_user));
			viewHolder.setUserIssue((TextView) convertView
					.findViewById(R.id.text_issue_boby));
			viewHolder.setUserResponse((TextView) convertView
					.findViewById(R.id.text_issue_response));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHolder) convertView.getTag();
		}
		Map<String, String> data = datas.get(position);
		if (!TextUtils.isEmpty(mUrlImag)) {
			setImagLaoad(mUrlImag, viewHolder.getUserImag());
		}else {
			viewHolder.getUserImag().setImageResource(R.color.bg_color_lightgray);
		}
		String questionContent = data.get("questioncontent");
		String questionTime = data.get("questiontime");
		// If either the text or its time is empty, the row shows the literal word null instead of
		// a partial entry.
		if (TextUtils.isEmpty(questionContent) || TextUtils.isEmpty(questionTime)) {
			viewHolder.getUserIssue().setText("null");
		}else {
			// For content Hi, the time from Util.dealTimeSimple is put after a line break inside a
			// small gray font tag, so Hi shows with the time beneath it.
			viewHolder.getUserIssue().setText(Html.fromHtml( questionContent + "<font color='#858585'><br><small>" + Util.dealTimeSimple(questionTime) + "</small></br></font>"));
		}
		String answerContent = data.get("answercontent");
		String answerTime = data.get("answertime");
		if (TextUtils.isEmpty(answerContent) || TextUtils.isEmpty(answerTime)) {
			viewHolder.getUserResponse().setText("null");
		}else {
			viewHolder.getUserResponse().setText(Html.fromHtml( answerContent + "<font color='#858585'><br><small>" + Util.dealTimeSimple(answerTime) + "</small></br></font>"));
		}
		return convertView;
	}

	private void setImagLaoad(String urlImag, final ImageView imageUser) {
		ImageLoader.getInstance().displayImage(urlImag, imageUser, options,
				new ImageLoadingListener() {

					// Setting gray when loading starts clears a bitmap left in a recycled row, so
					// no old image shows while the new one loads.
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						imageUser.setImageResource(R.color.bg_color_lightgray);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						imageUser.setImageResource(R.color.bg_color_lightgray);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	private class MyViewHolder {
		private ImageView userImag;
		private TextView userIssue;
		private TextView userResponse;

		public ImageView getUserImag() {
			return userImag;
		}

		public void setUserImag(ImageView userImag) {
			this.userImag = userImag;
		}

		public TextView getUserIssue() {
			return userIssue;
		}

		public void setUserIssue(TextView userIssue) {
			this.userIssue = userIssue;
		}

		public TextView getUserResponse() {
			return userResponse;
		}

		public void setUserResponse(TextView userResponse) {
			this.userResponse = userResponse;
		}
	}
}
