/*
 * Extends BinaryNode to an ordered operand list, built in one of two ways. The pair constructor
 * keeps left and right for evaluation while subclasses fill operands for printing; the Vector
 * constructor fills only operands and sets builtFromList. evaluate and getVariables branch on that
 * flag, while cursor lookup, range restriction and withIndex always use operands. restrictToRange
 * builds a partial node through the subclass's create.
 */
package matti.expression.node.op;

import java.util.Enumeration;
import java.util.Vector;

import matti.editor.model.Cursor;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;

public abstract class NaryNode extends BinaryNode {

	// collection of operands
	protected Vector operands = new Vector();

	/**
	 * Set only by the Vector constructor; it decides whether left and right or operands drive
	 * evaluation and variable lookup.
	 */
	private boolean builtFromList = false;

	abstract protected Expression create(Vector operands);

	protected void addOperandsOf(NaryNode node) {
		appendOperands(node.operands.elements());
	}

	/**
	 * Appends in order and makes this node each element's parent.
	 */
	private final void appendOperands(Enumeration iterator) {
		while (iterator.hasMoreElements()) {
			Expression element =
				(Expression) iterator.nextElement();
			operands.addElement(element);
			element.setParent(this);
		}
	}

	/**
	 * contract: valid is set or error message;
	 *           error message iff invalid
	 */
	public double evaluate() {
		if (!builtFromList) {
			return super.evaluate();
		} else {
			// List-built nodes fold left to right, ((a op b) op c); the first operand or combine
			// that fails supplies the error and later operands are not evaluated.
			Enumeration enumeration = operands.elements();
			Expression first = (Expression) enumeration.nextElement();
			double operand = first.evaluate();
			if (!first.isValid())
				return setError(first.getErrorMessage());
			while (enumeration.hasMoreElements()) {
				first = (Expression) enumeration.nextElement();
				double result = first.evaluate();
				if (!first.isValid())
					return setError(first.getErrorMessage());
				else
					operand = combine(operand, result);
				// A failing combine ends the fold, and its error is already set on this node.
				if (!isValid())
					return operand;
			}
			return operand;
		}
	}

	NaryNode() {
	}

	NaryNode(Expression e1, Expression e2) {
		super(e1, e2);
	}

	NaryNode(Vector operands) {
		appendOperands(operands.elements());
		builtFromList = true;
	}

	// --------------------------------------
	//         introspective methods

	/**
	 * the order matches the text
	 */
	public Expression withIndex(int i) {
		return (Expression) operands.elementAt(i);
	}

	public Expression accept(Cursor cursor) {
		Enumeration iterator = operands.elements();
		while (iterator.hasMoreElements()) {
			Expression operand = (Expression) iterator.nextElement();
			if (operand.isWithin(cursor)) {
				// The first operand whose span holds the cursor answers, even if its own search
				// returns null.
				operand = operand.accept(cursor);
				return operand;
			}
		}
		return isWithin(cursor) ? this : null;
	}

	public Expression restrictToRange(
		Cursor _first,
		Cursor _last) {
		if (isWithin(_first)
			&& isWithin(_last)) {
			Cursor first = _first;
			Cursor last = _last;
			// A reversed selection is swapped so that first comes before last.
			if (_first.isAfter(_last)) {
				first = _last;
				last = _first;
			}
			// spool 'node' forward to node containing 'first'
			Enumeration iterator = operands.elements();
			// For a+b+c+d with first in b and last in c, this stops on b. The next loop then adds
			// c, whose start is at or before last, and leaves out d.
			Expression node = (Expression) iterator.nextElement();
			while (node.getEndRange().isBefore(first)
					&& iterator.hasMoreElements())
				node = (Expression) iterator.nextElement();
			// collect the remaining operands whose start lies within 'last'
			Vector list = new Vector();
			list.addElement(node);
			while (iterator.hasMoreElements()) {
				node = (Expression) iterator.nextElement();
                if (node.getStartRange().isBeforeOrAt(last))
				    list.addElement(node);
			}
			// make a new one
			if (list.size() == 1) {
				// A single chosen operand passes the request down. Several operands become a new
				// node from create, built by the Vector constructor, spanning the first to the
				// last chosen operand.
				return ((Expression)
					list.firstElement())
						.restrictToRange(first, last);
			} else {
                node = create(list);
				node.setParent(this);
				node.start = ((Expression)
					list.firstElement()).start;
				node.end = ((Expression)
					list.lastElement()).end;
			}
			return node;
		} else {
			return null;
		}
	}

	public Variable[] getVariables() {
		if (!builtFromList) {
			return super.getVariables();
		} else {
			Vector set = new Vector();
			Enumeration en = operands.elements();
			while (en.hasMoreElements()) {
				Expression node = (Expression) en.nextElement();
				Variable[] local =
					node.getVariables();
				for (int i = 0; i < local.length; i++)
					if (!set.contains(local[i]))
						set.addElement(local[i]);
			}
			Variable[] variables =
				new Variable[set.size()];
			Enumeration elements = set.elements();
			for (int i = 0; i < variables.length; i++)
				variables[i] =
					(Variable) elements.nextElement();
			return variables;
		}
	}

	public int getPrecedence() {
		// Equals the operand count, for example 3 for a+b+c.
		return operands.size();
	}
}
