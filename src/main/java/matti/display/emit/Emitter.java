package matti.display.emit;

import matti.editor.model.CharSymbol;
import matti.editor.model.Cursor;
import matti.editor.model.Symbol;
import matti.editor.symbols.AbsSymbol;
import matti.editor.symbols.Blank;
import matti.editor.symbols.FractionSymbol;
import matti.editor.symbols.PowerSymbol;
import matti.editor.symbols.SqrtSymbol;
import matti.editor.symbols.SubscriptSymbol;
import matti.editor.symbols.WrappedSymbol;
import matti.editor.symbols.Wrapper;

/**
 * Writes symbols into a text just before a cursor, which stays after them. A structure is written
 * whole, its owner and the wrappers that end its parts; writing goes on inside the first part, and
 * endPart steps over the wrapper that ends it.
 */
public class Emitter {
    private Cursor cursor;

    public void emit(char c) {
        cursor.insert(new CharSymbol(c));
    }

    public void emit(String string) {
        for (int i = 0; i < string.length(); i++) {
            emit(string.charAt(i));
        }
    }

    /**
     * Goes on writing just before the given symbol of the text.
     */
    public void emit(Symbol symbol) {
        cursor.moveTo(symbol);
    }

    /**
     * The symbol that the emitter writes before.
     */
    public Symbol mark() {
        return cursor.current();
    }

    public Cursor cursor() {
        return new Cursor(cursor);
    }

    /**
     * Drops the symbol that the emitter writes before.
     */
    public void skip() {
        cursor.remove();
    }

    public void endPart() {
        cursor.next();
    }

    public void beginFraction() {
        open(new FractionSymbol(), 2);
    }

    public void beginSuperscript() {
        open(new PowerSymbol(), 1);
    }

    public void beginSubscript() {
        open(new SubscriptSymbol(), 1);
    }

    public void openParen() {
        open(new Blank(), 1);
    }

    public void openAbs() {
        open(new AbsSymbol(), 1);
    }

    public void appendSqrt() {
        open(new SqrtSymbol(), 1);
    }

    private void open(WrappedSymbol owner, int parts) {
        cursor.insert(owner);
        for (int part = 0; part < parts; part++) {
            cursor.insert(new Wrapper(owner));
        }
        cursor.moveTo(owner.getFirstPart());
    }

    public Emitter(Cursor cursor) {
        this.cursor = cursor;
    }
}
