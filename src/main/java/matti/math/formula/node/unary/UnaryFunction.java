/*
 * Base for nodes with one argument held in inner: evaluate computes the argument, passes on any
 * error it reports, and otherwise hands the value to the subclass's apply. Cursor, range and
 * variable queries go to the argument first; cursor and range queries fall back to this node only
 * when the argument returns null.
 */
package matti.math.formula.node.unary;

import matti.formula.Expression;
import matti.math.formula.symbol.Variable;
import matti.editor.model.Cursor;
import matti.math.rational.Rational;

public abstract class UnaryFunction extends Expression {

	/**
	 * The single argument, which the no-argument constructor leaves null.
	 */
	protected Expression inner;

	@Override
	public double evaluate() {
		double value = inner.evaluate();
		// Checked before apply, so an error in the argument is reported with its own message
		// instead of its value being passed to apply.
		if (!inner.isValid())
			return setError(inner.getErrorMessage());
		return apply(value);
	}
	
	public abstract double apply(double argument);

	/**
	 * Returns the argument regardless of the index.
	 */
	@Override
	public Expression withIndex(int index) {
		return inner;
	}
	
	@Override
	public Expression accept(Cursor cursor) {
		Expression expression = inner.accept(cursor);
		return expression == null? super.accept(cursor): expression;
	}
	
	@Override
	public Expression restrictToRange(Cursor start, Cursor end) {
		Expression expression = inner.restrictToRange(start, end);
		return expression == null? super.restrictToRange(start, end): expression;
	}

	@Override
	public Variable[] getVariables() {
		return inner.getVariables();
	}

	@Override
	public int getPrecedence() {
		// The unary subclasses shown keep this precedence of 1.
		return 1;
	}
	
	/**
	 * By default, we don't capture the numerical value of unary expressions.
	 */
	@Override
	public Rational getNumber() {
		return null;
	}
	
	protected UnaryFunction() {
	}
	
	protected UnaryFunction(Expression argument) {
		super(argument);
		// Stored in inner as well as passed to the Expression constructor, because the subclasses
		// read inner directly.
		inner = argument;
	}
}
