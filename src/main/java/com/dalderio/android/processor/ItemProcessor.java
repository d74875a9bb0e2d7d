/*
 * Saves items from a JSON response to the local content provider and records their ids back on the
 * response. ItemsProcessor is a lazily created shared instance. Its asyncProcess method converts
 * each entry of the "items" array with Item.metadata.convert and bulk-inserts the resulting
 * ContentValues under the items URI. It then writes a parenthesised id list under ITEMS_ID.
 */
package com.dalderio.android.processor;

import com.dalderio.android.metadata.Item$DataHolder;

import android.content.ContentValues;
import android.content.Context;
import android.support.volley.VolleyProcessor;
import android.util.Log;

import com.dalderio.android.helper.UriHelper;
import com.dalderio.android.metadata.Item;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemProcessor {

    public static final String TAG = ItemProcessor.class.getSimpleName();

    public static final String ITEMS_ID = "items_id";

    public static class ItemsProcessor implements VolleyProcessor<JSONObject> {

        private static ItemsProcessor processor;

        /**
         * Creates the instance on the first call and returns that same one afterwards.
         */
        public static ItemsProcessor getProcessor() {
            if (processor == null) processor = new ItemsProcessor();
            return processor;
        }

        @Override public void asyncProcess(Context context, JSONObject response) throws Exception {
            JSONArray items = response.optJSONArray("items");
            Item$DataHolder temp;
            // Requires an "items" array; one ContentValues slot is reserved per entry, in array
            // order.
            ContentValues[] contents = new ContentValues[items.length()];
            // Example: ids 3 and 7 build "(3,7)", and an empty array gives "()".
            StringBuilder itemIds = new StringBuilder("(");
            for (int i = 0; i < items.length(); i++) {
                temp = Item.metadata.convert(items.optJSONObject(i));
                contents[i] = temp.item;
                itemIds.append(temp.item.getAsLong("_id"));
                // A comma goes between ids; the closing parenthesis follows the loop, also for no ids.
                if (i != items.length() -1) {
                    itemIds.append(",");
                }
            }
            itemIds.append(")");
            context.getContentResolver().bulkInsert(UriHelper.buildUri("items"), contents);
            // Writes the id list into the caller's response object itself, as a StringBuilder.
            response.put(ITEMS_ID, itemIds);
            Log.d(TAG, "persist items locally!");
        }
    }
}
