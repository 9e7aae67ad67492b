/*
 * Leaf holding an exact Rational constant. evaluate converts it to a double and never fails.
 * getNumber returns a new Rational, so parents such as BinaryNode.getNumber can fold exact
 * arithmetic. accept writes the value as an integer, as a decimal when the denominator is a power
 * of ten, or otherwise as a fraction, and it records start and end for cursor lookups.
 */
package matti.expression.node;

import matti.display.emit.Emitter;
import matti.editor.model.Symbol;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;
import matti.math.rational.Rational;

public class NumberNode extends Expression {

    private Rational value;

    /**
     * return a copy of this number
     */
    public Expression copy() {
        return new NumberNode(new Rational(value));
    }

    // ----------------------------
    //       evaluation methods

    /**
     * valid remains true.
     */
    public double evaluate() {
        return value.toDouble();
    }

    /**
     * returns a copy of the value
     */
    public Rational getNumber() {
        return new Rational(value);
    }

    // ------------------------------------------
    //     introspection and traversal methods

    /**
     * empty set
     */
    public Variable[] getVariables() {
        return new Variable[0];
    }

    /**
     * true if the denominator is a power of ten
     */
    public boolean isPowerOfTen() {
        // Tries 1, 10, 100 and so on up to the denominator, so a denominator of 1 matches at once;
        // 250 does not match, since 100 is too small and 1000 ends the loop.
        for (long p = 1; p <= value.getDenominator(); p *= 10) {
            if (value.getDenominator() == p)
                return true;
        }
        return false; 
    }

    // ------------------------------------------
    //     output and sanity methods

    /**
     * always valid
     */
    public boolean isValid() {
        return true;
    }

    public void accept(Emitter emitter) {
        if (value.isInteger()) {
            String integer = Long.toString(value.getNumerator());
            char[] chars = integer.toCharArray();
            int length = integer.length();
            // The first character, a digit or the minus sign, goes out before start is read from
            // the mark, so start is taken once a symbol exists; end is read after the last
            // character.
            emitter.emit(chars[0]);
            start = emitter.mark().getOffset();
            for (int i = 1; i < length; i++)
                emitter.emit(chars[i]);
            end = emitter.mark().getOffset();
        } else {
            String numerator = Long.toString(value.getNumerator());
            String denominator  = Long.toString(value.getDenominator());
            if (isPowerOfTen()) {
                Symbol before = emitter.mark().getOffset();
                // This is the count of characters before the point: 125/100 gives 3-3+1 = 1 and
                // prints "1.25", while -125/100 gives 2 because the sign counts, and prints
                // "-1.25".
                int decimalPointOffset = numerator.length() - denominator.length();
                decimalPointOffset += 1;
                if (decimalPointOffset > 0) {
                    for (int i = 0; i < numerator.length(); i++) {
                        if (decimalPointOffset == i)
                            emitter.emit(".");
                        emitter.emit(numerator.charAt(i));
                    }
                } else {
                    // No digit comes before the point here: 5/100 gives -1 and prints ".05". A
                    // leading minus is written first and the offset lowered to make up for it, so
                    // -5/100 prints "-.05".
                    if (numerator.charAt(0) == '-') {
                        emitter.emit("-");
                        decimalPointOffset -= 1;
                        numerator = Long.toString(-1 * value.getNumerator());
                    }
                    emitter.emit(".");
                    while (decimalPointOffset++ < 0)
                        emitter.emit("0");
                    emitter.emit(numerator);
                }
                end = emitter.mark().getOffset();
                // Walks back from end along getOffset until it reaches the symbol whose getOffset
                // is before, the mark taken ahead of this decimal.
                for (start = end; start.getOffset() != before; start = start.getOffset());
            } else {                
                emitter.beginFraction();
                start = emitter.mark().getOffset();
                emitter.emit(numerator);
                emitter.endPart();
                emitter.emit(denominator);
                end = emitter.mark();
                emitter.endPart();
            }
        }
    }

    // -----------------------------
    //           constructors

    public NumberNode(Rational v) {
        value = v;
    }
}
