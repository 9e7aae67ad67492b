package matti.editor.symbols;

/**
 * A line break; with its Wrapper it groups what it holds as brackets do.
 */
public class Newline extends WrappedSymbol {
}
