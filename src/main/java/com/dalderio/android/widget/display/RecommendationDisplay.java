package com.dalderio.android.widget.display;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface RecommendationDisplay {

}
