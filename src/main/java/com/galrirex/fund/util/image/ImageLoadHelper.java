/*
 * A lazily created single instance that loads an image from a URL into an ImageView through Glide.
 */
package com.galrirex.fund.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads network images into views with Glide.
 */
public class ImageLoadHelper {

	private static ImageLoadHelper instance;

	private ImageLoadHelper() {
	}

	/**
	 * Synchronized, so two threads asking at once still share one instance.
	 */
	public static synchronized ImageLoadHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoadHelper();
		}
		return instance;
	}

	/**
	 * Loads url into view; listener may be null.
	 */
	public void load(String url, ImageView view, RequestListener<String, GlideDrawable> listener) {
		// The request is tied to the view's context. DiskCacheStrategy.ALL keeps both the
		// downloaded data and the resized result on disk, and a null listener means no callbacks.
		Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
				.listener(listener).into(view);
	}

}
