/*
 * A singleton created lazily that holds the NineGridView image loader set at start-up. display
 * shows an optional placeholder at once, then passes a plain request to that loader; it goes to
 * Glide directly when a listener is given or no loader was set.
 */
package core.app.common.service.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.lzy.ninegrid.NineGridView;

/**
 * Puts network pictures into image views through the loader set at start-up; a request that
 * needs a listener goes to Glide directly.
 */
public class ImageLoadHelper {

    private static ImageLoadHelper instance;

    private NineGridView.ImageLoader loader;

    public static synchronized ImageLoadHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoadHelper();
        }
        return instance;
    }

    public void setLoader(NineGridView.ImageLoader loader) {
        this.loader = loader;
    }

    /**
     * placeholder and listener may be null.
     */
    public void display(String url, ImageView view, Drawable placeholder,
                        RequestListener<String, GlideDrawable> listener) {
        if (placeholder != null) {
            // The placeholder goes on the view before loading starts, so it shows until the
            // picture replaces it; with a null placeholder the view keeps what it already showed.
            view.setImageDrawable(placeholder);
        }
        // The loader interface has no listener parameter, so a request with a listener must skip
        // it; the Glide path is also taken when setLoader was never called.
        if (listener == null && loader != null) {
            loader.onDisplayImage(view.getContext(), view, url);
        } else {
            Glide.with(view.getContext()).load(url).listener(listener).into(view);
        }
    }
}
