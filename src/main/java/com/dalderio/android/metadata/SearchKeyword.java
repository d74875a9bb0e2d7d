/*
 * Exposes one shared schema whose label creates the search_keyword table; BaseColumns adds _ID and
 * _COUNT.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.dalderio.android.common.Metadata;

public interface SearchKeyword extends BaseColumns {
    Metadata<String, ContentValues> schema = new SearchKeywordMetadata();
}
