package matti.text;

import java.util.Locale;

public class NumberFormatter {
    /**
     * Rounds to the given number of decimal digits, with a '.' as the separator.
     */
    public static String format(double value, int digits) {
        return String.format(Locale.ROOT, "%." + digits + "f", value);
    }
}
