/*
 * Shows a swipeable full-screen gallery of remote images passed in the starting Intent, with a
 * "current/total" indicator and a custom toolbar whose back area closes the screen. initVariable
 * reads the start index and the URL array and shifts the index deep into a very large virtual page
 * range. initWidget then hands that range to the pager through MyImagePagerAdapter, which maps
 * each virtual page back to a real URL with a modulo. onPageSelected keeps the indicator in step
 * using the same modulo, so mPosition holds a virtual index, not an index into imageUrls.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;
import com.galrirex.fund.utils.DisplayOptionUtils;
import com.galrirex.fund.widget.customerview.PhotoTextView;
import com.galrirex.fund.widget.customerview.ScrollViewPager;

import uk.co.senab.photoview.PhotoView;

public class ImageBroswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private MyImagePagerAdapter mAdapter;
	/**
	 * Virtual pager index; take it modulo mTotal to get the real image.
	 */
	private int mPosition;
	private int mTotal;
	private String[] imageUrls;
	private ScrollViewPager mSvpPager;
	private PhotoTextView mPtvPage; // 当前图片位置
	private Toolbar toolbar;
	private ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_imagebrowser;
	}

	@Override
	public void initVariable() {
		mPosition = getIntent().getIntExtra("position", 0);// 要显示的图片位置 ，如第一张
		imageUrls = getIntent().getStringArrayExtra("imageurls");
		mTotal = imageUrls.length;// 图片的总数
		// An out-of-range start index is clamped to the last image, e.g. position 5 with 3 URLs
		// becomes 2.
		if (mPosition >= mTotal) {
			mPosition = mTotal - 1;
		}
		// 设置一个很大的数，可以循环，且必须除于总数值余为0
		mPosition = 1000 * mTotal + mPosition;

		mAdapter = new MyImagePagerAdapter(imageUrls);

	}

	@Override
	public void initTitle() {
		toolbar = (Toolbar) findViewById(R.id.tl_custom);
		setSystemBarColor(titleColor);
		setSupportActionBar(toolbar);
		setSupportCustomToolBar();
		initCustomTitle();
	}
	
	private void initCustomTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_customer_title, null);
		toolbar.removeView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		backView.setImageResource(R.drawable.left);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("图片预览");
		title.setTextColor(getResources().getColor(R.color.text_color_blue));
		view.findViewById(R.id.back_layout).setOnClickListener(this);
		// -1 is MATCH_PARENT for both width and height, so the custom title fills the toolbar.
		toolbar.addView(view, -1, -1);
	}

	@Override
	public void initWidget() {
		mSvpPager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
		mPtvPage = (PhotoTextView) findViewById(R.id.imagebrowser_ptv_page);
		// 设置当前的图片位置
		mPtvPage.setText((mPosition % mTotal + 1) + "/" + mTotal);
		mSvpPager.setAdapter(mAdapter);
		// false jumps straight to the virtual page without animating.
		mSvpPager.setCurrentItem(mPosition, false);
	}

	@Override
	public void setupEvents() {
		mSvpPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mPosition = position;
		mPtvPage.setText((mPosition % mTotal + 1) + "/" + mTotal);
	}

	// 图片适配器
	private class MyImagePagerAdapter extends PagerAdapter {

		private String[] urls;

		public MyImagePagerAdapter(String[] urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// With two or more URLs the pager reports an effectively endless page count so it can
			// cycle; a single image yields one page and no cycling.
			return urls.length > 1 ? Integer.MAX_VALUE : urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so a page matches only
			// its own view.
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Each virtual position is folded back into the URL array, e.g. page 3002 with 3 URLs
			// loads urls[2].
			ImageLoader.getInstance().displayImage(urls[position % urls.length],
					photoView, DisplayOptionUtils.options);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;// 不做空间复用
		}
	}

	class Holder {
		PhotoView photoView;
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;

		default:
			break;
		}
		
	}
}
