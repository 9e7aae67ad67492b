/*
 * Checked exception that Compiler throws with the parser's message when parsing fails.
 */
package matti.formula;

public class ParseException extends java.lang.Exception {
    public ParseException(String msg) {
        super(msg);
    }
}
