package matti.expression.node;

import matti.display.emit.Emitter;
import matti.math.formula.node.unary.UnaryFunction;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;

public class FunctionNode extends UnaryFunction {

	protected Expression body;
	protected Variable variable;
	protected String functionName;

	public Expression copy() {
		return copySpanTo(
			new FunctionNode(
				functionName,
				body.copy(),
				inner.copy(),
				variable));
	}

	// ------------------------------------------
	//               evaluation methods

	/**
	 * sets valid to true or false before returning value
	 */
	public double evaluate() {
		// The argument is computed under the caller's binding of variable, before apply rebinds
		// it.
		double arg = inner.evaluate();
		if (!inner.isValid())
			return setError(inner.getErrorMessage());
		return apply(arg);
	}

	/**
	 * Binds variable to x only while body is evaluated, then puts the previous value back
	 * whether or not body was valid; valid follows body.
	 */
	public double apply(double x) {
		double saved = variable.getNumeric();
		variable.setNumeric(x);
		double result = body.evaluate();
		valid = body.isValid();

		variable.setNumeric(saved);
		return result;
	}

	// ------------------------------
	//          introspection methods

	public String getFunctionName() {
		return functionName;
	}

	public Variable getVariable() {
		return variable;
	}

	public Variable[] getVariables() {
		return body.getVariables();
	}

	// -----------------------------------
	//        output methods

	public void accept(Emitter emitter) {
		emitter.emit(functionName);
		start = emitter.mark().getOffset();
		inner.accept(emitter);
		end = inner.end;
	}

	// -----------------------------
	//           constructors

	public FunctionNode(
		String fn,
		Expression closedForm,
		Expression expr,
		Variable var) {
		super(expr);
		// body holds a copy of closedForm, not closedForm itself.
		this.body = closedForm.copy();
		this.variable = var;
		this.functionName = fn;
	}
	public FunctionNode(
		String fn,
		Expression expr,
		Variable var) {
		// With no closed form the body is the bare variable, so apply(x) returns x.
		this(fn, expr, new VariableNode(var), var);
	}
}
