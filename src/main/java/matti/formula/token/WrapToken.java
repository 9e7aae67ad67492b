package matti.formula.token;

import matti.editor.model.Symbol;

/**
 * Made for the wrapper that ends a fraction's numerator; linkBrackets pairs it with the fraction's
 * GroupToken.
 */
class WrapToken extends Token {
    WrapToken(Symbol symbol) {
        super(207,symbol);
    }
}
