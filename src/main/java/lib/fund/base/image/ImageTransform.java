/*
 * Glide transformation that redraws a bitmap into a new ARGB bitmap of the same size, painting it
 * through a shader into a rounded rectangle.
 */
package lib.fund.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

/**
 * Rounds the corners of a picture with the given radius in pixels.
 */
public class ImageTransform implements Transformation<Bitmap> {

    private final int radius;

    public ImageTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The result keeps the size of the source; outWidth and outHeight are not used.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle covers exactly the source, so clamping only matters at the edges. Pixels
        // outside the rounded corners stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return new SimpleResource<Bitmap>(result);
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so including the radius keeps, for example,
        // radius 8 and radius 16 results apart.
        return "lib.fund.base.image.ImageTransform." + radius;
    }
}
