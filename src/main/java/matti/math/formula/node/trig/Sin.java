/*
 * Sine node with an optional integer power: evaluation takes Math.sin and multiplies it by itself,
 * and display writes sin before PoweredTrig emits the power and argument.
 */
package matti.math.formula.node.trig;

import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

public class Sin extends PoweredTrig {

	@Override
	public Expression copy() {
		return copySpanTo(new Sin(inner.copy(), exponent));
	}
	
	@Override
	public double apply(double argument) {
		valid = true;
		double sin = Math.sin(argument);
		if (exponent == null)
			return sin;
		double result = sin;
		// The loop runs numerator minus one times, so numerator 2 gives sin times sin; a numerator
		// of 1 or less returns sin unchanged.
		for (int i = 1; i < exponent.getNumerator(); i++)
			result *= sin;
		return result;
	}
	
	@Override
	public void accept(Emitter g) {
		g.emit("sin");
		super.accept(g);
	}
	
	public Sin() {
	}
	
	public Sin(Expression argument) {
		super(argument);
	}
	
	public Sin(Expression argument, Rational power) {
		super(argument, power);
	}
}
