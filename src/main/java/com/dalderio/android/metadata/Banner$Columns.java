package com.dalderio.android.metadata;

import android.provider.BaseColumns;

/**
 * Declares a column-name interface that only inherits BaseColumns' _ID and _COUNT constants.
 */
public interface Banner$Columns extends BaseColumns{
}
