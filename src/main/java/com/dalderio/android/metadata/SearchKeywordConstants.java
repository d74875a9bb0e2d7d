/*
 * Adds nothing itself; it only inherits the BaseColumns column-name constants _ID and _COUNT.
 */
package com.dalderio.android.metadata;

import android.provider.BaseColumns;

public class SearchKeywordConstants implements BaseColumns {
}
