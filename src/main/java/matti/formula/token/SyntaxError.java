/*
 * Reports a tokenizer failure at one symbol or across a span of symbols.
 */
package matti.formula.token;

import matti.editor.model.Symbol;

public class SyntaxError extends ParseError {
    public Symbol start = null;
    public Symbol end = null;

    public Symbol getStart() { return start; }

    /**
     * A single-symbol error reports that symbol as both start and end.
     */
    public Symbol getEnd() { return end != null ? end : start; } 

    public SyntaxError(Symbol start,String msg) {
        super(msg);
        this.start = start;
    }

    public SyntaxError(Symbol start,Symbol end,String msg) {
        super(msg);
        this.start = start;
        this.end = end;
    }
}
