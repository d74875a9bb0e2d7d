/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.dalderio.android.share;

public interface ThirdPart {
}
