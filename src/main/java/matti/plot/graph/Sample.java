/*
 * Holds one evaluated curve point and whether draw may connect it.
 */
package matti.plot.graph;

import matti.geom.Point;

class Sample {
    Point point;
    boolean visible;

    Sample(Point point, boolean visible) {
        this.point = point;
        this.visible = visible;
    }
}
