/*
 * Two string checks on phone numbers: a full-pattern match for 11-digit mobile numbers and a
 * prefix test for the restricted ranges; null fails both.
 */
package ext.tools.text.phone;

import java.util.regex.Pattern;

/**
 * Checks of mainland mobile numbers.
 */
public class PhoneValidator {

    /**
     * The second digit must be 3 to 9 and nine more digits follow, 11 in all; spaces, a leading
     * +86 or dashes make the match fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Eleven digits starting 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Numbers of the virtual operators (170, 171 ...), which cannot register.
     */
    public static boolean isRestricted(String phone) {
        // Only the prefix is tested, so "170" alone counts as restricted; this check is
        // independent of isPhoneNumber.
        return phone != null && (phone.startsWith("170") || phone.startsWith("171"));
    }
}
