package com.quavera.androiddevmetrics;

/**
 * Declares no members.
 */
public class AndroidDevMetrics$Builder {
}
