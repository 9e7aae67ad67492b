package matti.editor.symbols;

/**
 * A bracket group, ended by a Wrapper.
 */
public class Blank extends WrappedSymbol {
}
