/*
 * Loads an image URL into an ImageView through Glide, using the context from BaseContext. Both
 * overloads cache on disk with DiskCacheStrategy.ALL, scale with fitCenter and attach a
 * GlideLoggingListener.
 */
package com.galrirex.support.biz;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrirex.support.BaseContext;
import com.galrirex.support.imageload.GlideLoggingListener;

/**
 * useful util for image load
 */
public class ImageLoadHelper {

	public static void loadUrlImageWithGlide(String url, ImageView imageView){
		Glide.with(BaseContext.getContext()).load(url)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.fitCenter()
				.listener(new GlideLoggingListener<>()).into(imageView);
	}
	
	public static void loadUrlImageWithGlide(String url, ImageView imageView, int width, int height){
		Glide.with(BaseContext.getContext()).load(url)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.fitCenter()
				.override(width, height)
				.listener(new GlideLoggingListener<>()).into(imageView);
	}
}
