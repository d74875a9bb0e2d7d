/*
 * Empty interface; it adds no members to any type that implements it.
 */
package org.velrenex.lightning.hybrid;

public interface LightningImageView$ScaleType {}
