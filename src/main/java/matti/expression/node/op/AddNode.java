/*
 * Sum over any number of operands. The pair constructor flattens nested sums into one operand
 * list, and evaluation and exact folding use the inherited NaryNode and BinaryNode paths. accept
 * prints the operands joined by '+' and then handles each "+-" run.
 */
package matti.expression.node.op;

import java.util.Enumeration;
import java.util.Vector;

import matti.display.emit.Emitter;
import matti.editor.model.CharSymbol;
import matti.editor.model.Cursor;
import matti.editor.model.Symbol;
import matti.formula.DoubleUtil;
import matti.formula.Expression;
import matti.math.rational.Rational;

public class AddNode extends NaryNode {

	public Expression copy() {
		Vector arguments = new Vector();
		Enumeration elements = operands.elements();
		while (elements.hasMoreElements())
			arguments.addElement(
				((Expression) 
					elements.nextElement()).copy());
		return copySpanTo(
			new AddNode(arguments));
	}

	public double combine(double left, double right) {
		valid = true;
		// Fails only when both operands satisfy DoubleUtil.isInfinite; a single such operand is
		// still added.
		return DoubleUtil.isInfinite(left)
			&& DoubleUtil.isInfinite(right)
			? setError("out of range")
			: left + right;
	}

	protected Expression create(Vector operands) {
		return new AddNode(operands);
	}

	public void accept(Emitter emitter) {
		Enumeration iter = operands.elements();
		while (iter.hasMoreElements()) {
			((Expression) iter.nextElement()).accept(emitter);
			if (iter.hasMoreElements())
				emitter.emit('+');
		}
		start = ((Expression) operands.firstElement()).start;
		end = ((Expression) operands.lastElement()).end;

        // drop a '+' that is directly followed by '-'
		Cursor iterator = emitter.cursor();
		iterator.moveTo(start);
		Cursor limit = emitter.cursor();
		limit.moveTo(end);
		// A '+' followed by '-' is handled, and then the scan restarts at start with limit reset
		// to end. After a '+' not followed by '-', the next() call that read following has already
		// moved the cursor on.
		while (iterator.isBefore(limit)) {
			Symbol s = iterator.current(); 
			if (s instanceof CharSymbol
				&& ((CharSymbol) s).getChar() == '+')
			{
				Symbol following = iterator.next();
				if (following instanceof CharSymbol
					&& ((CharSymbol) following).getChar() == '-')
				{
					emitter.emit(s);
					emitter.skip();
					iterator.moveTo(start);
					limit.moveTo(end);
				}
			} else
				iterator.next();
		}

		emitter.emit(end);
		emitter.endPart();
	}

	public Rational combineValues(Rational left, Rational right) {
		return left.add(right);
	}

	// ---------------------------
	//         constructors

	public AddNode() {
	}

	public AddNode(Expression left, Expression right) {
		super(left, right);
		// (a+b)+c yields operands [a, b, c] rather than [(a+b), c].
		if (left instanceof AddNode)
			addOperandsOf((AddNode) left);
		else
			operands.addElement(left);
		if (right instanceof AddNode)
			addOperandsOf((AddNode) right);
		else
			operands.addElement(right);
	}

	public AddNode(Vector operands) {
		super(operands);
	}
}
