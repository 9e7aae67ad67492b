package matti.gui;

/**
 * The ranges of x and y that a plot shows, in plot units.
 */
public interface PlotArea {
    double getMinX();

    double getMaxX();

    double getMinY();

    double getMaxY();
}
