/*
 * NineGridView adapter built from the activity and the dynamic's picture list; the grid's
 * behaviour comes from the library's NineGridViewAdapter, and the FocusAdapter is stored in a
 * public field.
 */
package b.o.a.k.b;

import androidx.appcompat.app.AppCompatActivity;

import com.galrirex.fund.modules.cgb.FocusFragment;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/**
 * The pictures of a dynamic in its nine-grid.
 */
public class ImageGridAdapter extends NineGridViewAdapter {

    public final FocusFragment.FocusAdapter adapter;

    public ImageGridAdapter(FocusFragment.FocusAdapter adapter, AppCompatActivity activity, List<ImageInfo> imageInfo) {
        super(activity, imageInfo);
        this.adapter = adapter;
    }
}
