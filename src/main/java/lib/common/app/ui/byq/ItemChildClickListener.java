/*
 * Handles clicks inside the rows of the fragment's feed. It first updates the row's Recommend
 * bean, then sends the matching request with the fragment as both owner and callback, and finally
 * redraws only that row.
 */
package lib.common.app.ui.byq;

import android.view.View;

import lib.common.app.net.request.DataRequester;
import lib.common.app.router.Router;
import lib.common.app.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrirex.fund.R;
import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.AttendtionFragment;

/**
 * Clicks on the parts of a followed-feed row: the head image opens the author's page, the follow
 * button flips the follow state, the praise text praises or takes back the praise. Each change is
 * shown at once and sent to the server.
 */
public class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final AttendtionFragment fragment;

    public ItemChildClickListener(AttendtionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Recommend recommend = (Recommend) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_headimg:
                // The author's page opens as a web page built from the customer id, with an empty
                // title.
                Router.openUrl("https://community.example/System/UserPage?tab=2&CustomerId=" + recommend.getCustomerId(), "");
                break;
            case R.id.iv_attendtion:
                // The follow flag is flipped locally before requestFocus, which sends only the
                // customer id and not the new state.
                recommend.setIsfocus(recommend.getIsfocus() == 1 ? 0 : 1);
                DataRequester.requestFocus(fragment, String.valueOf(recommend.getCustomerId()), fragment);
                adapter.notifyItemChanged(position);
                break;
            case R.id.tv_praise:
                // Order matters here: the count and the state that is sent both read the old
                // ispraise before it is flipped. For example, ispraise 1 and likenum 5 give
                // likenum 4 and send state 0, and only then is ispraise set to 0.
                recommend.setLikenum(recommend.getIspraise() == 1 ? recommend.getLikenum() - 1 : recommend.getLikenum() + 1);
                LogUtil.log("praise " + recommend.getId() + " " + recommend.getIspraise());
                // Content type 0 is sent as type 9; any other content type is sent as type 7.
                DataRequester.requestPraise(fragment, recommend.getContenttype() == 0 ? 9 : 7,
                        recommend.getId(), recommend.getIspraise() == 1 ? 0 : 1, fragment);
                recommend.setIspraise(recommend.getIspraise() == 1 ? 0 : 1);
                adapter.notifyItemChanged(position);
                break;
        }
    }
}
