/*
 * Holder for a view property, an autoStart flag and a stopWhen number.
 */
package org.velrenex.lightning.hybrid;

public class LightingV4LoadingView implements LightningGravity, Visibility {

  public LightningView property;
  public boolean autoStart;
  public long stopWhen;

}
