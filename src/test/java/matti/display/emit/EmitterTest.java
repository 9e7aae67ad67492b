/*
 * Writes compiled expressions into symbol texts through an Emitter and checks what comes out: each
 * formula must parse back to the value it had, one formula's symbols are checked one by one, and
 * positions in the written text must lead back to the nodes that wrote them. setUp defines x = 2,
 * y = 5 and f(t) = t^2, so every value below is fixed.
 */
package matti.display.emit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import matti.editor.model.CharSymbol;
import matti.editor.model.Cursor;
import matti.editor.model.Symbol;
import matti.editor.symbols.PowerSymbol;
import matti.editor.symbols.Wrapper;
import matti.expression.node.NumberNode;
import matti.expression.node.VariableNode;
import matti.expression.node.op.LogNode;
import matti.formula.Compiler;
import matti.formula.Expression;
import matti.formula.FormulaParser;
import matti.formula.ParseException;
import matti.math.formula.node.trig.Sin;
import matti.math.formula.symbol.SymbolTable;
import matti.math.formula.symbol.Variable;
import matti.math.rational.Rational;

public class EmitterTest {
    // A pass over the written symbols that never ends fails here instead of hanging the build.
    @Rule
    public Timeout timeout = Timeout.seconds(10);

    private SymbolTable table;
    private Compiler compiler;
    private Variable x;

    @Before
    public void setUp() throws ParseException {
        table = new SymbolTable();
        x = table.defineVariable("x", 2.0);
        table.defineVariable("y", 5.0);
        Variable t = table.defineVariable("t", 0.0);
        compiler = new Compiler(table);
        table.addFunction("f", compiler.compile("t^2"), t);
    }

    /**
     * A fresh empty text; since insert keeps the cursor after what it adds, the returned cursor
     * sits on the end symbol behind everything written.
     */
    private static Cursor write(Expression expression) {
        Cursor cursor = new Cursor();
        expression.accept(new Emitter(cursor));
        return cursor;
    }

    private double readBack(Expression expression) {
        return new FormulaParser(table).parse(write(expression)).evaluate();
    }

    /**
     * Returns the first CharSymbol with that character; the character must be present, since
     * next() stays put at the end and the walk would not finish.
     */
    private static Symbol find(Cursor text, char c) {
        Cursor cursor = new Cursor(text);
        cursor.toStart();
        while (!(cursor.current() instanceof CharSymbol && ((CharSymbol) cursor.current()).getChar() == c)) {
            cursor.next();
        }
        return cursor.current();
    }

    @Test
    public void writtenExpressionsReadBackToTheirValues() throws ParseException {
        // Chosen to cover powers, roots, fractions, named and user functions with a derivative,
        // decimals and products with negative factors.
        String[] formulas = {"2x^2-3x+1", "x-y", "(x+1)/(x-1)", "f(x)/2", "x^(1/3)", "x^0.5", "2^x",
            "sqrt(x)", "abs(1-x)", "exp(x)", "ln(x)", "sin(x)", "arcsin(x/4)", "f'(x)+1", "x+0.5",
            "2*3", "2*0.5", "3*4*x", "x*-2", "x*-x", "3*2^3", "-1*2", "x*-1*3", "3*2^x", "x*2^(1/2)"};
        for (String formula : formulas) {
            Expression expression = compiler.compile(formula);
            assertEquals(formula, expression.evaluate(), readBack(expression), 1e-9);
        }
        // Built directly, the exponent 2 belongs to sin itself and is written as the function's
        // superscript.
        Expression squaredSine = new Sin(new VariableNode(x), new Rational(2));
        assertEquals(squaredSine.evaluate(), readBack(squaredSine), 1e-9);
        // The log of 8 to base 2 reads back as 3, so the base written by LogNode survives the
        // round trip.
        assertEquals(3.0, readBack(new LogNode(new NumberNode(new Rational(8)), new NumberNode(new Rational(2)))), 1e-9);
    }

    @Test
    public void plusBeforeMinusIsDropped() throws ParseException {
        Cursor cursor = write(compiler.compile("2x^2-3x+1"));
        cursor.toStart();
        StringBuilder text = new StringBuilder();
        for (Symbol s = cursor.current(); !cursor.atEnd(); s = cursor.next()) {
            text.append(s instanceof CharSymbol ? ((CharSymbol) s).getChar()
                : s instanceof PowerSymbol ? '^' : s instanceof Wrapper ? '|' : '?');
        }
        // No + is written before the minus, and the 2 sits between the PowerSymbol and the Wrapper
        // that ends its part.
        assertEquals("2x^2|-3x+1", text.toString());
    }

    @Test
    public void findsTheNodeUnderACursor() throws ParseException {
        Expression sum = compiler.compile("2x+sin(x)");
        Cursor text = write(sum);
        // A position inside a function's name finds that function's node.
        assertTrue(sum.findAt(new Cursor(find(text, 'i'))) instanceof Sin);
        Expression two = sum.findAt(new Cursor(find(text, '2')));
        assertTrue(two instanceof NumberNode);
        assertEquals(2.0, two.evaluate(), 0.0);

        Expression log = compiler.compile("log(100)");
        // For log(100) that node is the whole expression.
        assertSame(log, log.findAt(new Cursor(find(write(log), 'o'))));

        table.defineVariable("a", 1.0);
        table.defineVariable("b", 2.0);
        table.defineVariable("c", 3.0);
        Expression abc = compiler.compile("a+b+c");
        Cursor abcText = write(abc);
        // With a = 1, b = 2, c = 3, the range from b to c gives b + c = 5, so both end symbols are
        // included.
        Expression part = abc.restrictToRange(new Cursor(find(abcText, 'b')), new Cursor(find(abcText, 'c')));
        assertEquals(5.0, part.evaluate(), 0.0);
    }
}
