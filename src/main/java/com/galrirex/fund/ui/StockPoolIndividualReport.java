/*
 * Shows one report image, fetched from the intent's "url" extra through Universal Image Loader, in
 * an ImageView that PhotoViewAttacher makes zoomable. A loading panel is shown when the fetch
 * starts and hidden on completion, failure or cancellation. The attacher is refreshed once the
 * bitmap arrives and cleaned up in onDestroy.
 */
package com.galrirex.fund.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.galrirex.fund.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 个股报告
 */
public class StockPoolIndividualReport extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_individual_report);
		findViewById(R.id.back).setOnClickListener(this);
		mImageView=(ImageView) findViewById(R.id.imgView);
		// The attacher wraps the view, so it must be refreshed after a new bitmap is set (see
		// onLoadingComplete) to fit its zoom matrix to the drawable.
		mAttacher=new PhotoViewAttacher(mImageView);
		loading=(LinearLayout) findViewById(R.id.loading);
		// Images are cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead of 4,
		// halving bitmap memory at the cost of transparency.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片的解码类型
		String url=getIntent().getStringExtra("url");
		// The toast is the only effect; the displayImage call below still runs with the empty URL.
		if (TextUtils.isEmpty(url)){
			showCustomToast("连接地址无效！");
		}
		ImageLoader.getInstance().displayImage(url, mImageView, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						loading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
						loading.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Recomputes zoom bounds for the newly loaded bitmap before the loading
						// panel is hidden.
						mAttacher.update();
						loading.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						loading.setVisibility(View.GONE);
					}
				});
	}
	
	private LinearLayout loading;
	private ImageView mImageView;
	private PhotoViewAttacher mAttacher;
	private DisplayImageOptions options;
	@Override
	public void onClick(View v) {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the attacher's hold on the image view and its listeners.
		mAttacher.cleanup();
	}
}
