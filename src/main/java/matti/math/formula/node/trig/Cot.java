/*
 * Cotangent node with an optional power: evaluation divides cos by sin and raises the quotient by
 * repeated multiplication, reporting a domain error where sin is near zero; display writes cot
 * before PoweredTrig emits the power and argument.
 */
package matti.math.formula.node.trig;

import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

public class Cot extends PoweredTrig {

	@Override
	public Expression copy() {
		return copySpanTo(new Cot(inner.copy(), exponent));
	}
	
	@Override
	public double apply(double argument) {
		valid = true;
		double sin = Math.sin(argument);
		// Tested before the division, so a sine at or near zero reports an error instead of being
		// divided by.
		if (DoubleUtil.isNearMinValueZero(sin))
			return setError("domain error");
		double value = Math.cos(argument) / sin;
		if (exponent == null)
			return value;
		double result = value;
		// Same power loop as Cos: numerator 2 squares the quotient, and 1 or less leaves it as is.
		for (int i = 1; i < exponent.getNumerator(); i++)
			result *= value;
		return result;
	}

	@Override
	public void accept(Emitter g) {
		g.emit("cot");
		super.accept(g);
	}
	
	public Cot() {
	}
	
	public Cot(Expression argument) {
		super(argument);
	}
	
	public Cot(Expression argument, Rational power) {
		super(argument, power);
	}
}
