/*
 * Inherits ExpandClickListener's click unchanged, so tapping the single picture opens the post's
 * gourl page.
 */
package base.fund.common.modules.feed.adapter;

import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * A click on a post's single picture opens the post's page.
 */
public class SingleImageClickListener extends ExpandClickListener {

    public SingleImageClickListener(RecommendAdapter adapter, Recommend item) {
        super(adapter, item);
    }
}
