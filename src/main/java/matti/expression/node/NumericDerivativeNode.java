package matti.expression.node;

import matti.display.emit.Emitter;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;

public class NumericDerivativeNode extends DerivativeNode {

	/**
	 * Width of the forward difference used by apply.
	 */
	double step = 0.001;

	// -----------------------
	//       copying

	public Expression copy() {
		return copySpanTo(
			new NumericDerivativeNode(
				functionName, 
				inner2.copy(), inner.copy(), variable));
	}

	// --------------------------------
	//        evaluation methods

	public double apply(double x) {

		double saved = variable.getNumeric();

		variable.setNumeric(x);
		double left = inner2.evaluate();
		valid = inner2.isValid();

		variable.setNumeric(x + step);
		double right = inner2.evaluate();
		valid &= inner2.isValid();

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

	public matti.math.formula.symbol.Variable[] getVariables() {
		return inner2.getVariables();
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
		this(
			fn, 
			expr,
			new VariableNode(var),
			var);
	}
}
