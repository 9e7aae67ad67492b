package matti.editor.model;

import matti.math.formula.symbol.Variable;

/**
 * A typed character. It may stand for a variable of its own, which the tokenizer then takes as it
 * is instead of reading a name.
 */
public class CharSymbol extends Symbol {
    private char character;
    private Variable variable;

    public char getChar() {
        return character;
    }

    public boolean isVariable() {
        return variable != null;
    }

    public Variable getVariable() {
        return variable;
    }

    public CharSymbol(char character) {
        this(character, null);
    }

    public CharSymbol(char character, Variable variable) {
        this.character = character;
        this.variable = variable;
    }
}
