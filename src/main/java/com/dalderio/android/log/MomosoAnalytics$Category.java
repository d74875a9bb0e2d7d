/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.dalderio.android.log;

public class MomosoAnalytics$Category {
}
