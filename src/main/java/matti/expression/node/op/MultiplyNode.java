/*
 * Product over a flattened operand list, like AddNode. combine multiplies doubles and
 * combineValues multiplies exact Rationals. accept prints the factors side by side, adds '*' only
 * where digits would run together, and writes a factor of -1 that is not last as a bare minus.
 */
package matti.expression.node.op;

import java.util.Enumeration;
import java.util.Vector;

import matti.display.emit.Emitter;
import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.math.rational.Rational;

public class MultiplyNode extends NaryNode {

	public Expression copy() {
		Vector arguments = new Vector();
		Enumeration elements = operands.elements();
		while (elements.hasMoreElements())
			arguments.addElement(
				((Expression) 
					elements.nextElement()).copy());
		return copySpanTo(
			new MultiplyNode(arguments));
	}

	public double combine(double left, double right) {
		valid = true;
		// Fails only when both factors are beyond the sqrt-huge bound of DoubleUtil; one large
		// factor alone is still multiplied.
		if (DoubleUtil.isBeyondSqrtHuge(left)
			&& DoubleUtil.isBeyondSqrtHuge(right))
				return setError("out of range");
		else
			return left * right;
	}

	protected Expression create(Vector operands) {
		return new MultiplyNode(operands);
	}

	public void accept(Emitter emitter) {
		Enumeration iter = operands.elements();
		boolean bareMinus = false;
		while (iter.hasMoreElements()) {
			Expression operand = 
				(Expression) iter.nextElement();
			Rational n = operand.getNumber();
			// A factor after the first that starts with a number (2 or the base of 2^x) gets a '*',
			// unless a bare '-' stands before it, so 2*3 is not written "23", x*-2 "x-2" nor 3*2^x "32^x".
			Expression lead = operand instanceof PowerNode || operand instanceof RationalPowerNode
				? ((BinaryNode) operand).left : operand;
			if (lead.getNumber() != null && operand != operands.firstElement() && !bareMinus)
				emitter.emit('*');
			// Operands [2, -1, x] print as "2*-x": -1 is not first, so it gets a '*' and then
			// becomes a bare '-', and x is not a number, so no '*' goes before it. A -1 that is
			// last is printed in full.
			bareMinus = iter.hasMoreElements()
				&& n != null
				&& n.equalsInt(-1);
			if (bareMinus) {
				emitter.emit('-');
				// Its own accept is not run, so the skipped -1 gets start and end both set to the
				// current mark.
				operand.start = operand.end =
					emitter.mark().getOffset();
			} else {
				operand.accept(emitter);
			}
		}
		start = ((Expression) operands.firstElement()).start;
		end = ((Expression) operands.lastElement()).end;
	}

	public Rational combineValues(Rational left, Rational right) {
		return left.multiply(right);
	}

	// -----------------------
	//      constructors

	MultiplyNode() {
	}

	public MultiplyNode(Expression e1, Expression e2) {
		super(e1, e2);
		if (e1 instanceof MultiplyNode)
			addOperandsOf((MultiplyNode) e1);
		else
			operands.addElement(e1);
		if (e2 instanceof MultiplyNode) 
			addOperandsOf((MultiplyNode) e2);
		else
			operands.addElement(e2);
	}

	public MultiplyNode(Vector operands) {
		super(operands);
	}
}
