/*
 * Converts dp to pixels with the system display density, rounding half up.
 */
package core.android.common;

import android.content.res.Resources;

/**
 * Unit conversions.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds: 10 dp at density 2.75 is 27.5 and becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
