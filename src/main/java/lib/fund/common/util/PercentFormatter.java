/*
 * Formats a ratio as a signed percent with two decimals, inside an HTML font tag whose colour
 * follows the sign.
 */
package lib.fund.common.util;

import java.util.Locale;

/**
 * A change ratio as coloured HTML text: red for a rise, green for a fall, grey for none.
 */
public class PercentFormatter {

    /**
     * isPercent tells that value is already in percent; otherwise it is a fraction (-0.1438 gives
     * "-14.38%").
     */
    public static String format(double value, boolean isPercent) {
        double percent = isPercent ? value : value * 100;
        String color = percent > 0 ? "#d30e00" : percent < 0 ? "#0d7100" : "#999999";
        // Example: 0.05 with isPercent false gives percent 5.0 and "+5.00%"; negatives get their
        // minus from the format, and only positives get "+".
        String text = String.format(Locale.CHINA, "%s%.2f%%", percent > 0 ? "+" : "", percent);
        return "<font color='" + color + "'>" + text + "</font>";
    }
}
