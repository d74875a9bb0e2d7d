package com.dalderio.android.favors;

/**
 * Empty interface with no methods, so implementing it requires nothing.
 */
public interface FavActionMode {
}
