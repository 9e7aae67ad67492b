/*
 * Two points held as given; Painter.drawSegment draws between them.
 */
package matti.geom;

public class Segment {
    public Point start;
    public Point end;

    public Segment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
