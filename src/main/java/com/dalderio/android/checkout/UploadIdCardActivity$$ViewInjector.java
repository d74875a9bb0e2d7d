/*
 * Binds six views from the activity's layout into the target's fields by resource id, and reset
 * clears those fields again. ButterKnife's finder fails when a required id is absent, and its
 * description string names the field in that error. castView converts each found view to the
 * field's declared type.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class UploadIdCardActivity$$ViewInjector<T extends UploadIdCardActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup in this method is required, so a layout lacking any of these ids fails
        // injection instead of leaving a field null.
        View idCardFrontView = finder.findRequiredView(source, R.id.id_card_front, "field 'idCardFront'");
        target.idCardFront = finder.castView(idCardFrontView, R.id.id_card_front, "field 'idCardFront'");
        View idCardBackView = finder.findRequiredView(source, R.id.id_card_back, "field 'idCardBack'");
        target.idCardBack = finder.castView(idCardBackView, R.id.id_card_back, "field 'idCardBack'");
        View previewView = finder.findRequiredView(source, R.id.img, "field 'preview'");
        target.preview = finder.castView(previewView, R.id.img, "field 'preview'");
        View mainContainerView = finder.findRequiredView(source, R.id.main_view, "field 'mainContainer'");
        target.mainContainer = finder.castView(mainContainerView, R.id.main_view, "field 'mainContainer'");
        View saveAndContinueView = finder.findRequiredView(source, R.id.save_and_continue, "field 'saveAndContinue'");
        target.saveAndContinue = finder.castView(saveAndContinueView, R.id.save_and_continue, "field 'saveAndContinue'");
        View idNumberTextView = finder.findRequiredView(source, R.id.id_number_view, "field 'idNumberView'");
        target.idNumberView = finder.castView(idNumberTextView, R.id.id_number_view, "field 'idNumberView'");
    }

    @Override
    public void reset(T target) {
        target.idCardFront = null;
        target.idCardBack = null;
        target.preview = null;
        target.mainContainer = null;
        target.saveAndContinue = null;
        target.idNumberView = null;
    }
}
