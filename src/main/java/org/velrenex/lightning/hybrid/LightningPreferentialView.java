/*
 * Final data holder pairing a parsed view with a raw mall JSON object.
 */
package org.velrenex.lightning.hybrid;

import org.json.JSONObject;

public final class LightningPreferentialView implements Visibility {
    public LightningView view;

    public JSONObject mall;
}
