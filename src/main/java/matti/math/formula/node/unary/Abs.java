/*
 * Absolute value node: evaluation uses Math.abs, display wraps the argument in absolute-value
 * bars, and any exact value of the argument is kept in absolute form.
 */
package matti.math.formula.node.unary;

import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

public class Abs extends UnaryFunction {

	@Override
	public Expression copy() {
		return copySpanTo(new Abs(inner.copy()));
	}

	@Override
	public double apply(double argument) {
		valid = true;
		return Math.abs(argument);
	}

	@Override
	public void accept(Emitter g) {
		g.openAbs();
		start = g.mark().getOffset();
		inner.accept(g);
		// Marked before endPart, so the closing bar lies outside the recorded span.
		end = g.mark();
		g.endPart();
	}

	@Override
	public Rational getNumber() {
		Rational number = inner.getNumber();
		// Null when the argument has no exact value; otherwise, for example, -3/4 becomes 3/4.
		return number == null? null: number.abs();
	}

	public Abs(Expression argument) {
		super(argument);
	}
}
