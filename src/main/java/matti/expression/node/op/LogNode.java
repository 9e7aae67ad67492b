package matti.expression.node.op;

import matti.display.emit.Emitter;
import matti.formula.Expression;
import matti.math.rational.Rational;

public class LogNode extends BinaryNode {

	private DivideNode divider = new DivideNode();
	
	public Expression copy() {
		return copySpanTo(
			new LogNode( 
				left.copy(),
				right.copy()));
	}

	public double combine(double left, double right) {
		valid = true;
		// left is the argument and right the base; both must be positive before Math.log.
		// log_b(a) is ln a / ln b, so log_2 8 = 3, and a base near 1 fails in the divider.
		if (left <= 0d)
			return setError("domain error");
		if (right <= 0d)
			return setError("function definition error");
		double value = divider.combine(
			Math.log(left),
			Math.log(right));
		return divider.isValid()
			? value
			: setError(divider.getErrorMessage());
	}

	public void accept(Emitter emitter) {
		emitter.emit("log");
		start = emitter.mark().getOffset().getOffset().getOffset();
		Rational base = right.getNumber();
		// base 10 is not written out
		if (base == null || !base.equalsInt(10)) {
			emitter.beginSubscript();
			right.accept(emitter);
			emitter.endPart();
		}
		left.accept(emitter);
		end = left.end;
	}

	/**
	 * never an exact number.
	 */
	public Rational getNumber() {
		return null;
	}
	
	// -----------------------
	//      constructors

	public LogNode(Expression e1, Expression e2) {
		super(e1, e2);
	}
}
