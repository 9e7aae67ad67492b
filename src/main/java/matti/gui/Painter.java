package matti.gui;

import java.awt.Graphics;

import matti.geom.Circle;
import matti.geom.Point;
import matti.geom.Segment;

/**
 * Draws on a Graphics in plot units: the area's ranges fill width by height pixels, y upwards.
 * Lines are drawn as a path: moveTo sets the pen, lineTo draws to the point and moves the pen.
 */
public class Painter {
    private Graphics graphics;
    private PlotArea area;
    private int width;
    private int height;
    private Point pen = new Point();

    public void setColor(PlotColor color) {
        graphics.setColor(color.color);
    }

    public void moveTo(Point point) {
        pen.set(point.x, point.y);
    }

    public void lineTo(Point point) {
        graphics.drawLine(toPixelX(pen.x), toPixelY(pen.y), toPixelX(point.x), toPixelY(point.y));
        moveTo(point);
    }

    public void drawCircle(Circle circle) {
        int radius = (int) Math.round(circle.radius / pixelScale());
        graphics.drawOval(toPixelX(circle.center.x) - radius, toPixelY(circle.center.y) - radius,
                2 * radius, 2 * radius);
    }

    public void drawSegment(Segment segment) {
        moveTo(segment.start);
        lineTo(segment.end);
    }

    /**
     * The point is the left end of the text's baseline.
     */
    public void drawString(String text, Point point) {
        graphics.drawString(text, toPixelX(point.x), toPixelY(point.y));
    }

    /**
     * In pixels.
     */
    public int fontHeight() {
        return graphics.getFontMetrics().getHeight();
    }

    /**
     * In pixels.
     */
    public int stringWidth(String text) {
        return graphics.getFontMetrics().stringWidth(text);
    }

    /**
     * Plot units per pixel, taken along x.
     */
    public double pixelScale() {
        return (area.getMaxX() - area.getMinX()) / width;
    }

    private int toPixelX(double x) {
        return (int) Math.round((x - area.getMinX()) / (area.getMaxX() - area.getMinX()) * width);
    }

    private int toPixelY(double y) {
        return (int) Math.round((area.getMaxY() - y) / (area.getMaxY() - area.getMinY()) * height);
    }

    public Painter(Graphics graphics, PlotArea area, int width, int height) {
        this.graphics = graphics;
        this.area = area;
        this.width = width;
        this.height = height;
    }
}
