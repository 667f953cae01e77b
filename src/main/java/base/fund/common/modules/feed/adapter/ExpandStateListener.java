/*
 * A listener on the expandable post text that rewrites the row's tv_expand label each time the
 * state flips. It shows "收起" (collapse) while the text is expanded and "全文" (full text) while it
 * is collapsed.
 */
package base.fund.common.modules.feed.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galrirex.fund.R;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;
import com.lcodecore.extextview.ExpandTextView;

/**
 * Keeps the row's "full text" link in step with the post text: "收起" while it is expanded.
 */
public class ExpandStateListener implements ExpandTextView.OnExpandStateChangeListener {

    public final BaseViewHolder holder;

    public ExpandStateListener(RecommendAdapter adapter, BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        holder.setText(R.id.tv_expand, isExpanded ? "收起" : "全文");
    }
}
