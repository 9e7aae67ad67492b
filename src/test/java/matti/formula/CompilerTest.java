/*
 * Checks that a formula compiles to its value, here 2·2 + 1 = 5 with x = 2, and that each faulty
 * input throws a ParseException with the expected message.
 */
package matti.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import matti.math.formula.symbol.SymbolTable;

public class CompilerTest {

    @Test
    public void compilesAFormulaOrSaysWhyNot() throws ParseException {
        SymbolTable table = new SymbolTable();
        table.defineVariable("x", 2.0);
        Compiler compiler = new Compiler(table);
        assertEquals(5.0, compiler.compile("2x+1").evaluate(), 0.0);

        String[][] failures = {
            {"2x+", "incomplete expression"},
            {"", "empty expression"},
            {"2#", "undefined character"},
            {"(x", "misplaced parenthesis"},
            {"y", "undefined symbol"},
        };
        for (String[] failure : failures) {
            try {
                compiler.compile(failure[0]);
                // fail throws an AssertionError, which the catch below does not take, so a formula
                // that compiles ends the test.
                fail(failure[0]);
            } catch (ParseException e) {
                assertEquals(failure[0], failure[1], e.getMessage());
            }
        }
    }
}
