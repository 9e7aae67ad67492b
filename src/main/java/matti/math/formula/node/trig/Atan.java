/*
 * Inverse tangent node: any real argument goes straight to Math.atan, and display writes tan with
 * a superscript -1 followed by the argument.
 */
package matti.math.formula.node.trig;

import matti.math.formula.node.unary.UnaryFunction;
import matti.formula.Expression;
import matti.display.emit.Emitter;

public class Atan extends UnaryFunction {

	@Override
	public Expression copy() {
		return copySpanTo(new Atan(inner.copy()));
	}

	@Override
	public double apply(double argument) {
		valid = true;
		return Math.atan(argument);
	}
	
	@Override
	public void accept(Emitter g) {
		g.emit("tan");
		start = g.mark().getOffset().getOffset().getOffset();
		g.beginSuperscript();
		g.emit("-1");
		g.endPart();
		inner.accept(g);
		// The span ends where the argument's span ends, since nothing is emitted after the
		// argument.
		end = inner.end;
	}

	public Atan() {
	}
	
	public Atan(Expression argument) {
		super(argument);
	}
}
