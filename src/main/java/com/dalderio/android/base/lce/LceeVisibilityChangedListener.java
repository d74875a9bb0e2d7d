/*
 * Receives one callback each time the controller makes the loading, content, error or empty view
 * visible after it was not.
 */
package com.dalderio.android.base.lce;

public interface LceeVisibilityChangedListener {
    void onLoadingShown();
    void onContentShown();
    void onErrorShown();
    void onEmptyShown();
}
