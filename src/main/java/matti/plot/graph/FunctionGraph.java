/*
 * Plots y = f(x) for one expression. It gives CurveBase an x expression built as a VariableNode on
 * the symbol table's variable named x, so each sample pairs x with f(x). With auto range on, every
 * draw resets the domain to the panel's horizontal range before resampling; setDomain fixes the
 * domain and turns auto range off until enableAutoRange. A circle marker can be placed on the
 * curve and is drawn only while tracing is on and its position evaluates to a visible point.
 */
package matti.plot.graph;

import matti.geom.Circle;
import matti.geom.Point;
import matti.gui.Painter;
import matti.gui.PlotArea;
import matti.gui.PlotColor;
import matti.gui.PlotPanel;
import matti.formula.Expression;
import matti.expression.node.VariableNode;
import matti.math.formula.symbol.SymbolTable;

public class FunctionGraph extends CurveBase
{
    private PlotColor lineColor = PlotColor.CURVE;
    private boolean tracingEnabled = true;
    boolean autoRange = true;
    public Circle cursorMarker = new Circle(new Point(0.0, 0.0), 5.0);

    public boolean isAutoRange() {
        return autoRange;
    }
    public void draw(Painter painter) {
        painter.setColor(this.lineColor);
        if(this.autoRange) super.setDomain(super.panel.getMinX(), super.panel.getMaxX());
        super.updateSamples(super.panel.getMinY(), super.panel.getMaxY());
        super.draw(painter);
        if(this.isMarkerVisible() && this.tracingEnabled) {
            // Scaling by pixelScale keeps the marker radius at five pixels at any zoom.
            this.cursorMarker.radius = 5.0D * painter.pixelScale();
            painter.drawCircle(this.cursorMarker);
        }

    }

    public void setTracingEnabled(boolean tracingEnabled) {
        this.tracingEnabled = tracingEnabled;
    }

    public PlotColor getLineColor() {
        return lineColor;
    }

    public Point getDomainRange() {
        return new Point(super.domainMin, super.domainMax);
    }

    public Point getMarkerPosition() {
        return new Point(this.cursorMarker.center);
    }

    public double evaluate(double x) {
        Sample sample = super.evaluateWithY(x);
        return sample.point.y;
    }

    public void clearFunction() {
        this.setFunction(null);
    }

    public boolean isMarkerVisible() {
        if(!this.tracingEnabled) return false;
        double xpos = getMarkerPosition().x;
        Sample sample = super.evaluateWithY(xpos);
        // A fixed domain also hides the marker outside it; with auto range that check is skipped.
        return !sample.visible?false:(!this.autoRange && (super.domainMin > xpos || super.domainMax < xpos)?false:true);
    }

    public void placeMarker(double x) {
        double y = this.evaluate(x);
        // The marker takes whatever y the expression yields at x, even where that sample is
        // hidden.
        this.cursorMarker.center.set(x, y);
    }

    public void setLineColor(PlotColor color) {
        this.lineColor = color;
    }

    public void enableAutoRange() {
        this.autoRange = true;
    }

    public void setDomain(double min, double max) {
        this.autoRange = false;
        super.setDomain(min, max);
    }

    public void setFunction(Expression function) {
        super.yFunction = function;
        if(function != null) {
            // This lookup needs the symbol table to be set first, which the constructor does.
            super.variableBinding = this.functionSource.findVariable("x");
            super.xFunction = new VariableNode(super.variableBinding);
        } else {
            super.variableBinding = null;
            super.xFunction = null;
        }
    }

    public void setFunctionSource(SymbolTable source) {
        this.functionSource = source;
    }

    public void snapMarkerTo(double x) {
        double y = this.evaluate(x);
        this.cursorMarker.center.set(x, y);
    }

    public void setTracingActive(boolean t) {
        this.tracingEnabled = t;
    }

    protected SymbolTable functionSource;

    /**
     * Registers itself with the area, which must be a PlotPanel for the cast to succeed.
     */
    public FunctionGraph(PlotArea area, SymbolTable source) {
        super(area);
        this.setFunctionSource(source);
        ((PlotPanel)area).addItem(this);
    }
}
