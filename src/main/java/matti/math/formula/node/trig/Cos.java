/*
 * Cosine node with an optional integer power: evaluation takes Math.cos and multiplies it by
 * itself, and display writes cos before PoweredTrig emits the power and argument.
 */
package matti.math.formula.node.trig;

import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

public class Cos extends PoweredTrig {

	@Override
	public Expression copy() {
		return copySpanTo(new Cos(inner.copy(), exponent));
	}

	@Override
	public double apply(double argument) {
		valid = true;
		double cos = Math.cos(argument);
		if (exponent == null)
			return cos;
		double result = cos;
		// The loop runs numerator minus one times, so numerator 3 gives cos times cos times cos; a
		// numerator of 1 or less returns cos unchanged.
		for (int i = 1; i < exponent.getNumerator(); i++)
			result *= cos;
		return result;
	}

	@Override
	public void accept(Emitter g) {
		g.emit("cos");
		super.accept(g);
	}

	public Cos() {
	}
	
	public Cos(Expression argument) {
		super(argument);
	}
	
	public Cos(Expression argument, Rational power) {
		super(argument, power);
	}
}
