/*
 * Exposes one shared schema whose label creates the specs table.
 */
package com.dalderio.android.metadata;

import com.dalderio.android.common.Metadata;

import org.json.JSONArray;

public interface ItemSpec {
    Metadata<JSONArray, ItemSpecDataHolder> schema = new ItemSpecMetadata();
}
