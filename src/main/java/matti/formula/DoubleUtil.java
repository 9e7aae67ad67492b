/*
 * Holds double limits and open-interval tests that sort a value as near zero, too small or too
 * large for further arithmetic. Each test compares against a symmetric pair of constants with
 * strict inequalities, so NaN passes none of them.
 */
package matti.formula;

public class DoubleUtil {
    public static final double TWICE_MIN_VALUE = 2* Double.MIN_VALUE;
    public static final double NEG_TWICE_MIN_VALUE = -1*TWICE_MIN_VALUE;
    public static final double HUGE = 8.988465674311579E307;
    public static final double NEG_HUGE = -8.988465674311579E307;
    public static final double PI = 3.14159265358979323846;
    public static final double HALF_PI = 1.57079632679489661923;
    public static final double LOG_HUGE = Math.log(HUGE);
    public static final double EPSILON = 1e-5;
    /**
     * The root bounds are taken from TWICE_MIN_VALUE and HUGE, so squaring a value inside them
     * stays inside the original bounds.
     */
    public static final double SQRT_TWICE_MIN_VALUE = Math.pow(TWICE_MIN_VALUE,0.5);
    public static final double SQRT_HUGE = Math.pow(HUGE,0.5);
    public static final double NEG_SQRT_TWICE_MIN_VALUE = -1.0*Math.pow(TWICE_MIN_VALUE,0.5);
    public static final double NEG_SQRT_HUGE = -1.0*Math.pow(HUGE,0.5);

    public static boolean isNearZero(double z) {
        // Both ends are open: 1e-6 counts as near zero, 1e-5 does not.
        return -EPSILON < z && z < EPSILON;
    }

    public static boolean isDenormalZero(double z) {
        return NEG_TWICE_MIN_VALUE < z && z < TWICE_MIN_VALUE;
    }

    public static boolean isInfinite(double z) {
        return z < NEG_HUGE || HUGE < z;
    }

    public static boolean isBeyondSqrtHuge(double z) {
        return z < NEG_SQRT_HUGE || SQRT_HUGE < z;
    }

    public static boolean isNearMinValueZero(double z) {
        return NEG_TWICE_MIN_VALUE < z && z < TWICE_MIN_VALUE;
    }

    public static boolean isWithinSqrtMinValue(double z) {
        return NEG_SQRT_TWICE_MIN_VALUE < z && z < SQRT_TWICE_MIN_VALUE;
    }
}
