/*
 * Tangent node with an optional power: evaluation divides sin by cos and raises the quotient by
 * repeated multiplication, reporting a domain error where cos is near zero; display writes tan
 * before PoweredTrig emits the power and argument.
 */
package matti.math.formula.node.trig;

import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

public class Tan extends PoweredTrig {

	@Override
	public Expression copy() {
		return copySpanTo(new Tan(inner.copy(), exponent));
	}

	@Override
	public double apply(double argument) {
		valid = true;
		double cos = Math.cos(argument);
		// Tested before the division, so a cosine at or near zero reports an error instead of
		// being divided by.
		if (DoubleUtil.isNearMinValueZero(cos))
			return setError("domain error");
		double value = Math.sin(argument) / cos;
		if (exponent == null)
			return value;
		double result = value;
		// Numerator 3 cubes the quotient; a numerator of 1 or less returns it once.
		for (int i = 1; i < exponent.getNumerator(); i++)
			result *= value;
		return result;
	}

	@Override
	public void accept(Emitter g) {
		g.emit("tan");
		super.accept(g);
	}
	
	public Tan() {
	}
	
	public Tan(Expression argument) {
		super(argument);
	}
	
	public Tan(Expression argument, Rational power) {
		super(argument, power);
	}
}
