package matti.editor.model;

/**
 * One symbol of an edited text, linked to its neighbours. A text ends with a plain Symbol of its
 * own, where a cursor is at the end.
 */
public class Symbol {
    Symbol previous = null;
    Symbol following = null;

    /**
     * One step back through the text: the symbol before this one, or null at the start. A node
     * takes its start this way from the mark that the emitter gives after writing.
     */
    public Symbol getOffset() {
        return previous;
    }
}
