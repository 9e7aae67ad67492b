package matti.formula.token;

/**
 * Token type codes compared against Token.type; they must stay distinct. GroupToken reuses
 * DIVIDE.
 */
interface Tokens {
	public static final int NUMBER = 200;
	public static final int NEGATE = 201;
	public static final int LEFT_PAREN = 202;
	public static final int RIGHT_PAREN = 203;
	public static final int ADD = 204;
	public static final int MULTIPLY = 205;
	public static final int DIVIDE = 206;
	public static final int POWER = 208;
	public static final int COMMA = 209;
	public static final int IDENTIFIER = 210;
	public static final int SQRT = 218;
	public static final int ABS = 219;
	public static final int VARIABLE = 220;
	public static final int END = 221;
	public static final int FUNCTION_NAME = 222;
}
