package matti.expression.node.op;

import java.util.Enumeration;
import java.util.Vector;

import matti.editor.model.Cursor;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;
import matti.math.rational.Rational;

/**
 * Base for operations on two operands. evaluate runs left and then right and passes both doubles
 * to the subclass's combine. Cursor and range queries search left before right. getNumber folds
 * exact values through combineValues, which returns null unless a subclass overrides it.
 */
public abstract class BinaryNode extends Expression {

	protected Expression left;
	protected Expression right;

	/**
	 * contract: valid is set, or error message
	 *           error message iff invalid
	 */
	public double evaluate() {
		// Left is evaluated first and its error wins; right is not evaluated once left is invalid,
		// so the message always comes from the first operand that fails.
		double leftOp = left.evaluate();
		if (!left.isValid())
			return setError(left.getErrorMessage());
		double rightOp = right.evaluate();
		if (!right.isValid())
			return setError(right.getErrorMessage());
		return combine(leftOp, rightOp);
	}

	public abstract double combine(double left, double right);

	BinaryNode() {
	}

	public BinaryNode(Expression e1, Expression e2) {
		super(e1, e2);
		left = e1;
		right = e2;
	}

	// --------------------------------------
	//        introspection methods

	public Expression withIndex(int i) {
		// Any index other than 0, including a negative one, gives right.
		return i == 0 ? left : right;
	}

	public Expression accept(Cursor cursor) {
		Expression node = left.accept(cursor);
		if (node == null)
			node = right.accept(cursor);
		// The node itself answers only when neither operand holds the cursor.
		return node == null
				? super.accept(cursor)
				: node;
	}

	public Expression restrictToRange(
		Cursor first,
		Cursor last) {
		Expression node = left.restrictToRange(first, last);
		if (node == null)
			node = right.restrictToRange(first, last);
		return node == null 
				? super.restrictToRange(first, last)
				: node;
	}

	/**
	 * return a set of all variables (non-numeric) in this expression
	 */
	public Variable[] getVariables() {
		Vector set = new Vector();
		Vector list = new Vector();
		list.addElement(left);
		list.addElement(right);
		Enumeration iterator = list.elements();
		while (iterator.hasMoreElements()) {
			Expression node = (Expression) iterator.nextElement();
			Variable[] local = node.getVariables();
			// The union keeps first-seen order, with left's variables before right's; a variable
			// found in both is listed once.
			for (int i = 0; i < local.length; i++)
				if (!set.contains(local[i]))
					set.addElement(local[i]);
		}
		Variable[] variables = new Variable[set.size()];
		Enumeration elements = set.elements();
		for (int i = 0; i < variables.length; i++)
			variables[i] = (Variable) elements.nextElement();
		return variables;
	}

	/**
	 * do nothing
	 */
	public void reset() {
	}

	public int getPrecedence() {
		return 2;
	}

	// -----------------------------
	//     implicit alternate evaluation

	/**
	 * combined value of both operands if both are numbers, otherwise null.
	 */
	public Rational getNumber() {
		Rational leftNumber = left.getNumber();
		Rational rightNumber = right.getNumber();
		// For 2 and 3 under a DivideNode this yields exactly 2/3; any operand that is not a number
		// makes the whole result null.
		if (leftNumber != null && rightNumber != null)
			return combineValues(leftNumber, rightNumber);
		return null;
	}

	public Rational combineValues(Rational left, Rational right) {
		return null;
	}
}
