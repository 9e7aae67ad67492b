package matti.expression.node.op;

import matti.display.emit.Emitter;
import matti.expression.node.NumberNode;
import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.math.rational.Rational;

public class RationalPowerNode extends BinaryNode {

	private Expression base;
	private NumberNode exponent;
	private DivideNode reciprocal = new DivideNode();
	private MultiplyNode multiplier = new MultiplyNode();
	private boolean isNegativeExponent;
	private boolean isIntegerExponent;
	private boolean oddNumerator;
	private boolean evenDenominator;
	private boolean zeroAllowed;
	private double exponentValue;
	private long numerator;
	private long denominator;
	private double offset = 0d;

	public Expression copy() {
		return copySpanTo(
			new RationalPowerNode(
				base.copy(),
				right.copy(),
				exponent.getNumber()));
	}

	/**
	 * contract: valid is set either way.
	 */
	public double evaluate() {
		double argument = base.evaluate();
		if (!base.isValid())
			return setError(base.getErrorMessage());
		valid = true;
		// A zero base gives 0, but with a negative exponent it divides by zero.
		if (Math.abs(argument) < DoubleUtil.TWICE_MIN_VALUE) {
			if (zeroAllowed)
				return 0d;
			else
				return setError("divide by zero");
		}
		if (isNegativeExponent) {
			// x^-2 at x = 4 becomes (1/4)^2 = 0.0625.
			argument = reciprocal.combine(1d, argument);
			if (!reciprocal.isValid())
				return setError("divide by zero");
		}
		// An integer exponent uses repeated multiplication, so negative bases work without logs.
		if (isIntegerExponent)
			return integerPower(argument);
		if (argument < DoubleUtil.NEG_TWICE_MIN_VALUE && evenDenominator)
			return setError("domain error");
		double logLeft =
			multiplier.combine(
				exponentValue,
				Math.log(Math.abs(argument)));
		if (logLeft > DoubleUtil.LOG_HUGE || !multiplier.isValid())
			return setError("domain error");
		// |x|^e is computed through logs; the sign is flipped only for a negative base with an odd
		// power. (-8)^(1/3) gives -2 and (-8)^(2/3) gives 4.
		return (argument > 0 || !oddNumerator)
			 ? Math.exp(logLeft) : -1d * Math.exp(logLeft);
	}

	//-----------
	// not used; the value is computed in evaluate()

	public double combine(double left, double right) {
		return 0d;
	}

	public void accept(Emitter emitter) {
		base.accept(emitter);
		start = base.start;
		emitter.beginSuperscript();
		exponent.accept(emitter);
		end = emitter.mark();
		emitter.endPart();
	}

	// -------------------------------------
	//          utility methods

	private final double integerPower(double base) {
		// |b| > c^(1/n) exactly when |b|^n > c, so the product is checked before the loop.
		if (Math.abs(base) > Math.pow(
			DoubleUtil.HUGE,
			1d / numerator))
				return setError("out of range");
		double accumulator = 1d;
		// Multiplies numerator times in all, the exponent's numerator; an exponent of 0 leaves 1.
		for (int i = 0; i < numerator; i++)
			accumulator *= base;
		return accumulator;
	}

	// -----------------------------
	//     implicit alternate evaluation

	/**
	 * exact value for an integer exponent and a numeric base, otherwise null.
	 */
	public Rational getNumber() {
		Rational base = this.base.getNumber();
		if (base == null || !isIntegerExponent)
			return null;
		// Exact path: 2 with exponent -3 gives (1/2)^3 = 1/8.
		if (isNegativeExponent)
			base = new Rational(1).divide(base);
		Rational accumulator = new Rational(1);
		for (int i = 0; i < numerator; i++)
			accumulator.multiplyInPlaceBy(base);
		return accumulator;
	}

	// -------------------------------------------
	//                 constructors

	public RationalPowerNode(
		Expression base, 
		Expression root,
		Rational exponent) {
		super(base, root);
		this.exponent = new NumberNode(exponent);
		this.base = base;
		Rational fraction = exponent.reduced();
		// A negative exponent is stored as its absolute value; evaluate and getNumber invert the
		// base instead.
		isNegativeExponent = fraction.isLessThanInt(0);
		zeroAllowed = !isNegativeExponent;
		if (isNegativeExponent)
			fraction.multiplyInPlaceInt(-1);
		// For 2/3: numerator = 2, denominator = 3, so evenDenominator is false and oddNumerator is
		// false.
		numerator = fraction.getNumerator();
		denominator = fraction.getDenominator();
		// evenDenominator marks an even root, where negative bases are rejected. oddNumerator
		// marks an odd power, which keeps the sign of a negative base.
		evenDenominator = ((denominator % 2) == 0);
		oddNumerator = ((numerator % 2) != 0) || numerator == 1;
		isIntegerExponent = fraction.getDenominator() == 1;
		exponentValue = fraction.toDouble();
	}
}
