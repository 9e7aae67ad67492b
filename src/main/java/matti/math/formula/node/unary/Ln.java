package matti.math.formula.node.unary;

import matti.formula.Expression;
import matti.display.emit.Emitter;

public class Ln extends UnaryFunction {
	
	@Override
	public Expression derive() {
		return copySpanTo(new Ln(inner.derive()));
	}
	
	@Override
	public double apply(double argument) {
		valid = true;
		// Arguments below 0.00001, including zero and negatives, report a domain error instead of
		// reaching Math.log.
		return argument < 0.00001? setError("domain error"): Math.log(argument);
	}
	
	@Override
	public void accept(Emitter g) {
		g.emit("ln");
		start = g.mark().getOffset().getOffset();
		inner.accept(g);
		end = inner.end;
	}

	public Ln() {
	}
	
	public Ln(Expression argument) {
		super(argument);
	}
}
