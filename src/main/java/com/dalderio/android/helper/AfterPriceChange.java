package com.dalderio.android.helper;

/**
 * Declares no members; it only serves as a type.
 */
public interface AfterPriceChange {
}
