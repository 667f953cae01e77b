/*
 * A click handler that opens the post's gourl in the web screen with an empty title.
 * ShowMoreCommentListener and SingleImageClickListener reuse it unchanged, so all three lead to
 * the same page.
 */
package base.fund.common.modules.feed.adapter;

import android.view.View;

import base.fund.common.router.Router;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * A click on "full text" opens the post's page.
 */
public class ExpandClickListener implements View.OnClickListener {

    public final Recommend item;

    public ExpandClickListener(RecommendAdapter adapter, Recommend item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Router.openWeb(item.getGourl(), "");
    }
}
