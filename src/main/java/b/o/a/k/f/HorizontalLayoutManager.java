/*
 * Passes the context, orientation and reverse flag straight to LinearLayoutManager, so the caller
 * picks the horizontal orientation. Returning false from canScrollVertically lets vertical drags
 * reach the enclosing list.
 */
package b.o.a.k.f;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrirex.fund.modules.self.HoldFragment;

/**
 * Layout of the hot-track strip in the hold list's header: a row that scrolls sideways and
 * leaves vertical scrolling to the list around it.
 */
public class HorizontalLayoutManager extends LinearLayoutManager {

    public HorizontalLayoutManager(HoldFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
