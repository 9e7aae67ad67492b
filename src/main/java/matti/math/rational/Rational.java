/*
 * Exact fractions over a long numerator and denominator. Methods without InPlace in their name
 * build a new Rational and leave both operands unchanged, while the InPlace and set methods
 * overwrite this object and return it for chaining. The two-argument constructors keep the
 * denominator positive, and arithmetic results are left unreduced. Equality reduces both sides
 * through the shared static prime table, while ordering compares double conversions.
 */
package matti.math.rational;

public class Rational
{
    private static PrimeFactorTable primes = new PrimeFactorTable();
    private long numerator;
    private long denominator;

    /**
     * Dropping only the numerator's sign gives the absolute value because the constructors keep
     * denominators positive.
     */
    public Rational abs()
    {
        return new Rational(Math.abs(this.numerator), this.denominator);
    }

    // Converts a double to a fraction with the given number of decimal digits.
    private final void initFromDouble(double value, int digits) {
        // Example with digits 2 and -2.375: the magnitude 2.375 splits into whole 2 and fraction
        // 0.375. The denominator becomes 100 and the scaled fraction 37.5, which floors to 37,
        // giving -237/100; digits past the scale are cut, not rounded.
        int positive = value >= 0.0D?1:0;
        if(positive == 0) {
            value *= -1.0D;
        }

        // The whole part must fit in a long. A larger magnitude makes the cast saturate.
        long whole = (long)Math.floor(value);
        double fraction = value - whole;
        this.denominator = 1L;

        for(int i = 0; i < digits; ++i) {
            fraction *= 10.0D;
            this.denominator *= 10L;
        }

        // Adding 0.1 over the denominator lifts a scaled fraction that binary rounding left just
        // under a whole number, so it does not floor to the integer below.
        double rounded = fraction + 0.1D / this.denominator;
        int fractionDigits = (int)Math.floor(rounded);
        this.numerator = whole * this.denominator + fractionDigits;
        this.numerator *= (long)(positive != 0?1:-1);
    }

    public long getDenominator() {
        return this.denominator;
    }

    public Rational divideByInt(int value) {
        return this.divide(new Rational(value));
    }

    public Rational divide(Rational other) {
        // A divisor with a negative numerator makes the new denominator negative, and the
        // constructor moves that sign onto the numerator: 1/2 divided by -3/4 gives 4/-6, stored
        // as -4/6.
        return new Rational(this.numerator * other.denominator, this.denominator * other.numerator);
    }

    public Rational multiplyInPlaceByInt(int value) {
        return this.multiplyInPlace(new Rational(value));
    }

    public Rational multiplyInPlace(Rational other) {
        // No sign step is needed, since both denominators are positive from the constructors and
        // so is their product.
        this.numerator *= other.numerator;
        this.denominator *= other.denominator;
        return this;
    }

    public double toDouble() {
        return (double)this.numerator / this.denominator;
    }

    public boolean isGreaterThanDouble(double value) {
        return this.toDouble() > value;
    }

    public boolean isGreaterThanInt(int value) {
        return this.toDouble() > value;
    }

    public boolean isGreaterThanLong(long value) {
        return this.toDouble() > value;
    }

    public boolean isGreaterThan(Rational other) {
        return this.toDouble() > other.toDouble();
    }

    public boolean isGreaterOrEqualInt(int value) {
        return this.equalsInt(value)?true:this.isGreaterThanInt(value);
    }

    public boolean isGreaterOrEqualLong(long value) {
        return this.equalsLong(value)?true:this.isGreaterThanLong(value);
    }

    /**
     * Exact equality on reduced forms is decided first; the double comparison only settles strict
     * ordering.
     */
    public boolean isGreaterOrEqual(Rational other) {
        return this.equalsRational(other)?true:this.isGreaterThan(other);
    }

    public boolean equalsInt(int value) {
        return this.equalsRational(new Rational(value));
    }

    public boolean equalsLong(long value) {
        return this.equalsRational(new Rational(value));
    }

    public boolean equalsRational(Rational other) {
        Rational otherReduced = other.reduced();
        Rational thisReduced = this.reduced();
        // Reduction maps any zero to 0/1 and divides by the gcd, so 2/4 and 1/2 both become 1/2
        // and compare equal.
        return otherReduced.numerator == thisReduced.numerator && otherReduced.denominator == thisReduced.denominator;
    }

    public boolean isInteger() {
        return this.reduced().denominator == 1L;
    }

    public boolean isPositiveInteger() {
        if(!this.isInteger()) return false;
        // The unreduced numerator has the same sign as the reduced one, because the gcd divisor is
        // positive.
        return this.numerator > 0L;
    }

    public boolean isLessThanDouble(double value) {
        return this.toDouble() < value;
    }

    public boolean isLessThanInt(int value) {
        return this.toDouble() < value;
    }

    public boolean isLessThanLong(long value) {
        return this.toDouble() < value;
    }

    public boolean isLessThan(Rational other) {
        return this.toDouble() < other.toDouble();
    }

    public boolean isLessOrEqualInt(int value) {
        return this.equalsInt(value)?true:this.isLessThanInt(value);
    }

    public boolean isLessOrEqualLong(long value) {
        return this.equalsLong(value)?true:this.isLessThanLong(value);
    }

    public boolean isLessOrEqual(Rational other) {
        return this.equalsRational(other)?true:this.isLessThan(other);
    }

    public Rational subtractInt(int value) {
        return this.subtract(new Rational(value));
    }

    public Rational subtract(Rational other) {
        // Negation multiplies the numerator by -1 and the denominator by 1, so add sees the same
        // denominator.
        return this.add(other.multiplyInt(-1));
    }

    public Rational subtractInPlaceInt(int value) {
        return this.subtractInPlace(new Rational(value));
    }

    public Rational subtractInPlace(Rational other) {
        return this.addInPlace(other.multiplyInt(-1));
    }

    public Rational multiplyInt(int value) {
        return this.multiply(new Rational(value));
    }

    public Rational multiply(Rational other) {
        return new Rational(this.numerator * other.numerator, this.denominator * other.denominator);
    }

    public Rational multiplyInPlaceInt(int value) {
        return this.multiplyInPlaceBy(new Rational(value));
    }

    public Rational multiplyInPlaceBy(Rational other) {
        this.numerator *= other.numerator;
        this.denominator *= other.denominator;
        return this;
    }

    public Rational addInt(int value) {
        return this.add(new Rational(value));
    }

    public Rational add(Rational other) {
        // Uses the product of the denominators over their gcd, a common multiple even where a factor
        // lies beyond the prime table. For example, 1/4 + 1/6 gives common 12 and 3 + 2, so 5/12.
        // The result is not reduced.
        long common = this.denominator / primes.gcd(this.denominator, other.denominator) * other.denominator;
        long sum = this.numerator * common / this.denominator + other.numerator * common / other.denominator;
        return new Rational(sum, common);
    }

    public Rational addInPlaceInt(int value) {
        return this.addInPlace(new Rational(value));
    }

    public Rational addInPlace(Rational other) {
        long common = this.denominator / primes.gcd(this.denominator, other.denominator) * other.denominator;
        // The numerator must be computed before the denominator is overwritten, because both
        // scaling terms divide by the old denominator.
        this.numerator = this.numerator * common / this.denominator + other.numerator * common / other.denominator;
        this.denominator = common;
        return this;
    }

    public Rational reduceInPlace() {
        // Unlike ofReduced, this keeps a zero numerator's denominator: 0/4 gets gcd 1 here and
        // stays 0/4. The gcd is positive, so signs survive.
        long divisor = primes.gcd(this.numerator, this.denominator);
        this.numerator /= divisor;
        this.denominator /= divisor;
        return this;
    }

    public Rational reduced() {
        return ofReduced(this.numerator, this.denominator);
    }

    public static Rational ofReduced(long num, long den) {
        // Either part zero yields 0/1. Otherwise, 6/-4 has gcd 2, giving 3/-2, which the
        // constructor stores as -3/2.
        if(num != 0L && den != 0L) {
            long divisor = primes.gcd(num, den);
            return new Rational(num / divisor, den / divisor);
        } else {
            return new Rational(0L, 1L);
        }
    }

    public Rational setDouble(double value) {
        return this.set(new Rational(value));
    }

    public Rational setDoubleWithScale(double value, int digits) {
        return this.set(new Rational(value, digits));
    }

    public Rational setInt(int value) {
        return this.set(new Rational(value));
    }

    public Rational setLong(long value) {
        return this.set(new Rational(value));
    }

    public Rational set(Rational other) {
        this.numerator = other.numerator;
        this.denominator = other.denominator;
        return this;
    }

    public long floorValue() {
        // Flooring goes through the double value, so -7/2 gives -4.
        return (long)Math.floor(this.toDouble());
    }

    public long getNumerator() {
        return this.numerator;
    }

    public Rational() {
        this.numerator = 0L;
        this.denominator = 1L;
    }

    public Rational(double value) {
        // Four decimal digits are kept, so 0.12345 becomes 1234/10000.
        this.initFromDouble(value, 4);
    }

    public Rational(double value, int digits) {
        this.initFromDouble(value, digits);
    }

    public Rational(int value) {
        this.numerator = value;
        this.denominator = 1L;
    }

    public Rational(int num, int den) {
        // A zero denominator is replaced by 1, and a negative one moves its sign to the numerator,
        // so 3/-4 is stored as -3/4.
        den = den == 0?1:den;
        if(den < 0) {
            num *= -1;
            den *= -1;
        }
        this.numerator = num;
        this.denominator = den;
    }

    public Rational(long value) {
        this.numerator = value;
        this.denominator = 1L;
    }

    public Rational(long num, long den) {
        den = den == 0L?1L:den;
        if(den < 0L) {
            num *= -1L;
            den *= -1L;
        }
        this.numerator = num;
        this.denominator = den;
    }

    public Rational(String text) throws NumberFormatException {
        try {
            // Whole-number text is parsed exactly as a long; only if that fails is it read as a
            // double.
            this.numerator = Long.valueOf(text).longValue();
            this.denominator = 1L;
        } catch (NumberFormatException intError) {
            try {
                // The scale is the count of characters after the first point, so 3.25 keeps two
                // digits and becomes 325/100.
                int digits = text.length() - text.indexOf(".") - 1;
                this.initFromDouble(Double.valueOf(text).doubleValue(), digits);
            } catch (NumberFormatException doubleError) {
                throw doubleError;
            }
        }

    }

    public Rational(Rational other) {
        this.numerator = other.numerator;
        this.denominator = other.denominator;
    }
}
