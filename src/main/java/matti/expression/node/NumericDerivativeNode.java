/*
 * Function node whose apply returns the forward difference (f(x+step) - f(x)) / step of its body
 * rather than the body's value. The inherited FunctionNode.evaluate computes the argument and then
 * calls this apply, which binds the variable twice and restores it afterwards.
 */
package matti.expression.node;

import matti.display.emit.Emitter;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;

public class NumericDerivativeNode extends FunctionNode {

	double step = 0.001;

	// -----------------------
	//       copying

	public Expression copy() {
		return copySpanTo(
			new NumericDerivativeNode(
				functionName, 
				body.copy(), inner.copy(), variable));
	}

	// --------------------------------
	//        evaluation methods

	public double apply(double x) {

		double saved = variable.getNumeric();

		// With body x², x = 1 and step 0.001, left is 1 and right is 1.002001, so the result is
		// about 2.001; valid is true only if both evaluations were valid.
		variable.setNumeric(x);
		double left = body.evaluate();
		valid = body.isValid();

		variable.setNumeric(x + step);
		double right = body.evaluate();
		valid &= body.isValid();

        variable.setNumeric(saved);
		return (right - left) / step;
	}

	// -------------------------------------
	//        introspection methods

	public String getFunctionName() {
		return functionName;
	}

	public Variable getVariable() {
		return variable;
	}

	public Variable[] getVariables() {
		return body.getVariables();
	}

	// ------------------------
	//     output methods

	public void accept(Emitter emitter) {
		emitter.emit(functionName);
		start = emitter.mark().getOffset();
		inner.accept(emitter);
		end = inner.end;
	}

	// ----------------------------
	//        constructors

	public NumericDerivativeNode(
		String fn,
		Expression closedForm,
		Expression expr,
		Variable var) {
		super(fn, closedForm,expr, var);
	}

	public NumericDerivativeNode(
		String fn,
		Expression expr,
		Variable var) {
		// Takes the derivative at the variable itself.
		this(
			fn, 
			expr,
			new VariableNode(var),
			var);
	}
}
