/*
 * A nine-grid adapter that passes the activity and image list straight to the library base class,
 * so display and click behaviour are the library's defaults.
 */
package base.fund.common.modules.feed.adapter;

import android.app.Activity;

import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/**
 * The pictures of a post in its nine-grid.
 */
public class NineGridAdapter extends NineGridViewAdapter {

    public NineGridAdapter(RecommendAdapter adapter, Activity activity, List<ImageInfo> imageInfo) {
        super(activity, imageInfo);
    }
}
