/*
 * An image loader for NineGridView that hands each url to Glide with full disk caching. It uses
 * the application context it was built with whenever it is given no context.
 */
package core.app.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.ninegrid.NineGridView;

/**
 * Loads network pictures with Glide, for the nine-grid views and the image helpers.
 */
public class ImageLoaderImpl implements NineGridView.ImageLoader {

    private final Context context;

    public ImageLoaderImpl(Context context) {
        // Only the application context is kept, so holding this loader does not hold an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // DiskCacheStrategy.ALL caches both the downloaded original and the resized result.
        Glide.with(context != null ? context : this.context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
