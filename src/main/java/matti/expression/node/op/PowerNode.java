/*
 * Real power left^right, computed as exp(right·ln left) and drawn with right as a superscript
 * after left.
 */
package matti.expression.node.op;

import matti.display.emit.Emitter;
import matti.formula.DoubleUtil;
import matti.formula.Expression;

public class PowerNode extends BinaryNode {

	private MultiplyNode multiplier = new MultiplyNode();

	public Expression copy() {
		return copySpanTo(
			new PowerNode(
				left.copy(),
				right.copy()));
	}

	public double combine(double left, double right) {
		valid = true;
		// A base near zero gives 0, except that an exponent satisfying isDenormalZero reports
		// "zero to zero"; any other base below EPSILON then fails.
		if (DoubleUtil.isNearZero(left)) {
			return DoubleUtil.isDenormalZero(right)
				? setError("zero to zero")
				: 0.0;
		}
		if (left < DoubleUtil.EPSILON)
			return setError("exponentiate negative number to double exponent");
		// For 2^3, 3·ln 2 ≈ 2.079 and exp gives 8; a product above LOG_HUGE reports "out of
		// range".
		double logLeft = multiplier.combine(right, Math.log(left));
		if (!multiplier.isValid())
			return setError(multiplier.getErrorMessage());
		if (logLeft > DoubleUtil.LOG_HUGE)
			return setError("out of range");
		else
			return Math.exp(logLeft);
	}

	public void accept(Emitter emitter) {
		left.accept(emitter);
		start = left.start;
		emitter.beginSuperscript();
		right.accept(emitter);
		end = emitter.mark();
		emitter.endPart();
	}

	// -----------------------
	//       constructors

	public PowerNode(Expression e1, Expression e2) {
		super(e1, e2);
	}
}
