/*
 * Exposes one shared schema whose label creates the tags table.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

public interface Tag {
    Metadata<JSONObject, ContentValues[]> schema = new TagMetadata();
}
