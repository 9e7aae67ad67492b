package matti.editor.symbols;

/**
 * Ends one part of its owner; the first wrapper made for an owner ends its first part.
 */
public class Wrapper extends WrappedSymbol {
    public Wrapper(WrappedSymbol owner) {
        this.owner = owner;
        if (owner.firstPart == null) {
            owner.firstPart = this;
        }
    }
}
