/*
 * Handles taps on a square row's follow button. A user who is not logged in goes to login.
 * Otherwise the row's follow flag is flipped, request 1011 is sent for that user, and the row is
 * redrawn. The fragment is both the request's owner and the DataCallback for the reply.
 */
package app.common.core.ui.listener;

import android.view.View;

import app.common.core.data.request.DataRequester;
import app.common.core.navigation.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.Square;
import com.galrirex.fund.modules.byq.SquareFragment;

/**
 * The follow button of a square row: follows or unfollows the user, shown at once and sent to
 * the server; a user who is not logged in is sent to login.
 */
public class AttendClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final SquareFragment fragment;

    public AttendClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on any other child view of the row are ignored here.
        if (view.getId() != R.id.tv_attend) {
            return;
        }
        // A user id of 0 means nobody is logged in; nothing is changed or sent then.
        if (fragment.cacheManager.getUserId() == 0) {
            Router.startLogin();
            return;
        }
        Square square = (Square) adapter.getItem(position);
        // 1 becomes 0; any other value becomes 1.
        square.setIsfocus(square.getIsfocus() == 1 ? 0 : 1);
        DataRequester.attendCustomers(fragment, String.valueOf(square.getCustomerId()), fragment);
        adapter.notifyItemChanged(position);
    }
}
