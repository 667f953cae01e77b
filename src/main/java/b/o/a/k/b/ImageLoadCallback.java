/*
 * Glide bitmap target for a dynamic's single picture: when the load finishes, onResourceReady puts
 * the decoded bitmap straight into the given ImageView. Being a SimpleTarget built without a size,
 * it receives the picture at its original size.
 */
package b.o.a.k.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galrirex.fund.modules.cgb.FocusFragment;

/**
 * Shows a dynamic's single picture once it is loaded.
 */
public class ImageLoadCallback extends SimpleTarget<Bitmap> {

    public final ImageView imageView;

    public ImageLoadCallback(FocusFragment.FocusAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setImageBitmap(resource);
    }
}
