package com.dalderio.android.widget.display;

/**
 * Shows the users recommended from the phone contacts.
 */
public interface ContactDisplay {
    /**
     * The recommended users changed; redraw the list.
     */
    void refreshList();
}
