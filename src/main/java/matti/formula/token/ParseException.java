package matti.formula.token;

import matti.editor.model.Symbol;

/**
 * Parsing exception located at a token, or at a range of tokens.
 */

public class ParseException extends ParseError {
	public Token token = null;
	public Token nextToken = null;

	public Symbol getStart() {
		return token.getStart();
	}

	/**
	 * When a second token is given, the error spans from the first token's start to the second
	 * token's end.
	 */
	public Symbol getEnd() {
		if( nextToken != null )
			return nextToken.getEnd();
		return token.getEnd();
	}

	public ParseException( Token location, String described ) {
		super(described);
		token = location;
	}

	public ParseException( Token first, Token last, String described ) {
		super(described);
		token = first;
		nextToken = last;
	}

}
