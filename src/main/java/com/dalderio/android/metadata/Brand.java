/*
 * Publishes the brands table schema object and a TableRowsConverter built from it, both as
 * interface constants.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

public interface Brand {

    Metadata<JSONObject, ContentValues[]> brandMetadata = new Brand$1();


    TableRowsConverter CONVERTER = new TableRowsConverter(brandMetadata);

}
