/*
 * Measures a view with UNSPECIFIED specs in both directions so it takes its natural size. This
 * overwrites the view's measured dimensions until the next layout pass.
 */
package c.a.a;

import android.view.View;

/**
 * View measurements.
 */
public class DensityUtil {

    /**
     * The height the view wants with no constraint, measured before it is laid out.
     */
    public static int getMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
