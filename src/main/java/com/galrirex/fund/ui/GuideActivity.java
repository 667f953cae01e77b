/*
 * onCreate builds one full-screen ImageView per drawable id and keeps them in mList, and
 * GuidePagerAdapter hands those same views to the ViewPager. The images and the pager both send
 * clicks and touches to this activity, and both handlers act only while the pager shows the last
 * page. endGuide is the single exit and is overridden by subclasses that end the guide
 * differently.
 */
package com.galrirex.fund.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrirex.fund.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：full-screen guide images. A tap on the last page, or a leftward swipe there,
 * ends the guide: it is marked as seen and the main frame opens.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private ViewPager viewPager;
	/**
	 * The x of the last DOWN seen on the last page, compared with the x of the following UP.
	 */
	private float lastDownX;
	private List<View> mList = new ArrayList<View>();
	// 资源id
	private int[] drawableIds = { R.drawable.x1, R.drawable.x2, R.drawable.x3, R.drawable.x4, R.drawable.x5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// Each image registers the same listeners as the pager, so taps on an image reach onClick.
		for (int i = 0; i < drawableIds.length; i++) {
			ImageView image = new ImageView(this);
			image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			image.setBackgroundResource(drawableIds[i]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(this);
			image.setOnTouchListener(this);
			mList.add(image);
		}
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// 点击最后一页时结束引导
		if (viewPager.getCurrentItem() == drawableIds.length - 1) {
			endGuide();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only on the last page: a release more than 20 px left of the press ends the guide.
		if (viewPager.getCurrentItem() == drawableIds.length - 1) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastDownX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// Only an UP delivered to the pager counts. Example: DOWN at x 500 and UP at 470
				// give -30 and end the guide, while an UP at 485 gives -15 and does not.
				if (v == viewPager && event.getX() - lastDownX < -20) {
					endGuide();
				}
				break;
			}
		}
		// The pager still handles the same touches.
		return false;
	}

	/**
	 * 引导结束：marks the guide as seen, so the next start goes straight to the main frame, and
	 * opens it.
	 */
	protected void endGuide() {
		userService.setInstalled(true);
		// finish removes the guide from the back stack, so Back from the main frame does not
		// return here.
		startMianActivity(this);
		finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The prebuilt view itself serves as the page key, so comparing identities is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same five views are added and removed again as pages come and go; none is ever
			// recreated.
			container.addView(mList.get(position));
			return mList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}
	}
}
