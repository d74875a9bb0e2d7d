package com.dalderio.android.metadata;

import org.json.JSONObject;

/**
 * Turns one server item into its row of the items table (columns from Item.itemMetadata); the row
 * keeps the server's item id as _id.
 */
public final class ItemConverter {
    private final TableRowsConverter rows = new TableRowsConverter(Item.itemMetadata);

    public Item$DataHolder convert(JSONObject json) {
        Item$DataHolder holder = new Item$DataHolder();
        holder.item = rows.row(json);
        holder.item.put("_id", json.optLong("_id", json.optLong("id")));
        return holder;
    }
}
