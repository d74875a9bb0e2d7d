/*
 * Declares nothing itself; it only inherits the BaseColumns constants _ID and _COUNT.
 */
package com.dalderio.android.metadata;

import android.provider.BaseColumns;

public interface TagColumns extends BaseColumns {
}
