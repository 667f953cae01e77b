/*
 * Glide-named setters over the fields of f_2: placeholder stores a resource id, which f_2.applyTo
 * treats as none when it is 0, and transform goes to f_2.a, so a second transformation replaces
 * the first.
 */
package b.c.a.g;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * Options of a picture request, by Glide's names: the placeholder picture and a transformation.
 */
public class RequestOptions extends f_2 {

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        a(transformation);
        return this;
    }
}
