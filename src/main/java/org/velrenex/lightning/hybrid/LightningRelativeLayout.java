/*
 * Data holder for a relative layout node: a parsed view, raw children and a ratio.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONArray;

public class LightningRelativeLayout implements Visibility {
    public LightningView view;

    public JSONArray children;

    public double ratio;
}
