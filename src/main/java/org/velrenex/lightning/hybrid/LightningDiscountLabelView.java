package org.velrenex.lightning.hybrid;

/**
 * Final data holder; every field stays null until parse sets it.
 */
public final class LightningDiscountLabelView {

  /**
   * base property define for must have
   */
  public LightningView property;

  public String bgColor;

  public String textColor;

  public String textSize;

  public String discountText;

  public String savingText;

}
