package base.fund.common.modules.feed.adapter;

import android.app.Activity;

import b.g.a.a_2;

import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/**
 * The pictures of a post in its nine-grid.
 */
public class NineGridAdapter extends NineGridViewAdapter {

    public NineGridAdapter(RecommendAdapter adapter, Activity activity, List<a_2> imageInfo) {
        super(activity, imageInfo);
    }
}
