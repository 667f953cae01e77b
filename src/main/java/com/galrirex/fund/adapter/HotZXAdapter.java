/*
 * Turns HotZXInfo items into rows of the item_hot_zhuxian layout, each showing a name, a headline
 * and a picture fetched through the shared ImageLoader. Items go in through the inherited
 * ArrayAdapter add methods. getView reuses recycled rows through a ViewHolder kept as the row's
 * tag. The display options built once in the constructor govern every image request.
 */
package com.galrirex.fund.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.domain.HotZXInfo;

/**
 * 热门主线：one cell per hot mainline with its picture, name and headline.
 */
public class HotZXAdapter extends ArrayAdapter<HotZXInfo> {

	/**
	 * Built once per adapter and passed to every displayImage call: images are kept in the memory
	 * and disk caches, follow EXIF orientation, and decode as RGB_565, which uses two bytes per
	 * pixel against four for ARGB_8888.
	 */
	private DisplayImageOptions options;

	public HotZXAdapter(Context context) {
		super(context, R.layout.item_hot_zhuxian);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three views are looked up once. A recycled row brings its
		// holder back through getTag, which works only because every inflated row gets a holder
		// set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_zhuxian, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_img_hot_zhuxian);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name_hot_zhuxian);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title_hot_zhuxian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotZXInfo info = getItem(position);
		holder.name.setText(info.getName());
		holder.title.setText(info.getTitle());
		// Text is set before the image request, so the row shows its name and title while the
		// picture is still loading.
		ImageLoader.getInstance().displayImage(info.getImgurl(), holder.image, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView title;
	}
}
