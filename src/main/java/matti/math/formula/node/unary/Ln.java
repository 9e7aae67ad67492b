/*
 * Natural logarithm node: only positive arguments reach Math.log, and display writes ln followed
 * directly by the argument.
 */
package matti.math.formula.node.unary;

import matti.formula.Expression;
import matti.display.emit.Emitter;

public class Ln extends UnaryFunction {
	
	@Override
	public Expression copy() {
		return copySpanTo(new Ln(inner.copy()));
	}
	
	@Override
	public double apply(double argument) {
		valid = true;
		// Zero and negative arguments report a domain error instead of reaching Math.log.
		return argument <= 0d? setError("domain error"): Math.log(argument);
	}
	
	@Override
	public void accept(Emitter g) {
		g.emit("ln");
		start = g.mark().getOffset().getOffset();
		inner.accept(g);
		// The span ends with the argument's span, since nothing is emitted after the argument.
		end = inner.end;
	}

	public Ln() {
	}
	
	public Ln(Expression argument) {
		super(argument);
	}
}
