/*
 * A tag adapter for a post's topics that creates a new plain TextView for each tag, prefixed with
 * "#"; for example, "fund" shows as "#fund". No styling is applied here.
 */
package base.fund.common.modules.feed.adapter;

import android.view.View;
import android.widget.TextView;

import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * The tags of a post, each as "#tag".
 */
public class RecommendTagAdapter extends TagAdapter<String> {

    public RecommendTagAdapter(RecommendAdapter adapter, List<String> tags) {
        super(tags);
    }

    @Override
    public View getView(TagFlowLayout parent, int position, String tag) {
        TextView textView = new TextView(parent.getContext());
        textView.setText("#" + tag);
        return textView;
    }
}
