/*
 * Collects a context, an address and optional options, and only contacts Glide in into: there it
 * creates a Glide load request, lets the options add a placeholder and transformations, and starts
 * the load into the view.
 */
package b.c.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import b.c.a.g.RequestOptions;

/**
 * A picture request by Glide's names: with(context).load(url).apply(options).into(view).
 */
public class ImageRequestBuilder {

    private final Context context;
    private String url;
    private RequestOptions options;

    private ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(context);
    }

    public ImageRequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public ImageRequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        // Without options the picture loads with Glide's defaults; calling load twice keeps only
        // the last address.
        if (options != null) {
            options.applyTo(context, request);
        }
        request.into(view);
    }
}
