package matti.editor.symbols;

import matti.editor.model.Symbol;

/**
 * A structure in the text: an owner symbol, then its parts, each ended by a Wrapper of that owner.
 * An owner is its own owner.
 */
public class WrappedSymbol extends Symbol {
    WrappedSymbol owner = this;
    Symbol firstPart = null;

    public WrappedSymbol getOwner() {
        return owner;
    }

    /**
     * The wrapper that ends the first part.
     */
    public Symbol getFirstPart() {
        return firstPart;
    }
}
