/*
 * Publishes the categories table schema object and a TableRowsConverter built from it; interface
 * fields are implicitly static and final.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

/**
 * 商品类目对象
 */
public interface Category {

    Metadata<JSONObject,ContentValues[]> categoryMetadata = new Category$1();


    TableRowsConverter CONVERTER = new TableRowsConverter(categoryMetadata);

}
