/*
 * A click handler for the praise button. It checks the login state and the post's praised flag
 * before asking the adapter to send the praise.
 */
package base.fund.common.modules.feed.adapter;

import android.view.View;

import base.fund.common.router.Router;
import base.fund.common.user.UserManager;
import base.fund.common.util.MessageUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * Praises the post; a user who is not logged in is sent to login. A post already praised is
 * left as it is.
 */
public class PraiseClickListener implements View.OnClickListener {

    public final RecommendAdapter adapter;
    public final Recommend item;
    public final BaseViewHolder holder;

    public PraiseClickListener(RecommendAdapter adapter, Recommend item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A customer id of 0 means there is no session, so the user is told and sent to login.
        if (UserManager.getInstance().getCustomerId() == 0) {
            MessageUtil.showToast("您还未登录");
            Router.toLogin();
            return;
        }
        // Blocks a second praise. The flag is set only by PraiseCallback, so taps made before the
        // reply arrives still go through.
        if (item.getIspraise() == 1) {
            return;
        }
        adapter.praise(item, holder);
    }
}
