package matti.formula.token;

import matti.editor.model.Symbol;

/**
 * Made for the wrapper symbols of a function after its first part; linkBrackets pairs it with the
 * function's GroupToken.
 */
class WrapToken extends Token {
    WrapToken(Symbol symbol) {
        super(207,symbol);
    }
}
