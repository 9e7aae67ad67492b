package matti.plot.graph;

import matti.geom.Circle;
import matti.geom.Point;
import matti.gui.Painter;
import matti.gui.PlotColor;
import matti.gui.PlotItem;
import matti.text.NumberFormatter;

public class PointLabel extends PlotItem {

    Point position;
    String label;

    /**
     * Centers the text on the point horizontally and shifts it by half a font height. pixelScale
     * converts pixel measures to plot units.
     */
    public void draw(Painter painter)
    {
        painter.setColor(PlotColor.FOREGROUND);
        double scale = painter.pixelScale();

        double textY = this.position.y + 0.5 * painter.fontHeight() * scale;
        double textX = this.position.x - 0.5 * painter.stringWidth(this.label) * scale;

        painter.drawString(this.label, new Point(textX, textY));
        painter.drawCircle(new Circle(this.position, 4.0 * scale));
    }

    public PointLabel(Point point)
    {
        this.position = point;
        // The text is fixed here. If the shared point moves later, the circle follows but the
        // label does not.
        this.label =  "(" + NumberFormatter.format(point.x, 1) + "," + NumberFormatter.format(point.y, 1) + ")";
    }
}
