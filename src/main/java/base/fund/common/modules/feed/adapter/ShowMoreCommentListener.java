/*
 * Inherits ExpandClickListener's click unchanged, so "all comments" opens the post's gourl page in
 * the web screen.
 */
package base.fund.common.modules.feed.adapter;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * A click on "all comments" opens the post's page, which lists them.
 */
public class ShowMoreCommentListener extends ExpandClickListener {

    public ShowMoreCommentListener(RecommendAdapter adapter, Recommend item) {
        super(adapter, item);
    }
}
