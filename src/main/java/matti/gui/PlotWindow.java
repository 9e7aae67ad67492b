/*
 * Puts a formula field, a plot from -10 to 10 on both axes and a message line in one window. Enter
 * compiles the field against a table holding x and gives the result to the FunctionGraph; a click
 * turns its pixel column into an x where the graph's marker is placed. The label field is shared
 * by both paths: each removes the current label before the panel repaints, and only a click on a
 * visible marker adds a new one.
 */
package matti.gui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import matti.formula.Compiler;
import matti.formula.ParseException;
import matti.geom.Point;
import matti.math.formula.symbol.SymbolTable;
import matti.plot.graph.FunctionGraph;
import matti.plot.graph.LineSegmentView;
import matti.plot.graph.PointLabel;

/**
 * The plotter: a field for y = f(x) above a plot of x and y from -10 to 10. Enter plots the field;
 * a click on the plot marks the curve at that x and labels the marked point.
 */
public class PlotWindow extends JFrame {
    private SymbolTable symbols = new SymbolTable();
    private PlotPanel panel = new PlotPanel(-10, 10, -10, 10);
    private FunctionGraph graph;
    private PointLabel label = null;
    private JTextField field = new JTextField();
    private JLabel message = new JLabel(" ");

    private void plot() {
        try {
            graph.setFunction(new Compiler(symbols).compile(field.getText()));
            // Placing the marker again at its old x moves it onto the new curve.
            graph.placeMarker(graph.getMarkerPosition().x);
            message.setText(" ");
        } catch (ParseException e) {
            graph.clearFunction();
            message.setText(e.getMessage());
        }
        panel.removeItem(label);
        panel.repaint();
    }

    private void mark(int pixelX) {
        // Pixel to plot x by the panel's current width: with width 500, pixel 125 gives -10 + 125
        // × 20 / 500 = -5.
        double x = panel.getMinX() + pixelX * (panel.getMaxX() - panel.getMinX()) / panel.getWidth();
        graph.placeMarker(x);
        panel.removeItem(label);
        if (graph.isMarkerVisible()) {
            label = new PointLabel(graph.getMarkerPosition());
            panel.addItem(label);
        }
        panel.repaint();
    }

    public PlotWindow() {
        super("y = f(x)");
        // x must be defined before any formula in x will compile.
        symbols.defineVariable("x", 0.0);
        // The axes are added first, so they paint under later items.
        panel.addItem(new LineSegmentView(new Point(-10, 0), new Point(10, 0)));
        panel.addItem(new LineSegmentView(new Point(0, -10), new Point(0, 10)));
        graph = new FunctionGraph(panel, symbols);
        field.addActionListener(e -> plot());
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                mark(e.getX());
            }
        });
        add(field, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
        add(message, BorderLayout.SOUTH);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new PlotWindow().setVisible(true));
    }
}
