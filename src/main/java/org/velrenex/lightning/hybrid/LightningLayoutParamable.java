/*
 * Read-only access to the size and ratio-scaling values of a layout params object.
 */
package org.velrenex.lightning.hybrid;

public interface LightningLayoutParamable {
    String getWidth();

    String getHeight();

    boolean isRatioScale();

    double getScaleRatio();
}
