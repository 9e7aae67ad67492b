package matti.editor.symbols;

/**
 * A superscript, ended by a Wrapper; after a function name it is that function's exponent.
 */
public class PowerSymbol extends WrappedSymbol {
}
