/*
 * A circle in plot units, which Painter.drawCircle scales to pixels.
 */
package matti.geom;

public class Circle {
    public Point center;
    public double radius;

    public Circle(Point center, double radius) {
        this.center = center;
        this.radius = radius;
    }
}
