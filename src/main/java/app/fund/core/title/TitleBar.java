/*
 * Process-wide singleton holding the views of one title bar. A screen calls bindTitleView first,
 * which replaces any earlier binding; attach and the setters then act on those views. Every setter
 * checks its view for null, so calls made before binding, or on a layout without tv_title or
 * iv_back, do nothing. The activity is held through a WeakReference and is only needed to resolve
 * colors.
 */
package app.fund.core.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galrirex.fund.R;

import java.lang.ref.WeakReference;

/**
 * The title view (layout_title: text tv_title, back button iv_back) of the screen bound last.
 * The setters change that view; before any binding they do nothing.
 */
public class TitleBar {

    private static TitleBar instance;

    private WeakReference<AppCompatActivity> activityRef;
    private View titleView;
    private TextView titleText;
    private View backView;

    public static synchronized TitleBar getInstance() {
        if (instance == null) {
            instance = new TitleBar();
        }
        return instance;
    }

    /**
     * Takes over titleView; its back button sends clicks to the activity when that listens for
     * clicks (BaseActivity does, and goes back on iv_back).
     */
    public void bindTitleView(AppCompatActivity activity, View titleView) {
        this.activityRef = new WeakReference<AppCompatActivity>(activity);
        this.titleView = titleView;
        this.titleText = titleView.findViewById(R.id.tv_title);
        this.backView = titleView.findViewById(R.id.iv_back);
        // The click is only wired when the activity is itself a listener; otherwise the back
        // button keeps whatever listener it had.
        if (backView != null && activity instanceof View.OnClickListener) {
            backView.setOnClickListener((View.OnClickListener) activity);
        }
    }

    /**
     * Shows the activity's label as the title until a screen sets its own.
     */
    public void attach(AppCompatActivity activity) {
        // Only an empty title is filled, so calling attach after setTitle does not overwrite the
        // screen's own text.
        if (titleText != null && activity.getTitle() != null && TextUtils.isEmpty(titleText.getText())) {
            titleText.setText(activity.getTitle());
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setShowBack(boolean show) {
        if (backView != null) {
            backView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackgroundColor(int colorRes) {
        // The color resource needs a Context to resolve; if nothing is bound or the activity has
        // been collected, the call is skipped.
        AppCompatActivity activity = activityRef == null ? null : activityRef.get();
        if (titleView != null && activity != null) {
            titleView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public void setVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
