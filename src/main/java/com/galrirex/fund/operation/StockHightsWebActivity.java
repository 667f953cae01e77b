/*
 * Displays one image from the url extra in an ImageView that PhotoViewAttacher makes zoomable,
 * with a title chosen by the test extra.
 */
package com.galrirex.fund.operation;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.galrirex.fund.R;
import com.galrirex.support.biz.ImageLoadHelper;
import com.galrirex.support.ui.BaseTitleActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class StockHightsWebActivity extends BaseTitleActivity {
	private String url = "";
	int width;
	int height;
	int type;// 判断是图片还是研究报告
	ImageView img;
	private PhotoViewAttacher mAttacher;

	/**********************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		url = getIntent().getStringExtra("url");
		// The test extra selects the title: 1 gives image browsing, 2 gives research report, and
		// any other value, including the default -1, sets no title. Both extras are read before
		// super.onCreate so they are ready if initTitle runs during it.
		type = getIntent().getIntExtra("test", -1);
		LogUtils.e("链接" + url);
		super.onCreate(savedInstanceState);
		WindowManager wm = getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		initWidget();
		
	}

	@Override
	public void initTitle() {
		if (type == 1) {
			titleHelper.setTitle("图片浏览");
		}
		if (type == 2) {
			titleHelper.setTitle("研究报告");
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.act_stockhights;
	}

	@Override
	public void initWidget() {
		img = (ImageView) findViewById(R.id.imgView);

		// The attacher wraps img before Glide loads into it, and onDestroy releases it with
		// cleanup.
		mAttacher = new PhotoViewAttacher(img);
		
		ImageLoadHelper.loadUrlImageWithGlide(url, img);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAttacher.cleanup();
	}
}
