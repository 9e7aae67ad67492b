/*
 * Samples a curve given as two expressions that share one bound variable, and draws it as a
 * polyline with gaps. updateSamples sets the variable at evenly spaced values and evaluates both
 * expressions into Samples. It hides those that are invalid, spike across a jump, or lie far
 * outside the vertical range, and draw then connects neighbouring visible samples. updateSamples
 * must run before draw, since draw reads the array it fills.
 */
package matti.plot.graph;

import matti.geom.Point;
import matti.gui.Painter;
import matti.gui.PlotArea;
import matti.gui.PlotItem;
import matti.formula.Expression;
import matti.math.formula.symbol.Variable;

public class CurveBase extends PlotItem
{
    protected Expression xFunction;
    protected Expression yFunction;
    protected Variable variableBinding;
    protected PlotArea panel;
    protected double domainMin = -10.0D;
    protected double domainMax = 10.0D;
    private double sampleStep = 0.05D;
    private int sampleCount = 400;
    private Sample[] samples = null;

    // Samples the curve over the visible domain; points at jumps or far outside the vertical range are hidden.
    protected void updateSamples(double minY, double maxY) {
        // The array is reused across passes and only reallocated when the sample count has grown.
        if(this.samples == null || this.samples.length < this.sampleCount) {
            this.samples = new Sample[this.sampleCount];
        }

        // A fresh detector per pass keeps direction history from an earlier pass out of this one.
        SignChangeDetector detector = new SignChangeDetector(new Point(minY, maxY));
        double x = Math.max(this.panel.getMinX(), this.domainMin);
        // Samples cover the overlap of panel and domain; -10 to 10 with 400 samples gives step
        // 0.05, so the last x is 9.95.
        double step = (Math.min(this.panel.getMaxX(), this.domainMax) - Math.max(this.panel.getMinX(), this.domainMin)) / this.sampleCount;
        // Points more than four view heights beyond the visible band are hidden: for y from -5 to
        // 5 only values strictly between -45 and 45 stay visible.
        double lowerLimit = minY - 4.0D * (maxY - minY);
        double upperLimit = maxY + 4.0D * (maxY - minY);

        for(int index = 0; index < this.sampleCount; ++index) {
            Sample sample = this.evaluateWithY(x);
            sample.visible &= !detector.detectSpike(sample.point.y) && lowerLimit < sample.point.y && sample.point.y < upperLimit;
            this.samples[index] = sample;
            x += step;
        }

    }

    public void draw(Painter painter) {
        Sample previous = this.samples[0];
        Sample current = previous;
        painter.moveTo(previous.point);

        for(int index = 1; index < this.sampleCount; ++index) {
            current = this.samples[index];
            // Moving instead of drawing a line leaves a gap wherever either end is hidden.
            if(current.visible && previous.visible) {
                painter.lineTo(current.point);
            } else {
                painter.moveTo(current.point);
            }

            previous = current;
        }

        if(current.visible) {
            painter.lineTo(current.point);
        }

    }

    public boolean hasYFunction() {
        return this.yFunction != null;
    }

    public boolean isVisible() {
        return super.isVisible() && this.hasYFunction();
    }

    public void setDomain(double min, double max) {
        if(min < max) {
            this.domainMin = min;
            this.domainMax = max;
        }

    }

    public void setSampleCount(int count) {
        // Only counts from 21 to 999 are accepted; any other value leaves the current count.
        if(20 < count && count < 1000) {
            this.sampleCount = count;
        }
    }

    Sample evaluatePoint(double value) {
        if(this.xFunction == null) return new Sample(new Point(), false);
        this.variableBinding.setNumeric(value);
        double x = this.xFunction.evaluate();
        return new Sample(new Point(x, this.yFunction.evaluate()), this.xFunction.isValid());
    }

    Sample evaluateBoth(double value) {
        this.variableBinding.setNumeric(value);
        Point point = new Point(this.xFunction.evaluate(), this.yFunction.evaluate());
        boolean valid = this.yFunction.isValid() && this.xFunction.isValid();
        return new Sample(point, valid);
    }

    Sample evaluateWithY(double value) {
        if(this.yFunction == null) return new Sample(new Point(), false);
        this.variableBinding.setNumeric(value);
        double y = this.yFunction.evaluate();
        return new Sample(new Point(this.xFunction.evaluate(), y), this.yFunction.isValid());
    }

    public CurveBase(PlotArea area) {
        this.panel = area;
    }
}
