/*
 * Interface with no members; implementing it adds only a type.
 */
package org.velrenex.lightning.hybrid;

public interface LightningGravity {}
