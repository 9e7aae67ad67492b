package matti.editor.symbols;

/**
 * A subscript, ended by a Wrapper, such as the base of a logarithm.
 */
public class SubscriptSymbol extends WrappedSymbol {
}
