package com.dalderio.android.helper;

/**
 * A screen part that wants the back key: FragmentActivity asks it first.
 */
public interface OnBackListener {
    /**
     * @return true when the back key was handled here
     */
    boolean onBackPressed();

    /** Back was asked for from elsewhere (e.g. the toolbar's up button). */
    void onBackRequested();
}
