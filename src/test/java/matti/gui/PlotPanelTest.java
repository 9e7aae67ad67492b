/*
 * Paints a formula off screen into a 200 by 200 image and checks for the curve's colour near
 * chosen plot points. With -10 to 10 over 200 pixels each unit is 10 pixels, which curveNear uses
 * to turn plot points into pixels the way Painter does.
 */
package matti.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

import matti.formula.Compiler;
import matti.formula.ParseException;
import matti.math.formula.symbol.SymbolTable;
import matti.plot.graph.FunctionGraph;

public class PlotPanelTest {

    private static BufferedImage plot(String formula) throws ParseException {
        SymbolTable table = new SymbolTable();
        table.defineVariable("x", 0.0);
        PlotPanel panel = new PlotPanel(-10, 10, -10, 10);
        panel.setSize(200, 200);
        new FunctionGraph(panel, table).setFunction(new Compiler(table).compile(formula));
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // paint runs paintComponent into the image without showing a window; setSize gives the
        // width and height that Painter maps to.
        panel.paint(image.getGraphics());
        return image;
    }

    /**
     * Whether the curve's colour lies within a pixel of the plot point (x, y).
     */
    private static boolean curveNear(BufferedImage image, double x, double y) {
        // (-2, 0) maps to pixel (80, 100); only the exact curve colour counts, checked over the 3
        // by 3 block around it.
        int px = (int) Math.round((x + 10) * 10);
        int py = (int) Math.round((10 - y) * 10);
        for (int i = px - 1; i <= px + 1; i++) {
            for (int j = py - 1; j <= py + 1; j++) {
                if (image.getRGB(i, j) == PlotColor.CURVE.color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void paintsTheCurveWhereItPasses() throws ParseException {
        BufferedImage image = plot("x^2-4");
        assertTrue(curveNear(image, -2, 0));
        assertTrue(curveNear(image, 0, -4));
        assertTrue(curveNear(image, 3, 5));
        assertFalse(curveNear(image, 0, 0));
        assertFalse(curveNear(image, 3, -5));
    }

    @Test
    public void leavesAsymptotesOpen() throws ParseException {
        BufferedImage image = plot("tan(x)");
        assertTrue(curveNear(image, Math.PI / 4, 1));
        // At x = ±π/2 tan goes off to infinity, and the curve must leave a gap there instead of
        // joining the branches.
        assertFalse(curveNear(image, Math.PI / 2, 0));
        assertFalse(curveNear(image, -Math.PI / 2, 3));
    }
}
