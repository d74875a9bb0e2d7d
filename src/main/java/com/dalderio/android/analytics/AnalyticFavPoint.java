/*
 * Empty public class with no members and an implicit public constructor.
 */
package com.dalderio.android.analytics;

public final class AnalyticFavPoint {
}
