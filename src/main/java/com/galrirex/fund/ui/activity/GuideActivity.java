/*
 * Shows five full-screen guide images in a pager and then leaves the guide, either opening the
 * main page or just closing. initVariable builds one ImageView per drawable, and both the click
 * and touch listeners on those views and on the pager come back to this activity. Every way out, a
 * tap or a leftward swipe, is tested against the last page index and goes through endGuide. The
 * adapter hands out the same prebuilt views each time, so pages are never re-inflated.
 */
package com.galrirex.fund.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 引导页
 * <p>Full-screen guide pictures. The guide ends on a tap on the last page or a leftward swipe
 * there.</p>
 */
@EActivity
public class GuideActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * 1: 结束时进入主页面 2: 结束时直接关闭
	 */
	@Extra
	int type = 2;

	/**
	 * Looked up in initWidget and read by the click and touch handlers, which are only set up
	 * afterwards.
	 */
	private ViewPager viewPager;
	/**
	 * The pages, in drawable order; filled once in initVariable and then only read by the adapter.
	 */
	private List<View> mList = new ArrayList<View>();
	/**
	 * Its length fixes the last page index: five images give last index 4, the only page on which
	 * a tap or swipe ends the guide.
	 */
	private int[] drawableIds = { R.drawable.x1, R.drawable.x2, R.drawable.x3,
			R.drawable.x4, R.drawable.x5 };
	/**
	 * Set on any ACTION_DOWN from an image or the pager on the last page, and compared against the
	 * x of a later ACTION_UP.
	 */
	private float lastDownX;

	@Override
	public int getLayoutId() {
		return R.layout.activity_guide;
	}

	@Override
	public void initVariable() {
		for (int i = 0; i < drawableIds.length; i++) {
			ImageView image = new ImageView(this);
			image.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			image.setBackgroundResource(drawableIds[i]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// A tap on any image reaches onClick, but it only acts on the last page.
			image.setOnClickListener(this);
			image.setOnTouchListener(this);
			mList.add(image);
		}
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initWidget() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new GuidePagerAdapter());
	}

	@Override
	public void setupEvents() {
		viewPager.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// With five drawables this is page 4; taps on pages 0 to 3 do nothing.
		if (viewPager.getCurrentItem() == drawableIds.length - 1) {
			endGuide();
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// On the last page a release more than 20 px left of the press ends the guide.
		if (viewPager.getCurrentItem() == drawableIds.length - 1) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Remembered from whichever view reports the press, since the images and the pager
				// share this listener.
				lastDownX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// Only an up reported by the pager itself counts. Pressing at x=300 and releasing
				// at 250 gives -50 and ends the guide; releasing at 290 gives -10 and does not.
				if (v == viewPager && event.getX() - lastDownX < -20) {
					endGuide();
				}
				break;
			default:
				break;
			}
		}
		// Returning false leaves every event to the pager's own paging and the images' click
		// handling.
		return false;
	}

	private void endGuide() {
		// startToAct in BaseActivity starts the guide with type 1, so the main page opens before
		// this screen closes; with the default 2 it only finishes.
		if (type == 1) {
			startActivity(new Intent(this, MainActivity_.class));
		}
		finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The stored view must leave the container when its page is dropped, because a view
			// with a parent cannot be added again when the page comes back.
			container.removeView(mList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same list entry is added and returned, which keeps the key and the view
			// identical for isViewFromObject.
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}
}
