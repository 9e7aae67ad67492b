package matti.formula.token;

import matti.editor.model.Symbol;

class GroupToken extends Token {

	Token inner = null;

	Token getInner() {
 		return inner;
	}

	void setInner(Token node) {
		inner = node;
	}

    /**
     * Typed DIVIDE, so findOperator splits at it like an explicit quotient.
     */
    GroupToken(Symbol start) { super(Tokens.DIVIDE, start); }
}
