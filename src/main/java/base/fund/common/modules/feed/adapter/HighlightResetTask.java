/*
 * A Runnable that clears a TextView's highlight colour by setting it to transparent; any other
 * kind of view is left unchanged.
 */
package base.fund.common.modules.feed.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * Removes the grey highlight a tapped comment span left on its text.
 */
public class HighlightResetTask implements Runnable {

    public final View view;

    public HighlightResetTask(RecommendAdapter.CommentMemberSpan span, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The instanceof check also turns a null view into a no-op.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(Color.TRANSPARENT);
        }
    }
}
