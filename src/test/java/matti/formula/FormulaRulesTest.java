/*
 * Evaluates compiled formulas with x = 2 and checks precedence, function values, the errors
 * carried by invalid results, exact rational constants, a chosen decimal separator and parsing of
 * a cursor range.
 */
package matti.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import matti.display.emit.Emitter;
import matti.editor.model.Cursor;
import matti.math.formula.symbol.SymbolTable;
import matti.math.rational.Rational;

public class FormulaRulesTest {
    private SymbolTable table;
    private Compiler compiler;

    @Before
    public void setUp() {
        table = new SymbolTable();
        table.defineVariable("x", 2.0);
        compiler = new Compiler(table);
    }

    private double value(String formula) throws ParseException {
        return compiler.compile(formula).evaluate();
    }

    @Test
    public void operatorsAndFunctionsGiveTheirValues() throws ParseException {
        // 8/4/2 = 1 groups division from the left, 1-2^2 = -3 takes the power first, log is base
        // ten, and 3000000000 lies past the largest Java int.
        Object[][] cases = {
            {"2*3", 6.0}, {"6/3", 2.0}, {"8/4/2", 1.0}, {"2x^2-3x+1", 3.0}, {"(x+1)/(x-1)", 3.0},
            {"x^-1", 0.5}, {"2^x", 4.0}, {"sqrt(x+2)", 2.0}, {"abs(1-x)", 1.0}, {"log(100)", 2.0},
            {"ln(e)", 1.0}, {"exp(0)", 1.0}, {"sin(pi/2)", 1.0}, {"arctan(1)", Math.PI / 4},
            {"3x", 6.0}, {"1-2^2", -3.0}, {"1/-x", -0.5}, {"2^-x", 0.25}, {"x^0", 1.0},
            {"ln(0.000001)", Math.log(1e-6)}, {"log(0.000001)", -6.0}, {"3000000000", 3e9},
            {"3000000000.5", 3000000000.5},
        };
        for (Object[] c : cases) {
            assertEquals((String) c[0], (Double) c[1], value((String) c[0]), 1e-9);
        }
        table.setVariable("x", -8.0);
        // With x = -8 and an exact exponent 1/3, the real cube root -2 comes out.
        assertEquals(-2.0, value("x^(1/3)"), 1e-9);
    }

    @Test
    public void invalidValuesCarryTheirError() throws ParseException {
        // With x = 2 these are 1/0, ln(-2), arcsin(2) outside [-1, 1], and zero to a negative
        // power, which is reported as division.
        String[][] cases = {
            {"1/(x-2)", "divide by zero"}, {"ln(0-x)", "domain error"}, {"arcsin(x)", "domain error"},
            {"(x-2)^-1", "divide by zero"},
        };
        for (String[] c : cases) {
            Expression expression = compiler.compile(c[0]);
            // Validity and message are set by evaluation, so evaluate must come first.
            expression.evaluate();
            assertFalse(c[0], expression.isValid());
            assertEquals(c[0], c[1], expression.getErrorMessage());
        }
    }

    @Test
    public void constantsStayExact() throws ParseException {
        Rational sum = compiler.compile("1/2+1/3").getNumber();
        assertEquals(5, sum.getNumerator());
        assertEquals(6, sum.getDenominator());
        assertNull(compiler.compile("x+1").getNumber());
        // 1/1231 + 1 = 1232/1231 stays exact.
        Rational beyondTheTable = compiler.compile("1/1231+1").getNumber();
        assertEquals(1232, beyondTheTable.getNumerator());
        assertEquals(1231, beyondTheTable.getDenominator());
        // The sign goes to the numerator, with a positive denominator.
        Rational negative = compiler.compile("1/-2").getNumber();
        assertEquals(-1, negative.getNumerator());
        assertEquals(2, negative.getDenominator());
    }

    @Test
    public void decimalSeparatorAndRanges() throws ParseException {
        Cursor typed = new Cursor();
        // With ',' as the separator, 3,5*2 is 3.5 × 2 = 7.
        new Emitter(typed).emit("3,5*2");
        assertEquals(7.0, compiler.compile(typed, ',').evaluate(), 1e-9);

        Cursor start = new Cursor();
        new Emitter(start).emit("2+3*4");
        start.toStart();
        Cursor end = new Cursor(start);
        end.next();
        end.next();
        // Three steps from '2' put end on '*', and the range gives 2 + 3 = 5, so the symbol under
        // end is left out.
        end.next();
        FormulaParser parser = new FormulaParser(table);
        assertEquals(5.0, parser.parseRange(start, end).evaluate(), 0.0);
        // From the start the whole text is read: 2 + 3·4 = 14.
        assertEquals(14.0, parser.parse(start).evaluate(), 0.0);
    }
}
