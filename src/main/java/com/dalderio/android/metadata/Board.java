/*
 * Holds the boards table schema constant that the database helper runs at creation.
 */
package com.dalderio.android.metadata;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

public interface Board {

    Metadata<JSONObject, Board$DataHolder> boardMetadata = new Board$1();

}
