/*
 * Draws one fixed segment between the two constructor points, in a settable color that starts as
 * the foreground color.
 */
package matti.plot.graph;

import matti.geom.Point;
import matti.geom.Segment;
import matti.gui.Painter;
import matti.gui.PlotColor;
import matti.gui.PlotItem;

public class LineSegmentView extends PlotItem {
    Segment segment;
    PlotColor color;

    public void draw(Painter painter) {
        painter.setColor(this.color);
        painter.drawSegment(this.segment);
    }

    public void setColor(PlotColor color) {
        this.color = color;
    }

    public LineSegmentView(Point a, Point b) {
        this.color = PlotColor.FOREGROUND;
        this.segment = new Segment(a, b);
    }
}
