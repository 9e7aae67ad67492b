package matti.editor.symbols;

/**
 * A square root over one part, ended by a Wrapper.
 */
public class SqrtSymbol extends WrappedSymbol {
}
