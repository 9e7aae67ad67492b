/*
 * Watches a stream of sample values to flag sudden reversing jumps. The first call only stores the
 * value and the second records the direction of change; each later value is tested. A detected
 * spike resets the state, so the next two values prime it again.
 */
package matti.plot.graph;

import matti.geom.Point;

class SignChangeDetector {
    private double previous = 0.0D;
    private double delta = 0.0D;
    private double span = 20.0D;
    private double minValue = -10.0D;
    private double maxValue = 10.0D;
    private int phase = 0;

    // True when the value jumps by more than half the span and reverses the previous direction.
    boolean detectSpike(double value) {
        switch(this.phase) {
            case 0:
                this.previous = value;
                this.phase = 1;
                break;
            case 1:
                this.delta = value - this.previous;
                this.previous = value;
                this.phase = 2;
                break;
            case 2:
                double change = value - this.previous;
                double doubledChange = change > 0.0D?2.0D * change:-2.0D * change;
                // With span 20, the values 0, 5, -8 give a previous rise of 5 and a change of -13,
                // whose double, 26, exceeds 20 in the opposite direction.
                if(this.span < doubledChange && (this.delta > 0.0D?change < 0.0D:change > 0.0D)) {
                    this.phase = 0;
                    return true;
                }

                this.delta = change;
                this.previous = value;
        }

        return false;
    }

    SignChangeDetector(double min, double max) {
        this.minValue = min;
        this.maxValue = max;
        this.span = max - min;
    }

    SignChangeDetector(Point range) {
        this(range.x, range.y);
    }
}
