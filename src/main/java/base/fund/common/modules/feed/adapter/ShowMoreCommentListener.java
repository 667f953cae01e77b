package base.fund.common.modules.feed.adapter;

import android.view.View;

import base.fund.common.router.Router;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * A click on "all comments" opens the post's page, which lists them.
 */
public class ShowMoreCommentListener implements View.OnClickListener {

    public final RecommendAdapter adapter;
    public final Recommend item;

    public ShowMoreCommentListener(RecommendAdapter adapter, Recommend item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Router.openWeb(item.getGourl(), "");
    }
}
