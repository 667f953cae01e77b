/*
 * Displays one image file whose path arrives in the "imgpath" intent extra, under a toolbar with a
 * fixed title and a back control that finishes the activity. initWidget decodes the file through
 * getLoacalBitmap and hands the result to the FitImageView.
 */
package com.galrirex.fund.ui.activity.interact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.widget.customerview.FitImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageviewLocalActivity extends BaseActivity {
     FitImageView imag;
     String path;
     TextView tv_title;
     Toolbar toolbar;
    @Override
    public int getLayoutId() {
        return R.layout.activity_imagviewloacl;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initTitle() {
        setSystemBarColor(titleColor);
        toolbar=(Toolbar)findViewById(R.id.tl_custom);
        setSupportActionBar(toolbar);
        setSupportCustomToolBar();
        initCustomTitle();
    }

    private void initCustomTitle() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
        toolbar.removeView(view);
        tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText("图片浏览");
        LinearLayout backView= (LinearLayout) view.findViewById(R.id.back_layout);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setTextColor(getResources().getColor(R.color.text_color_blue));
        toolbar.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initWidget() {
        imag=(FitImageView)findViewById(R.id.imagview);
        path=getIntent().getStringExtra("imgpath");
        // A missing file, or data BitmapFactory cannot decode, yields null, and that null is
        // passed on to the view as is.
        Bitmap bitmap = getLoacalBitmap(path);
        imag.setImageBitmap(bitmap);
    }
    @Override
    public void setupEvents() {

    }
    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Decodes the whole file at full size in one pass. FileNotFoundException is printed and
        // turned into null, and decodeStream itself returns null for data it cannot read. The
        // method is static so it can be used without an instance.
        Bitmap bitmap=null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap=BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
