package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

/**
 * Count-down template. startTime and endTime are epoch milliseconds; the text values are colours
 * and dimension strings. finishProperty is applied to the view when the count-down ends.
 */
public class LightningCountDownView2 implements Visibility {
    public LightningView property;

    public long startTime;

    public long endTime;

    public String timeTextSize;

    public String timeTextColor;

    public String titleColor;

    public String totalMillis;

    public String timeTextBackgroundColor;

    public String colonColor;

    public String spacing;

    public String textPadding;

    public String titleText;

    public JSONArray callback;

    public LightningView finishProperty;
}
