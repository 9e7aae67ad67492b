/*
 * Defines f(t) = t^3 and checks calls, marked first and second derivatives, that x is read at
 * evaluation time, overflow, the errors for wrong use, and redefinition and removal.
 */
package matti.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import matti.math.formula.symbol.SymbolTable;
import matti.math.formula.symbol.Variable;

public class UserFunctionTest {

    /**
     * The AssertionError from fail is not a ParseException, so it passes the catch.
     */
    private static void assertFails(Compiler compiler, String formula, String message) {
        try {
            compiler.compile(formula);
            fail(formula);
        } catch (ParseException e) {
            assertEquals(formula, message, e.getMessage());
        }
    }

    @Test
    public void functionsAndTheirDerivatives() throws ParseException {
        SymbolTable table = new SymbolTable();
        Variable t = table.defineVariable("t", 0.0);
        table.defineVariable("x", 1.0);
        Compiler compiler = new Compiler(table);
        table.addFunction("f", compiler.compile("t^3"), t);

        assertEquals(8.0, compiler.compile("f(2)").evaluate(), 1e-9);
        // The first derivative gives 3·2² = 12 and the second 6·2 = 12, both checked only to 0.1.
        assertEquals(12.0, compiler.compile("f'(2)").evaluate(), 0.1);
        assertEquals(12.0, compiler.compile("f\"(2)").evaluate(), 0.1);
        assertEquals(3.0, compiler.compile("2f(x)+1").evaluate(), 1e-9);
        Expression second = compiler.compile("f\"(x)");
        table.setVariable("x", 2.0);
        // Compiled with x = 1 but evaluated after x = 2: 6·2 = 12.
        assertEquals(12.0, second.evaluate(), 0.1);
        table.addFunction("g", compiler.compile("t*t*2"), t);
        table.setVariable("x", 1e200);
        Expression outOfRange = compiler.compile("g(x)");
        // 2·(1e200)² = 2e400 is past the largest double, and the result is flagged invalid.
        outOfRange.evaluate();
        assertFalse(outOfRange.isValid());

        assertFails(compiler, "f 2", "A function must use parenthesis");
        assertFails(compiler, "x'", "ambiguous derivative");

        // addFunction returns false on a taken name, and f keeps cubing: 2³ = 8.
        assertFalse(table.addFunction("f", compiler.compile("t"), t));
        assertEquals(8.0, compiler.compile("f(2)").evaluate(), 1e-9);
        table.removeFunction("f");
        assertFails(compiler, "f(2)", "undefined symbol");
    }
}
