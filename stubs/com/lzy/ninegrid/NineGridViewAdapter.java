// Stand-in for NineGridView (com.lzy.widget:ninegridview, not served) NineGridViewAdapter, written from this app's calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one NineGridView, the cell views and what a click on a cell does.
 */
public class NineGridViewAdapter {

    protected Context context;
    protected List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<? extends ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = new ArrayList<ImageInfo>(imageInfo);
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** The view of one cell. */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** Called when the cell at index is clicked; does nothing here. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
