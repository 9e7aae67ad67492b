package matti.editor.symbols;

/**
 * A comment; with its Wrapper it groups what it holds as brackets do.
 */
public class Comment extends WrappedSymbol {
}
