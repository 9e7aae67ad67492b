package matti.editor.symbols;

/**
 * A fraction: the numerator and the denominator, each ended by a Wrapper.
 */
public class FractionSymbol extends WrappedSymbol {
}
