/*
 * A click handler that only asks the shared RecommendAdapter to hide its comment box; it keeps no
 * state besides that adapter.
 */
package base.fund.common.modules.feed.adapter;

import android.view.View;

import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * Closes the comment box.
 */
public class CommentCancelListener implements View.OnClickListener {

    public final RecommendAdapter adapter;

    public CommentCancelListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.hideCommentBox();
    }
}
