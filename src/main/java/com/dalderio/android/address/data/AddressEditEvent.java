/*
 * Carries one JSONObject as a public, mutable event payload, storing the reference as given.
 */
package com.dalderio.android.address.data;

import org.json.JSONObject;

public class AddressEditEvent {
    public JSONObject json;

    public AddressEditEvent(JSONObject json) {
        this.json = json;
    }
}
