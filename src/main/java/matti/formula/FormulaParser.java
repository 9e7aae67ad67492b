/*
 * Parses editor symbols into an Expression in two stages: a Tokenizer builds a token list using
 * the stored table and decimal separator, and a Parser turns it into a tree. Either stage's
 * failure is stored as a ParseError rather than thrown, so callers test for null and then read the
 * message and span.
 */
package matti.formula;

import matti.editor.model.Cursor;
import matti.editor.model.Symbol;
import matti.math.formula.symbol.SymbolTable;
import matti.formula.token.ParseException;
import matti.formula.token.ParseError;
import matti.formula.token.Parser;
import matti.formula.token.SyntaxError;
import matti.formula.token.Tokenizer;

public class FormulaParser {
    private SymbolTable functions;
    private ParseError error;
    private char decimalSeparator = '.';

    /**
     * Moves the caller's cursor to the start and parses the whole content, whatever its position
     * was.
     */
    public Expression parse(Cursor start) {
        start.toStart();
        Cursor end = new Cursor(start);
        end.toEnd();
        return parseRange(start, end);
    }

    public Expression parseRange(Cursor start, Cursor end) {      
        Tokenizer tokenizer = new Tokenizer(functions);
        tokenizer.setDecimalSeparator(decimalSeparator);
        // Cleared on every parse, so the error getters describe only the latest call.
        error = null;

        try {
            Parser parser = new Parser(functions,tokenizer.buildTokens(start,end));
            try {
                return parser.parse();
            } catch (ParseException e) {
                error = e;
                return null;
            }
        } catch (SyntaxError e) {
            error = e;
            return null;
        }
    }

    public String getErrorMessage() {
        return error != null ? error.getMessage() : "no error";
    }

    public Symbol getErrorStart() {
        return error != null ? error.getStart() : null;
    }

    public Symbol getErrorEnd() {
        return error != null ? error.getEnd() : null;
    }

    public void setDecimalSeparator(char decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public FormulaParser(SymbolTable functions) {
        this.functions = functions;
    }
}
