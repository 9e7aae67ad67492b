/*
 * Grouping node for parentheses: evaluation returns the argument unchanged, display wraps it in
 * parentheses, and its exact value is the argument's own.
 */
package matti.math.formula.node.unary;

import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.math.rational.Rational;

public class Identity extends UnaryFunction {

	@Override
	public Expression copy() {
		return copySpanTo(new Identity(inner.copy()));
	}
	
	@Override
	public double apply(double argument) {
		valid = true;
		return argument;
	}
	
	@Override
	public void accept(Emitter g) {
		g.openParen();
		start = g.mark().getOffset();
		inner.accept(g);
		// Recorded before endPart, so the closing parenthesis lies outside the span.
		end = g.mark();
		g.endPart();
	}
	
	@Override
	public Rational getNumber() {
		// Delegates, so a parenthesized constant keeps its exact value; the base class would
		// return null.
		return inner.getNumber();
	}

	public Identity(Expression argument) {
		super(argument);
	}
}
