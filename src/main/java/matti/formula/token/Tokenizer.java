/*
 * Converts the editor symbols between two cursors into a TokenList for the Parser. tokenize
 * appends one token per character or structural symbol, reading whole numbers and names through
 * readNumber and readSymbol. linkBrackets then pairs each structure with its closing wrapper,
 * resolveUnaryMinus rewrites minus signs, insertImplicitMultiply adds multiplications between
 * adjacent values, and checkParentheses matches brackets. All passes edit the shared tokens field
 * in place and must run in the order buildTokens uses.
 */
package matti.formula.token;

import java.util.Stack;

import matti.editor.model.CharSymbol;
import matti.editor.model.Cursor;
import matti.editor.model.Symbol;
import matti.editor.symbols.AbsSymbol;
import matti.editor.symbols.Blank;
import matti.editor.symbols.Comment;
import matti.editor.symbols.FractionSymbol;
import matti.editor.symbols.Newline;
import matti.editor.symbols.PowerSymbol;
import matti.editor.symbols.SqrtSymbol;
import matti.editor.symbols.SubscriptSymbol;
import matti.editor.symbols.WrappedSymbol;
import matti.editor.symbols.Wrapper;
import matti.math.formula.symbol.SymbolTable;
import matti.math.rational.Rational;

public class Tokenizer implements Tokens {
    /**
     * Decides whether a letter run is a built-in function, a table function or a variable.
     */
    private SymbolTable functions;
    private TokenList tokens;
    private char decimalSeparator = '.';

    /**
     * Visits each symbol from start up to but not including end; the list cursor stays on the end
     * node throughout, so peekPrev is the token appended last.
     */
    void tokenize(Cursor start, Cursor end) throws SyntaxError {
        Symbol symbol = start.current();
        while (!start.atEnd() && !start.isAt(end)) {
            if (symbol instanceof CharSymbol) {
                char c = ((CharSymbol)symbol).getChar();
                // A prime after a flagged name marks its first derivative. For f', when
                // findFunction matches f, readSymbol returns at f and the quote arrives here as
                // its own symbol. With nothing flagged before it, including at the start where
                // peekPrev is the sentinel, the mark is rejected.
                if (c == '\'') {
                    if (tokens.peekPrev().isFlagged()) {
                        tokens.peekPrev().firstDerivative = true;
                    } else {
                        throw new SyntaxError(symbol, "ambiguous derivative");
                    }
                } else if (c == '"') {
                    if (tokens.peekPrev().isFlagged()) {
                        tokens.peekPrev().secondDerivative = true;
                    } else {
                        throw new SyntaxError(symbol, "ambiguous derivative");
                    }
                } else if (((CharSymbol)symbol).isVariable()) {
                    tokens.insertBeforeCursor(new Token(((CharSymbol)symbol).getVariable(),symbol,symbol));
                } else if (isWhitespace((CharSymbol)symbol)) {
                } else if (isLetter((CharSymbol)symbol)) {
                    // readSymbol leaves start on the last letter it used, so the next() at the
                    // loop end moves past the name.
                    readSymbol(start); 
                } else if (isDigitOrSeparator((CharSymbol)symbol)) {
                    readNumber(start); 
                } else {
                    if (c == '-') {
                        tokens.insertBeforeCursor(new Token(MINUS,symbol));
                    } else if (c == '+') {
                        tokens.insertBeforeCursor(new Token(ADD,symbol));
                    } else if (c == '*') {
                        tokens.insertBeforeCursor(new Token(MULTIPLY,symbol));
                    } else if (c == '/') {
                        tokens.insertBeforeCursor(new Token(DIVIDE,symbol));
                    } else if (c == '^') {
                        tokens.insertBeforeCursor(new Token(POWER,symbol));
                    } else if (c == '(' || c == '{' || c == '[') {
                        tokens.insertBeforeCursor(new Token(OPEN_PAREN,symbol));
                    } else if (c == ')' || c == '}' || c == ']') {
                        tokens.insertBeforeCursor(new Token(CLOSE_PAREN,symbol));
                    } else {
                        throw new SyntaxError(symbol, "undefined character");
                    }
                }
            } else {
                // A comment, blank or newline opens a group that the wrapper it owns closes, so
                // its contents are bracketed as if in parentheses.
                if (isIgnorable(symbol)) {
                    tokens.insertBeforeCursor(new Token(OPEN_PAREN,symbol));
                } else if (isSpaceNode(symbol)){
                    tokens.insertBeforeCursor(new Token(CLOSE_PAREN,symbol));
                } else if (symbol instanceof SqrtSymbol) {
                    tokens.insertBeforeCursor(new Token(SQRT,symbol));
                } else if (symbol instanceof AbsSymbol) {
                    tokens.insertBeforeCursor(new Token(ABS,symbol));
                } else if (symbol instanceof FractionSymbol) {
                    // A fraction becomes a GroupToken, which linkBrackets later gives its
                    // numerator-end WrapToken.
                    tokens.insertBeforeCursor(new GroupToken(symbol));
                } else if (isNumeratorEnd(symbol)) {
                     tokens.insertBeforeCursor(new WrapToken(symbol));
                } else if (symbol instanceof PowerSymbol) {
                    // After a name, the power symbol becomes the function exponent;
                    // otherwise it gets the same power type as '^'.
                    if (tokens.peekPrev().hasName()) {
                        tokens.insertBeforeCursor(new Token(FUNCTION_EXPONENT,symbol));
                    } else {
                        tokens.insertBeforeCursor(new Token(POWER,symbol));
                    }
                } else if (symbol instanceof SubscriptSymbol) {
                    // A subscript opens a function exponent group whatever precedes it.
                    tokens.insertBeforeCursor(new Token(FUNCTION_EXPONENT,symbol));   
                } else {
                    // An unrecognized symbol keeps type WRAPPER. linkBrackets then requires it to be
                    // a WrappedSymbol whose owner was tokenized earlier.
                    tokens.insertBeforeCursor(new Token(symbol));
                }
            }
            symbol = start.next();
        }
    }

    /**
     * Tokens that can begin a value: an open bracket, a named term, a number, a variable or a
     * fraction group.
     */
    private final boolean isOperand(Token token) {
        return (token.isOpenParen() ||
                token.isNamedTerm() ||
                token.hasNumber() ||
                token.hasVariable()) || token instanceof GroupToken;
    } 

    /**
     * Tokens that can end a value; closers retyped to FUNCTION_EXPONENT_END by linkBrackets no
     * longer count.
     */
    private final boolean isValueEnd(Token token) {
        return (token.type == WRAPPER || 
                token.hasNumber() ||
                token.hasVariable() ||
                token.isCloseParen());
    }

    private final boolean isIgnorable(Symbol symbol) {
        return symbol instanceof Comment ||
            symbol instanceof Blank ||
            symbol instanceof Newline;
    }

    /**
     * ASCII letters plus the apostrophe, so a run read by readSymbol can take in primes.
     */
    private final boolean isLetter(CharSymbol symbol) {
        char c = symbol.getChar();
        return c== 'a' | c== 'A' |
            c== 'b' | c== 'B' |
            c== 'c' | c== 'C' |
            c== 'd' | c== 'D' |
            c== 'e' | c== 'E' |
            c== 'f' | c== 'F' |
            c== 'g' | c== 'G' |
            c== 'h' | c== 'H' |
            c== 'i' | c== 'I' |
            c== 'j' | c== 'J' |
            c== 'k' | c== 'K' |
            c== 'l' | c== 'L' |
            c== 'm' | c== 'M' |
            c== 'n' | c== 'N' |
            c== 'o' | c== 'O' |
            c== 'p' | c== 'P' |
            c== 'q' | c== 'Q' |
            c== 'r' | c== 'R' |
            c== 's' | c== 'S' |
            c== 't' | c== 'T' |
            c== 'u' | c== 'U' |
            c== 'v' | c== 'V' |
            c== 'w' | c== 'W' |
            c== 'x' | c== 'X' |
            c== 'y' | c== 'Y' |
            c== 'z' | c== 'Z' || c == '\'';
    }

    /**
     * True only for the wrapper that is its owning fraction's first part.
     */
    private final boolean isNumeratorEnd(Symbol symbol) {
        if (symbol instanceof Wrapper) {
            if (((WrappedSymbol)symbol).getOwner() instanceof FractionSymbol) {
                return ((WrappedSymbol)symbol).getOwner().getFirstPart() == symbol;
            }
        }
        return false;
    }

    /**
     * ASCII digits and the current separator; with ',' set, a '.' character that is not a variable
     * falls through tokenize to "undefined character".
     */
    private final boolean isDigitOrSeparator(CharSymbol symbol) {
        char c = symbol.getChar();
        return c == decimalSeparator ||
            c == '0' ||
            c == '1' ||
            c == '2' ||
            c == '3' ||
            c == '4' ||
            c == '5' ||
            c == '6' ||
            c == '7' ||
            c == '8' || 
            c == '9';
    }

    /**
     * True for a wrapper owned by a comment, blank or newline; it closes the group that owner
     * opened.
     */
    private final boolean isSpaceNode(Symbol symbol) {
        if (symbol instanceof Wrapper) {
            return isIgnorable(((WrappedSymbol)symbol).getOwner());
        }
        return false;
    }

    private final boolean isWhitespace(CharSymbol symbol) {
        // Character.isSpaceChar counts Unicode space separators but not tab or line feed.
        return Character.isSpaceChar(symbol.getChar());
    }

    /**
     * Order matters. linkBrackets turns some WRAPPER tokens into FUNCTION_EXPONENT_END before the
     * later passes test isValueEnd. checkParentheses runs last and sets the open-bracket pairs. The
     * final rewind hands the parser the first token.
     */
    public TokenList buildTokens(Cursor start,Cursor end) throws SyntaxError {
        // An empty range fails before any list is built, with no symbol to point at.
        if (start.isAt(end)) {
            throw new SyntaxError(null,"empty expression");
        }
        tokens = new TokenList();
        tokenize(start,end);
        linkBrackets();
        resolveUnaryMinus();
        insertImplicitMultiply();
        checkParentheses();
        tokens.rewind();
        return tokens;
    }

    /**
     * Collects the run of digits and separators from start and rewrites the separator as '.', so
     * "1,5" with ',' set becomes 1.5. It then builds one NUMBER token over the run. A
     * NumberFormatException from the Rational constructor becomes a SyntaxError between start and
     * stop.
     */
    private final void readNumber(Cursor start) throws SyntaxError {
        Cursor stop = new Cursor(start);
        String string = "";
        while (!stop.atEnd()) {
            if (stop.current() instanceof CharSymbol) {
                if (isDigitOrSeparator((CharSymbol)stop.current())) {
                    string += ((CharSymbol)stop.current()).getChar();
                    stop.next();
                    continue;
                }
            }
            break;
        }
        try {
            string = string.replace(decimalSeparator,'.');
            tokens.insertBeforeCursor(new Token(new Rational(string),start.current(),stop.previous()));
            start.moveTo(stop.current());
        } catch (NumberFormatException e) {
            throw new SyntaxError(start.current(),stop.current(),"not a number");
        }
    }
        
    /**
     * Makes up to three passes over the letters from start, each growing a prefix one letter at a
     * time and taking the first match: built-in functions, then table functions, then variables.
     * With variables x and y and no function matching x or xy, "xy" yields a VARIABLE token for x,
     * and tokenize then reads y on its own. If no pass matches, the error runs from start to where
     * the last pass stopped.
     */
    private final void readSymbol(Cursor start) throws SyntaxError {
        Cursor stop = new Cursor(start);
        String string = "";
        while (!stop.atEnd()) {
            if (stop.current() instanceof CharSymbol) {
                if (isLetter((CharSymbol)stop.current())) {
                    string += ((CharSymbol)stop.current()).getChar();
                    if (functions.isBuiltinFunction(string)) {
                        tokens.insertBeforeCursor(new Token(string,start.current(),stop.current()));
                        start.assign(stop);
                        return;
                    }
                    stop.next();
                    continue;
                } 
            } 
            break;
        }
        string = "";
        // Each pass restarts at the first letter, so every pass sees the same run.
        stop.moveTo(start.current());
        while (!stop.atEnd()) {
            if (stop.current() instanceof CharSymbol) {
                if (isLetter((CharSymbol)stop.current())) {
                    string += ((CharSymbol)stop.current()).getChar();
                    if (functions.findFunction(string) != null) {
                        tokens.insertBeforeCursor(new Token(string,true,start.current(),stop.current()));
                        start.assign(stop);
                        return;
                    }
                    stop.next();
                    continue;
                }
            }
            break;
        }
        string = "";
        stop.moveTo(start.current());
        while (!stop.atEnd()) {
            if (stop.current() instanceof CharSymbol) {
                if (isLetter((CharSymbol)stop.current())) {
                    string += ((CharSymbol)stop.current()).getChar();
                    if (functions.hasVariable(string)) {
                        tokens.insertBeforeCursor(new Token(
                                    functions.findVariable(string),start.current(),stop.current()));
                        start.assign(stop);
                        return;
                    }
                    stop.next();
                    continue;
                } 
            }
            break;
        }
        throw new SyntaxError(start.current(),stop.current(),"undefined symbol");
    }

    public void setDecimalSeparator(char separator) {
        decimalSeparator = separator;
    }

    /**
     * For each WRAPPER or WrapToken, walks back to the token whose start symbol is the wrapper's
     * owner and pairs that token with it. The owner's token must come earlier in the list.
     */
    private final void linkBrackets() {
        WrappedSymbol wrappedSymbol;
        Token temp;
        tokens.rewind();
        while (!tokens.atEnd()) {
            Token token = tokens.current();
            if (token.type == WRAPPER || token instanceof WrapToken) {
                wrappedSymbol = ((WrappedSymbol)token.getStartRef()).getOwner();
                temp = token;
                // walk back to the token that holds the owning symbol
                while (true) {
                    temp = temp.getPrev();
                    if (wrappedSymbol != temp.getStartRef()) {
                        continue;
                    }
                    break;
                }
                temp.setPair(token);
                // A group opened by a function exponent closes with FUNCTION_EXPONENT_END instead of
                // WRAPPER, so it no longer counts as a value end.
                if (temp.isFunctionExponent()) {
                    token.type = FUNCTION_EXPONENT_END;
                }
                // A fraction's GroupToken also keeps its numerator end as its inner token.
                if (temp instanceof GroupToken && token instanceof WrapToken) {
                    ((GroupToken)temp).setInner(token);
                }
            } 
            tokens.advance();
        }
    }

    /**
     * Runs after linkBrackets, so exponent closers no longer count as value ends. A minus after a
     * value end gets an ADD before it, so "3-2" becomes 3 + -2, with the 2 negated in place. A
     * minus followed by neither a number nor a value start stays a MINUS token for the parser.
     */
    void resolveUnaryMinus() throws SyntaxError {
        tokens.rewind();
        while (!tokens.atEnd()) {
           Token token = tokens.current();
           if (token.isMinus()) {
                // The atFirst check matters because peekPrev on the first token is the sentinel,
                // and its default WRAPPER type would count as a value end.
                if (!tokens.atFirst() && isValueEnd(tokens.peekPrev())) {
                    tokens.insertBeforeCursor(new Token(ADD));
                }
                if (tokens.atEnd()) {
                    throw new SyntaxError(token.getStartRef(),"misplaced minus sign");
                }
                Token next = tokens.getNextNode();
                // A following number absorbs the sign, and its span then starts at the minus,
                // unless it is raised to a power: -2^2 is -(2^2). Before anything else that starts
                // a value, -1 * is inserted instead, so "-x" becomes -1 * x.
                if (next.hasNumber() && next.getNext().type != POWER) {
                    next.getNumber().multiplyInPlaceInt(-1);
                    next.start = token.getStartRef();
                    // The cursor is on the minus, so removeNode moves it to the number, and the
                    // loop's advance then steps past it.
                    tokens.removeNode(token);
                } else if (isOperand(next)) {
                    // After '/' or '^' the * is flagged, so the parser splits there only once the -1
                    // starts its range: 1/-x divides by -x and 2^-x raises 2 to -x.
                    boolean negatesOperand = tokens.peekPrev().isDivide() || tokens.peekPrev().type == POWER;
                    tokens.insertBeforeCursor(new Token(new Rational(-1),token.getStartRef(),token.getStartRef()));
                    tokens.insertBeforeCursor(new Token(MULTIPLY)).flag = negatesOperand;
                    // removeNode leaves the cursor on the operand, which the advance then skips.
                    tokens.removeNode(token); 
                }
            }
            tokens.advance();
        }
    }

    /**
     * Pairs each close with the nearest unmatched open through a stack. A close with nothing open
     * fails at that close; opens left at the end fail at the latest one pushed.
     */
    void checkParentheses() throws SyntaxError {
        Stack stack = new Stack();
        Token token = tokens.rewind();
        while (!tokens.atEnd()) {
            if (token.isOpenParen()) {
                stack.push(token); 
            }
            if (token.isCloseParen()) {
                if (stack.isEmpty()) {
                    throw new SyntaxError(token.getStartRef(),"misplaced parenthesis");
                } else {
                    ((Token)stack.pop()).setPair(token);
                }
            }
           token = tokens.advance();
        }
        if (!stack.isEmpty()) {
            throw new SyntaxError(((Token)stack.pop()).getStartRef(),"misplaced parenthesis");
        }
    }

    /**
     * Starts at the second token, so peekPrev is always a real token, and inserts a multiply
     * wherever a value end meets a value start: 2x becomes 2 * x and (a)(b) becomes (a) * (b).
     * Because it runs after resolveUnaryMinus, "2-x" stays 2 + -1 * x, since ADD ends no value.
     */
    void insertImplicitMultiply() {
        tokens.rewind();
        tokens.advance();
        while (!tokens.atEnd()) {
            if (isValueEnd(tokens.peekPrev())) {
                if (isOperand(tokens.current())) {
                    tokens.insertBeforeCursor(new Token(MULTIPLY));
                }
            }
            tokens.advance();
        }
    }

    public Tokenizer(SymbolTable functions) {
        this.functions = functions;
    }
}
