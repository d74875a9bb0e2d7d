/*
 * Implements Visibility but declares no fields or methods of its own.
 */
package org.velrenex.lightning.hybrid;

public class LightningAspectRatioRelativeLayout implements Visibility {



}
