/*
 * Feedback dialog callback whose cancel and skip handlers both do nothing, so closing the dialog
 * either way has no further effect on the home screen.
 */
package com.dalderio.android.itemshow;

import com.dalderio.android.settings.FeedbackDialogFragment;

class ItemShowHomePresenter$1 implements FeedbackDialogFragment.Callback
{
    final ItemShowHomePresenter presenter;

    @Override
    public void onCancelled() {
    }

    @Override
    public void onSkipped() {
    }

    ItemShowHomePresenter$1(final ItemShowHomePresenter presenter) {
        this.presenter = presenter;
    }
}
