package com.dalderio.android.share;

/**
 * Declares no fields or methods.
 */
public class ShareHelper {
}
