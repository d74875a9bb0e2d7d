package org.velrenex.lightning.hybrid;

/**
 * Margin accessors of the layout params templates; every value is a dimension string.
 */
public interface MarginLayout {
    String getMargin();

    String getMarginLeft();

    String getMarginTop();

    String getMarginRight();

    String getMarginBottom();
}
