/*
 * Holds the chosen options in fields and applies them only when applyTo is given a Glide request,
 * with one overload for drawable requests and one for bitmap requests. Both set the placeholder
 * when its id is not 0, and both add the transformations built by transformations(context).
 */
package b.c.a.g;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of a picture request (Glide's RequestOptions: c() = centerCrop, a(transformation) =
 * transform), applied to a Glide 3.7 request.
 */
public class f_2 {

    protected boolean centerCrop;
    protected int placeholderId;
    protected Transformation<Bitmap> transformation;

    public f_2 c() {
        centerCrop = true;
        return this;
    }

    public f_2 a(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /**
     * Builds a fresh list on each call in a fixed order, center crop first and then the custom
     * transformation, so c() plus a rounding transformation crops before rounding; with neither
     * set the array is empty.
     */
    private Transformation<Bitmap>[] transformations(Context context) {
        List<Transformation<Bitmap>> list = new ArrayList<Transformation<Bitmap>>();
        if (centerCrop) {
            list.add(new CenterCrop(context));
        }
        if (transformation != null) {
            list.add(transformation);
        }
        // toArray into a raw Transformation array is unchecked, but every element added above is a
        // Transformation<Bitmap>.
        @SuppressWarnings("unchecked")
        Transformation<Bitmap>[] array = list.toArray(new Transformation[list.size()]);
        return array;
    }

    public void applyTo(Context context, DrawableRequestBuilder<?> request) {
        if (placeholderId != 0) {
            request.placeholder(placeholderId);
        }
        Transformation<Bitmap>[] array = transformations(context);
        // Skipped for an empty array, so a request without transformations keeps Glide's default
        // handling.
        if (array.length > 0) {
            request.bitmapTransform(array);
        }
    }

    public void applyTo(Context context, BitmapRequestBuilder<?, Bitmap> request) {
        if (placeholderId != 0) {
            request.placeholder(placeholderId);
        }
        Transformation<Bitmap>[] array = transformations(context);
        if (array.length > 0) {
            request.transform(array);
        }
    }
}
