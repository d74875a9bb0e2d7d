/*
 * Publishes the items table schema and a shared ItemConverter instance as interface constants.
 */
package com.dalderio.android.metadata;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

public interface Item {

    Metadata<JSONObject, Item$DataHolder> itemMetadata = new Item$1();

    ItemConverter metadata = new ItemConverter();

}
