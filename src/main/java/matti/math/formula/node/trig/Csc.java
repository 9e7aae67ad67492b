/*
 * Cosecant node with an optional power: evaluation takes the reciprocal of sin and raises it by
 * repeated multiplication, reporting a domain error where sin is near zero; display writes csc
 * before PoweredTrig emits the power and argument.
 */
package matti.math.formula.node.trig;

import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

public class Csc extends PoweredTrig {

	@Override
	public Expression copy() {
		return copySpanTo(new Csc(inner.copy(), exponent));
	}

	@Override
	public double apply(double argument) {
		valid = true;
		double sin = Math.sin(argument);
		// Tested before taking 1.0 / sin, so a sine at or near zero reports an error instead of
		// being divided by.
		if (DoubleUtil.isNearMinValueZero(sin))
			return setError("domain error");
		double value = 1.0 / sin;
		if (exponent == null)
			return value;
		double result = value;
		// Numerator 3 multiplies the reciprocal by itself twice; 1 or less returns it once.
		for (int i = 1; i < exponent.getNumerator(); i++)
			result *= value;
		return result;
	}
	
	@Override
	public void accept(Emitter g) {
		g.emit("csc");
		super.accept(g);
	}
	
	public Csc() {
	}
	
	public Csc(Expression argument) {
		super(argument);
	}

	public Csc(Expression argument, Rational power) {
		super(argument, power);
	}
}
