package org.velrenex.lightning.hybrid;

/**
 * Price label template; every value is kept as a string, dimensions included.
 */
public class LightningPriceLabelView implements Visibility {
    public LightningView view;

    public String radius;

    public String border;

    public String primaryColor;

    public String innerPadding;

    public String textSize;

    public String discountText;

    public String savingText;
}
