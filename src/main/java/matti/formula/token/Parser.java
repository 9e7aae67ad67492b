package matti.formula.token;

import matti.expression.node.FunctionNode;
import matti.expression.node.NumberNode;
import matti.expression.node.NumericDerivativeNode;
import matti.expression.node.VariableNode;
import matti.math.formula.node.unary.Abs;
import matti.math.formula.node.unary.Exp;
import matti.math.formula.node.unary.Identity;
import matti.math.formula.node.unary.Ln;
import matti.math.formula.node.unary.Sqrt;
import matti.expression.node.op.AddNode;
import matti.expression.node.op.DivideNode;
import matti.expression.node.op.LogNode;
import matti.expression.node.op.MultiplyNode;
import matti.expression.node.op.PowerNode;
import matti.expression.node.op.RationalPowerNode;
import matti.math.formula.node.trig.Acos;
import matti.math.formula.node.trig.Asin;
import matti.math.formula.node.trig.Atan;
import matti.math.formula.node.trig.Cos;
import matti.math.formula.node.trig.Cot;
import matti.math.formula.node.trig.Csc;
import matti.math.formula.node.trig.Sec;
import matti.math.formula.node.trig.Sin;
import matti.math.formula.node.trig.Tan;
import matti.formula.Expression;
import matti.math.formula.symbol.SymbolTable;
import matti.math.rational.Rational;

/**
 * Recursive-descent parser. Each range is given as two TokenList cursors, a start and an exclusive
 * end. The range is split at its lowest-precedence operator, and the two halves are parsed
 * recursively.
 */
public class Parser implements Tokens {
	TokenList tokenList;
	SymbolTable symbols;

    /**
     * Rewinding first lets parse() be called again on the same token list.
     */
    public Expression parse() throws ParseException {
        // pass entire expression as a token list to the expression parser:
        tokenList.rewind();
        // The end cursor is a copy, so moving it leaves the start cursor in place.
        TokenList end = new TokenList(tokenList);
        end.resetToEnd();
        return parseExpression(tokenList, end);
    }

    // this does the entire parsing of expressions:
    private final Expression parseExpression(TokenList tokens, TokenList end) throws ParseException {
        // An empty range, such as the right side of "a+", has nothing to parse.
        if( tokens.isCursorAt(end) )
            throw new ParseException(tokens.current(), "incomplete expression");
        // if only one token, then it is the only (atomic) expression possible:
        if( tokens.getNextNode() == end.current() ) {
            Token token = tokens.current();
            // if it's a variable, return it:
            if( token.hasVariable() )
                return new VariableNode(token.getVariable());
            // if it's a number, return it;
			if( token.hasNumber() )
				return new NumberNode(token.getNumber());
            throw new ParseException(token, "invalid expression");
        }

        TokenList operator;

        // Now, first look for addition to parse, since it is the last to be
        // performed; a subtraction reaches the parser as an added negative:
        operator = findOperator(tokens, end, ADD);
        // findOperator returns the leftmost match outside paired groups, so "a+b+c" becomes Add(a,
        // Add(b, c)).
        if( operator != null )
            return buildBinary(tokens, operator, end, ADD);

        // next in order to parse:
        operator = findOperator(tokens, end, MULTIPLY);
        if( operator != null )
            return buildBinary(tokens, operator, end, MULTIPLY);
        operator = findOperator(tokens, end, DIVIDE);
        if( operator != null )
            return buildBinary(tokens, operator, end, DIVIDE);

        // next after that:
        operator = findOperator(tokens, end, POWER);
        if( operator != null )
            return buildBinary(tokens, operator, end, POWER);

        // so we only have single operand expressions or operators in parens, etc.
        return parseFunctionOrAtom(tokens, end);
    }

    // actually create the parented operation:
    private final Expression buildBinary(TokenList tokens, TokenList operator,
            TokenList end, int type) throws ParseException {
        // build the appropriate operation:
        Expression left = parseExpression(tokens, new TokenList(operator));
        // advance past operator:
        operator.advance();
        // The left side ended at the operator; after advancing, the right side starts just past it
        // and runs to the caller's end.
        Expression right = parseExpression(new TokenList(operator), end);
        // ADD has no case here and falls through to the AddNode below.
        switch( type ) {
            case MULTIPLY:
                return new MultiplyNode(left, right);
            case DIVIDE:
                return new DivideNode(left, right);
            case POWER:
                // A constant exponent, such as x^2, gives a RationalPowerNode that carries the
                // exact Rational; a non-numeric exponent gives the general PowerNode.
                Rational exp = right.getNumber();
                if( exp == null ) {
                    return new PowerNode(left, right);
                }
                return new RationalPowerNode(left, right, exp);
        }
        // otherwise, addition:
        return new AddNode(left, right);
    }

    // forms the given inverse trig function:
    private final Expression makeInverseFunction(Token token, Expression child) {
        // Only called for sin, cos and tan with exponent -1, so any name other than sin or cos
        // ends up as Atan.
        if( token.name.equals("sin") )
            return new Asin(child);
        //else cos:
        if( token.name.equals("cos") )
            return new Acos(child);
        //else tan:
        return new Atan(child);
    }

    // forms the given basic trig function:
    private final Expression makeFunction(Token token, Expression child) {
        // Callers handle exp, ln, log, sqrt and abs before this; any name not matched below yields
        // Acos.
        if( token.name.equals("sin") )
            return new Sin(child);
        //else cos:
        if( token.name.equals("cos") )
            return new Cos(child);
        //else tan:
        if( token.name.equals("tan") )
            return new Tan(child);
        //else cot:
        if( token.name.equals("cot") )
            return new Cot(child);
        //else sec:
        if( token.name.equals("sec") )
            return new Sec(child);
        //else csc:
        if( token.name.equals("csc") )
            return new Csc(child);
        //else asin:
        if( token.name.equals("arcsin") )
            return new Asin(child);
        //else arctan:
        if( token.name.equals("arctan") )
            return new Atan(child);
        //else arccos:
        return new Acos(child);
    }

    // forms the given powered trig function
    private final Expression makePoweredFunction(Token token, Expression child,
            Rational exp) {
        // Only reached when isTrigFunction holds, so the final fallthrough is csc.
        if( token.name.equals("sin") )
            return new Sin(child, exp);
        //else cos:
        if( token.name.equals("cos") )
            return new Cos(child, exp);
        //else tan:
        if( token.name.equals("tan") )
            return new Tan(child, exp);

        //else cot:
        if( token.name.equals("cot") )
            return new Cot(child, exp);
        //else sec:
        if( token.name.equals("sec") )
            return new Sec(child, exp);
        //else csc:
        return new Csc(child, exp);
    }

    // finds an operator within the expression range,
    // return a token list pointer that ends at operator:
    private final TokenList findOperator(TokenList tokens, TokenList end, int type) {
        // Works on a copy, so the caller's start cursor moves only when a group token matches.
        TokenList opt = new TokenList(tokens);
        TokenList last = null;

        // loop through token list location-by-location:
        while( opt.isBefore(end) ) {
            // When searching for POWER, a matching token with a pair pulls the caller's end cursor
            // to that pair, so the range stops there.
            Token token = opt.current();
            // if matching token then we have found an operator; a flagged * that negates the
            // operand of a '/' or '^' counts only where its -1 starts the range:
            if( token.type == type && !(token.isFlagged() && token.getPrev() != tokens.current()) ) {
                // in order for the exponent to be treated as a separate
                // expression, we need to find the pair at the end of the
                // range:
                if( type == POWER && token.hasPair() )
                    end.find(token.getPair());
                // A GroupToken has type DIVIDE, so it matches a division search. The
                // returned cursor jumps to its inner token, the start skips the group token, and
                // the end moves to its pair, which changes the caller's range.
                if( token instanceof GroupToken ) {
                    opt.find(((GroupToken) token).getInner());
                    tokens.advance();
                    end.find(token.getPair());
                }
                // The returned cursor marks the exclusive end of the left operand. A '/' is
                // searched on to the last one, so a/b/c divides a/b by c.
                if( type != DIVIDE || token instanceof GroupToken )
                    return opt;
                last = new TokenList(opt);
            }
            // If there is a pair, then jump:
            if( token.hasPair() )
                opt.find(token.getPair());
            // otherwise, advance to next:
            opt.advance();
        }
        // null means this operator type appears only inside paired groups, or not at all.
        return last;
    }

    /**
     * Only these three accept the -1 exponent as an inverse.
     */
    private final boolean isBasicTrig(Token token) {
        if( !token.hasName() )
            return false;
        return token.name.equals("sin") || token.name.equals("cos") ||
                token.name.equals("tan");
    }

    /**
     * Names that accept an exponent after the function token.
     */
    private final boolean isTrigFunction(Token token) {
        if( !token.hasName() )
            return false;
        return token.name.equals("sin") || token.name.equals("cos") ||
                token.name.equals("tan") || token.name.equals("csc") ||
                token.name.equals("sec") || token.name.equals("cot");
    }

    // parses a function (with braces), exponent forms, and other atoms:
    private final Expression parseFunctionOrAtom(TokenList tokens, TokenList end)
            throws ParseException {
        Expression expression;
        // The first token is the function, sign or group opener; the cursor then moves past it.
        Token function = tokens.current();
        // default action. If the operator is a ^, and isn't between two
        // other operators, it's probably associated with the last exp:
        if( tokens.advance().isFunctionExponent() ) {
            // The exponent range runs from the operator up to the operator's pair. For log, the
            // exponent is used as the base.
            TokenList pexps = new TokenList(tokens, tokens.current().getPair());
            // advance past open brace and parse the exponent:
            tokens.advance();
            Expression exponent = parseExpression(tokens, pexps);
            // advance past closing brace:
            pexps.advance();
            // The operand runs from just after the closing brace to the end of the range.
            expression = parseExpression(pexps, end);
            // if it's a known function, then make the appropriate
            // powered trig function:
            if( isTrigFunction(function) ) {
                // A trig exponent must be a constant.
                Rational exp = exponent.getNumber();
                if( exp == null )
                    throw new ParseException( function, pexps.peekPrev(),
                            "invalid exponent");
                // it's inverse trig, so check for -1 and sin, cos, tan:
                else if( exp.equalsInt(-1) ) {
                    // -1 means the inverse, so sin with -1 gives Asin rather than 1/sin; csc, sec
                    // and cot have no inverse here and raise an error.
                    if( isBasicTrig(function) )
                        return makeInverseFunction(function, expression);
                    // other function than sin, cos, tan, and -1:
                    throw new ParseException( function, pexps.peekPrev(),
                            "undefined function");
                }
                // not a neg exponent, so we need a positive integer:
                else if( exp.isPositiveInteger() )
                    return makePoweredFunction(function, expression, exp);
                // undefined exponent:
                throw new ParseException( function, pexps.peekPrev(),
                        "invalid exponent");
            }
            // if it's log then we need a base:
            else if( ( function.hasName() && function.name.equals("log")))
                return new LogNode(expression, exponent);
            // no other function is undefined
            throw new ParseException( function, pexps.peekPrev(),
                    "invalid exponent");
        }
        // gather up pair as the end of expression:
        if( function.hasPair() )
            end.find(function.getPair());

        // parse expression from current pointer to ending pointer:
        expression = parseExpression(tokens, end);

        // if a function token, then we need to create a function or
        // derivative expression:
        if( function.isFlagged() ) {
            // Identity is what a group opened by an OPEN_PAREN token parses to, as in the branch
            // below; any other argument is rejected.
            if( !(expression instanceof Identity) ) {
                throw new ParseException( function, tokens.peekPrev(),
                        "A function must use parenthesis");
            }
            // look up the function by name:
            FunctionNode definition = symbols.findFunction(function.name);
            // check for a derivative:
            if( function.firstDerivative ) {
                // First derivative: a numeric derivative of the user function, named with a
                // trailing prime, such as f'.
                return new NumericDerivativeNode( function.name + "'", definition, expression, definition.getVariable());
            }
            else if(function.secondDerivative) {
                // The second derivative nests two numeric derivatives. The inner one keeps the
                // plain name and is taken over the function's own variable; the outer one adds a
                // double quote, such as f", and takes the call's argument.
                NumericDerivativeNode inner = new NumericDerivativeNode( function.name, definition, definition.getVariable());
                return new NumericDerivativeNode( function.name + "\"", inner, expression, definition.getVariable());
            }
            // otherwise, a generic function pointer:
            return new FunctionNode(function.name, definition, expression, definition.getVariable() );
        }
        // otherwise, we have a parenthesized expression:
        if( function.type == OPEN_PAREN )
            return new Identity(expression);
        // we have other operators
        if( function.type == SQRT )
            return new Sqrt(expression);
        if( function.type == ABS )
            return new Abs(expression);
        // From here on, built-in names are matched by their name rather than by token type.
        if( function.name.equals("exp") )
            return new Exp(expression);
        if( function.name.equals("ln") )
            return new Ln(expression);
        // log without an exponent uses base 10.
        if( function.name.equals("log") )
            return new LogNode(expression, new NumberNode(new Rational(10)));
        if( function.name.equals("sqrt") )
            return new Sqrt(expression);
        if( function.name.equals("abs") )
            return new Abs(expression);

        // simple default; no operator case:
        return makeFunction(function, expression);
    }

    /**
     * The symbol table supplies user functions by name; the token list is rewound on every
     * parse().
     */
    public Parser( SymbolTable s, TokenList list ) {
        tokenList = list;
        symbols = s;
    }

}
