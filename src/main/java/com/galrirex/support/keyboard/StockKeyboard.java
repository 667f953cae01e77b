/*
 * Connects an activity's KeyboardView to one EditText and shows or hides the keyboard with the
 * weather_addcity enter and exit animations. Touching the field shows the keyboard, while a
 * scroll-state change in a given ListView or the keyboard's hide key hides it. If a ScrollView has
 * been set, the end of the enter animation shifts the ScrollView's first child upward when the
 * field lies below the keyboard's top, and hide restores the bounds saved in originalRect. The
 * shift only happens if setsetScrollView was called before show.
 */
package com.galrirex.support.keyboard;

import android.annotation.SuppressLint;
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

import com.galrirex.support.R;

public class StockKeyboard implements KeyboardView.onKayboardSearch {

    public static final String TAG = StockKeyboard.class.getSimpleName();

    private Activity activity;//Usually just for context
    private KeyboardView keyboardView;
    private EditText editText;
    private ScrollView scrollView;
    private View layout;

    /**
     * 用于记录scrollview子视图在键盘弹出移动前的位置。
     */
    private Rect originalRect = new Rect();

    public StockKeyboard(Activity activity, EditText editText, int keyboard_ID) {
        this.editText = editText;
        this.activity = activity;
        // keyboard_ID must identify a KeyboardView in the activity's layout, because of the cast.
        keyboardView = (KeyboardView) activity.findViewById(keyboard_ID);
        // The binding makes the keyboard's keys edit this field and sends its hide and confirm
        // callbacks to this object.
        keyboardView.bindInputView(editText, this);
    }

    public int getTop() {
        return keyboardView.getTop();
    }

    public void setsetScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private void setScrollViewSave(View view) {
        originalRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public void setScrollViewLayout() {
        // The saved bounds and the shift apply only to the first child, and nothing happens if the
        // ScrollView is empty.
        if (scrollView.getChildCount() > 0) {
            layout = scrollView.getChildAt(0);
            setScrollViewSave(layout);
            int etTop = editText.getTop();//relative to the editText's parent
            int kbTop = getTop();
            if (etTop > kbTop) {
                // The shift is the gap plus the field's height. For etTop 900, kbTop 700 and
                // height 80, the child moves up by 280.
                int layoutChildMove = etTop - kbTop + editText.getHeight();
                layout.layout(layout.getLeft(), layout.getTop() - layoutChildMove, layout.getRight(), layout.getBottom() - layoutChildMove);
            }
        }
    }

    public void editTextShowKeyboard() {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event, including down, move and up, calls show; show ignores the
                // calls that come while the keyboard is already visible.
                show();
                // Returning true consumes the touch, so the EditText's own touch handling does not
                // run.
                return true;
            }
        });

    }

    public void ListviewHideKeyboard(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard, including the change back to
                // idle.
                hide();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    public void show() {
        if (keyboardView.getVisibility() != View.VISIBLE) {
            Animation enterAnim = AnimationUtils.loadAnimation(
                    activity, R.anim.weather_addcity_activity_enter);

            enterAnim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {
                }

                // The shift runs after the enter animation, once the now-visible keyboard has been
                // laid out, so that getTop gives its position.
                public void onAnimationEnd(Animation animation) {
                    if (scrollView != null) {
                        setScrollViewLayout();
                    }
                }
            });
            keyboardView.setAnimation(enterAnim);
            keyboardView.setVisibility(View.VISIBLE);
        }
    }


    public void hide() {
        if (keyboardView.getVisibility() == View.VISIBLE) {

            Animation outAnim = AnimationUtils.loadAnimation(activity, R.anim.weather_addcity_activity_exit);

            keyboardView.setAnimation(outAnim);
            keyboardView.setVisibility(View.GONE);
            // layout is set only once setScrollViewLayout has run, so the restore is skipped until
            // a shift has been attempted.
            if (layout != null) {
                layout.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
            }
        }
    }


    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideKayboard() {
        hide();
    }

    @Override
    public void CertainKayboard() {
    }

}
