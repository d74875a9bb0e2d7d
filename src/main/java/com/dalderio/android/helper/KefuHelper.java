package com.dalderio.android.helper;

/**
 * Declares no members.
 */
public class KefuHelper {
}
