package matti.math.formula.node.trig;

import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

/**
 * Secant node with an optional power: evaluation takes the reciprocal of cos and raises it by
 * repeated multiplication, reporting a domain error where cos is near zero; display writes sec
 * before PoweredTrig emits the power and argument.
 */
public class Sec extends PoweredTrig {

	@Override
	public Expression copy() {
		return copySpanTo(new Sec(inner.copy(), exponent));
	}

	@Override
	public double apply(double argument) {
		valid = true;
		double cos = Math.cos(argument);
		// Tested before taking 1.0 / cos, so a cosine at or near zero reports an error instead of
		// being divided by.
		if (DoubleUtil.isNearMinValueZero(cos))
			return setError("domain error");
		double value = 1.0 / cos;
		if (exponent == null)
			return value;
		double result = value;
		// Numerator 2 squares the reciprocal; a numerator of 1 or less returns it once.
		for (int i = 1; i < exponent.getNumerator(); i++)
			result *= value;
		return result;
	}

	@Override
	public void accept(Emitter g) {
		g.emit("sec");
		super.accept(g);
	}
	
	public Sec() {
	}
	
	public Sec(Expression argument) {
		super(argument);
	}

	public Sec(Expression argument, Rational power) {
		super(argument, power);
	}
}
