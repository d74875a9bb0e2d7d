/*
 * Publishes the banners table schema object and a TableRowsConverter built from it, both as
 * interface constants.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

public interface Banner {

    Metadata<JSONObject, ContentValues[]> bannerMetadata = new Banner$1();


    TableRowsConverter CONVERTER = new TableRowsConverter(bannerMetadata);

}
