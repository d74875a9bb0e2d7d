/*
 * Pairs the malls schema with a converter built from it; schema is initialised first, as it is
 * declared first.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

public interface Mall {
    Metadata<JSONObject, ContentValues[]> schema = new MallMetadata();
    
    TableRowsConverter CONVERTER = new TableRowsConverter(schema);
}
