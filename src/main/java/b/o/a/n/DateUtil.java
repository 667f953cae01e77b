/*
 * Makes a new SimpleDateFormat on each call, since that class is not thread-safe, and formats the
 * device's current time in its default time zone.
 */
package b.o.a.n;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateUtil {

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
