/*
 * Node of the token list that Tokenizer builds: a type code with the editor symbols it spans, and
 * a number, variable or name when the token carries one. Tokenizer passes relink, pair, retype and
 * flag these nodes in place before the parser reads them through the package-private getters.
 */
package matti.formula.token;

import matti.editor.model.Symbol;
import matti.math.formula.symbol.Variable;
import matti.math.rational.Rational;

class Token implements Tokens {
    // token type code from Tokens; WRAPPER marks a symbol without a more specific type
    int type = WRAPPER;
    /**
     * Neighbour links, rewritten by TokenList insertions and removals.
     */
    private Token next = null, prev = null;
    /**
     * Matching closer: linkBrackets sets it on the token that owns a wrapper, and checkParentheses
     * sets it on each open bracket.
     */
    protected Token pair = null;
    private Rational number = null;
    private Variable variable = null;
    Symbol start = null;
    Symbol end = null;
    String name = null;
    /**
     * Set by the name constructor that takes a boolean, which readSymbol uses for names found
     * through findFunction; a following ' or " is accepted only after such a token.
     * resolveUnaryMinus also sets it on an inserted multiply after '/' or '^'.
     */
    boolean flag = false;
    /**
     * Set by tokenize when a ' or " follows a flagged token.
     */
    boolean firstDerivative = false, secondDerivative = false;

    Symbol getStart() { return start; }
    Token getPair() { return pair; }
    Variable getVariable() { return variable; }
    Rational getNumber() { return number; }
    Symbol getEnd() { return end; }

    /**
     * NAME comes from the name constructors, SQRT from a square root symbol and ABS from an
     * absolute value symbol.
     */
    boolean isNamedTerm() {
        return type == NAME || 
            type == SQRT || 
            type == ABS;
   }

    boolean hasName() {
        return name != null;
    }

    boolean isFunctionExponent() {
        return type == FUNCTION_EXPONENT;
    }

    boolean isOpenParen() {
        return type == OPEN_PAREN;
    }

    boolean hasPair() {
        return pair != null;
    }

    boolean isMinus() {
        return type == MINUS;
    }

    boolean hasVariable() {
        return variable != null;
    }

    boolean isDivide() {
        return type == DIVIDE;
    }

    boolean hasNumber() {
        return number != null;
    }

    boolean isCloseParen() {
        return type == CLOSE_PAREN;
    }

    boolean isFlagged() {
        return flag;
    }

    Token getNext() { return next; }

    Token setNext(Token next) {
        return this.next = next;
    }
    
    Token getPrev() {return prev; }

    Token setPrev(Token prev) {
        return this.prev = prev;
    }

    void setPair(Token pair) { this.pair = pair; }

    Symbol getStartRef() {
        return start;
    }

    /**
     * Has type WRAPPER and no symbols; TokenList uses it for its sentinel and end nodes.
     */
    Token() {}

    Token(int token) {
        type = token;
    }

    /**
     * An operator or bracket spans just its one symbol.
     */
    Token(int token, Symbol symbol) {
        type = token;
        start = symbol;
        end = symbol;
    }

    Token(int token, Symbol start, Symbol end) {
        type = token;
        this.start = start;
        this.end = end;
    }

    Token(String string, Symbol start, Symbol end) {
        name = string;
        this.start = start;
        this.end = end;
        type = NAME;
    }

    Token(String string, boolean flag_, Symbol start, Symbol end) {
        name = string;
        this.start = start;
        this.end = end;
        type = NAME;
        flag = true;
    }

    Token(Variable var, Symbol start, Symbol end) {
        type = VARIABLE;
        variable = var;
        this.start = start;
        this.end = end;
    }

    Token(Rational n, Symbol start, Symbol end) {
        number = n;
        type = NUMBER;
        this.start = start;
        this.end = end;
    }

    /**
     * Keeps type WRAPPER and a null end; linkBrackets treats such tokens as wrapped symbols and
     * looks up their owner.
     */
    Token(Symbol start) {
        this.start = start;
    }
}
