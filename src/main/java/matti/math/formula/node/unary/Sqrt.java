/*
 * Square root node: evaluation rejects clearly negative arguments, returns zero for tiny ones, and
 * otherwise uses Math.pow with 0.5; display draws a root sign over the argument.
 */
package matti.math.formula.node.unary;

import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.display.emit.Emitter;

public class Sqrt extends UnaryFunction {

	@Override
	public Expression copy() {
		return copySpanTo(new Sqrt(inner.copy()));
	}

	@Override
	public double apply(double argument) {
		valid = true;
		if (argument < DoubleUtil.NEG_TWICE_MIN_VALUE)
			return setError("square root of negative number");
		// Arguments between NEG_TWICE_MIN_VALUE and TWICE_MIN_VALUE return 0, so a tiny negative
		// value counts as zero rather than as an error.
		if (argument < DoubleUtil.TWICE_MIN_VALUE)
			return 0;
		return Math.pow(argument, 0.5);
	}

	@Override
	public void accept(Emitter g) {
		g.appendSqrt();
		start = g.mark().getOffset();
		inner.accept(g);
		// Marked before endPart, so the end of the root lies outside the span.
		end = g.mark();
		g.endPart();
	}
	
	Sqrt() {
	}

	public Sqrt(Expression argument) {
		super(argument);
	}
}
