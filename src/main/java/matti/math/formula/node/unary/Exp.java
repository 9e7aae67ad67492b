/*
 * Exponential node: arguments above DoubleUtil.LOG_HUGE report an out-of-range error, others go to
 * Math.exp, and display writes e with the argument as a superscript.
 */
package matti.math.formula.node.unary;

import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.display.emit.Emitter;

public class Exp extends UnaryFunction {

	@Override
	public Expression copy() {
		return copySpanTo(new Exp(inner.copy()));
	}
	
	@Override
	public double apply(double argument) {
		valid = true;
		// Checked before Math.exp, so arguments past the limit report an error instead of being
		// computed.
		if (argument > DoubleUtil.LOG_HUGE)
			return setError("out of range");
		return Math.exp(argument);
	}
	
	@Override
	public void accept(Emitter g) {
		g.emit('e');
		start = g.mark().getOffset();
		g.beginSuperscript();
		inner.accept(g);
		// Marked before endPart, so the end of the superscript lies outside the span.
		end = g.mark();
		g.endPart();
	}
	
	public Exp() {
	}
	
	public Exp(Expression argument) {
		super(argument);
	}
}
