/*
 * Shared base for trig nodes that take a power: the optional exponent is held both as a Rational
 * for evaluation and as a NumberNode child for display and cursor handling. Subclasses emit their
 * own name and then call accept(Emitter) here, which records the start, writes the power as a
 * superscript and then the argument. Cursor and range lookups try the argument first, then the
 * power, and finally this node itself.
 */
package matti.math.formula.node.trig;

import matti.expression.node.NumberNode;
import matti.math.formula.node.unary.UnaryFunction;
import matti.formula.Expression;
import matti.display.emit.Emitter;
import matti.editor.model.Cursor;
import matti.math.rational.Rational;

/**
 * All trigonometric functions with the exception of inverse trigonometric
 * functions allow the user to specify a positive integral power in addition to
 * the argument.
 * 
 */
abstract class PoweredTrig extends UnaryFunction {

	/**
	 * Read by the subclasses' apply for the repeated multiplication; null means no power was
	 * given.
	 */
	protected Rational exponent = null;
	/**
	 * Child built from exponent, emitted as a superscript and searched by the cursor methods; null
	 * whenever exponent is null.
	 */
	protected NumberNode power = null;

	@Override
	public Expression accept(Cursor cursor) {
		Expression expression = inner.accept(cursor);
		// The power is consulted only when the argument returns nothing for the cursor.
		if (expression == null && power != null)
			expression = power.accept(cursor);
		// Falling back to super lets this node itself answer when neither child does.
		return expression == null ? super.accept(cursor) : expression;
	}
	
	@Override
	public Expression restrictToRange(Cursor start, Cursor end) {
		Expression expression = inner.restrictToRange(start, end);
		if (expression == null && power != null)
			expression = power.restrictToRange(start, end);
		return expression == null? super.restrictToRange(start, end): expression;
	}
	
	@Override
	public void accept(Emitter g) {
		start = g.mark().getOffset().getOffset().getOffset();
		// With no power, the argument follows the name directly with no superscript.
		if (power != null) {
			g.beginSuperscript();
			power.accept(g);
			g.endPart();
		}
		inner.accept(g);
		end = inner.end;
	}
	
	protected PoweredTrig() {
	}
	
	protected PoweredTrig(Expression argument) {
		super(argument);
	}
	
	public PoweredTrig(Expression argument, Rational power) {
		super(argument);
		// A null power leaves both fields null, the same as the single-argument constructor.
		if (power == null)
			return;
		this.exponent = power;
		this.power = new NumberNode(power);
		// The parent link places the power node under this function in the tree.
		this.power.setParent(this);
	}
}
