/*
 * Inverse sine node: evaluation reports a domain error outside [-1, 1] and otherwise uses
 * Math.asin, and display writes sin with a superscript -1 before the argument.
 */
package matti.math.formula.node.trig;

import matti.math.formula.node.unary.UnaryFunction;
import matti.formula.Expression;
import matti.display.emit.Emitter;

public class Asin extends UnaryFunction {

	@Override
	public Expression copy() {
		return copySpanTo(new Asin(inner.copy()));
	}
	
	@Override
	public double apply(double argument) {
		valid = true;
		// Example: -2 fails the range test and reports an error, while -0.5 goes to Math.asin.
		return argument < -1 || 1 < argument
				? setError("domain error")
				: Math.asin(argument);
	}
	
	@Override
	public void accept(Emitter g) {
		g.emit("sin");
		start = g.mark().getOffset().getOffset().getOffset();
		g.beginSuperscript();
		g.emit("-1");
		g.endPart();
		inner.accept(g);
		end = inner.end;
	}
	
	public Asin() {
	}

	public Asin(Expression argument) {
		super(argument);
	}
}
