/*
 * Compiles formula text or an editor cursor into an Expression by running a FormulaParser over the
 * stored symbol table, and turns a null parse result into a ParseException carrying the parser's
 * message. Each call builds a new parser from the field, so setFunctions affects every later
 * compile.
 */
package matti.formula;

import matti.display.emit.Emitter;
import matti.editor.model.Cursor;
import matti.math.formula.symbol.SymbolTable;

public class Compiler {
    private SymbolTable functions;

    /**
     * The text goes through an Emitter at a fresh cursor, and that cursor is then parsed whole
     * with the parser's default '.' separator.
     */
    public Expression compile(String string) throws ParseException {
        Cursor start = new Cursor();
        new Emitter(start).emit(string);
        FormulaParser parser = new FormulaParser(functions);
        Expression result = parser.parse(start);
        if (result == null) {
            throw new ParseException(parser.getErrorMessage());
        }
        return result;
    }

    public Expression compile(Cursor start) throws ParseException {
        return compile(start,'.');
    }

    public Expression compile(Cursor start, char decimalSeparator) throws ParseException {
        FormulaParser parser = new FormulaParser(functions);
        parser.setDecimalSeparator(decimalSeparator);
        Expression result = parser.parse(start);
        if (result == null) {
            throw new ParseException(parser.getErrorMessage());
        }
        return result;
    }

    public void setFunctions(SymbolTable functions) {
        this.functions = functions;
    }

    public Compiler() {
        setFunctions(new SymbolTable());
    }

    public Compiler(SymbolTable functions) {
        setFunctions(functions);
    }
}
