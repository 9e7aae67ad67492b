/*
 * Holds the items of a plot and its fixed x and y ranges, which it reports as the PlotArea for a
 * fresh Painter on each paint. Painting fills the component white, then draws each visible item in
 * the order added, so items added later paint over earlier ones.
 */
package matti.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * A plot on screen: it keeps its PlotItems and paints the visible ones, in the order they were
 * added, over a white background.
 */
public class PlotPanel extends JComponent implements PlotArea {
    private Vector items = new Vector();
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    /**
     * A Vector keeps duplicates, so an item added twice is drawn twice.
     */
    public void addItem(PlotItem item) {
        items.addElement(item);
    }

    /**
     * Removes only the first match; an item that is not held, null included, leaves the list
     * unchanged.
     */
    public void removeItem(PlotItem item) {
        items.removeElement(item);
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        // Built on each paint from the current size, so the ranges fill the component as it is
        // now.
        Painter painter = new Painter(graphics, this, getWidth(), getHeight());
        Enumeration elements = items.elements();
        while (elements.hasMoreElements()) {
            PlotItem item = (PlotItem) elements.nextElement();
            if (item.isVisible()) {
                item.draw(painter);
            }
        }
    }

    public PlotPanel(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        setPreferredSize(new Dimension(500, 500));
    }
}
