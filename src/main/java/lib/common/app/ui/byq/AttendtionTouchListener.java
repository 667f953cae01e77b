/*
 * Touch listener of the followed list. When a finger goes down, it asks the fragment's adapter to
 * hide its comment box, but only if that adapter is a RecommendAdapter.
 */
package lib.common.app.ui.byq;

import android.view.MotionEvent;
import android.view.View;

import com.galrirex.fund.modules.byq.AttendtionFragment;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * Touching the list closes an open comment box; the touch itself goes on to the list.
 */
public class AttendtionTouchListener implements View.OnTouchListener {

    public final AttendtionFragment fragment;

    public AttendtionTouchListener(AttendtionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.adapter instanceof RecommendAdapter) {
            ((RecommendAdapter) fragment.adapter).hideCommentBox();
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
