/*
 * A click handler on the user's own post that opens the adapter's delete dialog. Index -1 tells
 * the dialog that the post itself is the target, not one of its comments.
 */
package base.fund.common.modules.feed.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galrirex.fund.bean.Recommend;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * Asks whether to delete the user's own post.
 */
public class DeleteMessageListener implements View.OnClickListener {

    public final RecommendAdapter adapter;
    public final Recommend item;
    public final BaseViewHolder holder;

    public DeleteMessageListener(RecommendAdapter adapter, Recommend item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(item, holder, -1);
    }
}
