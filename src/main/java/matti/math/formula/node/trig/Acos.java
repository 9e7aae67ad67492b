/*
 * Inverse cosine node: evaluation reports a domain error outside [-1, 1] and otherwise uses
 * Math.acos, and display writes cos with a superscript -1 before the argument.
 */
package matti.math.formula.node.trig;

import matti.math.formula.node.unary.UnaryFunction;
import matti.formula.Expression;
import matti.display.emit.Emitter;

public class Acos extends UnaryFunction {

	@Override
	public Expression copy() {
		return copySpanTo(new Acos(inner.copy()));
	}
	
	@Override
	public double apply(double argument) {
		// Resets the valid flag at the start of each call.
		valid = true;
		// Example: 1.5 fails the range test and reports an error, while 0.5 goes to Math.acos.
		return argument < -1 || 1 < argument
				? setError("domain error")
				: Math.acos(argument);
	}

	@Override
	public void accept(Emitter g) {
		g.emit("cos");
		start = g.mark().getOffset().getOffset().getOffset();
		g.beginSuperscript();
		g.emit("-1");
		g.endPart();
		inner.accept(g);
		end = inner.end;
	}

	public Acos() {
	}
	
	public Acos(Expression argument) {
		super(argument);
	}
}
