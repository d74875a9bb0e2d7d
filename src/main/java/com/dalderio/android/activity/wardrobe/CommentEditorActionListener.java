/*
 * Turns the keyboard's send action in the comment editor into a comment submission through the
 * activity's presenter, and leaves every other editor action unhandled.
 */
package com.dalderio.android.activity.wardrobe;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
	final WardrobeDetailActivity activity;
	CommentEditorActionListener(WardrobeDetailActivity activity) {
		this.activity = activity;
	}
	/**
	 * Returning true consumes the send action. Returning false lets the system apply its own
	 * handling for every other action id.
	 */
	@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			activity.presenter.sendComment();
			return true;
		}
		return false;
	}
}
