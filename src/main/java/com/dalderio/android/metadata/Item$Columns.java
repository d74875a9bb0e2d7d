/*
 * Declares a column-name interface that only inherits BaseColumns' _ID and _COUNT constants.
 */
package com.dalderio.android.metadata;

import android.provider.BaseColumns;

public interface Item$Columns extends BaseColumns{
}
