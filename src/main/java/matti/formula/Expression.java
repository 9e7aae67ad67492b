package matti.formula;

import matti.display.emit.Emitter;
import matti.editor.model.Cursor;
import matti.editor.model.Symbol;
import matti.math.formula.symbol.Variable;
import matti.math.rational.Rational;

public class Expression {
    /**
     * The enclosing expression; the operand constructors below set it.
     */
    protected Expression parent = null;
    public Symbol start = null;
    public Symbol  end = null;
    protected boolean valid = true;
    protected String errorMessage = null;

    /**
     * True when this span contains the other one, or is equal to it.
     */
    public boolean contains(Expression expression) {
        return getStartRange().isBeforeOrAt(expression.getStartRange()) &&
           expression.getEndRange().isBeforeOrAt(getEndRange());
    }

    /**
     * A node that was not written, such as the base 10 of log, lies under no cursor.
     */
    public boolean isWithin(Cursor cursor) {
        return start != null && getStartRange().isBeforeOrAt(cursor) && cursor.isBeforeOrAt(getEndRange());
    }

    public Expression copy() {
        return null;
    }

    public Expression copySpanTo(Expression dest) {
        dest.start = start;
        dest.end = end;
        return dest;
    }

    /**
     * Returns 0.0 so an evaluate override can return setError(...) and still yield a number.
     */
    protected double setError(String msg) {
        valid = false; 
        errorMessage = msg; 
        return 0.0;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public double evaluate() {
        return 0.0;
    }

    public Expression withIndex(int index) {
        return this;
    }

    public Expression accept(Cursor cursor) {
        return isWithin(cursor) ? this : null;
    }

    /**
     * The node under the cursor, as accept(Cursor) finds it.
     */
    public Expression findAt(Cursor cursor) {
        return accept(cursor);
    }

    public Expression restrictToRange(Cursor cursor) {
        return accept(cursor);
    }
        
    public Expression restrictToRange(Cursor start, Cursor end) {
        return isWithin(start) && isWithin(end) ? this : null;
    }
        
    public Variable[] getVariables() {
        return null;
    }

    public void emit(Emitter emitter) {}
    public void accept(Emitter emitter) { emit(emitter); }

    public int getPrecedence() {return 0;}
    public Expression getParent() { return parent; }
    /**
     * Builds a new cursor on each call, so callers may move it without affecting this expression.
     */
    public Cursor getStartRange() { return new Cursor(start); }
    public Cursor getEndRange() { return new Cursor(end); }
    public Rational getNumber() { return null; }

    public boolean isValid() { return valid; }
    public Expression setParent(Expression expr) { return parent = expr; }
    public void setStart(Symbol s) { start = s; }
    public void setEnd(Symbol s) { end = s; }

    public Expression() {}

    public Expression(Expression child) {
        child.setParent(this);
    }

    /**
     * Both operands get this expression as their parent.
     */
    public Expression(Expression left, Expression right) {
        left.setParent(this);
        right.setParent(this);
    }
 }
