package org.velrenex.lightning.hybrid;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Text template. gravity defaults to "none" and textStyle to "normal"; other strings stay null,
 * flags false and maxLines 0 (not set).
 */
public class LightningTextView implements LightningGravity, Visibility {
    public LightningView property;

    public String text;

    public JSONArray spanFormulas;

    public String pattern;

    public String linkColor;

    public JSONObject onTagTap;

    public boolean singleLine = false;

    public String gravity = "none";

    public boolean ellipsize = false;

    public int maxLines;

    public String textColor;

    public String textSize;

    public String textStyle = "normal";

    public String typeface;

    public boolean strikeThrough = false;

    public boolean underline = false;

    public JSONObject compoundDrawables;

    public String drawablePadding;
}
