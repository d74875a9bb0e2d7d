/*
 * Source-only annotation with no elements, discarded after compilation.
 */
package com.dalderio.android.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE) public @interface AnalyticCategory$Category {
}
