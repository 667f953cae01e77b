/*
 * A Glide bitmap transformation that crops the centre square of the source and paints it as a
 * circle through a clamped shader. It can also stroke a ring over the circle's edge. getId gives
 * Glide a cache key that changes with both width and colour, so results with different borders are
 * cached apart.
 */
package b.o.a.p;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

/**
 * Cuts a picture to a circle (its centre square) with a ring of the given width in pixels and
 * colour around it; a width of 0 draws no ring.
 */
public class BorderTransform implements Transformation<Bitmap> {

    private final int borderWidth;
    private final int borderColor;

    public BorderTransform(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The shorter side sets the square; for example, a 200x120 picture gives a 120x120 result.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so that the crop is centred; for 200x120 it moves the picture by -40
        // horizontally and 0 vertically.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside the bitmap; width 4 on a 120 square draws at radius 58.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        return new SimpleResource<Bitmap>(result);
    }

    @Override
    public String getId() {
        return "b.o.a.p.BorderTransform." + borderWidth + "." + borderColor;
    }
}
