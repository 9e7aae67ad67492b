/*
 * Integer codes for token kinds, which Parser compares with Token.type: findOperator searches for
 * ADD, MULTIPLY, DIVIDE and POWER, and parseFunctionOrAtom checks OPEN_PAREN, SQRT and ABS.
 */
package matti.formula.token;

/**
 * Token type codes compared against Token.type; they must stay distinct. GroupToken reuses
 * DIVIDE.
 */
interface Tokens {
	public static final int WRAPPER = 200;
	public static final int OPEN_PAREN = 201;
	public static final int CLOSE_PAREN = 202;
	public static final int MINUS = 203;
	public static final int ADD = 204;
	public static final int MULTIPLY = 205;
	public static final int DIVIDE = 206;
	public static final int POWER = 208;
	public static final int FUNCTION_EXPONENT = 209;
	public static final int FUNCTION_EXPONENT_END = 210;
	public static final int SQRT = 218;
	public static final int ABS = 219;
	public static final int VARIABLE = 220;
	public static final int NAME = 221;
	public static final int NUMBER = 222;
}
