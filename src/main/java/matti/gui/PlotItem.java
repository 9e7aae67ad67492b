package matti.gui;

/**
 * Something a PlotPanel draws; it draws only the items that are visible.
 */
public abstract class PlotItem {
    /**
     * An item is drawn unless a subclass says otherwise.
     */
    public boolean isVisible() {
        return true;
    }

    public abstract void draw(Painter painter);
}
