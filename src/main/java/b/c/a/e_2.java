/*
 * Two-step builder over Glide's RequestManager: the static a or e picks the manager for an
 * activity or a context, RequestManager.b optionally marks the request as a bitmap one, and a(url)
 * freezes that choice into a RequestBuilder. The RequestBuilder then takes optional f_2 options
 * and starts the load only in its a(view) or a(target), where the options are applied to the Glide
 * request of the chosen type.
 */
package b.c.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import b.c.a.g.f_2;

/**
 * Glide's entry point in the form the feed screens call it (a(activity) / e(context) = with,
 * b() = asBitmap, a(url) = load, a(options) = apply, a(view or target) = into), carried out with
 * Glide 3.7. An instance stands for the Glide given to a module's registerComponents.
 */
public class e_2 {

    private final Glide glide;

    public e_2(Glide glide) {
        this.glide = glide;
    }

    public static RequestManager a(Activity activity) {
        // Glide.with(activity) ties the load to that activity's lifecycle, so its requests stop
        // when the activity is destroyed.
        return new RequestManager(activity, Glide.with(activity));
    }

    public static RequestManager e(Context context) {
        return new RequestManager(context, Glide.with(context));
    }

    /**
     * Starts a request: b() asks for a bitmap, a(url) sets the picture.
     */
    public static class RequestManager {
        private final Context context;
        private final com.bumptech.glide.RequestManager manager;
        private boolean asBitmap;

        RequestManager(Context context, com.bumptech.glide.RequestManager manager) {
            this.context = context;
            this.manager = manager;
        }

        public RequestManager b() {
            // Must be called before a(url), since the flag is copied into the RequestBuilder there
            // and later changes do not reach it.
            asBitmap = true;
            return this;
        }

        public RequestBuilder a(String url) {
            return new RequestBuilder(context, manager, asBitmap, url);
        }
    }

    /**
     * A request for one picture: a(options) applies options, a(view) or a(target) loads it.
     */
    public static class RequestBuilder {
        private final Context context;
        private final com.bumptech.glide.RequestManager manager;
        private final boolean asBitmap;
        private final String url;
        private f_2 options;

        RequestBuilder(Context context, com.bumptech.glide.RequestManager manager, boolean asBitmap, String url) {
            this.context = context;
            this.manager = manager;
            this.asBitmap = asBitmap;
            this.url = url;
        }

        public RequestBuilder a(f_2 options) {
            this.options = options;
            return this;
        }

        public void a(ImageView view) {
            DrawableTypeRequest<String> request = manager.load(url);
            // The bitmap branch converts the request before applying options, so the f_2 overload
            // for bitmap requests is chosen and the transformations go through transform instead
            // of bitmapTransform.
            if (asBitmap) {
                BitmapTypeRequest<String> bitmapRequest = request.asBitmap();
                if (options != null) {
                    options.applyTo(context, bitmapRequest);
                }
                bitmapRequest.into(view);
            } else {
                if (options != null) {
                    options.applyTo(context, request);
                }
                request.into(view);
            }
        }

        /**
         * The picture is decoded as a bitmap for the target.
         */
        public void a(Target<Bitmap> target) {
            // A Target<Bitmap> needs bitmap results, so this path always calls asBitmap, whether
            // or not b() was called.
            BitmapTypeRequest<String> bitmapRequest = manager.load(url).asBitmap();
            if (options != null) {
                options.applyTo(context, bitmapRequest);
            }
            bitmapRequest.into(target);
        }
    }
}
