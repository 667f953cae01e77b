/*
 * Lazily created singleton that forwards load calls to the core image loader's display, always
 * with a null placeholder and the caller's listener. It keeps no state of its own.
 */
package app.common.core.util.image;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * Puts network pictures into image views (through the app's image loader).
 */
public class ImageLoadHelper {

    private static ImageLoadHelper instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ImageLoadHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoadHelper();
        }
        return instance;
    }

    /**
     * listener may be null.
     */
    public void load(String url, ImageView view, RequestListener<String, GlideDrawable> listener) {
        core.app.common.service.image.ImageLoadHelper.getInstance().display(url, view, null, listener);
    }
}
