/*
 * Data holder for a text-styled node: text and styling as strings, single-line and decoration
 * flags, an optional compound drawables object and a long goneAfter, all filled by
 * LightningNewDiscoverViewProcessor.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public class LightningNewDiscoverView implements LightningGravity, Visibility {
    public LightningView view;

    public String gravity = "none";

    public boolean singleLine = false;

    public boolean ellipsize = false;

    public String text;

    public String textStyle = "normal";

    public String typeface;

    public int maxLines;

    public String textColor;

    public String textSize;

    public boolean isUnderline = false;

    public boolean isStrikeThrough = false;

    public JSONObject compoundDrawables;

    public String drawablePadding;

    public long goneAfter;
}
