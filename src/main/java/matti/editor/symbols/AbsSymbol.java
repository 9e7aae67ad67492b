package matti.editor.symbols;

/**
 * An absolute value over one part, ended by a Wrapper.
 */
public class AbsSymbol extends WrappedSymbol {
}
