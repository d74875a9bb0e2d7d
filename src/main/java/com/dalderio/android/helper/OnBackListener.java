package com.dalderio.android.helper;

/**
 * Declares no methods.
 */
public interface OnBackListener {
}
