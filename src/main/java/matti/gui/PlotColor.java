/*
 * Named drawing colours; Painter.setColor passes each one's AWT colour on.
 */
package matti.gui;

import java.awt.Color;

public enum PlotColor {
    CURVE(new Color(0, 0, 200)),
    FOREGROUND(Color.BLACK);

    public final Color color;

    PlotColor(Color color) {
        this.color = color;
    }
}
