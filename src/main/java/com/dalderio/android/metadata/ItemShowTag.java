/*
 * Exposes one shared schema whose label creates the itemshow_tag table; BaseColumns adds _ID and
 * _COUNT.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.dalderio.android.common.Metadata;

public interface ItemShowTag extends BaseColumns {
    Metadata<String, ContentValues> schema = new ItemShowTagMetadata();
}
