/*
 * Quotient left/right, drawn as a fraction with left above right, with an exact Rational quotient
 * for getNumber.
 */
package matti.expression.node.op;

import matti.display.emit.Emitter;
import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.math.rational.Rational;

public class DivideNode extends BinaryNode {

	public Expression copy() {
		return copySpanTo(
			new DivideNode(left.copy(), right.copy()));
	}

	public double combine(double left, double right) {
		valid = true;
		// The checks run in order, so an oversized dividend reports "out of range" before a
		// near-zero divisor can report "divide by zero".
		if (DoubleUtil.isBeyondSqrtHuge(left))
			return setError("out of range");
		if (DoubleUtil.isWithinSqrtMinValue(right))
			return setError("divide by zero");
		return left / right;
	}

	public void accept(Emitter emitter) {
		emitter.beginFraction();
		start = emitter.mark().getOffset();
		left.accept(emitter);
		emitter.endPart();
		right.accept(emitter);
		end = emitter.mark();
		emitter.endPart();
	}

	public Rational combineValues(Rational left, Rational right) {
		return left.divide(right);
	}

	/**
	 * Used as a bare helper for combine, as LogNode and RationalPowerNode do.
	 */
	public DivideNode() {
	}

	public DivideNode(Expression e1, Expression e2) {
		super(e1, e2);
	}

}
