/*
 * Leaf naming a Variable. Its value is whatever the variable holds at evaluation time, which
 * FunctionNode.apply sets for a while, and getVariables reports that one variable.
 */
package matti.expression.node;

import matti.display.emit.Emitter;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;
import matti.math.rational.Rational;

public class VariableNode extends Expression {

	private Variable symbol;

	public Expression copy() {
		return copySpanTo(new VariableNode(symbol));
	}

	// -----------------------------
	//     evaluation methods

	public double evaluate() {
		return symbol.getNumeric();
	}

	/**
	 * Null marks this node as not an exact number, so BinaryNode.getNumber of any operation over
	 * it is also null.
	 */
	public Rational getNumber() {
		return null;
	}

	// ----------------------------------------
	//      introspection and traversal methods

	public Variable getSymbol() {
		return symbol;
	}

	public Variable[] getVariables() {
		return new Variable[] { symbol };
	}

	// ------------------------------------------------
	//         print and sanity methods

	public boolean isValid() {
		return true;
	}

	public void accept(Emitter emitter) {
		String var = symbol.getName();
		char[] chars = var.toCharArray();
		int length = var.length();
		// The first character goes out before start is read, as in NumberNode.
		emitter.emit(chars[0]);
		start = emitter.mark().getOffset();
		for (int i = 1; i < length; i++)
				emitter.emit(chars[i]);
		end = emitter.mark().getOffset();
	}

	// --------------------------------------------------
	//                construction

	public VariableNode(Variable v) {
		symbol = v;
	}

}
