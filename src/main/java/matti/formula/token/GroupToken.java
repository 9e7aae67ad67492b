package matti.formula.token;

import matti.editor.text.Symbol;

class GroupToken extends Token {

	Token inner = null;

	Token getInner() {
 		return inner;
	}

	void setInner(Token node) {
		inner = node;
	}

    /**
     * Typed MULTIPLY, so findOperator splits at it like an explicit product.
     */
    GroupToken(Symbol start) { super(Tokens.MULTIPLY, start); }
}
