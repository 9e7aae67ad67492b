package matti.formula.token;

import matti.editor.model.Symbol;
import matti.math.formula.symbol.Variable;
import matti.math.rational.Rational;

class Token implements Tokens {
    // token type code; 200 marks a symbol without a more specific type
    int type = 200;
    private Token next = null, prev = null;
    /**
     * Set on the opening side only. An owner token points to its wrapped token, and an open
     * bracket points to its close.
     */
    protected Token pair = null;
    private Rational number = null;
    private Variable variable = null;
    Symbol start = null;
    Symbol end = null;
    String name = null;
    boolean flag = false;
    boolean firstDerivative = false, secondDerivative = false;

    Symbol getStart() { return start; }
    Token getPair() { return pair; }
    Variable getVariable() { return variable; }
    Rational getNumber() { return number; }
    Symbol getEnd() { return end; }

    /**
     * 221 comes from the name constructors, 218 from a comma symbol and 219 from a list end.
     */
    boolean isNamedTerm() {
        return type == 221 || 
            type == 218 || 
            type == 219;
   }

    boolean hasName() {
        return name != null;
    }

    boolean isDerivativeOp() {
        return type == 209;
    }

    boolean isOpenParen() {
        return type == 201;
    }

    boolean hasPair() {
        return pair != null;
    }

    boolean isMinus() {
        return type == 203;
    }

    boolean hasVariable() {
        return variable != null;
    }

    boolean isDivide() {
        return type == 206;
    }

    boolean hasNumber() {
        return number != null;
    }

    boolean isCloseParen() {
        return type == 202;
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

    Token() {}

    Token(int token) {
        type = token;
    }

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
        type = 221;
    }

    /**
     * Always flagged. The tokenizer creates these only for names found by findFunction, and only a
     * flagged token accepts a ' or " derivative mark.
     */
    Token(String string, boolean flag_, Symbol start, Symbol end) {
        name = string;
        this.start = start;
        this.end = end;
        type = 221;
        flag = true;
    }

    Token(Variable var, Symbol start, Symbol end) {
        type = 220;
        variable = var;
        this.start = start;
        this.end = end;
    }

    Token(Rational n, Symbol start, Symbol end) {
        number = n;
        type = 222;
        this.start = start;
        this.end = end;
    }

    /**
     * Keeps type 200 and a null end; linkBrackets treats such tokens as wrapped symbols and looks
     * up their owner.
     */
    Token(Symbol start) {
        this.start = start;
    }
}
