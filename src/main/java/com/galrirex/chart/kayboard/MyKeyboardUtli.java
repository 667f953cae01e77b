/*
 * Controls when the custom keyboard shows and hides for one EditText and, if a ScrollView is
 * supplied, shifts the scroll content up after the keyboard appears. The constructor finds the
 * keyboard view by id and binds the field with this object as callback, so the keyboard's hide key
 * routes back to hide. show and hide animate and toggle the keyboard's visibility, and the touch
 * and scroll listeners installed here call them.
 */
package com.galrirex.chart.kayboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.galrirex.chart.R;

/**
 * 控制键盘显示的帮助类
 */
public class MyKeyboardUtli implements KayboardView.onKayboardSearch {

	private static final String TAG = MyKeyboardUtli.class.getSimpleName();
	private KayboardView kayboardView;
	private Activity activity;
	private EditText editText;
	private View layout;
	private Rect originalRect = new Rect();
	private ScrollView scrollView;

	public MyKeyboardUtli(Activity activity, EditText editText, int resId) {
		this.editText = editText;
		this.activity = activity;
		kayboardView = (KayboardView) activity.findViewById(resId);
		kayboardView.bindInputView(editText, this);
	}

	public int getTop() {
		return kayboardView.getTop();
	}

	public void setsetScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	};

	// 保持还原出现键盘前的位置
	private void setScrollViewSave(View childView) {
		originalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
	}

	/**
	 * Needs setsetScrollView to have been called, since scrollView is used unchecked; show only
	 * calls this when scrollView is set.
	 */
	public void setScrollViewLayout() {
		if (scrollView.getChildCount() > 0) {
			layout = scrollView.getChildAt(0);
			setScrollViewSave(layout);
			int editRowTop = editText.getTop();
			int keyboardRowY = getTop();
			if (editRowTop > keyboardRowY) {

				// Shift is how far the field's top lies below the keyboard's top plus the field
				// height, e.g. field top 900, keyboard top 600, height 100 gives 400, so the child
				// is laid out 400 pixels higher.
				int dy = editRowTop - keyboardRowY + editText.getHeight();

				layout.layout(layout.getLeft(), layout.getTop() - dy, layout.getRight(), layout.getBottom() - dy);
			}

		}

	}

	public void editTextShowKeyboard() {
		// Returning true consumes every touch event, so the EditText's own touch handling does not
		// run and each event calls show.
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				show();
				return true;
			}
		});
	}

	public void ListviewHideKeyboard(ListView listview) {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hide();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void show() {

		// Repeated calls do nothing while the keyboard is already visible.
		if (kayboardView.getVisibility() != View.VISIBLE) {
			// 动画显示
			Animation a = AnimationUtils.loadAnimation(activity, R.anim.weather_addcity_activity_enter);
			a.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (scrollView != null)
						setScrollViewLayout();
				}
			});
			kayboardView.setAnimation(a);

			kayboardView.setVisibility(View.VISIBLE);

		}
	}

	public void hide() {
		if (kayboardView.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.weather_addcity_activity_exit);
			kayboardView.setAnimation(animation);
			kayboardView.setVisibility(View.GONE);
		}

	}

	public boolean isShowing() {
		return kayboardView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void hideKayboard() {
		hide();

	}

	@Override
	public void CertainKayboard() {

	}

}
