/*
 * Base for tokenizer and parser failures, giving a message plus the first and last symbols of the
 * offending span.
 */
package matti.formula.token;

import matti.editor.model.Symbol;

public abstract class ParseError extends java.lang.Throwable {

    public abstract Symbol getStart();

    public abstract Symbol getEnd();

    public ParseError(String msg) {
        super(msg);
    }
}
