package matti.editor.model;

/**
 * A place in a text of symbols: it stands just before its current symbol, and at the end it stands
 * on the text's end symbol.
 */
public class Cursor {
    private Symbol current;

    public Symbol current() {
        return current;
    }

    /**
     * Moves one symbol on, and stays at the end; returns the new current symbol.
     */
    public Symbol next() {
        if (!atEnd()) {
            current = current.following;
        }
        return current;
    }

    /**
     * Moves one symbol back, and stays at the start; returns the new current symbol.
     */
    public Symbol previous() {
        if (current.previous != null) {
            current = current.previous;
        }
        return current;
    }

    public boolean atEnd() {
        return current.following == null;
    }

    public void toStart() {
        while (current.previous != null) {
            current = current.previous;
        }
    }

    public void toEnd() {
        while (!atEnd()) {
            current = current.following;
        }
    }

    public boolean isAt(Cursor other) {
        return current == other.current;
    }

    /**
     * True when the other cursor lies strictly further on in the same text.
     */
    public boolean isBefore(Cursor other) {
        for (Symbol symbol = current.following; symbol != null; symbol = symbol.following) {
            if (symbol == other.current) {
                return true;
            }
        }
        return false;
    }

    public boolean isAfter(Cursor other) {
        return other.isBefore(this);
    }

    public boolean isBeforeOrAt(Cursor other) {
        return isAt(other) || isBefore(other);
    }

    public void moveTo(Symbol symbol) {
        current = symbol;
    }

    public void assign(Cursor other) {
        current = other.current;
    }

    /**
     * Links the symbol into the text just before the current one; the cursor stays after it.
     */
    public void insert(Symbol symbol) {
        symbol.previous = current.previous;
        symbol.following = current;
        if (current.previous != null) {
            current.previous.following = symbol;
        }
        current.previous = symbol;
    }

    /**
     * Takes the current symbol out of the text and moves on to the one after it.
     */
    public void remove() {
        Symbol removed = current;
        current = removed.following;
        current.previous = removed.previous;
        if (removed.previous != null) {
            removed.previous.following = current;
        }
    }

    /**
     * A cursor on a new, empty text.
     */
    public Cursor() {
        current = new Symbol();
    }

    public Cursor(Symbol symbol) {
        current = symbol;
    }

    public Cursor(Cursor other) {
        current = other.current;
    }
}
