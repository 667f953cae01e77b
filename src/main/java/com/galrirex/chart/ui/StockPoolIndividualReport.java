/*
 * Displays one image from the "url" intent extra with pinch-zoom, showing a loading layout while
 * the load runs and hiding it when the load completes, fails or is cancelled. ImageLoader fetches
 * into mImageView with memory and disk caching. The PhotoViewAttacher wrapped around that view is
 * updated once the bitmap arrives and cleaned up in onDestroy.
 */
package com.galrirex.chart.ui;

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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galrirex.chart.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class StockPoolIndividualReport extends BaseActivity implements View.OnClickListener{
    private ImageView mImageView;

    private LinearLayout loading;

    private PhotoViewAttacher mAttacher;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chart_individual_report);
        
        findViewById(R.id.chart_title_back).setOnClickListener(this);
        loading = (LinearLayout)findViewById(R.id.loading);
        mImageView = (ImageView) findViewById(R.id.imgView);
        // Attached before the load starts, so the completion callback below can call update on it.
        mAttacher = new PhotoViewAttacher(mImageView);
        
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the cost of
        // alpha and colour depth.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
        String url = getIntent().getStringExtra("url");
        // An empty URL only shows a toast. The load call below still runs.
        if(TextUtils.isEmpty(url)){
            showCustomToast("连接地址无效！");
        }
        ImageLoader.getInstance().displayImage(url, mImageView, options,new ImageLoadingListener(){

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Refreshes the attacher so zoom and pan work against the newly set bitmap.
                mAttacher.update();
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loading.setVisibility(View.VISIBLE);
            }
            
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.chart_title_back){
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the attacher's hold on the image view when the screen is destroyed.
        mAttacher.cleanup();
    }
}
