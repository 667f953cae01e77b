/*
 * A Glide target that receives the decoded bitmap of a post's single picture and sets it straight
 * onto the held ImageView.
 */
package base.fund.common.modules.feed.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galrirex.fund.modules.byq.adapter.RecommendAdapter;

/**
 * Shows a post's single picture once it is loaded.
 */
public class ImageLoadCallback extends SimpleTarget<Bitmap> {

    public final ImageView imageView;

    public ImageLoadCallback(RecommendAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Called only once a bitmap is ready; until then the view keeps whatever it was showing
        // before.
        imageView.setImageBitmap(resource);
    }
}
