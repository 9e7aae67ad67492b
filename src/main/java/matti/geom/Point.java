/*
 * A mutable plot-unit point; the copy constructor copies the coordinates, so later changes don't
 * reach the copy.
 */
package matti.geom;

public class Point {
    public double x;
    public double y;

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point() {
    }

    public Point(double x, double y) {
        set(x, y);
    }

    public Point(Point other) {
        set(other.x, other.y);
    }
}
